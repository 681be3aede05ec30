/*
 * Holds the URL and display options for a web container page, built by chaining setters that each
 * return this. Every field must stay Serializable, including any BackPressedListener set here, or
 * writing the config fails.
 */
package com.torritor.sy.sdk.core.web.third;

import java.io.Serializable;

/**
 * 网页容器的加载配置
 */
public class LoadConfig implements Serializable {
    private final String url;
    /**
     * Defaults to NORMAL when setSizeType is never called.
     */
    private SizeType sizeType = SizeType.NORMAL;
    private String orientationStatus;
    /**
     * A boxed Boolean defaulting to false. The setter takes a primitive, so the setter alone never
     * makes it null.
     */
    private Boolean fromBoxOneKeyLogin = false;
    private BackPressedListener onBackPressedListener;
    private boolean canBackToFinishActivity = true;

    public LoadConfig(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public SizeType getSizeType() {
        return sizeType;
    }

    public LoadConfig setSizeType(SizeType sizeType) {
        this.sizeType = sizeType;
        return this;
    }

    /**
     * 页面方向："landscape" 或 "portrait"，为空时不改变
     */
    public String getOrientationStatus() {
        return orientationStatus;
    }

    public Boolean getFromBoxOneKeyLogin() {
        return fromBoxOneKeyLogin;
    }

    public LoadConfig setFromBoxOneKeyLogin(boolean fromBoxOneKeyLogin) {
        this.fromBoxOneKeyLogin = fromBoxOneKeyLogin;
        return this;
    }

    public BackPressedListener getOnBackPressedListener() {
        return onBackPressedListener;
    }

    public LoadConfig setOnBackPressedListener(BackPressedListener onBackPressedListener) {
        this.onBackPressedListener = onBackPressedListener;
        return this;
    }

    public boolean isCanBackToFinishActivity() {
        return canBackToFinishActivity;
    }

    public LoadConfig setCanBackToFinishActivity(boolean canBackToFinishActivity) {
        this.canBackToFinishActivity = canBackToFinishActivity;
        return this;
    }

    public enum SizeType {
        NORMAL, SMALL, MEDIUM_SMALL
    }
}
