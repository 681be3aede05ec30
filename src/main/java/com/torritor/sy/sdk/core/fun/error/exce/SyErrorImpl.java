/*
 * Installs a process-wide uncaught-exception handler that reports the crash, shows a toast, waits
 * three seconds, passes the crash to the handler that was installed before, and then exits the
 * app. throwErr turns a throwable and its cause chain into a trace string, with an optional tag
 * line first. It sends that trace along with app, SDK and device fields to the logging endpoint,
 * and calls the listener once the request succeeds or fails.
 */
package com.torritor.sy.sdk.core.fun.error.exce;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.torritor.sy.sdk.core.BuildConfig;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.exception.SySystemUncaughtException;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.entity.SyExceptionReq;
import com.torritor.sy.sdk.core.listener.RequestFinishListener;

import java.io.PrintWriter;
import java.io.StringWriter;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class SyErrorImpl implements SyErrorEvent {

    public static final String TAG = "sy-err";

    private final UtilFactory utilFactory;

    public SyErrorImpl(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    @Override
    public void syErrorInitApplication(Application application) {
        //单独处理系统的异常回调
        final Thread.UncaughtExceptionHandler exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();


        //自定义异常java级
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {

            Log.e(TAG, "system Uncaught Exception", e);


            //接口上报
            SySystemUncaughtException systemUncaughtException =
                    SySystemUncaughtException.make(t, e, application);

            // The report is started before the toast and the delay, so the three-second wait below
            // is what gives the request time to go out.
            throwErr(systemUncaughtException);


            // The toast is posted to the main looper because the crashing thread may not be the
            // main thread.
            new Handler(Looper.getMainLooper())
                    .post(() ->
                            Toast.makeText(
                                    application,
                                    "很抱歉,程序出现异常,即将退出.",
                                    Toast.LENGTH_LONG
                            ).show()
                    );

            //保证上报时间
            new Thread(() -> {
                // Sleeping on a new thread lets this handler return at once while the report is
                // sent. An interruption is only printed, and the hand-off still goes ahead.
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException interruptedException) {
                    interruptedException.printStackTrace();
                }

                // exceptionHandler was captured before the new handler was installed; when it is
                // null, the code goes straight to exitApp.
                if (exceptionHandler != null) {
                    //处理给系统崩溃处理
                    exceptionHandler.uncaughtException(t, e);
                }

                SyGlobalUtils.syUtil().exitApp(application);

            }).start();

        });
    }


    /**
     * listener.finish() is called from both callback paths without a null check, so a caller must
     * pass a listener.
     */
    @Override
    public void throwErr(String tag, Throwable throwable, RequestFinishListener listener) {

        try {


            String message = throwable.getMessage();

            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);

            throwable.printStackTrace(printWriter);

            // After the top-level trace, each throwable in the cause chain is printed in turn into
            // the same writer.
            Throwable cause = throwable.getCause();

            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }

            printWriter.close();

            String result = stringWriter.toString();

            // A non-empty tag is put on its own first line; for example, tag "pay" gives
            // "pay\n<trace>". A null or empty tag leaves the trace unchanged.
            if (!TextUtils.isEmpty(tag)) {
                result = tag + "\n" + result;
            }

            // msg is the top-level getMessage() and may be null, while trace holds the full text.
            utilFactory.http().log().throwErr(new SyExceptionReq()
                    .setAppKey(utilFactory.base().appKey())
                    .setGameVersion(utilFactory.base().getAppVersionName())
                    .setSdkVersion(utilFactory.base().getSdkVersion())
                    .setMavenVersion(BuildConfig.MAVEN_AAR_VERSION)
                    .setDeviceType(Build.MODEL)
                    .setNetwork(utilFactory.http().netWorkType())
                    .setOp(utilFactory.http().getOperator())
                    .setOs("android")
                    .setOsVersion(Build.VERSION.RELEASE)
                    .setTrace(result)
                    .setMsg(message)
            ).enqueue(new EntityCallback<ResponseBody>() {
                @Override
                public void onResponse(ResponseBody responseBody) throws Exception {
                    listener.finish();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable e) {
                    listener.finish();
                }
            });
        } catch (Throwable t) {
            // Any error while building or enqueuing the report is printed and swallowed, and in
            // that case the listener is never called.
            t.printStackTrace();
        }
    }
}
