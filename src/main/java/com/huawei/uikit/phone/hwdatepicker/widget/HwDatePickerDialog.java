package com.huawei.uikit.phone.hwdatepicker.widget;

import android.app.Activity;

import java.util.GregorianCalendar;

/**
 * Phone variant of HwDatePickerDialog. Provides a callback interface for users
 * to retrieve the button operation.
 */
public class HwDatePickerDialog extends com.huawei.uikit.hwdatepicker.widget.HwDatePickerDialog {
    /**
     * Constructs a new HwDatePickerDialog.
     *
     * @param activity the current Activity
     * @param callback callback invoked when a dialog button is clicked
     */
    public HwDatePickerDialog(Activity activity, OnButtonClickCallback callback) {
        // Passes straight through to the base dialog. This phone variant adds no behaviour of its
        // own.
        super(activity, callback);
    }

    /**
     * Constructs a new HwDatePickerDialog.
     *
     * @param activity the current Activity
     * @param style Which style to use.
     * @param callback callback invoked when a dialog button is clicked
     * @param calendar the initial GregorianCalendar to show time
     */
    public HwDatePickerDialog(Activity activity, int style, OnButtonClickCallback callback, GregorianCalendar calendar) {
        // The style and initial calendar are forwarded unchanged to the base dialog.
        super(activity, style, callback, calendar);
    }
}
