/*
 * When the toggle's checked state changes, it stores the opposite value as the picker's unchecked
 * flag, then refreshes the pickers and notifies listeners of the date and time.
 */
package com.huawei.uikit.hwdateandtimepicker.widget;

import android.widget.CompoundButton;

/**
 * Toggle Checked Listener
 *
 */
class ToggleCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final HwDateAndTimePicker picker;

    ToggleCheckedListener(HwDateAndTimePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.picker.isToggleUnchecked = !isChecked;
        this.picker.updatePickers();
        this.picker.notifyDateTimeChanged();
    }
}
