// Stand-in for the UI kit widget com.huawei.uikit.hwtimepicker.widget.HwTimePicker (not served): hour,
// minute and am/pm spinners over a GregorianCalendar.
package com.huawei.uikit.hwtimepicker.widget;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.uikit.hwadvancednumberpicker.widget.HwAdvancedNumberPicker;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class HwTimePicker extends LinearLayout {
    private static final int MINUTE_INTERVAL = 5;

    /**
     * Listener of the picked time.
     */
    public interface OnTimeChangedListener {
        /**
         * Called when a spinner changed the time.
         *
         * @param timePicker the picker
         * @param calendar the picked time
         * @param callBack the name of the spinner that changed it
         */
        void onTimeChanged(HwTimePicker timePicker, GregorianCalendar calendar, String callBack);
    }

    private final HwAdvancedNumberPicker hourPicker;

    private final HwAdvancedNumberPicker minutePicker;

    private final HwAdvancedNumberPicker amPmPicker;

    private GregorianCalendar calendar = new GregorianCalendar();

    private boolean is24Hours;

    private boolean isFiveMinuteInterval;

    private OnTimeChangedListener onTimeChangedListener;

    public HwTimePicker(Context context) {
        this(context, null);
    }

    public HwTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_HORIZONTAL);
        is24Hours = DateFormat.is24HourFormat(context);
        HwAdvancedNumberPicker.OnValueChangeListener listener = new HwAdvancedNumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(HwAdvancedNumberPicker picker, int oldVal, int newVal) {
                onSpinnerChanged(picker, newVal);
            }
        };
        hourPicker = addSpinner(context, listener);
        minutePicker = addSpinner(context, listener);
        amPmPicker = addSpinner(context, listener);
        amPmPicker.setMinValue(Calendar.AM);
        amPmPicker.setMaxValue(Calendar.PM);
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        amPmPicker.setDisplayedValues(new DateFormatSymbols(locale).getAmPmStrings());
        amPmPicker.setWrapSelectorWheel(false);
        updateSpinners();
    }

    private HwAdvancedNumberPicker addSpinner(Context context, HwAdvancedNumberPicker.OnValueChangeListener listener) {
        HwAdvancedNumberPicker spinner = new HwAdvancedNumberPicker(context);
        spinner.setOnValueChangedListener(listener);
        addView(spinner, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return spinner;
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        onTimeChangedListener = listener;
    }

    public void setIs24HoursSystem(boolean is24Hours) {
        this.is24Hours = is24Hours;
        updateSpinners();
    }

    /** Minutes are picked in steps of five when set. */
    public void setIsMinuteIntervalFiveMinute(boolean isFiveMinuteInterval) {
        this.isFiveMinuteInterval = isFiveMinuteInterval;
        updateSpinners();
    }

    /** Colours the spinners' text. */
    public void setSpinnersSelectorPaintColor(int color) {
        hourPicker.setTextColor(color);
        minutePicker.setTextColor(color);
        amPmPicker.setTextColor(color);
    }

    /** Shows the given time; the date is kept unless a year is given. */
    public void updateDate(int year, int month, int day, int hour, int minute) {
        if (year > 0) {
            calendar.set(year, month, day);
        }
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        updateSpinners();
    }

    /** Shows the given time of the current date. */
    public void setCurrentTime(int hour, int minute) {
        updateDate(0, 0, 0, hour, minute);
    }

    public int getHour() {
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public int getMinute() {
        return calendar.get(Calendar.MINUTE);
    }

    /** The picked time. */
    public GregorianCalendar getCalendar() {
        return (GregorianCalendar) calendar.clone();
    }

    private void onSpinnerChanged(HwAdvancedNumberPicker picker, int newValue) {
        String callBack;
        if (picker == hourPicker) {
            calendar.set(is24Hours ? Calendar.HOUR_OF_DAY : Calendar.HOUR, newValue);
            callBack = "hour";
        } else if (picker == minutePicker) {
            calendar.set(Calendar.MINUTE, isFiveMinuteInterval ? newValue * MINUTE_INTERVAL : newValue);
            callBack = "minute";
        } else {
            calendar.set(Calendar.AM_PM, newValue);
            callBack = "amPm";
        }
        if (onTimeChangedListener != null) {
            onTimeChangedListener.onTimeChanged(this, getCalendar(), callBack);
        }
    }

    private void updateSpinners() {
        String[] hours = new String[is24Hours ? 24 : 12];
        for (int i = 0; i < hours.length; i++) {
            hours[i] = String.format(Locale.ROOT, "%02d", is24Hours || i != 0 ? i : 12);
        }
        setValues(hourPicker, hours, is24Hours ? getHour() : calendar.get(Calendar.HOUR));
        int step = isFiveMinuteInterval ? MINUTE_INTERVAL : 1;
        String[] minutes = new String[60 / step];
        for (int i = 0; i < minutes.length; i++) {
            minutes[i] = String.format(Locale.ROOT, "%02d", i * step);
        }
        setValues(minutePicker, minutes, getMinute() / step);
        amPmPicker.setVisibility(is24Hours ? View.GONE : View.VISIBLE);
        amPmPicker.setValue(calendar.get(Calendar.AM_PM));
    }

    private static void setValues(HwAdvancedNumberPicker picker, String[] values, int value) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(value);
    }
}
