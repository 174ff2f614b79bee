// Stand-in for the AppGallery update SDK's UpdateSdkAPI: the app store is not rebuilt, so every check answers that no update is offered.
package com.huawei.updatesdk;

import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.huawei.updatesdk.service.otaupdate.UpdateParams;

public final class UpdateSdkAPI {
    /** The status the SDK reports when the store has no newer version. */
    public static final int STATUS_NO_UPGRADE = 3;
    private static volatile String serviceZone;
    private static volatile CheckUpdateCallBack callBack;

    private UpdateSdkAPI() {
    }

    public static void setServiceZone(String zone) {
        serviceZone = zone;
    }

    public static void checkAppUpdate(Context context, CheckUpdateCallBack updateCallBack, boolean isShowImmediate,
            boolean forceUpdate) {
        answerNoUpdate(updateCallBack);
    }

    public static void checkAppUpdate(Context context, UpdateParams params, CheckUpdateCallBack updateCallBack) {
        answerNoUpdate(updateCallBack);
    }

    public static void checkClientOTAUpdate(Context context, CheckUpdateCallBack updateCallBack, boolean isShowImmediate,
            int delay, boolean forceUpdate) {
        answerNoUpdate(updateCallBack);
    }

    public static void checkTargetAppUpdate(Context context, String packageName, CheckUpdateCallBack updateCallBack) {
        answerNoUpdate(updateCallBack);
    }

    /** No upgrade is ever offered here, so there is never a dialog to show. */
    public static void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
    }

    public static void releaseCallBack() {
        callBack = null;
    }

    private static void answerNoUpdate(CheckUpdateCallBack updateCallBack) {
        callBack = updateCallBack;
        if (updateCallBack != null) {
            Intent intent = new Intent();
            intent.putExtra("status", STATUS_NO_UPGRADE);
            updateCallBack.onUpdateInfo(intent);
        }
    }
}
