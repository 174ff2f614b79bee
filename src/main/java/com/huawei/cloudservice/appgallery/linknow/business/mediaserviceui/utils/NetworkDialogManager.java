/*
 * Shows and tracks two static network dialogs: a metered-network prompt before joining and a
 * no-network tip. Both references are shared by all callers and are replaced each time a new
 * dialog is shown. dismissDialogs closes whichever dialogs are open and clears them. showPayTips
 * reports the user's choice through the TransferCallback.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils;

import android.content.Context;

import com.huawei.appgallery.quicknotekit.ConfStringResources;
import com.huawei.appgallery.quicknotekit.NetworkUtil2;
import com.huawei.appgallery.quicknotekit.TransferCallback;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view.HwDialog;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view.dialog.PromptDialogHelper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * process dialog of network
 *
 */
public class NetworkDialogManager {
    private static volatile PromptDialogHelper payDialog = null;

    private static volatile HwDialog noNetworkDialog = null;

    public static void dismissDialogs() {
        if (payDialog != null) {
            payDialog.dismiss();
            payDialog = null;
        }
        if (noNetworkDialog != null) {
            noNetworkDialog.dismiss();
            noNetworkDialog = null;
        }
    }

    /**
     * show paid tip
     *
     * @param context context
     * @param callback return
     */
    public static void showPayTips(final Context context, final TransferCallback callback) {
        // Each new prompt gets its own 60-second window.
        final boolean[] expired = {false};
        // With no connection nothing happens, and neither callback method is called.
        if (NetworkUtil2.isNetworkConnected(context)) {
            if (isPayNetwork(context)) {
                // The flag sits in an array because the timer task and the click lambda can only
                // capture effectively final locals. Once the timer sets it, confirming shows a
                // retry toast instead of calling onResult(true).
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        expired[0] = true;
                    }
                }, 60000L);

                // Confirm calls onResult(true) and cancel calls onDone; both buttons then dismiss
                // the dialog.
                payDialog = new PromptDialogHelper(context, (dialog, which) -> {
                    if (expired[0]) {
                        ToastUtil.showShortToast(context, context.getResources()
                                .getString(ConfStringResources.conf_join_failed_try_again));
                    } else {
                        callback.onResult(true);
                    }
                    dialog.dismiss();
                }, (dialog, which) -> {
                    callback.onDone();
                    dialog.dismiss();
                });
                payDialog.show(context.getResources()
                        .getString(ConfStringResources.conf_pay_net_tips));
            } else {
                // On an unmetered connection no dialog is shown, and the caller gets
                // onResult(false) at once.
                callback.onResult(false);
            }
        }
    }

    public static boolean checkNetworkOrShowTip(Context context) {
        if (NetworkUtil2.isNetworkConnected(context)) {
            // When connectivity is back, an open tip is dismissed, but the reference is kept until
            // dismissDialogs runs.
            if (noNetworkDialog != null && noNetworkDialog.isShowing()) {
                noNetworkDialog.dismiss();
            }
            return true;
        }

        // Each check made while offline builds and shows a new dialog and returns false.
        noNetworkDialog = new HwDialog.Builder(context).setMessageResWithoutTitle(
                        ConfStringResources.conf_no_network_tip)
                .setPositiveButton(ConfStringResources.conf_text_got_it, (tipDialog, which) -> {
                    tipDialog.dismiss();
                })
                .create();
        noNetworkDialog.show();
        return false;
    }

    public static boolean isPayNetwork(Context context) {
        return NetworkUtil2.isLimitedNetwork(context);
    }

    public static void hidePayTips(Context context) {
        if (payDialog != null) {
            // The pay dialog is refreshed rather than dismissed, and the reference stays set.
            payDialog.refresh();
        }
    }
}
