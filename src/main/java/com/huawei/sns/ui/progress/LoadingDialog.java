/*
 * Wraps one progress dialog built by DialogHelper so callers can show and hide it without their
 * own checks. show and hide do nothing when the dialog is null or is already in the wanted state.
 */
package com.huawei.sns.ui.progress;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.sns.ui.dialog.DialogHelper;
import com.huawei.sns.ui.dialog.ResultCallback;

public class LoadingDialog {
    private Dialog dialog;

    public LoadingDialog(Context context, String msg, ResultCallback callback) {
        this.dialog = DialogHelper.createProgressDialog(context, msg, false, callback);
    }

    public LoadingDialog(Context context, String msg, boolean isCancel) {
        this.dialog = DialogHelper.createProgressDialog(context, msg, isCancel, null);
    }

    /**
     * Returns null instead of a dialog when the context is null, is not an Activity, or belongs to
     * a finishing Activity, so callers must check the result. Otherwise it builds a cancelable
     * dialog with the sending text.
     */
    public static LoadingDialog createSendingProgress(Context context) {
        if (context == null || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return null;
        }
        return new LoadingDialog(context, context.getString(SnsResource.sns_sending), true);
    }

    public void show() {
        if (this.dialog != null && !this.dialog.isShowing()) {
            this.dialog.show();
        }
    }

    public void hide() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return this.dialog != null && this.dialog.isShowing();
    }
}
