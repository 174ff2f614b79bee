/*
 * Turns a value change in the hour, minute, AM/PM or day picker into a new date and time. It
 * copies the committed calendar into the scratch calendar and applies the change there, based on
 * which picker fired. The result goes back through updateDateTime, then the pickers are refreshed
 * and listeners notified. A change from any other picker is logged and ignored.
 */
package com.huawei.uikit.hwdateandtimepicker.widget;

import android.util.Log;

import com.huawei.uikit.hwadvancednumberpicker.widget.HwAdvancedNumberPicker;

import java.util.Calendar;

/**
 * <p>listen to picker value change</p>
 *
 */
class PickerValueChangeListener implements HwAdvancedNumberPicker.OnValueChangeListener {
    final HwDateAndTimePicker picker;

    PickerValueChangeListener(HwDateAndTimePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onValueChange(HwAdvancedNumberPicker picker, int oldValue, int newValue) {
        // Copying first makes each change start from the committed value, not from an earlier
        // scratch state.
        this.picker.tempCalendar.setTimeInMillis(this.picker.currentCalendar.getTimeInMillis());
        if (picker == this.picker.hourPicker) {
            if (this.picker.is24HourView) {
                this.picker.updateTimeField(oldValue, newValue, 23, 1, Calendar.HOUR_OF_DAY);
            } else {
                // The 12-hour branch also targets HOUR_OF_DAY, passing 11 and 1 where the 24-hour
                // branch passes 23 and 1.
                this.picker.updateTimeField(oldValue, newValue, 11, 1, Calendar.HOUR_OF_DAY);
            }
        } else if (picker == this.picker.minutePicker) {
            if (this.picker.isFiveMinuteInterval) {
                // With five-minute steps the call passes 11 and 5 where single-minute steps pass
                // 59 and 1.
                this.picker.updateTimeField(oldValue, newValue, 11, 5, Calendar.MINUTE);
            } else {
                this.picker.updateTimeField(oldValue, newValue, 59, 1, Calendar.MINUTE);
            }
        } else if (picker == this.picker.amPmPicker) {
            // newValue goes straight into AM_PM, so the AM/PM picker's values must be Calendar.AM
            // (0) and Calendar.PM (1).
            this.picker.tempCalendar.set(Calendar.AM_PM, newValue);
        } else if (picker == this.picker.dayPicker) {
            // Wrapping around the end of the month moves by a single day
            int maxDayOfMonth = this.picker.tempCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            // In a 30-day month, moving from 30 to 1 adds one day rather than subtracting 29, and
            // moving from 1 to 30 subtracts one day.
            if (oldValue == maxDayOfMonth && newValue == 1) {
                this.picker.tempCalendar.add(Calendar.DAY_OF_MONTH, 1);
            } else if (oldValue == 1 && newValue == maxDayOfMonth) {
                this.picker.tempCalendar.add(Calendar.DAY_OF_MONTH, -1);
            } else {
                // Any other move adds the difference, so moving from 10 to 13 adds three days.
                this.picker.tempCalendar.add(Calendar.DAY_OF_MONTH, newValue - oldValue);
            }
        } else {
            Log.e("HwDateAndTimePicker", "onValueChange: Invalid picker.");
            // Returning here leaves the committed date and time unchanged and notifies no one.
            return;
        }
        // MONTH is passed as Calendar stores it, counting from 0.
        this.picker.updateDateTime(this.picker.tempCalendar.get(Calendar.YEAR), this.picker.tempCalendar.get(Calendar.MONTH),
            this.picker.tempCalendar.get(Calendar.DAY_OF_MONTH), this.picker.tempCalendar.get(Calendar.HOUR_OF_DAY),
            this.picker.tempCalendar.get(Calendar.MINUTE));
        this.picker.updatePickers();
        this.picker.notifyDateTimeChanged();
    }
}
