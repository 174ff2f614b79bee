package com.huawei.phoneservice.feedbackcommon.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.framework.network.restclient.hwhttp.Call;
import com.huawei.phoneservice.faq.base.network.FaqCallback;
import com.huawei.phoneservice.faq.base.util.FaqSdk;
import com.huawei.phoneservice.faq.base.util.SdkListener;
import com.huawei.phoneservice.faq.base.util.VideoCallBack;
import com.huawei.phoneservice.feedbackcommon.entity.FeedbackZipBean;
import com.huawei.phoneservice.feedbackcommon.network.FeedbackWebConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Entry of the feedback part of the SDK: the SDK's settings, and the limits on what a problem
 * report may attach (sizes in MB) with the file provider that shares the attachments; the log
 * archive that goes with a report.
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

    /**
     * The app's SDK listener when it also hears how problem reports end, else null.
     */
    public SdkProblemListener getSdkListener() {
        SdkListener listener = FaqSdk.getSdk().getSdkListener();
        return listener instanceof SdkProblemListener ? (SdkProblemListener) listener : null;
    }

    /**
     * Packs the app's logs (the folder named by the SDK's setting "logServerPath", on the external
     * storage when "logServerSdcard" is "Y", else among the app's files) into a new archive of the
     * feedback's zip folder, off the main thread; the listener is told on the main thread.
     */
    public void zipCompress(Context context, LogZipListener listener) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        String logPath = FaqSdk.getSdk().getSdk("logServerPath");
        File logRoot = "Y".equals(FaqSdk.getSdk().getSdk("logServerSdcard"))
            ? context.getExternalFilesDir(null) : context.getFilesDir();
        String name = "log_" + System.currentTimeMillis();
        File zip = new File(FeedbackWebConstants.getZipFilePath(context), name + ".zip");
        DOWNLOAD_EXECUTOR.execute(() -> {
            boolean packed;
            try {
                packed = logPath != null && logRoot != null && pack(new File(logRoot, logPath), zip);
            } catch (IOException e) {
                packed = false;
            }
            boolean done = packed;
            mainHandler.post(() -> listener.onZipCompressed(done ? name : null, done ? zip.length() : 0));
        });
    }

    private static boolean pack(File folder, File zip) throws IOException {
        File[] logs = folder.listFiles();
        if (logs == null || logs.length == 0 || !(zip.getParentFile().isDirectory() || zip.getParentFile().mkdirs())) {
            return false;
        }
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (File log : logs) {
                if (!log.isFile()) {
                    continue;
                }
                out.putNextEntry(new ZipEntry(log.getName()));
                try (InputStream in = new FileInputStream(log)) {
                    byte[] buffer = new byte[8192];
                    for (int count = in.read(buffer); count != -1; count = in.read(buffer)) {
                        out.write(buffer, 0, count);
                    }
                }
                out.closeEntry();
            }
        }
        return true;
    }

    /**
     * Uploads the log archive zipFileName (".zip" added when missing) of the folder, of size bytes,
     * to the feedback server; when notifyResult, the listener is told the outcome on the main
     * thread. The handle cancels the upload.
     */
    public CancelInterface reUploadZipWithCancel(Context context, String folder, boolean notifyResult, long size,
        String zipFileName, LogZipListener listener) {
        File zip = new File(folder, zipFileName.endsWith(".zip") ? zipFileName : zipFileName + ".zip");
        Call call = FeedbackCommonManager.INSTANCE.uploadFile(context, Uri.fromFile(zip), zip.getName(),
            new FaqCallback<FeedbackZipBean>(FeedbackZipBean.class, null) {
                @Override
                public void onResult(Throwable throwable, FeedbackZipBean zipBean) {
                    if (notifyResult) {
                        boolean success = throwable == null && zipBean != null;
                        listener.onZipUploaded(success, success ? Collections.singletonList(zipBean) : null);
                    }
                }
            });
        return cancel -> {
            if (cancel) {
                call.cancel();
            }
        };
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
