/*
 * Runs login setup on an AsyncTask background thread. It fetches the DownloadManager and
 * UploadManager singletons, calls onLogin(false) on both when both exist, and registers
 * DocKitReceiverManager. It then logs the outcome on the UI thread.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.AsyncTask;

public class LoginTask extends AsyncTask<Void, Void, Boolean> {
    private DownloadManager downloadManager;
    private UploadManager uploadManager;

    @Override
    protected Boolean doInBackground(Void... voids) {
        DriveDocsLogger.info("LoginTask", "onLogin init DownloadManager and UploadManager");
        this.downloadManager = DownloadManager.getInstance();
        this.uploadManager = UploadManager.getInstance();
        // True only when both getInstance calls returned non-null; the fields keep those instances
        // for onPostExecute to check again.
        boolean isLogin = (this.downloadManager == null || this.uploadManager == null) ? false : true;
        if (isLogin) {
            this.downloadManager.onLogin(false);
            this.uploadManager.onLogin(false);
        }
        // Registration happens whether or not the managers were found.
        DocKitReceiverManager.getInstance().register();
        return Boolean.valueOf(isLogin);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        DriveDocsLogger.info("LoginTask", "onPostExecute isLogin --> " + result);
        // Only logs; nothing else depends on the login result here.
        if (result.booleanValue() && this.downloadManager != null && this.uploadManager != null) {
            DriveDocsLogger.info("LoginTask", "onLogin end");
        }
    }
}
