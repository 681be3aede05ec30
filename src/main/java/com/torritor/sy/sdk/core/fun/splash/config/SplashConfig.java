/*
 * Serializable settings for the splash screen, passed to SplashScreenActivity as an Intent extra.
 * The setters return this so calls can be chained.
 */
package com.torritor.sy.sdk.core.fun.splash.config;

import android.content.pm.ActivityInfo;

import java.io.Serializable;

/**
 * 开屏配置，由具体的 SDK 工厂提供（getSplashConfig）
 */
public class SplashConfig implements Serializable {
    /**
     * 开屏图片资源，0 时用布局里的占位图
     */
    private int imageRes = 0;
    /**
     * 展示时长，毫秒
     */
    private long duration = 2000;
    /**
     * 屏幕方向，ActivityInfo.SCREEN_ORIENTATION_*
     */
    private int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    public int getImageRes() {
        return imageRes;
    }

    public SplashConfig setImageRes(int imageRes) {
        this.imageRes = imageRes;
        return this;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * SplashScreenActivity treats negative values as 0.
     */
    public SplashConfig setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * With the default, the activity's orientation is left as it is.
     */
    public SplashConfig setOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }
}
