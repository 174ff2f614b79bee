/*
 * Groups static media-UI helpers that share no state. One builds the share configuration that
 * targets the in-meeting screen. One reads the current conference video settings, with a fallback.
 * One checks for app updates, either through the installed app market or through the update SDK.
 * The last compares a frame's shape with the screen orientation.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.huawei.appgallery.quicknotekit.AppUtils2;
import com.huawei.appgallery.quicknotekit.ConferenceDataManager;
import com.huawei.appgallery.quicknotekit.DrawableResources3;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.activity.InMeetingActivity;
import com.huawei.cloudservice.mediasdk.capability.entry.HwShareConfig;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.ConfProfileInfo;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.ConferenceVideo;
import com.huawei.updatesdk.UpdateSdkAPI;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

/**
 * the tools of media
 */
public class MediaUiUtil {
    /**
     * Returns a new config on each call. The caller supplies the app id, name and token; the room
     * id is fixed to "conference" and InMeetingActivity is the target class.
     */
    public static HwShareConfig createCapabilityEntry(String appId, String appName, String token) {
        HwShareConfig config = new HwShareConfig();
        config.setTimeout(DrawableResources3.conf_ic_link_now);
        config.setAppId(appId);
        config.setName(appName);
        config.setSecret("com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui");
        config.setRoomId("conference");
        config.setToken(token);
        config.setTargetClass(InMeetingActivity.class);
        return config;
    }

    /**
     * get conference Video
     */
    public static ConferenceVideo getConferenceVideo() {
        ConfProfileInfo confProfileInfo = ConferenceDataManager.getInstance().getProfileInfo();
        ConferenceVideo conferenceVideo =
                confProfileInfo != null ? confProfileInfo.getConferenceVideo() : null;
        // Never returns null. When the profile or its video settings are missing, a new default
        // ConferenceVideo is returned, and changes to it are not stored anywhere.
        return conferenceVideo != null ? conferenceVideo : new ConferenceVideo();
    }

    /**
     * check update
     *
     * @param context context
     */
    public static void checkAppUpdate(Context context) {
        // When the app market is present, the user is sent to the app's detail page and the update
        // SDK is not used at all.
        if (AppUtils2.isAppMarketInstalled(context)) {
            AppUtils2.callAppDetail(context);
        } else {
            UpdateSdkAPI.checkAppUpdate(context, new CheckUpdateCallBack() {
                @Override
                public void onUpdateInfo(Intent intent) {
                    if (intent == null) {
                        Logger.e("MediaUiUtil", "onUpdateInfo intent null ");
                        return;
                    }
                    String cacheResult;
                    // Only an ApkUpgradeInfo extra leads to the update dialog; anything else,
                    // including a missing extra, is logged as a key error.
                    if (intent.getSerializableExtra(
                            "updatesdk_update_info") instanceof ApkUpgradeInfo) {
                        // Preset so that if the cast throws, the empty catch falls through and
                        // this message is logged.
                        cacheResult = "onUpdateInfo ClassCastException";
                        try {
                            ApkUpgradeInfo appUpdateInfo =
                                    (ApkUpgradeInfo) intent.getSerializableExtra("updatesdk_update_info");
                            if (appUpdateInfo != null) {
                                Logger.i("MediaUiUtil", AppUtils2.getVersionCode(context) + " "
                                        + "onUpdateInfo " + appUpdateInfo.getVersion_());
                            }
                            UpdateSdkAPI.showUpdateDialog(context, appUpdateInfo, false);
                            // Returning here skips the error log below on the success path.
                            return;
                        } catch (ClassCastException exception) {
                        }
                    } else {
                        cacheResult = "onUpdateInfo UpdateKey.INFO error";
                    }
                    Logger.e("MediaUiUtil", cacheResult);
                }

                @Override
                public void onMarketInstallInfo(Intent intent) {
                    // The three remaining callbacks only log; no dialog or retry follows.
                    Logger.e("MediaUiUtil", "onMarketInstallInfo");
                }

                @Override
                public void onUpdateStoreError(int i) {
                    Logger.e("MediaUiUtil", "onUpdateStoreError");
                }

                @Override
                public void onMarketStoreError(int i) {
                    Logger.e("MediaUiUtil", "onMarketStoreError");
                }
            }, false, false);
        }
    }

    public static boolean isOrientationMatched(int width, int height, Context context) {
        // Equal sides count as portrait, so a square frame matches only when the configuration is
        // not landscape. For example, 1920 by 1080 in landscape gives true == true, which is a
        // match.
        boolean isWidthLargeHeight = (width > height);
        boolean isConfigLandscape = (
                context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        return isWidthLargeHeight == isConfigLandscape;
    }
}
