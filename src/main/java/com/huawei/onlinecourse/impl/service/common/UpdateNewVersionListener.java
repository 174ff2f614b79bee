/*
 * Receives the result of the update SDK check started by CourseCommonServerCallBack when no app
 * market is installed. onUpdateInfo shows the SDK's update dialog when the intent carries an
 * ApkUpgradeInfo and the context still exists. The remaining callbacks only log or do nothing.
 */
package com.huawei.onlinecourse.impl.service.common;

import android.content.Context;
import android.content.Intent;

import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.updatesdk.UpdateSdkAPI;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class UpdateNewVersionListener implements CheckUpdateCallBack {
    private WeakReference<Context> contextRef;

    public UpdateNewVersionListener(Context context) {
        contextRef = new WeakReference<Context>(context);
    }

    @Override
    public void onUpdateInfo(Intent intent) {
        if (intent != null) {
            // 1000 is used when the intent has no status; the value is only logged.
            int status = intent.getIntExtra("status", 1000);
            Serializable info = intent.getSerializableExtra("updatesdk_update_info");
            // The instanceof test already rejects null, so any other payload is ignored without a
            // dialog.
            if (info != null && info instanceof ApkUpgradeInfo) {
                // The context is weakly held; once it has been collected, no dialog appears.
                if (contextRef != null && contextRef.get() != null) {
                    UpdateSdkAPI.showUpdateDialog(contextRef.get(), (ApkUpgradeInfo) info, false);
                }
            }
            AppLogs.LOG.debug("UpdateNewVersionListener", "UpdateNewVersionListener status: " + status);
        }
    }

    /**
     * Market install results are ignored.
     */
    @Override
    public void onMarketInstallInfo(Intent intent) {

    }

    /**
     * Store errors are only logged with their response code; no retry or message to the user
     * follows.
     */
    @Override
    public void onMarketStoreError(int responseCode) {
        AppLogs.LOG.info("UpdateNewVersionListener", "UpdateNewVersionListener onMarketStoreError responseCode: " + responseCode);
    }

    @Override
    public void onUpdateStoreError(int responseCode) {
        AppLogs.LOG.info("UpdateNewVersionListener", "UpdateNewVersionListener onUpdateStoreError responseCode: " + responseCode);
    }
}
