package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.widget.Toast;

/**
 * Handles one kind of server error code: handle() says whether the code was taken care of.
 */
public abstract class ErrorHandler {
    protected abstract boolean handle();

    /**
     * Shows the tip text as a short toast when showToast is set; otherwise shows nothing.
     */
    protected void showTip(Context context, boolean showToast, int tipResId) {
        if (showToast && context != null) {
            ToastHelper.makeResToast(context, tipResId, Toast.LENGTH_SHORT).show();
        }
    }
}
