/*
 * Receives the update SDK's results for a target-app update check and asks the SDK to show its
 * update dialog when upgrade info arrives. The context is held weakly, so the listener does not
 * stop it from being collected; once it is gone, the dialog is skipped.
 */
package com.huawei.sns.util;

import android.content.Context;
import android.content.Intent;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.updatesdk.UpdateSdkAPI;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class UpdateNewVersionListener implements CheckUpdateCallBack {
    private WeakReference<Context> contextRef;

    public UpdateNewVersionListener(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * Market install info is ignored.
     */
    @Override // com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack
    public void onMarketInstallInfo(Intent intent) {
    }

    @Override // com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack
    public void onMarketStoreError(int i) {
        HwsnsLogger.error("UpdateNewVersionListener", "UpdateNewVersionListener onMarketStoreError responseCode: " + i);
    }

    @Override // com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack
    public void onUpdateInfo(Intent intent) {
        // A null intent is ignored. Otherwise the status, 1000 when absent, is logged in every
        // case. The dialog is shown only when the extra is an ApkUpgradeInfo and the context is
        // still reachable.
        if (intent != null) {
            int intExtra = intent.getIntExtra("status", 1000);
            Serializable serializableExtra = intent.getSerializableExtra("updatesdk_update_info");
            if (serializableExtra == null || !(serializableExtra instanceof ApkUpgradeInfo)) {
                HwsnsLogger.info("UpdateNewVersionListener", "info is null.");
            } else {
                WeakReference<Context> weakReference = this.contextRef;
                if (!(weakReference == null || weakReference.get() == null)) {
                    UpdateSdkAPI.showUpdateDialog(this.contextRef.get(), (ApkUpgradeInfo) serializableExtra, false);
                }
            }
            HwsnsLogger.info("UpdateNewVersionListener", "UpdateNewVersionListener status: " + intExtra);
        }
    }

    @Override // com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack
    public void onUpdateStoreError(int i) {
        HwsnsLogger.error("UpdateNewVersionListener", "UpdateNewVersionListener onUpdateStoreError responseCode: " + i);
    }
}
