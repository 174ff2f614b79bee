/*
 * Handles the hour picker's centring callback. Only when the delta is 2 does it wrap the index
 * just before the current hour into the hour value array, and force the scroll to finish if the
 * picker says it is needed.
 */
package com.huawei.uikit.hwdateandtimepicker.widget;

import com.huawei.uikit.hwadvancednumberpicker.widget.HwPickerScrollListener;

/**
 * Hour Scroll Listener
 *
 */
class HourScrollListener extends HwPickerScrollListener {

    final HwDateAndTimePicker picker;

    HourScrollListener(HwDateAndTimePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onItemScrollCenter(int delta) {
        super.onItemScrollCenter(delta);
        if (delta == 2) {
            int index = this.picker.getWrappedIndex(this.picker.currentHour - 1, this.picker.hourValues.length);
            if (this.picker.needsForceScroll(index, this.picker.hourValues)) {
                this.picker.hourPicker.forceCompleteChangeCurrentByOneViaScroll();
            }
        }
    }
}
