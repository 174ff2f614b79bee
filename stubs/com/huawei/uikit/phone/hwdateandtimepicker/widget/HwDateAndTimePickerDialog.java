// Stand-in for the UI kit widget com.huawei.uikit.phone.hwdateandtimepicker.widget.HwDateAndTimePickerDialog
// (not served): the phone variant of the date and time picker dialog, the plain HwDateAndTimePickerDialog.
package com.huawei.uikit.phone.hwdateandtimepicker.widget;

import android.app.Activity;

public class HwDateAndTimePickerDialog extends com.huawei.uikit.hwdateandtimepicker.widget.HwDateAndTimePickerDialog {
    public HwDateAndTimePickerDialog(Activity activity, OnButtonClickCallback callback) {
        super(activity, callback);
    }
}
