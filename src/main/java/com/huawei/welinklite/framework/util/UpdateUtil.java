/*
 * Prompts the user to update the app. checkUpdate looks for the app market package. When it is
 * installed, a dialog offers to open this app's market details page. Otherwise the update SDK
 * checks for a newer version of a fixed target package, scoped to the home country when one is
 * known. In the SDK path every callback finishes the host activity except onMarketInstallInfo,
 * which does nothing. In the dialog path the activity finishes only after confirm.
 */
package com.huawei.welinklite.framework.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.Toast;

import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.HomeCountryUtils;
import com.huawei.appgallery.quicknotekit.PackageInfoUtils;
import com.huawei.appgallery.quicknotekit.StringResAlt;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.ToastUtils;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.updatesdk.UpdateSdkAPI;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.huawei.updatesdk.service.otaupdate.UpdateParams;

import java.io.Serializable;
import java.util.Locale;

/**
 * UpdateUtil
 *
 */
public class UpdateUtil {
    private static final String LOG_TAG = "UpdateUtil";

    private static void checkAppUpdate(final Activity hostActivity, UpdateParams.Builder builder) {
        // Log text used when a non-IllegalStateException is caught; an IllegalStateException swaps
        // in its own message.
        String exception = "checkAppUpdate udpate sdk has other exception.";
        try {
            UpdateSdkAPI.checkAppUpdate(hostActivity, builder.build(), new CheckUpdateCallBack() {
                @Override
                public void onUpdateInfo(Intent intent) {
                    if (intent == null) {
                        AppLogger2.error(LOG_TAG, "onUpdateInfo :intent is null ");
                        if (hostActivity != null) {
                            // With no update info, the user sees a function-unavailable toast and
                            // the activity closes.
                            ToastUtils.showToast2(hostActivity.getResources().getString(StringResAlt.guide_function_unavailable), Toast.LENGTH_SHORT);
                            hostActivity.finish();
                        }
                        return;
                    }
                    SafeIntent safeIntent = new SafeIntent(intent);
                    // The update info is read through SafeIntent under the updatesdk_update_info
                    // key; only an ApkUpgradeInfo value leads to the SDK update dialog.
                    Serializable info = safeIntent.getSerializableExtra("updatesdk_update_info");
                    if (info instanceof ApkUpgradeInfo && hostActivity != null) {
                        UpdateSdkAPI.showUpdateDialog(hostActivity, (ApkUpgradeInfo) info, false);
                        // The activity is finished right after the update dialog is requested.
                        hostActivity.finish();
                        return;
                    }

                    if (hostActivity != null) {
                        hostActivity.finish();
                    }
                    AppLogger2.error(LOG_TAG, "ApkUpgradeInfo is null ");
                }

                @Override
                public void onMarketInstallInfo(Intent intent) {
                }

                @Override
                public void onMarketStoreError(int responseCode) {
                    AppLogger2.error(LOG_TAG, "onMarketStoreError responseCode: " + responseCode);
                    if (hostActivity != null) {
                        hostActivity.finish();
                    }
                }

                @Override
                public void onUpdateStoreError(int responseCode) {
                    AppLogger2.error(LOG_TAG, "onUpdateStoreError responseCode: " + responseCode);
                    if (hostActivity != null) {
                        hostActivity.finish();
                    }
                }
            });
            // Once the callback is registered the method returns here, so the error below is
            // logged only when builder.build() or checkAppUpdate threw.
            return;
        } catch (IllegalStateException e) {
            exception = "checkAppUpdate udpate sdk has exception.";
        } catch (Exception e) {
            // catch all exception
        }
        AppLogger2.error(LOG_TAG, exception);
    }

    /**
     * Treats the package as installed only when package info is found and its packageName matches
     * exactly. An empty name or missing info is logged and gives false.
     */
    private static boolean isAppInstalled(Activity activity, String pkgName) {
        String checkException;
        if (pkgName == null || pkgName.isEmpty()) {
            checkException = "pkgName isEmpty ";
        } else {
            PackageInfo packageInfo = PackageInfoUtils.getPackageInfo3(pkgName, activity);
            if (packageInfo == null) {
                checkException = "packageInfo == null";
            } else {
                return pkgName.equals(packageInfo.packageName);
            }
        }
        AppLogger2.error(LOG_TAG, checkException);
        return false;
    }

    public static void checkUpdate(Activity activity, String msg) {
        if (isAppInstalled(activity, "com.huawei.appmarket")) {
            skipAppMarket(activity, msg);
        } else {
            // Without the market app, the update SDK checks the fixed target package directly; a
            // blank home country leaves the service zone unset.
            UpdateParams.Builder builder = new UpdateParams.Builder();
            builder.setTargetPkgName("com.huawei.welinknow");
            String serviceZone = HomeCountryUtils.getHomeCountry2();
            if (!StringUtils2.isBlank(serviceZone)) {
                builder.setServiceZone(serviceZone);
            }
            checkAppUpdate(activity, builder);
        }
    }

    private static void skipAppMarket(final Activity hostActivity, String msg) {
        if (hostActivity == null) {
            AppLogger2.info(LOG_TAG, "skipAppMarket activity null");
            return;
        }
        String contentTxt = msg;
        // A null message falls back to the default upgrade prompt, while an empty string is shown
        // as given.
        if (contentTxt == null) {
            contentTxt = hostActivity.getString(StringResAlt.guide_version_need_to_upgrade);
        }
        HwDialogFragment.DialogBuilder builder = new HwDialogFragment.DialogBuilder();
        builder.setContent(contentTxt);
        builder.setEventListener(new DialogListener() {
            @Override
            public void onConfirmClicked(HwDialogFragment dialog) {
                super.onConfirmClicked(dialog);

                try {
                    SafeIntent intent = new SafeIntent(new Intent());
                    intent.setAction("android.intent.action.VIEW");
                    String format = String.format(Locale.ENGLISH, "appmarket://details?id=%1s", hostActivity.getPackageName());
                    Uri uri = Uri.parse(format);
                    intent.setData(uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Setting the package limits the link to the market app, and NEW_TASK lets it
                    // start as a new task.
                    intent.setPackage("com.huawei.appmarket");
                    hostActivity.startActivity(intent);
                } catch (Exception e) {
                    AppLogger2.error(LOG_TAG, "skipAppMarket Exception");
                }

                // The activity is finished and the dialog dismissed even when the market could not
                // be started.
                hostActivity.finish();
                dialog.dismiss();
            }
        });
        HwDialogFragment dialog = builder.build();
        // The dialog is shown through the activity's framework FragmentManager, tagged with
        // LOG_TAG.
        dialog.show(hostActivity.getFragmentManager(), LOG_TAG);
    }
}
