/*
 * Turns a game-icon-visibility response into a map from icon type to its show flag and passes that
 * map to the listener. A missing content or icon list, or a failed request, is reported as code
 * "-1".
 */
package com.torritor.sy.sdk.core.fun.extra;

import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.entity.SyGameIconShowResp;
import com.torritor.sy.sdk.core.listener.SyCallbackStatusListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

    class GameIconShowCallback extends EntityCallback<SyResp<SyGameIconShowResp>> {

        private static final String TAG = "sy-ExtraFunctionModelImpl";

        final String type;
        final SyCallbackStatusListener callbackListener;

        GameIconShowCallback(SyCallbackStatusListener callbackListener, String type) {
            this.callbackListener = callbackListener;
            this.type = type;
        }

        @Override
        public void onResponse(SyResp<SyGameIconShowResp> body) throws Exception {
            Log.i(TAG, "setGameIconShowCallback onResponse: " + GsonUtils.toJson(body));
            SyGameIconShowResp result = body.getContent();
            // A null content object or a null icon list both fail with "data is null"; an empty
            // list still succeeds with an empty map.
            if (result == null || result.getIconData() == null) {
                callbackListener.fail("-1", "data is null");
            } else {
                Map<String, Object> hashMap = new HashMap<>();
                List<SyGameIconShowResp.IconData> iconDataList = result.getIconData();
                // Each icon's type becomes a key; for example, (a, true) and (b, false) give
                // {a=true, b=false}, and if a type appears twice, the later entry's flag
                // overwrites the earlier one.
                for (SyGameIconShowResp.IconData iconData : iconDataList) {
                    hashMap.put(iconData.getType(), iconData.isShow());
                }
                callbackListener.success(hashMap);
            }
        }

        @Override
        public void onFailure(Call<SyResp<SyGameIconShowResp>> call, Throwable e) {
            // The base class handles the failure first, then the error is logged and the listener
            // gets "-1".
            super.onFailure(call, e);
            Log.e(TAG, "getGameIconShow onFailure: " + e.getMessage());
            callbackListener.fail("-1", "onFailure");
        }
    }
