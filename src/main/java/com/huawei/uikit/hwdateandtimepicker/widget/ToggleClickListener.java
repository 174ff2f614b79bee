/*
 * Flips the picker's toggle button on each click; setChecked then reports the new state to the
 * toggle's checked-change listener, if one is set.
 */
package com.huawei.uikit.hwdateandtimepicker.widget;

import android.view.View;

/**
 * Toggle Click Listener
 *
*/
class ToggleClickListener implements View.OnClickListener {
    final HwDateAndTimePicker picker;

    ToggleClickListener(HwDateAndTimePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        this.picker.toggleButton.setChecked(!this.picker.toggleButton.isChecked());
    }
}
