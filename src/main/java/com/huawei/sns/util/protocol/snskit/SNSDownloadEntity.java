/*
 * Runs one file download and reports through an IDownloadListener. startDownload first runs checks
 * in order: network, parameters set, storage permission, media type, and path inside the base
 * directory. The first failed check is reported to the listener with a code, and the download
 * stops there. If every check passes, it creates a new DownloadHTTPSUtil, gives it and the
 * listener an initial progress value, and hands over the request bean and task parameters.
 * setDownloadParams must be called before startDownload. setListener may be called at any time and
 * is passed on to an existing helper; filePath is only stored.
 */
package com.huawei.sns.util.protocol.snskit;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.FileUtil2;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.NetworkUtils2;
import com.huawei.appgallery.quicknotekit.OperationBiReporter;
import com.huawei.appgallery.quicknotekit.StoragePermissionChecker;
import com.huawei.sns.logic.chat.media.download.DownloadTaskInfo;
import com.huawei.sns.logic.chat.media.util.MediaFileUtil;
import com.huawei.sns.util.protocol.http.utils.DownloadHTTPSUtil;
import com.huawei.sns.util.protocol.http.utils.IDownloadListener;
import com.huawei.sns.util.protocol.snskit.bean.RequestBean;

import java.io.File;
import java.io.IOException;

public class SNSDownloadEntity {
    private static String TAG = "SNSDownloadEntity";
    private DownloadTaskInfo downloadParams;
    private IDownloadListener listener;
    private String filePath;
    private DownloadHTTPSUtil downloadUtil = null;
    private int progressStep = 0;

    /**
     * The listener is optional, so with none set a failure is dropped without any signal.
     */
    private void notifyFailed(String error, int code) {
        if (listener != null) {
            listener.onFailed(error, code);
        }
    }

    /**
     * Stops at the first failing check, so the listener gets exactly one onFailed. The codes are 1
     * for no network, 4 for no storage permission and -1 for the other cases. Network is checked
     * before downloadParams, so a missing connection is reported even when no parameters were set.
     */
    private boolean checkDownloadPreconditions() {
        if (!NetworkUtils2.isConnectNet2(AppContext2.getAppContext())) {
            notifyFailed("net work not connection", 1);
            return false;
        }

        if (downloadParams == null) {
            notifyFailed("downloadParams not initialized.", -1);
            return false;
        }

        String urlStr = downloadParams.getUrl();
        if (!(StoragePermissionChecker.getInstance().isAllowed(urlStr))) {
            notifyFailed("no storage permission.", 4);
            return false;
        }

        if (MediaFileUtil.isUnknownMediaType(urlStr)) {
            notifyFailed("file type is invalid.", -1);
            return false;
        }

        // The URL string is treated as a file path and must lie under the task's base path.
        if (!FileUtil2.isInDirectory(new File(urlStr), downloadParams.getBasePath())) {
            notifyFailed("file path is invalid.", -1);
            return false;
        }
        return true;
    }

    /**
     * Gives 0 until some call to startDownload has passed the checks and created the helper.
     */
    public int getDownloadProgress() {
        return downloadUtil != null ? downloadUtil.getCurrentProgress() : 0;
    }

    /**
     * Zero or negative values make startDownload fall back to an initial progress of 5.
     */
    public void setProgressStep(int step) {
        this.progressStep = step;
    }

    public void setDownloadParams(DownloadTaskInfo downloadParams) {
        this.downloadParams = downloadParams;
    }

    /**
     * Passing the new listener to an existing helper keeps a running download reporting to it.
     */
    public void setListener(IDownloadListener listener) {
        this.listener = listener;
        if (downloadUtil != null) {
            downloadUtil.setListener(listener);
        }
    }

    public void startDownload(RequestBean requestBean) {
        try {
            if (!checkDownloadPreconditions()) {
                return;
            }

            // Each successful start replaces the previous helper, so getDownloadProgress follows
            // the latest download.
            downloadUtil = new DownloadHTTPSUtil();
            downloadUtil.setListener(listener);
            // With step 0 the value is 5, and with step 20 it is 20. It is added to the helper and
            // sent to the listener before any transfer, so progress moves right away.
            int progress = (this.progressStep > 0) ? this.progressStep : 5;
            downloadUtil.addProgress(progress);
            if (listener != null) {
                listener.onProgressChanged(progress);
            }
            downloadUtil.doDownloadFile(requestBean, downloadParams);
        } catch (IOException e) {
            notifyFailed(TAG + ", excuteFileDownload ", 1);
            OperationBiReporter.getInstance().reportEvent("671400001", TAG + "_excuteFileDownload", "excuteFileDownload failed. IOException");
            HwsnsLogger.warn(TAG, "excuteFileDownload failed. IOException ");
        }
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public DownloadTaskInfo getDownloadParams() {
        return downloadParams;
    }

    public IDownloadListener getListener() {
        return listener;
    }

    public String getFilePath() {
        return filePath;
    }
}
