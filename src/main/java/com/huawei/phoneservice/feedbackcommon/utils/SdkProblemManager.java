package com.huawei.phoneservice.feedbackcommon.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.phoneservice.faq.base.util.FaqSdk;
import com.huawei.phoneservice.faq.base.util.VideoCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Entry of the feedback part of the SDK: the SDK's settings, and the limits on what a problem
 * report may attach (sizes in MB) with the file provider that shares the attachments.
 */
public final class SdkProblemManager {
    private static final SdkProblemManager MANAGER = new SdkProblemManager();

    private static final ExecutorService DOWNLOAD_EXECUTOR = Executors.newSingleThreadExecutor();

    private static volatile String fileProviderAuthority;

    private static volatile int maxFileCount;

    private static volatile int maxVideoCount;

    private static volatile int maxVideoSize;

    private static volatile int maxImageSize;

    private SdkProblemManager() {
    }

    public static SdkProblemManager getManager() {
        return MANAGER;
    }

    /**
     * Tells the server that the problem's replies have been read; the listener gets the outcome.
     */
    public void setRead(Context context, String problemId, OnReadListener listener) {
        new FeedbackReadReporter(context, problemId, listener).start(listener);
    }

    /**
     * Downloads the attachment at url into the app's cache as name, off the main thread; the
     * callback is told on the main thread.
     */
    public void downLoadFile(Activity activity, String url, VideoCallBack callBack, String name) {
        File file = new File(activity.getCacheDir(), name);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        DOWNLOAD_EXECUTOR.execute(() -> {
            try {
                download(url, file);
                mainHandler.post(() -> callBack.onDownloaded(file));
            } catch (IOException e) {
                mainHandler.post(() -> callBack.onFailed(e));
            }
        });
    }

    private static void download(String url, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("download failed: HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    public static FaqSdk getSdk() {
        return FaqSdk.getSdk();
    }

    public static String getFileProviderAuthority() {
        return fileProviderAuthority;
    }

    public static void setFileProviderAuthorities(String authority) {
        fileProviderAuthority = authority;
    }

    public static int getMaxFileCount() {
        return maxFileCount;
    }

    public static void setMaxFileCount(int count) {
        maxFileCount = count;
    }

    public static void setMaxVideoCount(int count) {
        maxVideoCount = count;
    }

    public static int getMaxVideoSize() {
        return maxVideoSize;
    }

    public static void setMaxVideoSize(int size) {
        maxVideoSize = size;
    }

    public static void setMaxImageSize(int size) {
        maxImageSize = size;
    }
}
