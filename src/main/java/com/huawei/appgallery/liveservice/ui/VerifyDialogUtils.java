/*
 * Shows two blocking dialogs over a live-service activity and opens the account real-name page.
 * showRealNameDialog and showSessionExistDialog each check that the activity is still alive, then
 * build their dialog inside runOnUiThread, and every button path ends with activity.finish().
 * Confirming the real-name dialog goes through jumpToRealName to goToAccountRealName, which sends
 * REALNAME_JSON as the list of auth types. The session dialog is tagged "session_exists", so
 * isSessionExists can find it and a second one is not added while it is attached.
 */
package com.huawei.appgallery.liveservice.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.ResString;
import com.huawei.secure.android.common.intent.SafeIntent;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyDialogUtils {

    public static final String EID_AUTH_TYPE = "EID";
    public static final String FACE_AUTH_TYPE = "INPUT";
    public static final String MANUAL_AUTH_TYPE = "MANUAL";
    public static final int REALNAME_REQUEST_CODE = 51;
    private static final String TAG = "VerifyDialogUtils";
    /**
     * Holds {"EID":1,"INPUT":1,"MANUAL":1} once the static block runs, and is serialized into the
     * addAuthTypeList extra on every real-name launch. If a put throws, the error is only logged
     * and the object keeps the keys added before it.
     */
    private static final JSONObject REALNAME_JSON = new JSONObject();

    static {
        try {
            REALNAME_JSON.put(EID_AUTH_TYPE, 1) ;
            REALNAME_JSON.put(FACE_AUTH_TYPE, 1) ;
            REALNAME_JSON.put(MANUAL_AUTH_TYPE, 1) ;
        } catch (JSONException e) {
            AppLogger2.debug(TAG, "real name param JSONException" + e.getMessage());
        }
    }

    /**
     * Package-private entry point used by the confirm button of the real-name dialog.
     */
    static void jumpToRealName(Activity activity) {
        goToAccountRealName(activity);
    }

    private static boolean hasDialogWithTag(Activity activity, String tag) {
        // A null activity counts as having no dialog. Otherwise the platform fragment manager is
        // searched by tag, so only fragments already added under that tag are found.
        return activity != null && activity.getFragmentManager().findFragmentByTag(tag) != null;
    }

    private static void goToAccountRealName(Activity activity) {
        // When the activity is finishing or destroyed, no launch is attempted and a warning is
        // logged instead.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            AppLogger2.info(TAG, "goToAccountRealName > go to AccountRealName");

            try {
                SafeIntent intent = new SafeIntent(new Intent("android.intent.action.VIEW", Uri.parse("hwid://com.huawei.hwid/realNameInfo")));
                intent.putExtra("addAuthTypeList", REALNAME_JSON.toString());
                intent.putExtra("originalAppId", "LinkNow");
                // Started for a result with REALNAME_REQUEST_CODE (51). Any exception, such as no
                // activity handling the URI, is caught and logged, so the caller keeps running.
                activity.startActivityForResult(intent,REALNAME_REQUEST_CODE);
            } catch (Exception e) {
                AppLogger2.debug(TAG, "goToAccountRealName > LiveRealName jump to account realname failed :" + e.getMessage());
            }

        } else {
            AppLogger2.warning(TAG, "goToAccountRealName > live frontActivity is invalid");
        }
    }

    public static boolean isSessionExists(Activity activity) {
        return hasDialogWithTag(activity, "session_exists");
    }

    public static void showRealNameDialog(final Activity activity) {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            AppLogger2.info(TAG, "showRealNameDialog > show real name dialog");
            // The dialog is built inside runOnUiThread, so callers on any thread can show it. The
            // liveness check above still runs on the calling thread.
            activity.runOnUiThread(() -> {
                HwDialogFragment.DialogBuilder builder = new HwDialogFragment.DialogBuilder();
                builder.setTitle(activity.getString(ResString.liveservice_real_name_authentication_title));
                builder.setContent(activity.getString(ResString.liveservice_real_name_authentication_txt));
                builder.setButtonType(CrossUiDialogButtonType.DEFAULT);
                builder.setConfirmText(activity.getString(ResString.liveservice_real_name_authentication_to_setting));
                builder.setEventListener(new DialogListener() {
                    @Override
                    public void onCancelClicked(HwDialogFragment fragment) {
                        activity.finish();
                    }

                    @Override
                    public void onConfirmClicked(HwDialogFragment fragment) {
                        fragment.dismissAllowingStateLoss();
                        VerifyDialogUtils.jumpToRealName(activity);
                        // finish() follows the launch, so the activity closes whether or not the
                        // real-name page started.
                        activity.finish();
                    }
                });
                // Not cancelable, so the dialog closes only through its two buttons, and both of
                // them close the activity.
                builder.setCancelable(false);
                builder.build().show(activity.getFragmentManager(), "VerifyDialogUtils");
            });
        } else {
            AppLogger2.warning(TAG, "showRealNameDialog > live frontActivity is invalid");
        }
    }

    public static void showSessionExistDialog(final Activity activity) {
        if (activity == null) {
            AppLogger2.debug(TAG, "showSessionExistDialog > activity is invalid!!!");
        } else if (!activity.isFinishing() && !activity.isDestroyed()) {
            AppLogger2.info(TAG, "showSessionExistDialog > live show session exits dialog");
            // Skips showing when a "session_exists" fragment is already attached, which stops
            // repeated calls from stacking dialogs.
            if (!isSessionExists(activity)) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HwDialogFragment.DialogBuilder builder = new HwDialogFragment.DialogBuilder();
                        builder.setContent(activity.getString(ResString.liveservice_streaming));
                        builder.setButtonType(CrossUiDialogButtonType.DEFAULT);
                        builder.setEventListener(new DialogListener() {
                            @Override
                            public void onCancelClicked(HwDialogFragment fragment) {
                                activity.finish();
                            }

                            @Override
                            public void onConfirmClicked(HwDialogFragment fragment) {
                                // Both buttons end in finish(); only confirm dismisses the dialog
                                // first.
                                fragment.dismissAllowingStateLoss();
                                activity.finish();
                            }
                        });
                        builder.setCancelable(false);
                        builder.build().show(activity.getFragmentManager(), "session_exists");
                    }
                });
            }
        } else {
            AppLogger2.warning(TAG, "showSessionExistDialog > activity is destroyed");
        }
    }
}
