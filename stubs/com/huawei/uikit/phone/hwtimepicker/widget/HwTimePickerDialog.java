// Stand-in for the UI kit widget com.huawei.uikit.phone.hwtimepicker.widget.HwTimePickerDialog (not
// served): the phone variant of the time picker dialog, the plain HwTimePickerDialog.
package com.huawei.uikit.phone.hwtimepicker.widget;

import android.app.Activity;

public class HwTimePickerDialog extends com.huawei.uikit.hwtimepicker.widget.HwTimePickerDialog {
    public HwTimePickerDialog(Activity activity, OnButtonClickCallback callback) {
        super(activity, callback);
    }
}
