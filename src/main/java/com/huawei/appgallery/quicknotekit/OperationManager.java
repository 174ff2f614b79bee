package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.huawei.appgallery.drive.docs.utils.ActivityHolder;

/**
 * State of the running cloud transfers: the waiting dialog shown while a batch of uploads or
 * downloads is being prepared (messages 24 and 25 of the transfer handlers), the uploading flag
 * that lets an upload failure toast only once, and the space warnings.
 */
public final class OperationManager {
    private static final String TAG = "OperationManager";

    private static final OperationManager INSTANCE = new OperationManager();

    private ProgressDialog waitingDialog;

    private boolean enabled = true;

    private boolean uploading;

    private OperationManager() {
    }

    public static OperationManager getInstance() {
        return INSTANCE;
    }

    /**
     * Shows the waiting dialog on the current activity. Nothing is shown while disabled, or when
     * there is no live activity.
     */
    public synchronized void start() {
        Activity activity = ActivityHolder.getActivity();
        if (!enabled || activity == null || activity.isFinishing()) {
            DriveDocsLogger.info(TAG, "start: no waiting dialog");
            return;
        }
        if (waitingDialog != null && waitingDialog.isShowing()) {
            return;
        }
        waitingDialog = new ProgressDialog(activity);
        waitingDialog.setMessage(activity.getString(DocsKitResources.docskit_waiting));
        waitingDialog.setCancelable(false);
        waitingDialog.setCanceledOnTouchOutside(false);
        waitingDialog.show();
    }

    public synchronized void stop() {
        if (waitingDialog != null) {
            if (waitingDialog.isShowing()) {
                waitingDialog.dismiss();
            }
            waitingDialog = null;
        }
    }

    /**
     * While network changes are being processed the waiting dialog is not shown.
     */
    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public synchronized boolean isUploading() {
        return uploading;
    }

    public synchronized void setUploading(boolean uploading) {
        this.uploading = uploading;
    }

    /**
     * Called when an upload has finished.
     */
    public synchronized void reset() {
        uploading = false;
    }

    /**
     * Not enough space for a new document.
     */
    public void showSpaceInsufficient() {
        ToastUtils.showToast2(DocsKitResources.docskit_space_not_enough, Toast.LENGTH_SHORT);
    }

    /**
     * Not enough space for the files to upload.
     */
    public void showUploadSpaceInsufficient() {
        ToastUtils.showToast2(DocsKitResources.docskit_netdisk_space_not_enough_new, Toast.LENGTH_SHORT);
    }

    /**
     * The server refused a request because the cloud space is full.
     */
    public void handleQuotaExceeded() {
        ToastUtils.showToast2(DocsKitResources.docskit_cloud_space_full, Toast.LENGTH_SHORT);
    }

    /**
     * Called when the page that showed the dialog goes away.
     */
    public void releaseResources() {
        stop();
    }
}
