package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;

/**
 * Starts the builder of the app's standard dialog; the caller sets its texts and listener and
 * shows it.
 */
public final class DialogBuilderFactory {
    private DialogBuilderFactory() {
    }

    /**
     * The context is the one the dialog will be shown from; the builder itself keeps none.
     */
    public static HwDialogFragment.DialogBuilder createBuilder(Context context) {
        return new HwDialogFragment.DialogBuilder();
    }
}
