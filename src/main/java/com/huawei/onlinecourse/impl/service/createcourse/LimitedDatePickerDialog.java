/*
 * Date picker dialog that keeps the selection at or after a configurable minimum date. The
 * accepted date starts as the calendar given to the constructor. After each change the dialog
 * either records the new date or hands the last accepted date to the parent, so an out-of-range
 * pick is replaced by the previous one.
 */
package com.huawei.onlinecourse.impl.service.createcourse;

import android.app.Activity;

import com.huawei.uikit.hwdatepicker.widget.HwDatePicker;
import com.huawei.uikit.phone.hwdatepicker.widget.HwDatePickerDialog;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class LimitedDatePickerDialog extends HwDatePickerDialog {


    /**
     * The defaults lie below any real date and the upper bounds lie above one. Nothing here
     * changes the upper bounds, so only setMinDate narrows the range.
     */
    private int minYear = 0;
    private int minMonth = -1;
    private int minDay = -1;
    private int maxYear = 5001;
    private int maxMonth = 12;
    private int maxDay = 32;

    private int day;
    private int month;
    private int year;

    public LimitedDatePickerDialog(Activity context, int themeResId,
                                   com.huawei.uikit.hwdatepicker.widget.HwDatePickerDialog.OnButtonClickCallback onButtonClickCallback,
                                   GregorianCalendar calendarViewDate) {
        super(context, themeResId, onButtonClickCallback, calendarViewDate);
        this.year = calendarViewDate.get(Calendar.YEAR);
        this.month = calendarViewDate.get(Calendar.MONTH);
        this.day = calendarViewDate.get(Calendar.DAY_OF_MONTH);
    }

    public void setMinDate(int minYear, int minMonth, int minDay) {
        this.minYear = minYear;
        this.minMonth = minMonth;
        this.minDay = minDay;
    }

    // Keeps the last accepted date when the picked one lies outside the allowed range.
    @Override
    public void onDateChanged(HwDatePicker view, int year, int month, int day, GregorianCalendar calender) {
        // Compares (year, month, day) in order against the bounds. With a minimum of (Y, 3, 10),
        // picking (Y, 3, 9) fails the third clause and (Y, 2, 28) fails the second, while any
        // later year passes on the first clause alone.
        boolean enableSubmit = (year >= this.minYear) && (year != this.minYear || month >= this.minMonth) && (year != this.minYear || month != this.minMonth || day >= this.minDay);
        enableSubmit = enableSubmit && (year <= this.maxYear) && (year != this.maxYear || month <= this.maxMonth) && (year != this.maxYear || month != this.maxMonth || day <= this.maxDay);
        if (enableSubmit) {
            this.year = year;
            this.month = month;
            this.day = day;
        }
        // Always forwards the stored fields, so a rejected pick reaches the parent as the
        // previously accepted date.
        super.onDateChanged(view, this.year, this.month, this.day, calender);
    }
}
