/*
 * Web fragment that loads the URL string stored in its arguments. Before loading, it installs
 * SyThirdWebViewClient and makes a PayCallApi from the web view. It then pushes voucher data, the
 * app key, blocked-page info and role info to the page through CallApi. Each resume asks the page
 * to check order state two seconds later. Three bridge handlers let the page hide a red dot (which
 * does nothing), save an image and record floating-window ids that were shown.
 */
package com.torritor.sy.sdk.core.web.third;

import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.utils.ListUtil;
import com.torritor.sy.sdk.core.utils.Utils;
import com.torritor.sy.sdk.core.utils.activity.ActUtil;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;
import com.torritor.sy.sdk.core.web.SDKWebView;
import com.torritor.sy.sdk.core.web.WebFragment;
import com.torritor.sy.sdk.core.web.pay.PayFragment;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 三方加载的webFragment
 */

public class ThirdWebFragment extends WebFragment {

    /**
     * Stays null until loadBefore runs; the delayed call in onResume dereferences it, so it
     * depends on loadBefore having run first.
     */
    private PayFragment.PayCallApi payCallApi = null;


    @Override
    protected String webUrl() {
        // Expects the arguments to hold a String, as made by ActUtil.makeBundle(url) in the
        // container activities.
        return ActUtil.getSerializable(String.class, getArguments());
    }

    @Override
    protected void loadBefore(SDKWebView sdkWebView, CallApi callApi) {
        // The client is installed before any data is sent, so it is in place when the page starts
        // loading.
        sdkWebView.setWebViewClient(new SyThirdWebViewClient(sdkWebView, callApi));
        payCallApi = sdkWebView.create(PayFragment.PayCallApi.class);
        //传送代金券数据
        callApi.transferVoucherData(SyGlobalUtils.event().getVoucherContent());
        callApi.transferGameAppKey(SyGlobalUtils.syUtil().appKey());
        callApi.transferBlockedPageInfo(SyGlobalUtils.event().getAntiCheatContent());
        transferRoleInfo(callApi);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Fires two seconds after every resume, including the first one, so order state is
        // rechecked on each return to the page.
        SyHandler.getUi().postDelayed(() -> payCallApi.checkOrderState(), 2000);
    }

    /**
     * 角色信息传递
     */
    private void transferRoleInfo(CallApi callApi) {
        //设置角色信息，发送
        RoleMessage roleMessage = SyGlobalUtils.event().getRoleMessage();
        if (roleMessage != null) {
            // Without a server creation date the page gets "".
            SyWebRoleEntity roleEntity = new SyWebRoleEntity().setServerCreatedAt("");
            Date date = roleMessage.getServerCreatedTime();
            if (date != null) {
                try {
                    // If formatting throws, the stack trace is printed and the field keeps "".
                    roleEntity.setServerCreatedAt(Utils.date(date).format());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                // No ids give an empty list, not a list holding "".
                String showFlashIds = ListUtil.toString(SyGlobalUtils.event().getShowFlashIds(), "");
                // Example: ids joined as "12,34" become the list ["12", "34"].
                List<String> showFlashIdsResult = showFlashIds.isEmpty() ? Collections.emptyList() : Arrays.asList(showFlashIds.split(","));
                Log.e("sy-web-view", "showFlashIdsResult: " + showFlashIdsResult);

                // Any exception while building or sending the entity is printed and no role info
                // reaches the page.
                final SyWebRoleEntity syWebRoleEntity = roleEntity.setRoleId(roleMessage.getRoleId())
                        .setLevel(String.valueOf(roleMessage.getLevel()))
                        .setShowFlashId(showFlashIdsResult) //WEB端控制悬浮窗显示数据字段
                        .setUserId(roleMessage.getUserId())
                        .setRoleName(roleMessage.getRoleName())
                        .setGuild(roleMessage.getGuild())
                        .setServerId(roleMessage.getServerId())
                        .setServerName(roleMessage.getServerName())
                        .setBattlePower(roleMessage.getBattlePower())
                        .setTotalRecharge(roleMessage.getTotalRecharge())
                        .setTurnLevel(roleMessage.getTurnLevel())
                        .setVipLevel(roleMessage.getVipLevel());

                Log.i("sy-web-view", "transferRoleInfo: " + GsonUtils.toJson(syWebRoleEntity));
                callApi.sendRoleMessage(syWebRoleEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 隐藏充值红点
     */
    @com.torritor.lib.jsbridge.SyHandler("registHiddenRedDotFunction")
    public void hiddenRedDot(){
    }


    /**
     * 保存图片到本地
     */
    @com.torritor.lib.jsbridge.SyHandler("registSaveImgFunction")
    public void savePictureToLocation(String url) {
        // The URL is handed on exactly as the page sent it.
        SyGlobalUtils.syUtil().activity().downloadForPhoto(url);
    }


    /**
     * 前端设置已展示的悬浮窗ID
     */
    @com.torritor.lib.jsbridge.SyHandler("setActionFloatParams")
    public void setActionFloatParams(String leadingShow) {
        Log.w("sy-web-view", "前端调用 setActionFloatParams: " + leadingShow);
        // The page's string is stored unchanged; nothing here parses or checks it.
        SyGlobalUtils.event().setAlreadyShowFlashId(leadingShow);
    }
}
