/*
 * Shared base for the QR code screens. create picks the group or self variant from the intent
 * extras and hands it those extras; the caller then sets a handler and opens the dialog. The
 * dialog, handler, activity and dataLoaded flag are shared with subclasses, which use them to
 * render codes. Closing through the dismiss listener, the back key or the dialog's own callback
 * ends in notifyDismissed. That method posts message 262 to the handler after 200 ms, or finishes
 * the activity directly.
 */
package com.huawei.sns.ui.twodimcode;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.sns.ui.dialog.DialogHelper;

public abstract class TwoDimCodeBase {

    protected boolean dataLoaded = false;

    protected TwoDimCodeDialog dialog;

    protected Activity activity = null;

    protected Handler handler;

    private TwoDimCodeDialog.DismissCallback dismissCallback = new TwoDimCodeDialog.DismissCallback() {

        @Override
        public void onDismiss() {
            notifyDismissed();
        }
    };

    public TwoDimCodeBase(Activity activity_) {
        this.activity = activity_;
    }

    public static TwoDimCodeBase create(Intent intent, Activity activity) {
        Bundle args = null;
        if (intent != null) {
            args = intent.getExtras();
        }

        TwoDimCodeBase codeBase = null;
        if (args != null) {
            // Any extras holding a bundleKeyGroupId entry, whatever its value, select the group
            // variant; all other extras select the self variant.
            if (args.containsKey("bundleKeyGroupId")) {
                codeBase = new GroupTwoDimCodePresenter(activity);
            } else {
                codeBase = new SelfTwoDimCodeView(activity);
            }

            codeBase.parseArguments(args);
        }

        // Without usable extras, fall back to the user's own code.
        if (codeBase == null) {
            codeBase = new SelfTwoDimCodeView(activity);
            codeBase.parseArguments(null);
        }

        return codeBase;
    }

    // Lets the handler close the page after a short delay, or finishes the activity when there is none.
    private void notifyDismissed() {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(262, 200L);
        } else {
            activity.finish();
        }
    }

    public void adjustLayout() {
        if (dialog != null) {
            dialog.adjustLayout();
        }
    }

    /**
     * Shows nothing once data has been shown. Error code 86004 picks the network-error text; any
     * other code, including 0, picks the server-busy text.
     */
    public void showErrorToast(int errorCode) {
        if (dataLoaded) {
            return;
        }
        ToastUtils2.showActivityToastRes(activity, errorCode == 86004 ?
                SnsResource.sns_network_error : SnsResource.sns_server_busy);
    }

    abstract void parseArguments(Bundle args);

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public abstract void showQrCode(String nickname, String qrCode, String expireTime);

    public abstract void loadData();

    public abstract void refreshData();

    public abstract void requestUserInfo();

    /**
     * When the activity is gone or finishing, dialog is left unchanged, which is null on a first
     * call.
     */
    public void showDialog(boolean isGroup) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new TwoDimCodeDialog(activity, isGroup, dismissCallback);

        DialogHelper.setCutoutMode(dialog);

        // show() runs the dialog's onCreate, which binds its views; setNickName, adjustLayout and
        // the code setters rely on that having happened.
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                notifyDismissed();
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the back key is consumed; returning false lets every other key reach the
                // dialog's default handling.
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        dialog.dismiss();
                        notifyDismissed();
                        return true;
                }
                return false;
            }
        });
    }

    public void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
