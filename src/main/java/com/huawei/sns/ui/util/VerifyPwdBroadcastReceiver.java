/*
 * Waits for one password verification result sent as a local broadcast and reports it to a
 * VerifyPwdUtil.VerifyCallback. Any REFRESH_LIST_ACTION broadcast unregisters the receiver from
 * the app-wide LocalBroadcastManager, so registration must go through that same instance.
 */
package com.huawei.sns.ui.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;

public class VerifyPwdBroadcastReceiver extends SafeBroadcastReceiver {
    private static String TAG = "VerifyPwdBroadcastReceiver";

    private VerifyPwdUtil.VerifyCallback callback;

    public VerifyPwdBroadcastReceiver(VerifyPwdUtil.VerifyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceiveMsg(Context context, Intent intent) {
        // An intent without an action is ignored and leaves the receiver registered.
        if (intent == null || intent.getAction() == null) {
            HwsnsLogger.error(TAG, "onReceive Parameter illegal.");
            return;
        }
        String action = intent.getAction();
        HwsnsLogger.warn(TAG, "onReceive " + action);
        if (VerifyPwdUtil.REFRESH_LIST_ACTION.equals(action)) {
            // Missing extras default to -1 and RESULT_CANCELED, so an intent without them calls no
            // callback yet still unregisters the receiver.
            int requestCode = intent.getIntExtra("requestCode", -1);
            int resultCode = intent.getIntExtra("resultCode", Activity.RESULT_CANCELED);
            // Only request code 19622 reaches the callback; a broadcast with a different code is
            // still consumed.
            if (requestCode == 19622) {
                if (resultCode == Activity.RESULT_OK) {
                    callback.onSuccess();
                } else {
                    String errorMsg;
                    // RESULT_CANCELED gets a user-cancel message, and any other non-OK code gets a
                    // generic one.
                    if (resultCode == Activity.RESULT_CANCELED) {
                        errorMsg = "User cancel the verify the password.";
                    } else {
                        errorMsg = "Verify the password because of other reason.";
                    }
                    callback.onFailure(errorMsg);
                }
            }
            // The receiver is only needed for a single verification result
            LocalBroadcastManager.getInstance(AppContext2.getAppContext()).unregisterReceiver(this);
        }
    }
}
