/*
 * Downloads one URL to a file on whatever thread runs it. The body streams into a sibling .tmp
 * file, and that file is renamed onto the target only after the whole body has been read, so the
 * target never holds a partial download. Progress and completion go through the listener. The
 * finish flag is set only after the rename succeeds, and it alone decides whether the completion
 * callbacks fire.
 */
package com.torritor.sy.sdk.core.http.download;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件：先写入 .tmp 文件，完成后改名为目标文件；进度以百分比 0..100 回调
 */
public class DownloadRunnable implements Runnable {
    public static final String TAG = "sy-download";

    private final String url;
    private final File file;
    private final OnProgressListener listener;
    /**
     * Volatile so that another thread polling isFinish sees the value written by run. It stays
     * false whenever any step throws.
     */
    private volatile boolean finish = false;

    public DownloadRunnable(String url, File file, OnProgressListener listener) {
        this.url = url;
        this.file = file;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The temp path is the target path plus .tmp, so game.apk becomes game.apk.tmp in the same
        // directory.
        File tmp = new File(file.getPath() + ".tmp");
        HttpURLConnection connection = null;
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            Log.d(TAG, "download start: " + url + " -> " + file);
            // Sent before connecting, so listeners see 0 even when the connection then fails.
            listener.downloadProgress(0);
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            // Any status other than 200, such as 206 or 404, goes to the catch block, which logs
            // the error and removes the temp file.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " " + url);
            }
            // 长度未知时为 -1，只在结束时回调 100
            long total = connection.getContentLength();
            long read = 0;
            try (InputStream input = connection.getInputStream();
                 OutputStream output = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = input.read(buffer)) != -1) {
                    output.write(buffer, 0, len);
                    read += len;
                    if (total > 0) {
                        // The percentage is a double capped at 100. For example, 4096 of 8192
                        // bytes gives 50.0, and the cap keeps the value in range if more bytes
                        // arrive than the declared length.
                        listener.downloadProgress(Math.min(100d, read * 100d / total));
                    }
                }
            }
            // An existing target is removed before the rename. If that delete fails, the download
            // counts as failed and the new data is discarded along with the temp file.
            if (file.exists() && !file.delete()) {
                throw new IOException("can not delete old file " + file);
            }
            if (!tmp.renameTo(file)) {
                throw new IOException("can not rename " + tmp + " to " + file);
            }
            finish = true;
            Log.d(TAG, "download finish: " + file + " (" + read + " bytes)");
        } catch (Exception e) {
            Log.e(TAG, "download failure: " + url, e);
            tmp.delete();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // The callbacks run outside the try block, so an exception thrown by the listener here
        // reaches the caller of run. On failure no callback fires at all, and callers learn of it
        // only through isFinish.
        if (finish) {
            listener.downloadProgress(100);
            listener.downloadFinish(file, this);
        }
    }

    public String getUrl() {
        return url;
    }

    /**
     * run 结束后：true 为下载成功，false 为下载失败
     */
    public boolean isFinish() {
        return finish;
    }
}
