/*
 * Receives "skipWXBox2Sdk" calls from a web page and routes each one by its event name. The event
 * can start a cloud app, open a page inside the box app, or end a failed login. Each box path
 * builds a BoxConfig and a BoxIntentEntity and passes them, together with this object, to
 * BoxModule.boxCheckToInstallAndSkip. Download progress callbacks are reduced to whole percents,
 * skipped when the percent has not changed, and posted to the page through BtBoxWebApi on the UI
 * handler. Finished downloads go back to BoxModule. The static Factory gives the fixed box name,
 * package and login URI, and checks whether the box is installed, without needing an instance.
 */
package com.torritor.sy.sdk.core.fun.box.wx;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.torritor.lib.jsbridge.SyHandler;
import com.torritor.lib.jsbridge.SyWebView;
import com.torritor.lib.jsbridge.register.ToJson;
import com.torritor.lib.jsbridge.register.WebBridgeObserver;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.fun.box.BoxModule;
import com.torritor.sy.sdk.core.fun.box.BtBoxWebApi;
import com.torritor.sy.sdk.core.fun.box.entity.BoxConfig;
import com.torritor.sy.sdk.core.fun.box.entity.BoxIntentEntity;
import com.torritor.sy.sdk.core.fun.box.listener.GameBoxFactory;
import com.torritor.sy.sdk.core.http.download.DownloadRunnable;
import com.torritor.sy.sdk.core.http.download.OnProgressListener;

import java.io.File;

/**
 * 对应自身平台的box api,封装为jsbridge socket
 */
public class WxBox implements OnProgressListener, WebBridgeObserver {

    /**
     * Used both in every BoxConfig built here and by Factory, so both report the same box name.
     */
    public final static String BOX_NAME = "游戏盒子";
    public static final String TAG = "sy-box-wx";

    /**
     * 盒子中:免一键登陆 url
     */
    public static final Uri WX_BOX_LOGIN = Uri.parse("wxsy://com.torritor.wx.box/app/login");
    /**
     * 盒子中:更多好礼url
     */
    public static final Uri WX_BOX_GIFT = Uri.parse("wxsy://com.torritor.wx.box/app/moreGift?");

    /**
     * 盒子中:游戏详情url
     */
    public static final Uri WX_BOX_GAME_DETAIL = Uri.parse("wxsy://com.torritor.wx.box/app/gameDetail?");

    /**
     * 盒子主页
     */
    public static final Uri WX_BOX_MAIN = Uri.parse("wxsy://com.torritor.wx.box/app/main?");

    /**
     * This is the package that Factory checks for installation and that each BoxConfig gets as its
     * package path; it matches the host of the box URIs above.
     */
    public static final String WX_BOX_PACKAGE = "com.torritor.wx.box";

    private final BoxModule boxModule;
    private final Activity activity;
    private final BtBoxWebApi btBoxWebApi;
    private final UtilFactory utilFactory;

    public WxBox(BoxModule boxModule, Activity activity, SyWebView webView, UtilFactory utilFactory) {
        this.boxModule = boxModule;
        this.activity = activity;
        // The BtBoxWebApi is obtained once from the web view passed in and is used only to push
        // progress text back to the page.
        this.btBoxWebApi = webView.create(BtBoxWebApi.class);
        this.utilFactory = utilFactory;
    }

    /**
     * Unknown events are ignored. "boxAnyPage" reuses the main-page URI but adds a routePath
     * parameter. The event must be non-null, because a switch on a null String throws
     * NullPointerException.
     */
    @SyHandler("skipWXBox2Sdk")
    public void skipWXBox2Sdk(@ToJson WxBoxWebApiReq wxBoxWebApiReq) {
        Log.d(TAG, "skipWXBox2Sdk: " + utilFactory.gson().toJson(wxBoxWebApiReq));
        switch (wxBoxWebApiReq.getEvent()) {

            case "boxCloudPage":
                cloudAppLoad(wxBoxWebApiReq);
                break;
            case "boxGameDetail":
                download(WX_BOX_GAME_DETAIL, wxBoxWebApiReq, false);
                break;
            case "boxMoreGift":
                download(WX_BOX_GIFT, wxBoxWebApiReq, false);
                break;
            case "boxMainPage":
                download(WX_BOX_MAIN, wxBoxWebApiReq, false);
                break;
            case "boxAnyPage":
                download(WX_BOX_MAIN, wxBoxWebApiReq, true);
                break;
            case "boxLoginFail":
                Toast.makeText(activity, "登录失败，请重新执行登录操作", Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
            default:
                break;
        }

    }

    /**
     * 云裸应用
     */
    private void cloudAppLoad(WxBoxWebApiReq wxBoxWebApiReq) {
        // The app key comes from the request's syAppKey, or from the host app's key when that is
        // null or empty. Unlike download, the request's route path becomes the intent URL
        // unchanged, with no box URI or query parameters.
        String gameAppId;
        String syAppKey = wxBoxWebApiReq.getSyAppKey();
        if (TextUtils.isEmpty(syAppKey)) {
            gameAppId = utilFactory.base().appKey();
        } else {
            gameAppId = syAppKey;
        }
        String routePath = wxBoxWebApiReq.getRoutePath();
        BoxConfig boxConfig = new BoxConfig();
        boxConfig.setBoxName(BOX_NAME);
        boxConfig.setPackagePath(WX_BOX_PACKAGE);
        boxConfig.setBoxDownloadUrl(wxBoxWebApiReq.getBoxUrl());

        BoxIntentEntity boxIntentEntity = new BoxIntentEntity();
        boxIntentEntity.setBoxConfig(boxConfig)
                .setAppKey(gameAppId)
                .setUrl(routePath);
        boxModule.boxCheckToInstallAndSkip(boxIntentEntity, this);
    }

    /**
     * 盒子内跳转指定页面
     */
    private void download(Uri skipUri, WxBoxWebApiReq wxBoxWebApiReq, boolean isAnyPage) {

        // Builds the final box URL from the chosen URI plus query parameters. For example,
        // boxAnyPage with routePath "x" and key "k" gives
        // main?routePath=x&appKey=k&appName=…&pkgName=…, and appendQueryParameter URL-encodes each
        // value.
        String gameAppId;
        String syAppKey = wxBoxWebApiReq.getSyAppKey();
        if (TextUtils.isEmpty(syAppKey)) {
            gameAppId = utilFactory.base().appKey();
        } else {
            gameAppId = syAppKey;
        }

        BoxConfig boxConfig = new BoxConfig();
        boxConfig.setBoxName(BOX_NAME);
        boxConfig.setPackagePath(WX_BOX_PACKAGE);
        boxConfig.setBoxDownloadUrl(wxBoxWebApiReq.getBoxUrl());

        BoxIntentEntity boxIntentEntity = new BoxIntentEntity();
        boxIntentEntity.setBoxConfig(boxConfig)
                .setAppKey(gameAppId)
                .setUrl(skipUri.toString());

        Uri.Builder boxUrl = skipUri.buildUpon();
        // routePath is added only for any-page jumps, and it comes before appKey, appName and
        // pkgName.
        if (isAnyPage) {
            boxUrl.appendQueryParameter("routePath", wxBoxWebApiReq.getRoutePath());
        }

        boxUrl.appendQueryParameter("appKey", gameAppId);
        boxUrl.appendQueryParameter("appName", utilFactory.base().appName());
        boxUrl.appendQueryParameter("pkgName", activity.getPackageName());

        // The entity sent to BoxModule carries this full URL with its query parameters, not the
        // bare skipUri.
        boxIntentEntity.setUrl(boxUrl.build().toString());

        boxModule.boxCheckToInstallAndSkip(boxIntentEntity, this);
    }

    /**
     * The value starts at -1, so the first callback, even at 0, is never treated as a duplicate.
     * It is volatile so that each read sees the last write made from any thread.
     */
    private volatile int lastIntProgress = -1;

    // 下载回调
    @Override
    public void downloadProgress(double progress) {
        // Truncation means every callback within one whole percent maps to the same value. For
        // example, 45.2 and 45.9 both give 45, so the second one returns early.
        int progressInt = (int) progress;
        //去重
        if (lastIntProgress == progressInt) {
            return;
        }
        lastIntProgress = progressInt;
        final String message;
        // Values between 0 and 1 are shown as 1% rather than 0%. For example, a first callback of
        // 0.5 truncates to 0, passes the -1 check and reports 1%. Anything at or above 100 is
        // fixed at 100%.
        if (progress == 0) {
            message = "盒子下载中，当前进度0%";
        } else if (progress < 1) {
            message = "盒子下载中，当前进度1%";
        } else if (progress < 100) {
            message = "盒子下载中，当前进度" + progressInt + "%";
        } else {
            message = "盒子下载中，当前进度100%";
        }
        Log.d(TAG, "downloadProgress: " + message);
        // The call to the page is posted to the UI handler, so it runs there no matter which
        // thread delivered the progress.
        com.torritor.sy.sdk.core.utils.sync.SyHandler.getUi().post(() -> btBoxWebApi.btBoxDownloadProgress(message));
    }

    @Override
    public void downloadFinish(File file, DownloadRunnable downloadRunnable) {
        // Completion is passed straight to BoxModule with the downloaded file and its runnable.
        boxModule.downloadFinish(file, downloadRunnable);
    }

    /**
     * This is static, so box availability and constants can be queried without a WxBox or a web
     * view.
     */
    public static class Factory implements GameBoxFactory {

        @Override
        public boolean isInstall() {
            return SyGlobalUtils.syUtil().checkApplicationIsInstall(WX_BOX_PACKAGE);
        }

        @Override
        public Uri getOneKeyLoginBoxUrl() {
            return WX_BOX_LOGIN;
        }

        @Override
        public String getBoxName() {
            return BOX_NAME;
        }

        @Override
        public String getBoxPackage() {
            return WX_BOX_PACKAGE;
        }
    }
}
