/*
 * Runs an identity check for an activity and reports success or failure through a callback
 * supplied by the caller. startAuth stores the callback and, depending on the auth type, either
 * succeeds at once or shows a confirm dialog. Confirming leads either to a real-name info screen
 * or to a face verification step. Face verification goes through an HMS deep link when the device
 * and the HMS version allow it, else through an SDK call on API level 29 or later, else through a
 * version dialog that reports failure. The two deep-link paths start activities for result and
 * report nothing here. The helper tracks one dialog at a time, and reset drops both the dialog and
 * the callback.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.hms.utils.HMSPackageManager;
import com.huawei.hwidauth.api.e;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class FacialAuthHelper {
    private static final String TAG = "FacialAuthHelper";

    /**
     * Shared by all instances and filled once in the static block. Its string form is sent as the
     * addAuthTypeList extra on the real-name intent.
     */
    private static final JSONObject authParams = new JSONObject();

    /**
     * Request code passed to startActivityForResult for the face-verify deep link, so the host
     * activity's result callback can tell it apart from the real-name jump, which uses 1000.
     */
    private static final int JUMP_HMSCORE_REQUEST_CODE = 290;

    /**
     * Static, so the first SDK check in the process creates the session id and every later check,
     * from any instance, reuses it.
     */
    private static String sessionID;

    /**
     * Set by startAuth and cleared by reset. notifyResult does nothing while it is null.
     */
    private FacialAuthCallback callback;

    private HwDialogFragment dialogFragment;

    /**
     * Used only to pick the dialog text in showAuthDialog. startAuth branches on its own authType
     * parameter, not on this field.
     */
    private int authType = 0;

    static {
        // A JSONException here is only logged, and authParams keeps whatever keys were put before
        // the failing call.
        try {
            authParams.put("EID", 1);
            authParams.put("INPUT", 1);
            authParams.put("MANUAL", 0);
        } catch (JSONException exception) {
            AppLogger2.debug(TAG, "real name parm Json exception " + exception.getMessage());
        }
    }

    public interface FacialAuthCallback {
        void onSuccess();
        void onFail();
    }

    public FacialAuthHelper(int authType) {
        this.authType = authType;
    }

    public FacialAuthHelper() {
    }

    /**
     * An activity that is null, finishing or destroyed is only logged, and no callback result is
     * sent from here.
     */
    private void goToAccountRealName(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            AppLogger2.error(TAG, "goToAccountRealName activity is invalid");
            return;
        }

        AppLogger2.warning(TAG, "goToAccountRealName > go to AccountRealName");
        // With HMS enabled, the realNameInfo view intent is started for result with request code
        // 1000, and its outcome is not reported by this class. Without HMS the flow falls back to
        // the SDK face check.
        if (HmsAvailability.isHmsEnabled()) {
            try {
                SafeIntent safeIntent = new SafeIntent(new Intent("android.intent.action.VIEW", Uri.parse("hwid://com.huawei.hwid/realNameInfo")));
                safeIntent.putExtra("addAuthTypeList", authParams.toString());
                // 携带发送方包名"LinkNow"
                safeIntent.putExtra("originalAppId", "LinkNow");
                activity.startActivityForResult(safeIntent, 1000);
            } catch (Exception exception) {
                // A failure to start the screen, such as an ActivityNotFoundException when nothing
                // handles the URI, is only logged.
                AppLogger2.debug(TAG, "goToAccountRealName > LiveRealName jump to account realname failed :" + exception.getMessage());
            }
        } else {
            startFullSdkAuth(activity);
        }
    }

    /**
     * accountType decides what confirm does: 1 opens face verification, and any other value opens
     * the real-name screen. Any dialog this helper showed earlier is dismissed first, so only one
     * is tracked in dialogFragment.
     */
    private void showAuthDialog(Activity activity, int accountType) {
        dismissDialog();
        HwDialogFragment.DialogBuilder dialogBuilder = new HwDialogFragment.DialogBuilder();
        // The text depends on the constructor's authType: 1 shows the real-name prompt, and any
        // other value, including the no-argument default of 0, shows the risk tips.
        dialogBuilder.setContent((this.authType == 1 ? activity.getString(R.string.foundation_account_real_name_authentication) : activity.getString(R.string.foundation_conference_risk_tips)));
        dialogBuilder.setConfirmText(activity.getString(R.string.foundation_authentication));
        dialogBuilder.setGravity(Gravity.CENTER);
        dialogBuilder.setEventListener(new DialogListener() {
            @Override
            public void onCancelClicked(HwDialogFragment dialogFragment) {
                notifyResult(false);
            }

            @Override
            public void onConfirmClicked(HwDialogFragment dialogFragment) {
                // With no network, only a toast is shown and the dialog stays open, so the user
                // can press confirm again. No result is sent in this case.
                if (!NetworkUtil2.isNetworkConnected(activity)) {
                    ToastHelper.showToast(ApplicationWrapper.getInstance().getContext().getString(R.string.no_available_network_prompt_toast));
                    return;
                }
                dialogFragment.dismiss();
                if (accountType == 1) {
                    jumpFacialAuth(activity);
                } else {
                    goToAccountRealName(activity);
                }
            }
        });
        dialogBuilder.setCancelable(false);
        this.dialogFragment = dialogBuilder.build();
        this.dialogFragment.show(activity.getFragmentManager(), "FacialAuthHelper");
    }

    /**
     * The flag picks the message: true gives the HMS-too-old text, and false gives the
     * system-version text with "10" as its argument. Confirm dismisses the dialog and reports
     * failure, so with a callback set this dialog ends in onFail.
     */
    private void showVersionTooEarlyDialog(Activity activity, boolean isHuaweiDevice) {
        dismissDialog();
        HwDialogFragment.DialogBuilder dialogBuilder = new HwDialogFragment.DialogBuilder();
        dialogBuilder.setContent(isHuaweiDevice ? activity.getString(R.string.foundation_hms_version_is_too_early) : activity.getString(R.string.foundation_system_version_is_too_early, "10"));
        dialogBuilder.setButtonType(CrossUiDialogButtonType.ONLY_CONFIRM);
        dialogBuilder.setConfirmText(activity.getString(R.string.guide_know_it));
        dialogBuilder.setGravity(Gravity.CENTER);
        dialogBuilder.setEventListener(new DialogListener() {
            @Override
            public void onConfirmClicked(HwDialogFragment dialogFragment) {
                dialogFragment.dismiss();
                notifyResult(false);
            }
        });
        dialogBuilder.setCancelable(false);
        this.dialogFragment = dialogBuilder.build();
        this.dialogFragment.show(activity.getFragmentManager(), "FacialAuthHelper");
    }

    /**
     * Reads the field into a local once, so the null check and the call use the same reference
     * even if reset clears the field in between.
     */
    private void notifyResult(boolean success) {
        FacialAuthCallback callback = this.callback;
        if (callback == null) {
            return;
        }
        if (success) {
            callback.onSuccess();
        } else {
            callback.onFail();
        }
    }

    /**
     * Checks run in this order. An unusable activity fails. A device that is not own-brand, or one
     * without HMS enabled, goes to the SDK on API 29 or later and to the version dialog otherwise.
     * An HMS version code of at least 50001300 uses the deep link. Any other case applies the same
     * API 29 split, but shows the HMS variant of the dialog.
     */
    private void jumpFacialAuth(Activity activity) {
        // 验证 activity 是否可用
        if (ActivityUtil.isContextUnavailable((Context) activity)) {
            notifyResult(false);
            AppLogger2.debug(TAG, "jumpFacialAuth >>> activity is null or destroyed!!!!");
            return;
        }

        // 只有 huawei手机并且hms 可用，才可以跳转到hmsCore进行人脸认证
        if (!DeviceInfo2.isOwnBrandDevice() || !HmsAvailability.isHmsEnabled()) {
            if (Build.VERSION.SDK_INT >= 29) {
                startFullSdkAuth(activity);
            } else {
                // For example, a device on API 28 without HMS gets the system-version dialog, and
                // confirming it calls onFail.
                showVersionTooEarlyDialog(activity, false);
            }
            return;
        }

        // 判断HmsCore 的版本是否支持
        if (HMSPackageManager.getInstance(activity).getHmsVersionCode() >= 50001300) {
            jumpFacialAuthByHmsCore(activity);
        } else {
            if (Build.VERSION.SDK_INT >= 29) {
                startFullSdkAuth(activity);
            } else {
                showVersionTooEarlyDialog(activity, true);
            }
        }
    }

    /**
     * Needs a non-empty access token from UserSession and a non-empty device info string. If
     * either is missing, the callback gets onFail before any SDK call.
     */
    private void startFullSdkAuth(Activity activity) {
        String accessToken = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            notifyResult(false);
            AppLogger2.debug(TAG, "startFacialAuthenticationByFullSdk >>>>>>> accessToken is null!!!!");
            return;
        }

        if (sessionID == null) {
            sessionID = UUID.randomUUID().toString();
        }

        String deviceInfo = com.huawei.hwidauth.api.c.a(null, sessionID, null, null);
        if (TextUtils.isEmpty(deviceInfo)) {
            notifyResult(false);
            AppLogger2.debug(TAG, "startFacialAuthenticationByFullSdk >>>>>>> deviceInfo is null!!!!");
            return;
        }

        // The lambda counts as success only when the result, its nested object and that object's
        // flag are all non-null or true; anything else reports failure. If reset ran before the
        // lambda fires, notifyResult finds no callback and drops the outcome.
        e.c(activity, accessToken, deviceInfo, "7", result -> {
            // 判断认证结果
            if (result != null && result.a() != null && result.a().c()) {
                notifyResult(true);
                AppLogger2.info(TAG, "facial Auth success");
            } else {
                notifyResult(false);
                AppLogger2.info(TAG, "facial Auth fail");
            }
        });
    }

    /**
     * Builds an extraInfo JSON string holding idType 0 and the session's user id, and sends this
     * app's package name as originalAppId.
     */
    private void jumpFacialAuthByHmsCore(Activity activity) {
        try {
            JSONObject extraJson = new JSONObject();
            extraJson.put("idType", 0);
            extraJson.put("idValue", UserSession.getInstance().getUserId());

            SafeIntent safeIntent = new SafeIntent(new Intent("android.intent.action.VIEW", Uri.parse("hwid://com.huawei.hwid/realNameFaceVerify")));
            safeIntent.putExtra("extraInfo", extraJson.toString());
            // 发送方包名指定为当前应用包名
            safeIntent.putExtra("originalAppId", activity.getPackageName());
            // Starting the activity reports nothing. Only an exception while building the JSON or
            // starting the activity reports failure.
            activity.startActivityForResult(safeIntent, JUMP_HMSCORE_REQUEST_CODE);

            Log.d(TAG, "jumpFacialAuthByHmsCore >>>> startActivity  is success");
        } catch (Exception exception) {
            notifyResult(false);
            Log.e(TAG, "jumpFacialAuthByHmsCore failed.");
        }
    }

    /**
     * Closes any dialog that is showing and forgets both the dialog and the callback, so any
     * outcome that arrives later is dropped by notifyResult.
     */
    public void reset() {
        dismissDialog();
        this.dialogFragment = null;
        this.callback = null;
    }

    /**
     * The callback is stored before the activity check, so even an unusable activity produces
     * onFail. authType 1 and 2 show the auth dialog with that account type. 0 and any other value
     * succeed at once, with no UI.
     */
    public void startAuth(Activity activity, FacialAuthCallback callback, int authType) {
        this.callback = callback;
        if (ActivityUtil.isContextUnavailable((Context) activity)) {
            notifyResult(false);
            AppLogger2.debug(TAG, "startAuth >>> activity is null or destroyed!!!!");
            return;
        }

        switch (authType) {
            case 0:
            default:
                notifyResult(true);
                break;
            case 1:
                showAuthDialog(activity, 1);
                break;
            case 2:
                showAuthDialog(activity, 2);
                break;
        }
    }

    public void dismissDialog() {
        DialogFragment fragment = this.dialogFragment;
        // Dismisses the dialog only if it is actually showing. It uses the variant that allows
        // state loss, so it does not throw after the host has saved its instance state.
        if (fragment != null && fragment.getDialog() != null && fragment.getDialog().isShowing()) {
            fragment.dismissAllowingStateLoss();
        }
    }
}
