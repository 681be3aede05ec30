/*
 * Adapts Retrofit's Callback so subclasses only handle a successful, non-null body. Every other
 * outcome goes to onFailure, which logs it and can be overridden.
 */
package com.torritor.sy.sdk.core.http;

import android.util.Log;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 只把成功且有内容的返回交给 onResponse，其余情况（含 onResponse 抛出的异常）都交给 onFailure
 */
public abstract class EntityCallback<T> implements Callback<T> {
    private static final String TAG = "sy-http";

    public abstract void onResponse(T body) throws Exception;

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (!response.isSuccessful() || body == null) {
            // A non-2xx code or an empty body becomes an IOException naming the code and the URL,
            // e.g. "HTTP 500 " followed by the URL.
            onFailure(call, new IOException("HTTP " + response.code() + " " + call.request().url()));
            return;
        }
        try {
            onResponse(body);
        } catch (Exception e) {
            onFailure(call, e);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Log.e(TAG, "onFailure: " + call.request().url() + " " + t.getMessage());
    }
}
