/*
 * Runs app-update checks through the update SDK and reacts to its callbacks. checkAppUpdate and
 * checkClientOta each overwrite the shared context, result listener and forceCheck fields before
 * starting a check, so callbacks that arrive later act on the most recent call's values.
 * onUpdateInfo stores the newest version and the compulsory flag in PreferenceStore, passes
 * upgrade data to handleUpgradeInfo for the dialog, and drives the show/hide listener and the
 * dialog lifecycle listener by status. Check and dialog times kept in PreferenceStore throttle how
 * often requests run and how often dialogs appear.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.UpdateSdkAPI;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.huawei.welinklite.framework.widget.CustomTabItem;

import java.io.Serializable;

public final class AppUpdateChecker implements CheckUpdateCallBack {

    private Context context;

    private ShowHideListener updateResultListener;

    /**
     * Receives lifecycle-style signals mapped to update outcomes: onResume for a compulsory
     * dialog, onStop for an optional update, onStart for status 3 and onPause for status 7.
     */
    private LifecycleCallbacks dialogListener;

    /**
     * True only for checks started by checkClientOta; it adds the personal-center red point
     * broadcasts.
     */
    private boolean forceCheck = false;

    /**
     * A compulsory update (flag 1) always shows the dialog. An optional one shows it at most once
     * per 604,800,000 ms (7 days), and Math.abs makes a clock set backwards count as elapsed
     * distance too. For example, if the dialog was last shown 3 days ago, no dialog appears, but
     * onStop still fires.
     */
    private void handleUpgradeInfo(ApkUpgradeInfo apkUpgradeInfo) {
        if (apkUpgradeInfo.getIsCompulsoryUpdate_() == 1) {
            UpdateSdkAPI.showUpdateDialog(context, apkUpgradeInfo, false);
            if (dialogListener != null) {
                dialogListener.onResume();
            }
        } else {
            long now = System.currentTimeMillis();
            long lastShowUpdateTime = PreferenceStore.getInstance().getLong("lastShowUpdate", 0L);
            // 一周只弹窗一次
            if (Math.abs(now - lastShowUpdateTime) > 24 * 60 * 60 * 1000 * 7) {
                UpdateSdkAPI.showUpdateDialog(context, apkUpgradeInfo, false);
                // The timestamp is updated only when the dialog actually appears, so skipped
                // checks don't extend the 7-day window.
                PreferenceStore.getInstance().putLong("lastShowUpdate", now);
            }
            if (dialogListener != null) {
                dialogListener.onStop();
            }
        }
        if (forceCheck) {
            CustomTabItem.sendShowRedPointBroadcast(CustomTabItem.getPersonCenterTabId(), true);
        }
    }

    /**
     * Starts a store update check that reports to updateResultListener. The fields are set even
     * when context is null, and in that case nothing is requested.
     */
    public void checkAppUpdate(Context context, ShowHideListener updateResultListener) {
        this.context = context;
        this.updateResultListener = updateResultListener;
        this.forceCheck = false;
        if (context == null) {
            return;
        }
        String homeCountry = HomeCountryUtils.getHomeCountry2();
        // The service zone is set only for a non-blank home country; otherwise the SDK keeps its
        // current zone.
        if (!StringUtils2.isBlank(homeCountry)) {
            UpdateSdkAPI.setServiceZone(homeCountry);
        }

        String logMsg = "checkAppUpdate udpate sdk has other exception.";
        // SDK failures are logged with a message that tells IllegalStateException apart from other
        // exceptions, and are not rethrown. Callers get no signal and no callbacks follow.
        try {
            UpdateSdkAPI.checkAppUpdate(context, this, false, false);
            return;
        } catch (IllegalStateException ex) {
            logMsg = "checkAppUpdate udpate sdk has exception.";
        } catch (Exception ex) {
            logMsg = "checkAppUpdate udpate sdk has other exception.";
        }
        AppLogger.warn("CheckUpdateCallBackImpl", logMsg);
    }

    /**
     * Starts a throttled OTA check with no result listener. The forceCheck field is set true
     * whatever the parameter says; the parameter only decides whether the daily throttle below is
     * bypassed.
     */
    public void checkClientOta(Context context, boolean forceCheck) {
        this.context = context;
        this.updateResultListener = null;
        this.forceCheck = true;
        if (context == null) {
            return;
        }
        String homeCountry = HomeCountryUtils.getHomeCountry2();
        if (!StringUtils2.isBlank(homeCountry)) {
            UpdateSdkAPI.setServiceZone(homeCountry);
            String lastServiceZone = PreferenceStore.getInstance().getString("lastServiceZone", "");
            PreferenceStore.getInstance().putString("lastServiceZone", homeCountry);
            // A blank stored zone (first run) just records the current one. Only a real change
            // clears lastCheckUpdate to 0, which makes the next comparison exceed a day.
            if (!StringUtils2.isBlank(lastServiceZone)) {
                if (!homeCountry.equals(lastServiceZone)) {
                    // 如果国家码改变，清除更新检查时间，强制检查一次
                    PreferenceStore.getInstance().putLong("lastCheckUpdate", 0);
                }
            }
        }
        long now = System.currentTimeMillis();
        long lastCheckUpdateTime = PreferenceStore.getInstance().getLong("lastCheckUpdate", 0L);
        boolean ismustupdate = PreferenceStore.getInstance().getBoolean("ismustupdate", false);
        // 一天检查一次
        boolean timeInterval = Math.abs(now - lastCheckUpdateTime) < 24 * 60 * 60 * 1000;
        if (timeInterval && !ismustupdate && !forceCheck) {
            return;
        }

        String logMsg = "checkClientOTAUpdate udpate sdk has other exception.";
        try {
            AppLogger.debug("CheckUpdateCallBackImpl", "checkClientOTAUpdate");
            UpdateSdkAPI.checkClientOTAUpdate(context, this, false, 0, false);
            // This is skipped when the SDK call throws, so a failed attempt leaves the throttle
            // untouched and can be retried right away.
            PreferenceStore.getInstance().putLong("lastCheckUpdate", System.currentTimeMillis());
            return;
        } catch (IllegalStateException ex) {
            logMsg = "checkClientOTAUpdate udpate sdk has exception.";
        } catch (Exception ex) {
            logMsg = "checkClientOTAUpdate udpate sdk has other exception.";
        }
        AppLogger.warn("CheckUpdateCallBackImpl", logMsg);
    }

    public void setDialogListener(LifecycleCallbacks dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onMarketInstallInfo(Intent intent) {
        if (intent != null) {
            // -99 marks a missing extra in the log.
            int downloadCode = intent.getIntExtra("downloadStatus", -99);
            int installState = intent.getIntExtra("installState", -99);
            int installType = intent.getIntExtra("installType", -99);
            AppLogger.debug("CheckUpdateCallBackImpl",
                "onMarketInstallInfo installState: " + installState + ",installType: "
                    + installType + ",downloadCode: " + downloadCode);
        }
        // Hidden whether or not the intent carries data.
        if (updateResultListener != null) updateResultListener.hide();
    }

    @Override
    public void onMarketStoreError(int responseCode) {
        AppLogger.warn("CheckUpdateCallBackImpl", "onMarketStoreError responseCode: " + responseCode);
        if (updateResultListener != null) updateResultListener.hide();
    }

    @Override
    public void onUpdateInfo(Intent intent) {
        // 用于获取更新信息的返回
        AppLogger.debug("CheckUpdateCallBackImpl", "onUpdateInfo");
        // Hidden first; a matching status below may show it again.
        if (updateResultListener != null) updateResultListener.hide();
        if (intent != null) {
            int status = intent.getIntExtra("status", -99);
            int failcode = intent.getIntExtra("failcause", -99);
            String failReason = intent.getStringExtra("failreason");
            boolean isExit = intent.getBooleanExtra("compulsoryUpdateCancel", false);
            Serializable info = intent.getSerializableExtra("updatesdk_update_info");
            int noticeType = intent.getIntExtra("buttonstatus", -99);
            int wearAppFlag = DeviceInfo2.getAppFlavor(context);
            // An ApkUpgradeInfo payload means an update exists. Its version and compulsory flag
            // are persisted before handleUpgradeInfo, so the throttle in checkClientOta sees
            // ismustupdate. Status 3 without a payload clears ismustupdate and, for OTA checks,
            // removes the red point.
            if (info != null && info instanceof ApkUpgradeInfo) {
                ApkUpgradeInfo appinfo = (ApkUpgradeInfo) info;
                int versionCode = appinfo.getVersionCode_();
                PreferenceStore.getInstance().putInt("newestVersionCode", versionCode);
                PreferenceStore.getInstance().putBoolean("ismustupdate",
                    appinfo.getIsCompulsoryUpdate_() == 1);
                this.handleUpgradeInfo(appinfo);
            } else if (3 == status) {
                PreferenceStore.getInstance().putBoolean("ismustupdate", false);
                PreferenceStore.getInstance().putInt("newestVersionCode", wearAppFlag);
                if (forceCheck) {
                    CustomTabItem.sendShowRedPointBroadcast(CustomTabItem.getPersonCenterTabId(), false);
                }
            } else {
                AppLogger.info("CheckUpdateCallBackImpl", "not match");
            }
            // show fires only for status 3 or 7, not for the other statuses.
            if (3 == status || 7 == status) {
                if (updateResultListener != null) updateResultListener.show();
            }
            if (dialogListener != null) {
                // Maps status 3 to onStart and 7 to onPause; other statuses send nothing to this
                // listener.
                if (3 == status) dialogListener.onStart();
                if (7 == status) dialogListener.onPause();
            }
            // Only notice types 100 and 101 are reported; the second argument is true for 101.
            if (noticeType == 100 || noticeType ==101) {
                AppLogger.debug("CheckUpdateCallBackImpl", "report update event");
                UpdateReporter.reportUpdateEvent(forceCheck, noticeType == 101);
            }
            PreferenceStore.getInstance().putLong("lastCheckUpdate", System.currentTimeMillis());
            AppLogger.debug("CheckUpdateCallBackImpl", "onUpdateInfo status: "
                + status
                + ",failcode: "
                + failcode
                + ",isExit: "
                + isExit
                + ",failReason: "
                + failReason);
            // When the user cancels a compulsory update, the time is recorded and the home-country
            // change flow is triggered.
            if (isExit) {
                PreferenceStore.getInstance().putLong("lastCheckUpdate", System.currentTimeMillis());
                WeLinkComponentUtils.changeHomeCountry();
            }
        }
    }

    @Override
    public void onUpdateStoreError(int responseCode) {
        AppLogger.warn("CheckUpdateCallBackImpl", "onUpdateStoreError responseCode: " + responseCode);
        if (updateResultListener != null) updateResultListener.hide();
    }
}
