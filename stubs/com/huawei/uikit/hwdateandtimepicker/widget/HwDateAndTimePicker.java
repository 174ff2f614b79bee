// Stand-in for the UI kit widget com.huawei.uikit.hwdateandtimepicker.widget.HwDateAndTimePicker (not
// served): day, hour, minute and am/pm spinners over a GregorianCalendar.
package com.huawei.uikit.hwdateandtimepicker.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.uikit.hwadvancednumberpicker.widget.HwAdvancedNumberPicker;
import com.huawei.uikit.hwdateandtimepicker.utils.HwUtils;
import com.huawei.uikit.hwswitch.widget.HwSwitch;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * A vertical layout of a lunar-toggle row above day, hour, minute and am/pm spinners, all driven
 * by currentCalendar. The two mode setters rebuild that calendar through updateDateTime, then
 * refill the spinners through updatePickers, in that order. updateDateTime clamps the year to the
 * HwUtils range, rounds minutes up to a five-minute step when enabled (10:52 becomes 10:55, 10:58
 * becomes 11:00), and, when starting from today, swaps a past time for now. The minute spinner
 * holds minute divided by step, so 55 sits at index 11. getCurrentCalendar hands out a clone, and
 * saved state keeps only the time in milliseconds.
 */
public class HwDateAndTimePicker extends LinearLayout {
    private static final int MINUTE_INTERVAL = 5;

    /**
     * Listener of the picked date and time.
     */
    public interface OnDateTimeChangedListener {
        void onDateTimeChanged(HwDateAndTimePicker view, GregorianCalendar calendar);
    }

    /**
     * The picked time kept across a re-creation of the view.
     */
    static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

        final long timeInMillis;

        SavedState(Parcelable superState, long timeInMillis) {
            super(superState);
            this.timeInMillis = timeInMillis;
        }

        SavedState(Parcel parcel) {
            super(parcel);
            timeInMillis = parcel.readLong();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeLong(timeInMillis);
        }
    }

    final GregorianCalendar tempCalendar = new GregorianCalendar();

    GregorianCalendar currentCalendar = new GregorianCalendar();

    final HwAdvancedNumberPicker dayPicker;

    final HwAdvancedNumberPicker hourPicker;

    final HwAdvancedNumberPicker minutePicker;

    final HwAdvancedNumberPicker amPmPicker;

    final HwSwitch toggleButton;

    boolean is24HourView;

    boolean isFiveMinuteInterval;

    /** True while the lunar toggle is off. */
    boolean isToggleUnchecked = true;

    int currentHour;

    int currentMinute;

    String[] hourValues;

    String[] minuteValues;

    private final LinearLayout toggleRow;

    private final Locale locale;

    private boolean isFromToday;

    private OnDateTimeChangedListener onDateTimeChangedListener;

    public HwDateAndTimePicker(Context context) {
        this(context, null);
    }

    public HwDateAndTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        locale = context.getResources().getConfiguration().getLocales().get(0);
        is24HourView = DateFormat.is24HourFormat(context);
        toggleRow = new LinearLayout(context);
        toggleRow.setGravity(Gravity.CENTER_VERTICAL);
        toggleRow.addView(new TextView(context), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        toggleButton = new HwSwitch(context);
        toggleButton.setOnCheckedChangeListener(new ToggleCheckedListener(this));
        toggleRow.addView(toggleButton);
        toggleRow.setOnClickListener(new ToggleClickListener(this));
        addView(toggleRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout spinners = new LinearLayout(context);
        spinners.setGravity(Gravity.CENTER_HORIZONTAL);
        dayPicker = addSpinner(context, spinners, 2f);
        hourPicker = addSpinner(context, spinners, 1f);
        minutePicker = addSpinner(context, spinners, 1f);
        amPmPicker = addSpinner(context, spinners, 1f);
        amPmPicker.setMinValue(Calendar.AM);
        amPmPicker.setMaxValue(Calendar.PM);
        amPmPicker.setDisplayedValues(new DateFormatSymbols(locale).getAmPmStrings());
        amPmPicker.setWrapSelectorWheel(false);
        addView(spinners, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        updatePickers();
    }

    private HwAdvancedNumberPicker addSpinner(Context context, LinearLayout parent, float weight) {
        HwAdvancedNumberPicker spinner = new HwAdvancedNumberPicker(context);
        spinner.setOnValueChangedListener(new PickerValueChangeListener(this));
        parent.addView(spinner, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return spinner;
    }

    public void setOnDateTimeChangedListener(OnDateTimeChangedListener listener) {
        onDateTimeChangedListener = listener;
    }

    /** Minutes are picked in steps of five when set. */
    public void setIsMinuteIntervalFiveMinute(boolean isFiveMinuteInterval) {
        this.isFiveMinuteInterval = isFiveMinuteInterval;
        updateDateTime(getYear(), getMonth(), getDayOfMonth(), getHour(), getMinute());
        updatePickers();
    }

    /** No time before now can be picked when set. */
    public void setIsFromToday(boolean isFromToday) {
        this.isFromToday = isFromToday;
        updateDateTime(getYear(), getMonth(), getDayOfMonth(), getHour(), getMinute());
        updatePickers();
    }

    /** Shows or hides the lunar calendar toggle. */
    public void setIsLunarEnabled(boolean isEnabled) {
        toggleRow.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
    }

    public int getYear() {
        return currentCalendar.get(Calendar.YEAR);
    }

    public int getMonth() {
        return currentCalendar.get(Calendar.MONTH);
    }

    public int getDayOfMonth() {
        return currentCalendar.get(Calendar.DAY_OF_MONTH);
    }

    public int getHour() {
        return currentCalendar.get(Calendar.HOUR_OF_DAY);
    }

    public int getMinute() {
        return currentCalendar.get(Calendar.MINUTE);
    }

    /** The picked date and time. */
    public GregorianCalendar getCurrentCalendar() {
        return (GregorianCalendar) currentCalendar.clone();
    }

    /**
     * Sets the picked date and time, kept within the allowed years, not before now when the picker
     * starts from today, and on a five-minute step when minutes step by five.
     */
    void updateDateTime(int year, int month, int day, int hour, int minute) {
        GregorianCalendar date = new GregorianCalendar(
                Math.max(HwUtils.MIN_YEAR, Math.min(HwUtils.MAX_YEAR, year)), month, day, hour, minute);
        roundUpMinute(date);
        if (isFromToday && date.getTimeInMillis() < System.currentTimeMillis()) {
            date = new GregorianCalendar();
            date.set(Calendar.SECOND, 0);
            date.set(Calendar.MILLISECOND, 0);
            roundUpMinute(date);
        }
        currentCalendar = date;
    }

    private void roundUpMinute(GregorianCalendar date) {
        if (isFiveMinuteInterval && date.get(Calendar.MINUTE) % MINUTE_INTERVAL != 0) {
            date.add(Calendar.MINUTE, MINUTE_INTERVAL - date.get(Calendar.MINUTE) % MINUTE_INTERVAL);
        }
    }

    /**
     * Moves the field of tempCalendar that the spinner shows by the spinner's change: one step on
     * when it wrapped from its last value to its first, one step back the other way.
     */
    void updateTimeField(int oldValue, int newValue, int maxValue, int step, int field) {
        if (oldValue == maxValue && newValue == 0) {
            tempCalendar.add(field, step);
        } else if (oldValue == 0 && newValue == maxValue) {
            tempCalendar.add(field, -step);
        } else {
            tempCalendar.add(field, (newValue - oldValue) * step);
        }
    }

    /** Sets the spinners' ranges, labels and values from the picked date and time. */
    void updatePickers() {
        int maxDay = currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        String[] days = new String[maxDay];
        GregorianCalendar day = (GregorianCalendar) currentCalendar.clone();
        for (int i = 1; i <= maxDay; i++) {
            day.set(Calendar.DAY_OF_MONTH, i);
            days[i - 1] = DateUtils.formatDateTime(getContext(), day.getTimeInMillis(),
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_WEEKDAY
                            | DateUtils.FORMAT_ABBREV_WEEKDAY | DateUtils.FORMAT_NO_YEAR);
        }
        setValues(dayPicker, 1, days, getDayOfMonth());
        currentHour = is24HourView ? getHour() : currentCalendar.get(Calendar.HOUR);
        hourValues = new String[is24HourView ? 24 : 12];
        for (int i = 0; i < hourValues.length; i++) {
            hourValues[i] = String.format(Locale.ROOT, "%02d", is24HourView || i != 0 ? i : 12);
        }
        setValues(hourPicker, 0, hourValues, currentHour);
        currentMinute = getMinute();
        int step = isFiveMinuteInterval ? MINUTE_INTERVAL : 1;
        minuteValues = new String[60 / step];
        for (int i = 0; i < minuteValues.length; i++) {
            minuteValues[i] = String.format(Locale.ROOT, "%02d", i * step);
        }
        setValues(minutePicker, 0, minuteValues, currentMinute / step);
        amPmPicker.setVisibility(is24HourView ? View.GONE : View.VISIBLE);
        amPmPicker.setValue(currentCalendar.get(Calendar.AM_PM));
    }

    private static void setValues(HwAdvancedNumberPicker picker, int minValue, String[] values, int value) {
        picker.setDisplayedValues(null);
        picker.setMinValue(minValue);
        picker.setMaxValue(minValue + values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(value);
    }

    /** Tells the listener of the picked date and time. */
    void notifyDateTimeChanged() {
        if (onDateTimeChangedListener != null) {
            onDateTimeChangedListener.onDateTimeChanged(this, getCurrentCalendar());
        }
    }

    /** Position {@code index} brought onto a wheel of {@code length} values. */
    int getWrappedIndex(int index, int length) {
        return (index % length + length) % length;
    }

    /** True when the wheel stopped on an item that has no value, so it must go on to the next one. */
    boolean needsForceScroll(int index, String[] values) {
        return index >= 0 && index < values.length && values[index] == null;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return new SavedState(super.onSaveInstanceState(), currentCalendar.getTimeInMillis());
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        currentCalendar.setTimeInMillis(saved.timeInMillis);
        updatePickers();
    }
}
