/*
 * Downloads a file over HTTP into a temporary ".bak" file beside the target path. It checks the
 * size, free space, cancellation and completeness, then renames the file into place and, for jpg
 * targets, caches a scaled thumbnail. doDownloadFile drives the flow through the header check,
 * onReceivedData, copyToFile and reNameFile in turn. Each path ends in a listener callback, and
 * failures are also reported as an operation event. currentProgress is shared instance state that
 * addProgress can seed and that each step raises, so one instance should serve one download at a
 * time.
 */
package com.huawei.sns.util.protocol.http.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.BitmapScaler;
import com.huawei.appgallery.quicknotekit.FileUtil2;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.IoUtils4;
import com.huawei.appgallery.quicknotekit.OperationBiReporter;
import com.huawei.appgallery.quicknotekit.ParamManager;
import com.huawei.appgallery.quicknotekit.ReportHelper;
import com.huawei.sns.logic.chat.media.download.DownloadTaskInfo;
import com.huawei.sns.logic.chat.media.util.BitmapDecoder;
import com.huawei.sns.logic.chat.media.util.MediaImageManager;
import com.huawei.sns.util.protocol.http.HttpUtils;
import com.huawei.sns.util.protocol.http.Response;
import com.huawei.sns.util.protocol.snskit.bean.RequestBean;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DownloadHTTPSUtil {
    private static final String TAG = "DownloadHTTPSUtil";

    private static final int INTERVAL_TIMES = 8;

    private static final int INTERVAL_PERCENT = 70;

    private static final int IO_BUFFER_SIZE = 1024;

    /**
     * May stay null; every notification checks it before calling, and copyToFile skips progress
     * maths without it.
     */
    private IDownloadListener listener = null;

    /**
     * Percentage that grows in stages: up to 10 after the response, up to 70 more during the copy,
     * and 10 more after the rename.
     */
    private int currentProgress = 0;

    /**
     * Streams the body into downloadFile and returns the bytes written, which can fall short of
     * contentLength when the task is cancelled. A contentLength of 0 returns 0 before any file is
     * created.
     */
    private long copyToFile(InputStream inputStream, long contentLength, File downloadFile,
        DownloadTaskInfo downloadParams) throws IOException {
        long downLength = 0;
        if (contentLength == 0) {
            return contentLength;
        }
        OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(downloadFile), IO_BUFFER_SIZE);
        try {
            byte[] buffer = new byte[IO_BUFFER_SIZE];
            int readCount;
            int beforeProgress = currentProgress;
            int index = 1;
            // With contentLength 800 the interval is 100, so a callback fires as downLength passes
            // 100, 200 and so on; below 8 bytes the interval is 0 and every read notifies.
            long interval = contentLength / INTERVAL_TIMES;
            while ((readCount = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, readCount);
                downLength += readCount;
                if (listener != null) {
                    // Computed from the fixed base beforeProgress so the share does not compound:
                    // with base 10, 400 of 800 bytes gives 10 + 400*70/800 = 45.
                    currentProgress = (int) (downLength * INTERVAL_PERCENT / contentLength) + beforeProgress;
                    if (downLength >= index * interval) {
                        index++;
                        listener.onProgressChanged(currentProgress);
                    }
                }
                // Cancellation is checked after each buffer; the partial file is left for
                // onReceivedData to delete.
                if (downloadParams.isCancelled()) {
                    IoUtils4.closeQuietly(outputStream);
                    return downLength;
                }
            }
            outputStream.flush();
        } finally {
            IoUtils4.closeQuietly(outputStream);
        }
        return downLength;
    }

    /**
     * Adds work done before the download to the running total; doDownloadFile then adds its 10
     * points only if the total is still 5 or less.
     */
    public void addProgress(int alreadyDoneProgress) {
        currentProgress = currentProgress + alreadyDoneProgress;
    }

    public void doDownloadFile(RequestBean requestBean, DownloadTaskInfo downloadParams) throws IOException {
        Response response = null;
        try {
            response = HttpUtils.get(requestBean);
            // A seeded value above 5 is kept as is rather than raised by 10.
            if (currentProgress <= 5) {
                currentProgress = currentProgress + 10;
            }
            notifyProgress();
            if (response.isSuccessful()) {
                // A successful status with a non-empty x-him-errno header still counts as failure
                // code 3, with the body text as the message.
                if (isDownloadFailed(response)) {
                    notifyDownloadFail(response.getBody().string(), 3);
                } else {
                    onReceivedData(downloadParams, response);
                }
            } else {
                handlerError(response);
            }
        } finally {
            // Runs on every path; exceptions from HttpUtils.get propagate to the caller after
            // this.
            IoUtils4.closeQuietly(response);
        }
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    /**
     * A non-successful status becomes failure code 2 and is also reported to MTS and as an
     * operation event.
     */
    private void handlerError(Response response) {
        notifyDownloadFail("http response code failed, code=" + response.code(), 2);
        ReportHelper.reportMts(86014,
            "download file failed, message=" + response.getMessage());
        OperationBiReporter.getInstance().reportEvent("671400014",
            "86014",
            "download file failed, message=" + response.getMessage());
    }

    private static boolean isDownloadFailed(Response response) {
        String errorCode = response.header("x-him-errno");
        String debug = " downloadFailed, errorCode is ";
        HwsnsLogger.error(TAG, debug + errorCode);

        return !TextUtils.isEmpty(errorCode);
    }

    private void onReceivedData(DownloadTaskInfo downloadParams, Response response) {
        if (downloadParams == null) {
            HwsnsLogger.debug(TAG, "downloadParams is null. ");
            return;
        }
        // The target path from getUrl plus a timestamp and ".bak" puts the temp file in the same
        // directory, so reNameFile can move it onto the plain target path.
        String cachePath = downloadParams.getUrl() + System.currentTimeMillis() + ".bak";
        File downloadFile = new File(cachePath);
        long contentLength = response.getBody().getContentLength();
        HwsnsLogger.info(TAG, "download contentLength[" + contentLength + "]");
        // Non-positive lengths and lengths above 32 MiB (33,554,432 bytes) are rejected before any
        // file is created.
        if (contentLength <= 0) {
            notifyDownloadFail("doPostDownloadMedia contentLength is not correct.", 2);
            return;
        } else if (contentLength > 32 * 1024 * 1024) {
            notifyDownloadFail("doPostDownloadMedia contentLength out of gauge.", 2);
            return;
        }

        // Free space under the base path must cover the whole declared length.
        long freeSpace = FileUtil2.getFreeSpaceOfPath(downloadParams.getBasePath());
        if (freeSpace < contentLength) {
            notifyDownloadFail("doPostDownloadMedia not enough space freeSpace[" + freeSpace + "]", 2);
            return;
        }

        long downLength;
        try {
            downLength = copyToFile(response.getBody().byteStream(), contentLength, downloadFile, downloadParams);
        } catch (IOException e) {
            FileUtil2.deleteFileSafe(downloadFile);
            notifyDownloadFail("copyToFile meet error.", -1);
            return;
        }

        // The temp file is deleted either way; isKeepPartial picks between a code 2 failure and
        // onCanceled.
        if (downloadParams.isCancelled()) {
            FileUtil2.deleteFileSafe(downloadFile);
            if (downloadParams.isKeepPartial()) {
                notifyDownloadFail("message has revoke.", 2);
            } else {
                notifyDownloadCancel();
            }
            return;
        }
        HwsnsLogger.debug(TAG, "download read inputstream complete." + currentProgress);
        // A short count without a cancel means the stream ended early, so the file is discarded.
        if (contentLength != downLength) {
            HwsnsLogger.warn(TAG, "downLength not equals contentLength");
            FileUtil2.deleteFileSafe(downloadFile);
            notifyDownloadFail("downLength not equals contentLength", 2);
            return;
        }
        reNameFile(downloadParams, downloadFile);
    }

    /**
     * Moves the temp file onto the target. For jpg targets it decodes a sampled bitmap, scales it
     * to ParamManager's bounds and caches it under destPath, adding 5 progress points on each side
     * of the decode; other files get 10 at once.
     */
    private void reNameFile(DownloadTaskInfo downloadParams, File downloadFile) {
        String destPath = downloadParams.getUrl();
        File destFile = new File(destPath);
        if (downloadFile.renameTo(destFile)) {
            if (destPath.endsWith("jpg")) {
                currentProgress = currentProgress + 5;
                notifyProgress();
                Bitmap thumbBitmap = BitmapDecoder.decodeSampledFile(destPath, downloadParams.getQuality(),
                    downloadParams.getMediaSize());
                thumbBitmap = BitmapScaler.scaleBitmap(thumbBitmap,
                    ParamManager.getInstance().getMinDimension(), ParamManager.getInstance().getMaxDimension());
                currentProgress = currentProgress + 5;
                notifyProgress();
                MediaImageManager.putBitmap(destPath, thumbBitmap);
            } else {
                currentProgress = currentProgress + 10;
                notifyProgress();
            }
            // Without a listener the method stops after the rename, so the cancel check below is
            // skipped.
            if (listener == null) {
                return;
            }
            // A cancel that arrives during decoding removes the already renamed final file.
            if (downloadParams.isCancelled()) {
                FileUtil2.deleteFileSafe(new File(destPath));
                if (downloadParams.isKeepPartial()) {
                    notifyDownloadFail("message has revoke.", 2);
                } else {
                    notifyDownloadCancel();
                }
            } else {
                listener.onCompleted(destPath);
            }
        } else {
            HwsnsLogger.warn(TAG, "doPostDownloadMedia file rename failed.");
            FileUtil2.deleteFileSafe(downloadFile);
            notifyDownloadFail("doPostDownloadMedia file rename failed.", -1);
        }
    }

    /**
     * Each failure is reported as an event with its code as text, even when no listener is set.
     */
    private void notifyDownloadFail(String content, int code) {
        OperationBiReporter.getInstance().reportEvent("671400014", code + "", content);
        if (listener != null) {
            listener.onFailed(content, code);
        }
    }

    public void setListener(IDownloadListener listener) {
        this.listener = listener;
    }

    private void notifyDownloadCancel() {
        if (listener != null) {
            listener.onCanceled();
        }
    }

    private void notifyProgress() {
        if (listener == null) {
            return;
        }
        listener.onProgressChanged(currentProgress);
    }
}
