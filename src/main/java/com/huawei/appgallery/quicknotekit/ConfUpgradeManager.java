/*
 * Decides whether the conference module needs an upgrade and drives the prompt for it. checkUpdate
 * fetches the profile asynchronously, caches it in ConferenceDataManager and posts a
 * forced-or-recommended verdict to the main thread. showUpgradeDialog stores the activity as
 * context and, on confirm, starts an update check. That check either opens the app market's detail
 * page or asks UpdateSdkAPI to check, with this object as the SDK callback. The SDK callbacks pass
 * results to the UpdateStateListener and the saved UpgradeCallback. startUpdateCheck and
 * onUpdateInfo both read the stored context, so release, which clears it, ends the usable life of
 * the instance.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.dialog.DialogPosition;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view.HwDialog;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.ConfProfileInfo;
import com.huawei.updatesdk.UpdateSdkAPI;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class ConfUpgradeManager implements CheckUpdateCallBack {
    private static final String TAG = "bw0";
    /**
     * Static, so one flag is shared by every instance; only setForceUpgrade writes it, and
     * checkUpdate's verdict does not change it.
     */
    private static boolean forceUpgrade = false;

    /**
     * Set by showUpgradeDialog and cleared by release; getContext returns it for the market and
     * SDK calls, so before a dialog is shown, or after release, those calls receive null.
     */
    private Context context;
    private HwDialog upgradeDialog;
    /**
     * Assigned only when startUpdateCheck takes the SDK path; both store-error callbacks call its
     * onCancel.
     */
    private UpgradeCallback callback;
    private HwDialog pendingDialog;
    private UpdateStateListener updateListener;

    /**
     * Upgrade callback
     */
    public interface UpgradeCallback {
        /**
         * Confirm upgrade
         *
         */
        void onConfirm();

        /**
         * Cancel upgrade
         *
         */
        void onCancel();
    }

    /**
     * Update state listener
     */
    public interface UpdateStateListener {
        /**
         * When the update flow has been handed over to the store or the update dialog
         */
        void onUpdateReady();

        /**
         * When no version is available
         */
        void onNoUpdate();

        /**
         * When the store reports an error
         *
         * @param forceUpdate flag passed by the caller
         */
        void onStoreError(boolean forceUpdate);
    }

    /**
     * Start update check.
     *
     * @param upgradeCallback callback
     */
    private void startUpdateCheck(UpgradeCallback upgradeCallback) {
        // With the app market present, the update is handed to its detail page and reported ready
        // at once; otherwise the callback is saved for the SDK's error handlers and this object
        // receives the check results.
        if (AppUtils2.isAppMarketInstalled(getContext())) {
            AppUtils2.callAppDetail(getContext());
            if (updateListener != null) {
                updateListener.onUpdateReady();
            }
        } else {
            callback = upgradeCallback;
            UpdateSdkAPI.checkAppUpdate(getContext(), this, false, false);
        }
    }

    /**
     * set isForceUpgrade
     *
     * @param isForceUpgrade is force upgrade
     */
    public static void setForceUpgrade(boolean isForceUpgrade) {
        forceUpgrade = isForceUpgrade;
    }

    /**
     * Returns true when the profile flags either the LinkNow or the module force upgrade; a null
     * profile means no force upgrade.
     */
    private boolean needForceUpgrade(ConfProfileInfo info) {
        boolean isForceUpgrade = false;
        if (info != null) {
            boolean isLinkNowForceUpgrade = info.isLinkNowForceUpgrade();
            boolean isConfModuleForceUpgrade = info.isConfModuleForceUpgrade();
            Logger.i(TAG, "Conference check force upgrade linknow=" + isLinkNowForceUpgrade + " module=" +
                    isConfModuleForceUpgrade);
            if (isLinkNowForceUpgrade || isConfModuleForceUpgrade) {
                isForceUpgrade = true;
            }
        }
        Logger.i(TAG, "is need force update=" + isForceUpgrade);
        return isForceUpgrade;
    }

    /**
     * Same rule as needForceUpgrade but for the recommended-upgrade flags; for example,
     * linknow=false and module=true gives true, and a null profile gives false.
     */
    private boolean needUpgrade(ConfProfileInfo info) {
        boolean isUpgrade = false;
        if (info != null) {
            boolean isLinkNowUpgrade = info.isLinkNowUpgrade();
            boolean isConfModuleUpgrade = info.isConfModuleUpgrade();
            Logger.i(TAG, "Conference check upgrade linknow=" + isLinkNowUpgrade + " module=" + isConfModuleUpgrade);
            if (isLinkNowUpgrade || isConfModuleUpgrade) {
                isUpgrade = true;
            }
        }
        Logger.i(TAG, "is need update=" + isUpgrade);
        return isUpgrade;
    }

    public static boolean isForceUpgrade() {
        return forceUpgrade;
    }

    /**
     * dismiss dialog
     */
    public void dismissDialog() {
        // Dismisses only a dialog that is still showing; the reference is kept, and release nulls
        // it.
        if (upgradeDialog != null && upgradeDialog.isShowing()) {
            upgradeDialog.dismiss();
        }
    }

    /**
     * Show upgrade dialog.
     *
     * @param activity activity
     * @param isForceUpgrade if force upgrade or not
     * @param upgradeCallback callback
     */
    public void showUpgradeDialog(Activity activity, boolean isForceUpgrade, UpgradeCallback upgradeCallback) {
        // A null activity leaves the current dialog and the stored context untouched.
        if (null == activity) {
            return;
        }
        // Stored so that startUpdateCheck and the SDK callbacks, which take no activity parameter,
        // can reach it.
        context = activity;
        String message = activity.getString(ConfStringRes.conf_recommended_upgrade_tips);
        if (isForceUpgrade) {
            message = activity.getString(ConfStringRes.conf_forced_upgrade_tips);
        }
        // Any earlier dialog is closed before its reference is replaced, so this manager never
        // leaves an unreachable dialog on screen.
        if (upgradeDialog != null && upgradeDialog.isShowing()) {
            upgradeDialog.dismiss();
        }
        upgradeDialog = new HwDialog.Builder(activity)
            .setHeight(-2)
            .setWidth(-1)
            .setPosition(DialogPosition.BOTTOM)
            .setPositiveButton(ConfStringRes.mediasdk_dialog_ok, (dialog, which) -> {
                // The update check starts before the dialog closes and before onConfirm; onConfirm
                // is skipped once the activity is finishing.
                startUpdateCheck(upgradeCallback);
                dialog.dismiss();
                if (!activity.isFinishing()) {
                    if (upgradeCallback != null) {
                        upgradeCallback.onConfirm();
                    }
                }
            })
            .setCancelable(!isForceUpgrade)
            .setNegativeButton(ConfStringRes.cancel_text, (dialog, which) -> {
                dialog.dismiss();
                if (!activity.isFinishing()) {
                    if (upgradeCallback != null) {
                        upgradeCallback.onCancel();
                    }
                }
            })
            .setMessage(message)
            .create();
        // The dialog is still created and stored when the activity is finishing, but it is shown
        // only otherwise.
        if (!activity.isFinishing()) {
            upgradeDialog.show();
        }
    }

    /**
     * Show update tip
     *
     * @param context context
     */
    public void showUpdateTip(Context context) {
        // A null context shows nothing; otherwise the recommended-upgrade text appears as a short
        // toast.
        if (context != null) {
            com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.ToastUtil.showShortToast(context,
                context.getString(ConfStringRes.conf_recommended_upgrade_tips));
        }
    }

    /**
     * Check update
     *
     * @param context context
     * @param checkCallback callback
     */
    public void checkUpdate(Context context, CheckResultCallback checkCallback) {
        Logger.i(TAG, "checkUpdate");
        // The result arrives asynchronously; every outcome that reaches checkCallback is posted to
        // the main thread.
        ConferenceProfileCache.getProfileInfoAsync(context, new ConfResultCallback<Object>() {
            @Override
            public void onSuccess(Object obj) {
                Logger.i(TAG, "checkUpdate  onSuccess");
                if (obj instanceof ConfProfileInfo) {
                    // The profile is cached before the flags are read, so it is stored whatever
                    // the verdict.
                    ConferenceDataManager.getInstance().setProfileInfo((ConfProfileInfo) obj);
                    boolean isForceUpgrade = needForceUpgrade((ConfProfileInfo) obj);
                    boolean isUpgrade = needUpgrade((ConfProfileInfo) obj);
                    // Example: both force flags false and the module upgrade flag true posts
                    // onFinishedWithForce(true); either force flag true posts onFinished
                    // regardless of the upgrade flags.
                    if (!isForceUpgrade) {
                        if (checkCallback != null) {
                            com.huawei.cloudservice.mediasdk.common.util.MainThreadDispatcher.post(
                                () -> checkCallback.onFinishedWithForce(isUpgrade));
                        }
                    } else {
                        if (checkCallback == null) {
                            return;
                        }
                        com.huawei.cloudservice.mediasdk.common.util.MainThreadDispatcher.post(checkCallback::onFinished);
                    }
                } else {
                    // A result that is not a ConfProfileInfo reports no forced and no recommended
                    // upgrade, the same as a failure.
                    if (checkCallback == null) {
                        return;
                    }
                    com.huawei.cloudservice.mediasdk.common.util.MainThreadDispatcher.post(() -> checkCallback.onFinishedWithForce(false));
                }
            }

            @Override
            public void onFailure(int errCode, String message) {
                Logger.i(TAG, "checkUpdate  onFailed  errCode : " + errCode + " message : " + message);
                if (checkCallback != null) {
                    com.huawei.cloudservice.mediasdk.common.util.MainThreadDispatcher.post(() -> checkCallback.onFinishedWithForce(false));
                }
            }
        });
    }

    public Context getContext() {
        return context;
    }

    /**
     * Dismisses both dialogs and drops the listener and the activity context; getContext returns
     * null afterwards.
     */
    public void release() {
        if (pendingDialog != null) {
            pendingDialog.dismiss();
        }
        dismissDialog();
        upgradeDialog = null;
        updateListener = null;
        context = null;
        UpdateSdkAPI.releaseCallBack();
    }

    @Override
    public void onMarketInstallInfo(Intent intent) {
        if (intent != null) {
            intent.getIntExtra("downloadStatus", -99);
            intent.getIntExtra("installState", -99);
            intent.getIntExtra("installType", -99);
        }
    }

    @Override
    public void onMarketStoreError(int rtnCode) {
        // Store errors always report forceUpdate false to the listener, then cancel through the
        // callback saved by startUpdateCheck.
        Logger.e(TAG, "onMarketStoreError " + rtnCode);
        if (updateListener != null) {
            updateListener.onStoreError(false);
        }
        if (callback != null) {
            callback.onCancel();
        }
    }

    @Override
    public void onUpdateInfo(Intent intent) {
        // Without an intent, neither the listener nor the callback is notified.
        if (intent == null) {
            Logger.e(TAG, "onUpdateInfo intent null ");
            return;
        }
        // Only an ApkUpgradeInfo extra counts as an available update; a missing extra or any other
        // type reports onNoUpdate.
        if (intent.getSerializableExtra("updatesdk_update_info") instanceof ApkUpgradeInfo) {
            if (updateListener != null) {
                // Readiness is reported before the SDK dialog is requested.
                updateListener.onUpdateReady();
            }
            try {
                ApkUpgradeInfo apkUpgradeInfo = (ApkUpgradeInfo) intent.getSerializableExtra("updatesdk_update_info");
                if (apkUpgradeInfo != null) {
                    Logger.i(TAG,
                        AppUtils2.getVersionCode(getContext()) + " onUpdateInfo " + apkUpgradeInfo.getVersion_());
                }
                UpdateSdkAPI.showUpdateDialog(getContext(), apkUpgradeInfo, false);
            } catch (ClassCastException e) {
                Logger.e(TAG, "onUpdateInfo ClassCastException");
            }
        } else if (updateListener != null) {
            updateListener.onNoUpdate();
        }
    }

    @Override
    public void onUpdateStoreError(int rtnCode) {
        // Same handling as onMarketStoreError: the listener gets false, then the saved callback is
        // cancelled.
        if (updateListener != null) {
            updateListener.onStoreError(false);
        }
        Logger.e(TAG, "onUpdateStoreError " + rtnCode);
        if (callback != null) {
            callback.onCancel();
        }
    }

    /**
     * Result callback of the update check
     */
    public interface CheckResultCallback {
        /**
         * Called when a forced upgrade is required
         */
        void onFinished();

        /**
         * Called when no forced upgrade is required
         *
         * @param manual whether a recommended upgrade is available
         */
        void onFinishedWithForce(boolean manual);
    }
}
