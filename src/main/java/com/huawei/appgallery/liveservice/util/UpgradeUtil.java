/*
 * Handles a server response that asks for an app upgrade. A return code of 5 starts an update
 * check through the update SDK for a fixed target package, and the outcome is shown to the user
 * before the requesting activity is closed. handleUpgradeResponse stores the activity in a static
 * field, which the SDK callback and the dialog listeners later read and clear. A second call
 * before a flow ends replaces the activity those callbacks will finish. When the app market is
 * installed, a custom dialog on the main thread offers to open the app's detail page there;
 * otherwise the SDK's own dialog is shown.
 */
package com.huawei.appgallery.liveservice.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;

import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.quicknotekit.AppLogger;
import com.huawei.appgallery.quicknotekit.LiveServiceLogger;
import com.huawei.appgallery.quicknotekit.PackageInfoUtils;
import com.huawei.appgallery.quicknotekit.ResString;
import com.huawei.appgallery.quicknotekit.HomeCountryUtils;
import com.huawei.appgallery.quicknotekit.StringUtils;
import com.huawei.appgallery.quicknotekit.ToastUtil;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.updatesdk.UpdateSdkAPI;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.huawei.updatesdk.service.otaupdate.UpdateParams;

import java.io.Serializable;

/**
 * UpgradeUtil
 *
 */
public class UpgradeUtil {
    /**
     * Captured once when the class loads, so the application context must already be available by
     * then.
     */
    private static final Context appContext = ApplicationWrapper.getInstance().getContext();

    /**
     * Set by handleUpgradeResponse and cleared after finish in each callback path that ends the
     * flow; callbacks act on whichever activity is stored when they run.
     */
    private static Activity currentActivity;

    /**
     * The result arrives later through the callback; exceptions thrown while starting the check
     * are only logged, and the activity is then left open.
     */
    private static void checkAppUpdate(UpdateParams.Builder builder) {
        try {
            UpdateSdkAPI.checkAppUpdate(
                    appContext, builder.build(), new CheckUpdateCallBack() {
                        @Override
                        public void onUpdateInfo(Intent intent) {
                            // No intent means no update info, so an error toast is shown and the
                            // activity is closed.
                            if (intent == null) {
                                ToastUtil.show(appContext.getResources()
                                        .getString(ResString.liveservice_error_text), 0);
                                AppLogger.debug("UpgradeUtil", "onUpdateInfo :intent is null ");
                                if (currentActivity != null) {
                                    currentActivity.finish();
                                    currentActivity = null;
                                }
                                return;
                            }
                            Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                            // Update info that is missing or of the wrong type also closes the
                            // activity, but without a toast.
                            if (info == null || !(info instanceof ApkUpgradeInfo)) {
                                if (currentActivity != null) {
                                    currentActivity.finish();
                                    currentActivity = null;
                                }
                                AppLogger.debug("UpgradeUtil", "ApkUpgradeInfo is null ");
                                return;
                            }
                            ApkUpgradeInfo upgradeInfo = (ApkUpgradeInfo) info;
                            // With the app market installed, the custom dialog is shown and the
                            // activity stays open until a button is clicked; otherwise the SDK's
                            // dialog is shown and the activity is finished at once.
                            if (isPackageInstalled(currentActivity, "com.huawei.appmarket")) {
                                showUpgradeDialog(upgradeInfo);
                            } else {
                                UpdateSdkAPI.showUpdateDialog(currentActivity, upgradeInfo, false);
                                if (currentActivity != null) {
                                    currentActivity.finish();
                                    currentActivity = null;
                                }
                            }
                        }

                        @Override
                        public void onMarketInstallInfo(Intent intent) {

                        }

                        // A store error on either side only logs its code and closes the activity.
                        @Override
                        public void onMarketStoreError(int responseCode) {
                            AppLogger.debug("UpgradeUtil", "onMarketStoreError responseCode: " + responseCode);
                            if (currentActivity != null) {
                                currentActivity.finish();
                                currentActivity = null;
                            }
                        }

                        @Override
                        public void onUpdateStoreError(int responseCode) {
                            AppLogger.debug("UpgradeUtil", "onUpdateStoreError responseCode: " + responseCode);
                            if (currentActivity != null) {
                                currentActivity.finish();
                                currentActivity = null;
                            }
                        }
                    });
        } catch (IllegalStateException e) {
            AppLogger.debug("UpgradeUtil", "checkAppUpdate udpate sdk has exception.");
        } catch (Exception e) {
            AppLogger.debug("UpgradeUtil", "checkAppUpdate udpate sdk has other exception.");
        }
    }

    /**
     * callAppByDetailId
     *
     * @param detailId    detailId
     * @param Context Context
     */
    public static void callAppByDetailId(String detailId, Context Context) {
        // Targets the app market package explicitly with the given detail id; NEW_TASK allows the
        // start from the application context, which is what the confirm button passes.
        Intent intent = new Intent("com.huawei.appmarket.appmarket.intent.action.AppDetail.withdetailId");
        intent.setPackage("com.huawei.appmarket");
        intent.putExtra("appDetailId", detailId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SafeIntent safeIntent = new SafeIntent(intent);
        try {
            // If the market has no matching activity, the failure is only logged.
            Context.startActivity(safeIntent);
        } catch (ActivityNotFoundException e) {
            LiveServiceLogger.INSTANCE.error("callAppByDetailId", "callAppByDetailId activity not found");
        }
    }

    private static boolean startUpdateByCode(int rtnCode) {
        // Only return code 5 starts an update; for example, 5 returns true after starting the
        // check, while 3 returns false and nothing happens.
        if (rtnCode == 5) {
            UpdateParams.Builder builder = new UpdateParams.Builder();
            builder.setTargetPkgName("com.huawei.welinknow");
            String homeCountry = HomeCountryUtils.getHomeCountry2();
            // The service zone is set only when a home country is known; a blank value leaves the
            // SDK's default.
            if (!StringUtils.isBlank(homeCountry)) {
                builder.setServiceZone(homeCountry);
            }
            checkAppUpdate(builder);
            return true;
        }

        return false;
    }

    /**
     * handleUpgradeResponse
     *
     * @param bean bean
     * @param a activity
     * @return boolean
     */
    public static boolean handleUpgradeResponse(ResponseBean bean, Activity a) {
        // The activity is stored before the checks, so it is kept even when the response leads to
        // no update.
        currentActivity = a;
        // A null bean or a code of 0 means no upgrade is needed.
        if (bean == null || bean.getRtnCode_() == 0) {
            return false;
        }
        return startUpdateByCode(bean.getRtnCode_());
    }

    /**
     * 检查该包名的应用是否安装
     *
     * @param context context
     * @param pkgName pkgName
     * @return 安装返回true
     */
    private static boolean isPackageInstalled(Context context, String pkgName) {
        String errMsg;
        // True only when package info is found and its name equals the requested one; empty names
        // and missing packages are logged and give false.
        if (pkgName == null || pkgName.isEmpty()) {
            errMsg = "pkgName isEmpty ";
        } else {
            PackageInfo packageInfo = PackageInfoUtils.getPackageInfo3(pkgName, context);
            if (packageInfo == null) {
                errMsg = "packageInfo == null";
            } else {
                if (packageInfo.packageName.equals(pkgName)) {
                    return true;
                }
                return false;
            }
        }
        AppLogger.debug("UpgradeUtil", errMsg);
        return false;
    }

    private static void showUpgradeDialog(final ApkUpgradeInfo info) {
        // Posted to the main looper so the dialog is created and shown on the UI thread, whatever
        // thread the callback ran on.
        new Handler(Looper.getMainLooper()).post(() -> {
            final HwDialogFragment.DialogBuilder dialogBuilder = new HwDialogFragment.DialogBuilder();
            dialogBuilder.setContent(currentActivity.getString(ResString.liveservice_upgrade_content));
            // Not cancelable, so only a button click ends the flow.
            dialogBuilder.setCancelable(false);
            dialogBuilder.setButtonType(CrossUiDialogButtonType.DEFAULT);
            dialogBuilder.setTitle(currentActivity.getString(ResString.liveservice_upgrade_title));
            dialogBuilder.setConfirmText(currentActivity.getString(ResString.liveservice_confirm_text));
            dialogBuilder.setEventListener(new DialogListener() {
                @Override
                public void onConfirmClicked(HwDialogFragment fragment) {
                    // Confirm dismisses the dialog, opens the app's detail page in the market and
                    // closes the activity.
                    fragment.dismissAllowingStateLoss();
                    callAppByDetailId(info.getDetailId_(), appContext);
                    if (currentActivity != null) {
                        currentActivity.finish();
                        currentActivity = null;
                    }
                }

                @Override
                public void onCancelClicked(HwDialogFragment fragment) {
                    // Cancel closes the activity without opening the market.
                    if (currentActivity != null) {
                        currentActivity.finish();
                        currentActivity = null;
                    }
                }
            });
            // Shown on the stored activity's fragment manager, so currentActivity must still be
            // set when this runnable runs.
            dialogBuilder.build().show(currentActivity.getFragmentManager(), "UpgradeUtil");
        });
    }
}
