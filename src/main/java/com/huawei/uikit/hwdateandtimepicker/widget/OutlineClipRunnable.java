/*
 * When run, sets the dialog layout's outline provider to a DialogOutlineProvider built from this
 * runnable. Through the runnable the provider can reach the dialog, theme attribute and TypedValue
 * stored here. Clipping to that outline is then switched on.
 */
package com.huawei.uikit.hwdateandtimepicker.widget;

import android.util.TypedValue;

/**
 * Outline Clip Runnable
 *
 */
class OutlineClipRunnable implements Runnable {

    final HwDateAndTimePickerDialog dialog;

    final int themeAttr;

    final TypedValue typedValue;

    OutlineClipRunnable(HwDateAndTimePickerDialog dialog, int themeAttr, TypedValue typedValue) {
        this.dialog = dialog;
        this.themeAttr = themeAttr;
        this.typedValue = typedValue;
    }

    @Override
    public void run() {
        this.dialog.dialogLayout.setOutlineProvider(
                new DialogOutlineProvider(this));
        this.dialog.dialogLayout.setClipToOutline(true);
    }
}
