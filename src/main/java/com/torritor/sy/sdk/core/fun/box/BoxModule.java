/*
 * Connects the box app to the SDK. Each web view gets a WxBox bridge, one-key login is offered
 * when the server config selects the box and the box package is installed, and an auth code for
 * the current user is fetched over HTTP. A jump to a box page either opens its deep link at once
 * or, when the box is missing, downloads the installer on the scheduled executor and hands it to
 * the system installer in downloadFinish. The volatile fields downloading and pendingIntentEntity
 * carry that flow across threads, and boxOnResume finishes it by opening the saved page once the
 * package is installed.
 */
package com.torritor.sy.sdk.core.fun.box;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.fun.auth.LoginType;
import com.torritor.sy.sdk.core.fun.box.entity.BoxConfig;
import com.torritor.sy.sdk.core.fun.box.entity.BoxIntentEntity;
import com.torritor.sy.sdk.core.fun.box.listener.GameBoxFactory;
import com.torritor.sy.sdk.core.fun.box.wx.WxBox;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.download.DownloadRunnable;
import com.torritor.sy.sdk.core.http.download.OnProgressListener;
import com.torritor.sy.sdk.core.http.entity.SdkConfig;
import com.torritor.sy.sdk.core.http.entity.SyBoxGetAuthCodeReq;
import com.torritor.sy.sdk.core.http.entity.SyBoxGetAuthCodeResp;
import com.torritor.sy.sdk.core.listener.CallbackListener;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;
import com.torritor.sy.sdk.core.web.SDKWebView;
import com.torritor.sy.sdk.core.web.WebFragment;
import com.torritor.sy.sdk.core.web.login.SyUserInfo;

import java.io.File;

import retrofit2.Call;

/**
 * 游戏盒子：网页接口注册、盒子跳转/下载安装、盒子一键登录与授权码
 */
public class BoxModule implements BoxEvent {
    public static final String TAG = "sy-box";

    /**
     * SdkConfig.login_type：不支持盒子，仅公告支持返回不进行登录
     */
    public static final int TYPE_NO_BOX = 0;
    /**
     * SdkConfig.login_type：支持盒子，盒子完全取代公版
     */
    public static final int TYPE_BOX = 1;
    /**
     * SdkConfig.login_type：不支持盒子，进行登录回调
     */
    public static final int TYPE_NO_BOX_BUT_LOGIN_CALL_BACK = 2;

    public static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    private final UtilFactory utilFactory;
    /**
     * Source of the box package name; only boxCheckOneKeyLogin uses it.
     */
    private final GameBoxFactory gameBoxFactory = new WxBox.Factory();

    /**
     * 正在下载的盒子安装包，同一时间只下载一个
     */
    private volatile DownloadRunnable downloading;
    /**
     * 下载安装后回到游戏时要打开的盒子页面
     */
    private volatile BoxIntentEntity pendingIntentEntity;

    public BoxModule(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    /**
     * 每个网页都注册盒子的网页接口（skipWXBox2Sdk）
     */
    @Override
    public void boxInitRegisterWebView(WebFragment fragment, SDKWebView webView) {
        // Each registered WxBox is built around this module and the fragment's activity, so every
        // page shares one BoxModule.
        webView.register(new WxBox(this, fragment.getActivity(), webView, utilFactory));
    }

    /**
     * 回到页面时：盒子下载完并已安装，打开下载前要去的盒子页面
     */
    @Override
    public void boxOnResume(Activity activity) {
        // Read once into a local so a clear from the download thread cannot null it between the
        // check and its use.
        BoxIntentEntity entity = pendingIntentEntity;
        // Nothing is pending, or a download is still running: wait for a later resume.
        if (entity == null || downloading != null) {
            return;
        }
        // Only the package name is checked. Once it is installed, the pending entry is cleared
        // before the jump, so a second resume does not open the page again.
        if (utilFactory.checkApplicationIsInstall(entity.getBoxConfig().getPackagePath())) {
            Log.i(TAG, "boxOnResume: box installed, skip " + entity.getUrl());
            pendingIntentEntity = null;
            skipBox(entity);
        }
    }

    /**
     * 盒子一键登录：配置开启盒子登录且已安装盒子
     */
    @Override
    public void boxCheckOneKeyLogin(Activity activity, CallbackListener<Boolean> callback) {
        // True only when getBoxType is WX_BOX and the package from gameBoxFactory is installed.
        // For example, box_status 1 and login_type 1 with no box installed gives false.
        boolean oneKeyLogin = getBoxType() == LoginType.WX_BOX
                && utilFactory.checkApplicationIsInstall(gameBoxFactory.getBoxPackage());
        Log.d(TAG, "boxCheckOneKeyLogin: " + oneKeyLogin);
        callback.invoke(oneKeyLogin);
    }

    /**
     * 以当前登录用户换取授权码，未登录或失败时回调 ""
     */
    @Override
    public void boxStartLogin(CallbackListener<String> callback) {
        // Every exit calls back exactly once. An empty string means no code, whether the cause is
        // no login, a bad reply or a network failure.
        SyUserInfo userInfo = SyGlobalUtils.config().getUserInfo();
        if (userInfo == null) {
            Log.w(TAG, "boxStartLogin: not login");
            callback.invoke("");
            return;
        }
        // The code is requested with this game's appKey plus the logged-in user's id and access
        // token.
        SyBoxGetAuthCodeReq req = new SyBoxGetAuthCodeReq()
                .setAppKey(utilFactory.base().appKey())
                .setUserId(userInfo.getUserId())
                .setAccessToken(userInfo.getAccessToken());
        utilFactory.http().sy().boxGetAuthCode(req).enqueue(new EntityCallback<SyResp<SyBoxGetAuthCodeResp>>() {
            @Override
            public void onResponse(SyResp<SyBoxGetAuthCodeResp> body) {
                SyBoxGetAuthCodeResp content = body.getContent();
                // A reply counts only with ret 1 and a non-null authorize code. For example, ret 1
                // with no content still yields an empty string.
                if (body.getRet() != 1 || content == null || content.getAuthorizeCode() == null) {
                    Log.e(TAG, "boxStartLogin: " + body.getMsg());
                    callback.invoke("");
                    return;
                }
                callback.invoke(content.getAuthorizeCode());
            }

            @Override
            public void onFailure(Call<SyResp<SyBoxGetAuthCodeResp>> call, Throwable t) {
                // The base class handles the failure first, then the caller still gets its
                // empty-string answer.
                super.onFailure(call, t);
                callback.invoke("");
            }
        });
    }

    /**
     * 服务端配置开启盒子（box_status 为 1）且登录类型为盒子（login_type 为 TYPE_BOX）时为玩心盒子
     */
    @Override
    public LoginType getBoxType() {
        // Config may not be loaded yet; a null config gives NONE.
        SdkConfig config = utilFactory.config().sdkConfig().getSdkConfig();
        // Both values must match. For example, box_status 1 with login_type 2
        // (TYPE_NO_BOX_BUT_LOGIN_CALL_BACK) gives NONE.
        if (config != null && Integer.valueOf(1).equals(config.getBoxStatus())
                && Integer.valueOf(TYPE_BOX).equals(config.getLoginType())) {
            return LoginType.WX_BOX;
        }
        return LoginType.NONE;
    }

    /**
     * 已安装盒子：打开盒子页面；未安装：下载盒子安装包，进度回调给 listener，下载完成后安装
     */
    public void boxCheckToInstallAndSkip(BoxIntentEntity boxIntentEntity, OnProgressListener listener) {
        BoxConfig boxConfig = boxIntentEntity.getBoxConfig();
        Log.d(TAG, "boxCheckToInstallAndSkip: appKey=" + boxIntentEntity.getAppKey() + " url=" + boxIntentEntity.getUrl());
        // An installed box is opened straight away, and nothing is kept for resume.
        if (utilFactory.checkApplicationIsInstall(boxConfig.getPackagePath())) {
            skipBox(boxIntentEntity);
            return;
        }
        String downloadUrl = boxConfig.getBoxDownloadUrl();
        // With no download URL the request ends here with only a log line, and pendingIntentEntity
        // keeps its earlier value.
        if (TextUtils.isEmpty(downloadUrl)) {
            Log.e(TAG, "boxCheckToInstallAndSkip: 盒子下载地址为空");
            return;
        }
        // Saved before the busy check, so a request made during a download replaces the page that
        // boxOnResume will later open.
        pendingIntentEntity = boxIntentEntity;
        if (downloading != null) {
            Log.w(TAG, "boxCheckToInstallAndSkip: 盒子下载中 " + downloading.getUrl());
            toast(boxConfig.getBoxName() + "下载中，请稍候");
            return;
        }
        // The file is named after the package, e.g. package a.b.box becomes a.b.box.apk in
        // downloadDir(); a repeat download uses the same path.
        File file = new File(downloadDir(), boxConfig.getPackagePath() + ".apk");
        DownloadRunnable downloadRunnable = new DownloadRunnable(downloadUrl, file, listener);
        // Marked busy before the task is queued, so a second call that arrives before the task
        // starts already sees the download.
        downloading = downloadRunnable;
        utilFactory.async().getScheduled().execute(() -> {
            downloadRunnable.run();
            // A run that did not finish clears both fields and tells the user. A finished run
            // leaves downloading set until downloadFinish receives this same runnable.
            if (!downloadRunnable.isFinish()) {
                downloading = null;
                pendingIntentEntity = null;
                toast(boxConfig.getBoxName() + "下载失败，请稍后重试");
            }
        });
    }

    /**
     * 下载完成：交给系统安装
     */
    public void downloadFinish(File file, DownloadRunnable downloadRunnable) {
        Log.i(TAG, "downloadFinish: " + file);
        // Cleared only if this runnable is the current download, so an older runnable cannot clear
        // a newer one.
        if (downloading == downloadRunnable) {
            downloading = null;
        }
        SyHandler.getUi().post(() -> {
            Activity activity = utilFactory.activity().getCurrentValidActivity();
            // With no valid activity the application context is used, and Android then requires
            // FLAG_ACTIVITY_NEW_TASK to start the installer.
            Context context = activity != null ? activity : utilFactory.application();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(apkUri(context, file), APK_MIME_TYPE);
            // Lets the installer read a FileProvider content URI returned by apkUri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (activity == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // A failure to start the installer, such as no activity handling the intent, is only
            // logged.
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                Log.e(TAG, "downloadFinish: install failed", e);
            }
        });
    }

    /**
     * 用 deep link 打开盒子页面
     */
    private void skipBox(BoxIntentEntity boxIntentEntity) {
        // Runs on the UI thread; any exception from intentLoadUrl is logged and not rethrown.
        SyHandler.getUi().post(() -> {
            try {
                utilFactory.activity().intentLoadUrl(boxIntentEntity.getUrl());
            } catch (Exception e) {
                Log.e(TAG, "skipBox: " + boxIntentEntity.getUrl(), e);
            }
        });
    }

    /**
     * 安装包目录：外部私有 Download 目录，不可用时用缓存目录
     */
    private File downloadDir() {
        // getExternalFilesDir returns null when shared storage is unavailable, so the app cache
        // directory is used instead.
        File dir = utilFactory.application().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return dir != null ? dir : utilFactory.application().getCacheDir();
    }

    /**
     * Android 7.0 起需经 FileProvider（authority 为 包名.sy.fileprovider）给安装器读权限，未声明时用 file:// 地址
     */
    private static Uri apkUri(Context context, File file) {
        // For example, package a.b gives the authority a.b.sy.fileprovider.
        String authority = context.getPackageName() + ".sy.fileprovider";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && context.getPackageManager().resolveContentProvider(authority, 0) != null) {
            return FileProvider.getUriForFile(context, authority, file);
        }
        return Uri.fromFile(file);
    }

    private void toast(String message) {
        // Posted to the UI thread because callers include the background download task.
        SyHandler.getUi().post(() -> Toast.makeText(utilFactory.application(), message, Toast.LENGTH_SHORT).show());
    }
}
