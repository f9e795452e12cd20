/*
 * Downloads a file on a background thread into dir/fileName, or reuses that file if it already
 * exists with a non-zero length. Connect, progress, completion and errors are reported through the
 * listener on the main thread. Data goes to a .tmp sibling that is renamed only after the whole
 * body is read. An interrupted download therefore never leaves a partial file that the existence
 * check would take as complete. The two views given with the listener are only handed back through
 * the callbacks.
 */
package com.ixvevio.srzs.tools;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import pl.droidsonroids.gif.GifImageView;

/**
 * 下载动图到指定目录，已下载过的直接使用；进度与结果在主线程回调给监听器
 */
public class DownloadGif {
    /**
     * Bound to the main looper, so every callback runs on the UI thread whichever thread calls
     * download.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnDownloadListener mListener;
    private GifImageView mGifView;
    private ImageView mImageView;

    public interface OnDownloadListener {
        void onDownloadComplete(String filepath, GifImageView gifView, ImageView imageView);

        void onDownloadConnect(int filesize);

        void onDownloadUpdate(int percent);

        void onDownloadError(Exception exception, GifImageView gifView, ImageView imageView);
    }

    // 回调在下载线程结束后才在主线程执行，所以可在 download 之后设置
    public void setOnDownloadListener(GifImageView gifView, ImageView imageView, OnDownloadListener listener) {
        this.mGifView = gifView;
        this.mImageView = imageView;
        this.mListener = listener;
    }

    public void download(final String url, final String dir, final String fileName) {
        new Thread() {
            public void run() {
                final File file = new File(dir, fileName);
                // A cached file gets only the completion callback, with no connect or progress
                // calls.
                if (file.exists() && file.length() > 0) {
                    postComplete(file.getAbsolutePath());
                    return;
                }
                File tmpFile = new File(dir, fileName + ".tmp");
                HttpURLConnection conn = null;
                InputStream is = null;
                OutputStream os = null;
                try {
                    // The mkdirs result is ignored; if the directory is missing, opening the temp
                    // file fails and reaches the error path.
                    new File(dir).mkdirs();
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(20000);
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new java.io.IOException("HTTP " + conn.getResponseCode());
                    }
                    // getContentLength returns -1 when the length is unknown; progress is then
                    // skipped, but the download continues.
                    final int filesize = conn.getContentLength();
                    mHandler.post(new Runnable() {
                        public void run() {
                            if (mListener != null) mListener.onDownloadConnect(filesize);
                        }
                    });
                    is = conn.getInputStream();
                    os = new FileOutputStream(tmpFile);
                    byte[] buf = new byte[8192];
                    int len;
                    long done = 0;
                    int lastPercent = -1;
                    while ((len = is.read(buf)) != -1) {
                        os.write(buf, 0, len);
                        done += len;
                        if (filesize > 0) {
                            // Long arithmetic keeps done * 100 from overflowing; 8192 of 200000
                            // bytes gives 4. A post is made only when the whole percent changes,
                            // not for every 8 KB chunk.
                            final int percent = (int) (done * 100 / filesize);
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                mHandler.post(new Runnable() {
                                    public void run() {
                                        if (mListener != null) mListener.onDownloadUpdate(percent);
                                    }
                                });
                            }
                        }
                    }
                    // Streams are closed before the rename so all data has been written to the
                    // temp file first.
                    os.close();
                    is.close();
                    // renameTo reports failure by returning false, so that is turned into an
                    // exception to reach the shared error path.
                    if (!tmpFile.renameTo(file)) {
                        throw new java.io.IOException("rename failed: " + file.getAbsolutePath());
                    }
                    postComplete(file.getAbsolutePath());
                } catch (final Exception e) {
                    // On failure, whatever was opened is closed and the partial temp file is
                    // removed; the final file is left untouched.
                    closeQuietly(os);
                    closeQuietly(is);
                    tmpFile.delete();
                    mHandler.post(new Runnable() {
                        public void run() {
                            if (mListener != null) mListener.onDownloadError(e, mGifView, mImageView);
                        }
                    });
                } finally {
                    // Runs after both success and failure, releasing the connection.
                    if (conn != null) conn.disconnect();
                }
            }
        }.start();
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (java.io.IOException ignored) {
        }
    }

    private void postComplete(final String filepath) {
        mHandler.post(new Runnable() {
            public void run() {
                if (mListener != null) mListener.onDownloadComplete(filepath, mGifView, mImageView);
            }
        });
    }
}
