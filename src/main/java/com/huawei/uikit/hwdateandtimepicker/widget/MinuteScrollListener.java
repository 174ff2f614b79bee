/*
 * Handles the minute picker's centring callback in the same way as the hour listener. On a delta
 * of 2 it wraps the index before the current minute into the minute value array, and forces the
 * scroll to complete when the picker requires it.
 */
package com.huawei.uikit.hwdateandtimepicker.widget;

import com.huawei.uikit.hwadvancednumberpicker.widget.HwPickerScrollListener;

/**
 * Minute Scroll Listener
 *
 */
class MinuteScrollListener extends HwPickerScrollListener {

    final HwDateAndTimePicker picker;

    MinuteScrollListener(HwDateAndTimePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onItemScrollCenter(int delta) {
        super.onItemScrollCenter(delta);
        if (delta == 2) {
            int index;
            if (this.picker.isFiveMinuteInterval) {
                // With five-minute steps the value is divided first, so minute 35 gives 35 / 5 - 1
                // = 6 as the argument.
                index = this.picker.getWrappedIndex(this.picker.currentMinute / 5 - 1, this.picker.minuteValues.length);
            } else {
                index = this.picker.getWrappedIndex(this.picker.currentMinute - 1, this.picker.minuteValues.length);
            }

            if (this.picker.needsForceScroll(index, this.picker.minuteValues)) {
                this.picker.minutePicker.forceCompleteChangeCurrentByOneViaScroll();
            }
        }
    }
}
