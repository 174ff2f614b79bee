/*
 * Flips the checked state of the picker's lunar switch on every click of the view it is attached
 * to.
 */
package com.huawei.uikit.hwdatepicker.widget;

import android.view.View;

class CheckToggleClickListener implements View.OnClickListener {
    final HwDatePicker picker;

    CheckToggleClickListener(HwDatePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        picker.mLunarSwitch.setChecked(!picker.mLunarSwitch.isChecked());
    }
}
