/*
 * Shows the H5 event page and prepares its bridge before the URL loads. The URL comes from the
 * fragment arguments that WebEventActivity sets. loadBefore installs the pay-aware web clients and
 * sends the init object first. It then passes the voucher, the game app key, the blocked page info
 * and, when a role is known, a role entity built from the role message and global config. A bridge
 * handler lets the page ask the SDK to download a picture to the photo album.
 */
package com.torritor.sy.sdk.core.web.common;

import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.torritor.lib.jsbridge.SyHandler;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.utils.ListUtil;
import com.torritor.sy.sdk.core.utils.Utils;
import com.torritor.sy.sdk.core.utils.activity.ActUtil;
import com.torritor.sy.sdk.core.web.SDKWebView;
import com.torritor.sy.sdk.core.web.SyWebInit;
import com.torritor.sy.sdk.core.web.WebFragment;
import com.torritor.sy.sdk.core.web.pay.SyPayWebChromeClient;
import com.torritor.sy.sdk.core.web.pay.SyPayWebViewClient;
import com.torritor.sy.sdk.core.web.third.SyWebRoleEntity;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 加载H5事件页面
 */
public class WebEventFragment extends WebFragment {
    
    @Override
    protected String webUrl() {
        // Reads back the string that WebEventActivity stored with ActUtil.makeBundle.
        return ActUtil.getSerializable(String.class, getArguments());
    }

    @Override
    protected void loadBefore(SDKWebView sdkWebView, CallApi callApi) {
        Log.i("sy-web-view", "WebEventFragment loadBefore");
        sdkWebView.setWebViewClient(new SyPayWebViewClient(sdkWebView, callApi));
        sdkWebView.setWebChromeClient(new SyPayWebChromeClient(sdkWebView));
        SyWebInit initObj = SyWebInit.make(getActivity());
        Log.d("sy-web-view", "WebEventFragment initObj: " + SyGlobalUtils.syUtil().toJson(initObj));
        // The init result is only logged; the transfers below do not wait for it.
        callApi.init(initObj)
                //初始化结果
                .invoke(result -> Log.d("sy-web-view", "WebEventFragment invoke: web初始化成功"))
        ;

        //传凭证
        callApi.transferVoucherData(SyGlobalUtils.event().getVoucherContent());
        //传游戏AppKey
        callApi.transferGameAppKey(SyGlobalUtils.syUtil().appKey());
        //传拦截页面信息
        callApi.transferBlockedPageInfo(SyGlobalUtils.event().getAntiCheatContent());
        //传角色信息
        RoleMessage roleMessage = SyGlobalUtils.event().getRoleMessage();
        // With no role message the page gets no role info at all.
        if (roleMessage != null) {
            // Without a server creation date the page gets "".
            SyWebRoleEntity syWebRoleEntity = new SyWebRoleEntity().setServerCreatedAt("");
            Date serverCreatedTime = roleMessage.getServerCreatedTime();
            if (serverCreatedTime != null) {
                // If formatting fails, the entity keeps the empty string set above.
                try {
                    syWebRoleEntity.setServerCreatedAt(Utils.date(serverCreatedTime).format());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Any exception while building the entity skips sendRoleMessage for this load.
            try {
                // The ids are joined into one string and split on commas; no ids give an empty list.
                String showFlashIds = ListUtil.toString(SyGlobalUtils.event().getShowFlashIds(),"");
                // A joined string of "3,7" gives ["3","7"].
                List<String> showFlashIdsResult = showFlashIds.isEmpty() ? Collections.emptyList() : Arrays.asList(showFlashIds.split(","));
                Log.e("sy-web-view", "showFlashIdsResult: " + showFlashIdsResult);
                SyWebRoleEntity item = syWebRoleEntity.setRoleId(roleMessage.getRoleId())
                        .setLevel(String.valueOf(roleMessage.getLevel()))
                        .setShowFlashId(showFlashIdsResult)
                        .setUserId(roleMessage.getUserId())
                        .setRoleName(roleMessage.getRoleName())
                        .setGuild(roleMessage.getGuild())
                        .setServerId(roleMessage.getServerId())
                        .setServerName(roleMessage.getServerName())
                        .setBattlePower(roleMessage.getBattlePower())
                        .setTotalRecharge(roleMessage.getTotalRecharge())
                        .setTurnLevel(roleMessage.getTurnLevel())
                        .setVipLevel(roleMessage.getVipLevel())
                        .setActType(SyGlobalUtils.config().getActType())
                        .setH5Link(SyGlobalUtils.config().getH5Link());
                Log.i("sy-web-view", "transferRoleInfo: " + GsonUtils.toJson(item));
                callApi.sendRoleMessage(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存图片
     * @param url 图片链接
     */
    @SyHandler("registSaveImgFunction")
    public void savePictureToLocation(String url) {
        //下载图片并保存到相册：
        SyGlobalUtils.syUtil().activity().downloadForPhoto(url);
    }
}
