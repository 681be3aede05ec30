package com.torritor.sy.sdk.core.http.download;

import java.io.File;

/**
 * 下载回调（在下载线程回调）
 */
public interface OnProgressListener {

    /**
     * @param progress 下载进度百分比 0..100
     */
    void downloadProgress(double progress);

    /**
     * 下载完成
     */
    void downloadFinish(File file, DownloadRunnable downloadRunnable);
}
