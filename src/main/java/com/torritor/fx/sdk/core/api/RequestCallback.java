/*
 * Callback pair for Resp-wrapped calls; onResponse may throw checked exceptions.
 */
package com.torritor.fx.sdk.core.api;

import retrofit2.Call;

public interface RequestCallback<T> {
    void onResponse(Call<Resp<T>> call, Resp<T> resp) throws Exception;

    void onFailure(Call<Resp<T>> call, Throwable t);
}
