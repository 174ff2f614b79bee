/*
 * Forwards a spinner value change to the picker, then re-applies the picker's resulting current
 * date, refreshes the spinners and calls notifyDateChanged, in that order.
 */
package com.huawei.uikit.hwdatepicker.widget;

import com.huawei.uikit.hwadvancednumberpicker.widget.HwAdvancedNumberPicker;

import java.util.Calendar;

class PickerValueListener implements HwAdvancedNumberPicker.OnValueChangeListener {
    final HwDatePicker picker;

    PickerValueListener(HwDatePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onValueChange(HwAdvancedNumberPicker picker, int oldV, int newV) {
        this.picker.onSpinnerValueChange(picker, oldV, newV);
        // mCurrentDate is read after onSpinnerValueChange returns, so updateDate receives the date
        // that call produced.
        this.picker.updateDate(this.picker.mCurrentDate.get(Calendar.YEAR),
                this.picker.mCurrentDate.get(Calendar.MONTH), this.picker.mCurrentDate.get(Calendar.DAY_OF_MONTH));
        this.picker.updateSpinners();
        this.picker.notifyDateChanged();
    }
}
