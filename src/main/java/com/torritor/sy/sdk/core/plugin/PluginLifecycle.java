/*
 * Gives plugins a base ActivityLifecycle in which every callback only writes a debug line with the
 * event name and the Activity's simple class name, under the tag the subclass passes in. A
 * subclass inherits these logging callbacks and can override any of them.
 */
package com.torritor.sy.sdk.core.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.torritor.sy.sdk.core.factory.ActivityLifecycle;

/**
 * 插件的生命周期：未集成渠道插件时只记录收到的回调
 */
abstract class PluginLifecycle implements ActivityLifecycle {
    /**
     * Log tag chosen by the subclass and fixed at construction.
     */
    private final String tag;

    PluginLifecycle(String tag) {
        this.tag = tag;
    }

    /**
     * Builds the message as event, colon, class name, e.g. "onResume: MainActivity"; activity must
     * not be null, or getClass throws a NullPointerException.
     */
    private void log(String event, Activity activity) {
        Log.d(tag, event + ": " + activity.getClass().getSimpleName());
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        log("onCreate", activity);
    }

    @Override
    public void onStart(Activity activity) {
        log("onStart", activity);
    }

    @Override
    public void onRestart(Activity activity) {
        log("onRestart", activity);
    }

    @Override
    public void onResume(Activity activity) {
        log("onResume", activity);
    }

    @Override
    public void onPause(Activity activity) {
        log("onPause", activity);
    }

    @Override
    public void onStop(Activity activity) {
        log("onStop", activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        log("onDestroy", activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        log("onNewIntent", activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The request code is appended to the event name, e.g. "onActivityResult 100:
        // MainActivity"; the result code and data are not logged.
        log("onActivityResult " + requestCode, activity);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Only the request code is logged; the permissions and grant results are dropped.
        log("onRequestPermissionsResult " + requestCode, activity);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        log("onConfigurationChanged", activity);
    }

    @Override
    public void onBackPressed(Activity activity) {
        log("onBackPressed", activity);
    }
}
