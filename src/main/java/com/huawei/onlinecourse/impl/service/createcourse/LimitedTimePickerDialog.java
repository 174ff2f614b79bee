/*
 * Time picker dialog that keeps the selection inside an optional minimum and maximum time of day.
 * It starts from the hour and minute passed in and shows 12- or 24-hour spinners as requested, in
 * one-minute steps. After the parent handles each change, it either records the new time or resets
 * the picker to the last accepted one.
 */
package com.huawei.onlinecourse.impl.service.createcourse;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import com.huawei.appgallery.quicknotekit.CourseColorRes;
import com.huawei.uikit.hwtimepicker.widget.HwTimePicker;
import com.huawei.uikit.phone.hwtimepicker.widget.HwTimePickerDialog;

import java.util.GregorianCalendar;

public class LimitedTimePickerDialog extends HwTimePickerDialog {

    /**
     * The defaults leave the range open. No hour is below -1 or equal to 25, so neither minute
     * check applies until setMinTime or setMaxTime is called.
     */
    private int minHour = -1;
    private int minMinute = -1;
    private int maxHour = 25;
    private int maxMinute = 25;

    private int hour;
    private int minute;

    public LimitedTimePickerDialog(Activity activity,
                                   com.huawei.uikit.hwtimepicker.widget.HwTimePickerDialog.OnButtonClickCallback onButtonClickCallback,
                                   int hour,
                                   int minute,
                                   boolean is24HoursView) {
        super(activity, onButtonClickCallback);
        this.hour = hour;
        this.minute = minute;
        this.getTimePicker().setIs24HoursSystem(is24HoursView);
        this.getTimePicker().setIsMinuteIntervalFiveMinute(false);
        setSpinnersSelectorPaintColor(ContextCompat.getColor(activity, CourseColorRes.crossuikit_text_color_accent));
    }

    public void setMaxTime(int maxHour, int maxMinute) {
        this.maxHour = maxHour;
        this.maxMinute = maxMinute;
    }

    public void setMinTime(int minHour, int minMinute) {
        this.minHour = minHour;
        this.minMinute = minMinute;
    }

    // Keeps the last accepted time when the picked one lies outside the allowed range.
    @Override
    public void onTimeChanged(HwTimePicker timePicker, GregorianCalendar mCalendar, String callBack) {
        super.onTimeChanged(timePicker, mCalendar, callBack);
        // Compares (hour, minute) in order. With a minimum of 9:30, picking 9:15 fails the minute
        // check, while 10:05 passes because its hour differs from the minimum hour.
        boolean enableSubmit = (timePicker.getHour() >= this.minHour) && (timePicker.getHour() != this.minHour || timePicker.getMinute() >= this.minMinute);
        enableSubmit = enableSubmit && (timePicker.getHour() <= this.maxHour) && (timePicker.getHour() != this.maxHour || timePicker.getMinute() <= this.maxMinute);
        if (enableSubmit) {
            this.hour = timePicker.getHour();
            this.minute = timePicker.getMinute();
        }
        // Runs after the parent's handling and pushes the kept time back into the picker, with the
        // date parts passed as zero.
        updateDate(0, 0, 0, this.hour, this.minute);
    }
}
