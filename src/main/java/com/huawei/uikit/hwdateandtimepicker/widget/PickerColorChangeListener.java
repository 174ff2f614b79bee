/*
 * Implements the number picker's colour-change callback and holds a reference to the date and time
 * picker; onColorChange has an empty body.
 */
package com.huawei.uikit.hwdateandtimepicker.widget;

import com.huawei.uikit.hwadvancednumberpicker.widget.HwAdvancedNumberPicker;

/**
 * Picker Color Change Listener
 *
 */
class PickerColorChangeListener implements HwAdvancedNumberPicker.OnColorChangeListener {

    final HwDateAndTimePicker picker;

    PickerColorChangeListener(HwDateAndTimePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onColorChange(HwAdvancedNumberPicker picker) {
    }
}
