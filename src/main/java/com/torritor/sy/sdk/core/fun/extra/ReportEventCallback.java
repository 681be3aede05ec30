/*
 * Logs the result of one named event report and, when a listener was given, reports "success" on a
 * response or code "-1" on any failure.
 */
package com.torritor.sy.sdk.core.fun.extra;

import android.util.Log;

import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.listener.SyCallbackStatusListener;

import okhttp3.ResponseBody;

import retrofit2.Call;

    class ReportEventCallback extends EntityCallback<ResponseBody> {

        private static final String TAG = "sy-ExtraFunctionModelImpl";

        final String eventName;
        final SyCallbackStatusListener callbackListener;

        ReportEventCallback(String eventName, SyCallbackStatusListener callbackListener) {
            this.eventName = eventName;
            this.callbackListener = callbackListener;
        }

        @Override
        public void onResponse(ResponseBody result) throws Exception {
            Log.i(TAG, eventName + " report success");
            // The listener is optional here; with null, the outcome is only logged.
            if (callbackListener != null) {
                callbackListener.success("success");
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable e) {
            // The base failure handling runs before the log line and the listener call.
            super.onFailure(call, e);
            Log.e(TAG, eventName + "report onFailure: \n" + e);
            if (callbackListener != null) {
                callbackListener.fail("-1", "fail");
            }
        }
    }
