/*
 * When run, this clips the dialog container to an outline. Passing itself to ClipOutlineProvider
 * gives that provider access to the dialog, index and typed value held here.
 */
package com.huawei.uikit.hwdatepicker.widget;

import android.util.TypedValue;

class OutlineClipRunnable implements Runnable {
    final HwDatePickerDialog dialog;
    final int index;
    final TypedValue typedValue;

    OutlineClipRunnable(HwDatePickerDialog dialog, int index, TypedValue typedValue) {
        this.dialog = dialog;
        this.index = index;
        this.typedValue = typedValue;
    }

    @Override
    public void run() {
        dialog.mDialogContainer.setOutlineProvider(new ClipOutlineProvider(this));
        dialog.mDialogContainer.setClipToOutline(true);
    }
}
