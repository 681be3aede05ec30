/*
 * Tracks the app's Activities through Application lifecycle callbacks so the SDK can find a usable
 * Activity; it also provides SharedPreferences, link opening and photo saving. init must run
 * before tracking starts, and setActivity adds the Activity that existed at that time. Created
 * Activities are kept as weak references in a list that is locked on itself and pruned on destroy,
 * while current follows the last resumed one.
 */
package com.torritor.sy.sdk.core.utils.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.torritor.sy.sdk.core.factory.UtilFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 页面与存储：记录当前可用的页面，提供 SharedPreferences
 */
public class ActivityFactory {
    private static final String TAG = "sy-activity";
    public static final String GLOBAL_SP = "sy-global-sp";

    private final UtilFactory utilFactory;
    /**
     * Weak references, so the list never keeps an Activity from being collected; every access
     * locks on the list itself.
     */
    private final List<WeakReference<Activity>> activities = new ArrayList<>();
    private WeakReference<Activity> current;

    public ActivityFactory(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                synchronized (activities) {
                    activities.add(new WeakReference<>(activity));
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Only resume updates current; pausing leaves it unchanged, so it may point at an
                // Activity that is no longer in front.
                current = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (activities) {
                    // Also drops entries the collector has already cleared, so dead references do
                    // not pile up.
                    activities.removeIf(ref -> ref.get() == null || ref.get() == activity);
                }
            }
        });
    }

    /**
     * 登记初始化时的页面（它创建时 SDK 还未开始记录）
     */
    public void setActivity(Activity activity) {
        current = new WeakReference<>(activity);
        synchronized (activities) {
            // Inserted at index 0 so it ranks as the oldest entry. If onActivityCreated already
            // recorded the same Activity, it now appears twice.
            activities.add(0, current);
        }
    }

    /**
     * 最近显示且未结束的页面；它已结束时取最后创建的未结束页面
     */
    public Activity getCurrentValidActivity() {
        Activity activity = current == null ? null : current.get();
        if (valid(activity)) {
            return activity;
        }
        synchronized (activities) {
            // Scans from the end, so the most recently created live Activity wins. For example, if
            // A then B were created and B is finishing, A is returned.
            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity candidate = activities.get(i).get();
                if (valid(candidate)) {
                    return candidate;
                }
            }
        }
        return null;
    }

    private static boolean valid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    void finishAll() {
        synchronized (activities) {
            // finish only requests closing; the entries leave the list later, when
            // onActivityDestroyed runs.
            for (WeakReference<Activity> ref : activities) {
                Activity activity = ref.get();
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }

    public SharedPreferences globalSP() {
        return sp(GLOBAL_SP);
    }

    public SharedPreferences sp(String name) {
        // Uses the Application context, so it works while no Activity exists.
        return utilFactory.application().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putSp(String key, String value) {
        globalSP().edit().putString(key, value).apply();
    }

    /**
     * 用浏览器或对应应用打开链接
     */
    public void intentLoadUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        Activity activity = getCurrentValidActivity();
        // The Application can start an Activity only with FLAG_ACTIVITY_NEW_TASK. If no app
        // handles the URL, startActivity throws ActivityNotFoundException to the caller.
        Context context = activity != null ? activity : utilFactory.application();
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 下载网络图片保存到相册目录
     */
    public void downloadForPhoto(String url) {
        // Network and file work run on the scheduled executor; failures are only logged, and the
        // caller gets no result.
        utilFactory.async().getScheduled().execute(() -> {
            // The last path segment names the file, or a millisecond timestamp with .png when
            // there is none; an existing file with that name is overwritten.
            String name = Uri.parse(url).getLastPathSegment();
            try (InputStream input = new URL(url).openStream();
                 OutputStream output = new FileOutputStream(photoFile(name == null ? System.currentTimeMillis() + ".png" : name))) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = input.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }
                Log.i(TAG, "downloadForPhoto saved: " + name);
            } catch (Exception e) {
                Log.e(TAG, "downloadForPhoto: " + url, e);
            }
        });
    }

    public void savePhoto(Bitmap bitmap, String fileName) {
        try (OutputStream output = new FileOutputStream(photoFile(fileName))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            Log.i(TAG, "savePhoto saved: " + fileName);
        } catch (Exception e) {
            Log.e(TAG, "savePhoto: " + fileName, e);
        }
    }

    private File photoFile(String name) {
        // App-specific external Pictures directory; if it is null, the file is just the bare name.
        File dir = utilFactory.application().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name);
    }
}
