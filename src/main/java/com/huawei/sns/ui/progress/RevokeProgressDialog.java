/*
 * Holds one revoke loading dialog from DialogHelper and shows or dismisses it, logging each real
 * change. Repeated calls in the same state are ignored, and a null dialog makes both methods do
 * nothing.
 */
package com.huawei.sns.ui.progress;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import android.app.Dialog;
import android.content.Context;

import com.huawei.appgallery.quicknotekit.Logger2;
import com.huawei.sns.ui.dialog.DialogHelper;

public class RevokeProgressDialog {
    private final Dialog dialog;

    public RevokeProgressDialog(Context context) {
        this.dialog = DialogHelper.createRevokeLoadingDialog(context);
    }

    public void showProgress() {
        if (this.dialog != null && !this.dialog.isShowing()) {
            HwsnsLogger.debug("RevokeProgressDialog", " showProgress");
            this.dialog.show();
        }
    }

    public void closeProgress() {
        if (this.dialog != null && this.dialog.isShowing()) {
            HwsnsLogger.debug("RevokeProgressDialog", " closeProgress");
            this.dialog.dismiss();
        }
    }
}
