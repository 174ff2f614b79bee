/*
 * Downloads a URL to a file asynchronously with OkHttp, through a lazily created shared instance.
 * Its client uses a 20-second connect timeout and 50-second read and write timeouts. download
 * enqueues the request with a DownloadTask. The task streams the body to savePath/fileName and
 * reports progress, success or error to DownloadCallback.
 */
package com.huawei.onlinecourse.impl.homework.utils;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AppLogs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络下载文件工具类
 */
public class HttpDownloader {

    /**
     * 单例
     */
    private static HttpDownloader instance;

    /**
     * OkHttpClient对象
     */
    private final OkHttpClient httpClient;

    private HttpDownloader() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(20L, TimeUnit.SECONDS)
                .readTimeout(50L, TimeUnit.SECONDS)
                .writeTimeout(50L, TimeUnit.SECONDS);
        httpClient = builder.build();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance and one client.
     */
    public static synchronized HttpDownloader getInstance() {
        if (instance == null) {
            instance = new HttpDownloader();
        }
        return instance;
    }

    /**
     * 下载调用方法
     *
     * @param url       下载地址
     * @param savePath  保存目录
     * @param fileName  保存文件名
     * @param callback  下载回调
     */
    public void download(String url, String savePath, String fileName, DownloadCallback callback) {
        // An empty url reports onError with a null exception, so implementations must accept null.
        // callback itself must be non-null.
        if (TextUtils.isEmpty(url)) {
            callback.onError(null);
            return;
        }

        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Request request = builder.build();

        Call call = httpClient.newCall(request);
        // Returns immediately, and every callback method runs later on an OkHttp dispatcher
        // thread, not the caller's thread.
        call.enqueue(new DownloadTask(callback, savePath, fileName));
    }

    /**
     * 下载任务
     */
    private static class DownloadTask implements Callback {
        // 下载回调
        private DownloadCallback callback;

        private String savePath;

        private String fileName;

        public DownloadTask(DownloadCallback callback, String savePath, String fileName) {
            this.callback = callback;
            this.savePath = savePath;
            this.fileName = fileName;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            callback.onError(e);

        }

        /**
         * 异步接受下载
         *
         * @param call      Call
         * @param response  Response
         * @throws IOException  IO异常
         */
        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // A failed mkdirs is not reported here. It surfaces later as an exception from
            // FileOutputStream, which is routed to onError.
            byte[] buf = new byte[2048];
            File dir = new File(savePath);
            if (!dir.exists()) {
                if (dir.mkdirs()) {
                    AppLogs.LOG.debug("DownloadTask", "dir.mkdirs is success!!!");
                }
            }
            File saveFile = new File(dir, this.fileName);
            InputStream is = null;
            int len = 0;
            FileOutputStream fos = null;
            try {
                // A non-successful status closes the response and reports the code before any
                // output stream is opened, so no file is written.
                if (!response.isSuccessful()) {
                    response.close();
                    callback.onError(new IOException("Unexpected response code: " + response.code()));
                    return;
                }
                is = response.body().byteStream();
                long total = response.body().contentLength();
                fos = new FileOutputStream(saveFile);
                long current = 0;

                // 向文件当中写入数据
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                    current += len;
                    // Progress is reported only when the body length is known, since contentLength
                    // is -1 otherwise. Example: 1024 of 4096 bytes gives 1024 × 1.0 / 4096 × 100 =
                    // 25.
                    if (total > 0) {
                        callback.onProgress((int) (current * 1.0F / total * 100));
                    }
                }

                fos.flush();
                // onSuccess runs before the streams are closed in the finally block.
                callback.onSuccess(saveFile);
            } catch (Exception e) {
                // Any exception, including an IOException partway through the copy, goes to
                // onError, and the partly written file is left on disk.
                callback.onError(e);
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        AppLogs.LOG.error("DownloadTask", "download is.close()  is IOException");
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        AppLogs.LOG.error("DownloadTask", "download fos.close()  is IOException");
                    }
                }
            }
        }
    }

    /**
     * 定义一个接口
     */
    public interface DownloadCallback {

        /**
         * Receives a percentage from 0 to 100, once per buffer read.
         */
        void onProgress(int progress);

        void onSuccess(File file);

        void onError(Exception e);
    }
}
