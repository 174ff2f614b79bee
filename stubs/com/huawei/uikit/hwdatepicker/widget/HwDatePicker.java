// Stand-in for the UI kit widget com.huawei.uikit.hwdatepicker.widget.HwDatePicker (not served): year,
// month and day spinners over a GregorianCalendar, with a switch that shows the date in the Chinese
// lunar calendar.
package com.huawei.uikit.hwdatepicker.widget;

import android.content.Context;
import android.icu.util.ChineseCalendar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.uikit.hwadvancednumberpicker.widget.HwAdvancedNumberPicker;
import com.huawei.uikit.hwswitch.widget.HwSwitch;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class HwDatePicker extends LinearLayout {
    private static final int DEFAULT_START_YEAR = 1900;

    private static final int DEFAULT_END_YEAR = 2100;

    /**
     * Listener of the picked date.
     */
    public interface OnDateChangedListener {
        void onDateChanged(HwDatePicker view, int year, int month, int day, GregorianCalendar calendar);
    }

    HwSwitch mLunarSwitch;

    boolean mIsGregorian = true;

    Locale mLocale;

    GregorianCalendar mCurrentDate = new GregorianCalendar();

    private final HwAdvancedNumberPicker yearSpinner;

    private final HwAdvancedNumberPicker monthSpinner;

    private final HwAdvancedNumberPicker daySpinner;

    private final LinearLayout lunarRow;

    private final TextView lunarText;

    private OnDateChangedListener onDateChangedListener;

    private int startYear = DEFAULT_START_YEAR;

    private int endYear = DEFAULT_END_YEAR;

    private boolean isWestern;

    private boolean showAllYears;

    public HwDatePicker(Context context) {
        this(context, null);
    }

    public HwDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mLocale = context.getResources().getConfiguration().getLocales().get(0);
        LinearLayout spinners = new LinearLayout(context);
        spinners.setGravity(Gravity.CENTER_HORIZONTAL);
        yearSpinner = addSpinner(context, spinners);
        monthSpinner = addSpinner(context, spinners);
        daySpinner = addSpinner(context, spinners);
        addView(spinners, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        lunarRow = new LinearLayout(context);
        lunarRow.setGravity(Gravity.CENTER_VERTICAL);
        lunarText = new TextView(context);
        lunarRow.addView(lunarText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mLunarSwitch = new HwSwitch(context);
        mLunarSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this));
        lunarRow.addView(mLunarSwitch);
        lunarRow.setOnClickListener(new CheckToggleClickListener(this));
        addView(lunarRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        updateMonthNames();
        updateSpinners();
        updateLunarDisplay();
    }

    private HwAdvancedNumberPicker addSpinner(Context context, LinearLayout parent) {
        HwAdvancedNumberPicker spinner = new HwAdvancedNumberPicker(context);
        spinner.setOnValueChangedListener(new PickerValueListener(this));
        parent.addView(spinner, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return spinner;
    }

    /**
     * Sets the shown date and the listener told of the dates picked later.
     *
     * @param year the year
     * @param month the month, from 0
     * @param day the day of the month
     * @param listener the listener, may be null
     */
    public void init(int year, int month, int day, OnDateChangedListener listener) {
        onDateChangedListener = listener;
        updateDate(year, month, day);
    }

    /**
     * Shows the given date, kept within the year limit, without telling the listener.
     *
     * @param year the year
     * @param month the month, from 0
     * @param day the day of the month
     */
    public void updateDate(int year, int month, int day) {
        GregorianCalendar date = new GregorianCalendar(Math.max(startYear, Math.min(endYear, year)), month, 1);
        date.set(Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
        mCurrentDate = date;
        updateSpinners();
        updateLunarDisplay();
    }

    public int getYear() {
        return mCurrentDate.get(Calendar.YEAR);
    }

    public int getMonth() {
        return mCurrentDate.get(Calendar.MONTH);
    }

    public int getDayOfMonth() {
        return mCurrentDate.get(Calendar.DAY_OF_MONTH);
    }

    /** The picked date. */
    public GregorianCalendar getCurrentDate() {
        return (GregorianCalendar) mCurrentDate.clone();
    }

    public boolean isGregorian() {
        return mIsGregorian;
    }

    /** Shows or hides the row of the lunar calendar switch. */
    public void setLunarSwitchVisible(boolean isVisible) {
        lunarRow.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /** Western style names the months, the other style numbers them. */
    public void setWestern(boolean isWestern) {
        this.isWestern = isWestern;
        updateMonthNames();
    }

    /** When all years are shown, the year spinner runs from the first to the last year without looping. */
    public void setShowAllYears(boolean showAllYears) {
        this.showAllYears = showAllYears;
        updateSpinners();
    }

    /** Limits the years that can be picked. */
    public void setYearLimit(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
        updateDate(getYear(), getMonth(), getDayOfMonth());
    }

    /** Applies a spinner's new value to the picked date, keeping the day within the month. */
    void onSpinnerValueChange(HwAdvancedNumberPicker picker, int oldValue, int newValue) {
        int year = getYear();
        int month = getMonth();
        int day = getDayOfMonth();
        if (picker == yearSpinner) {
            year = newValue;
        } else if (picker == monthSpinner) {
            month = newValue;
        } else if (picker == daySpinner) {
            day = newValue;
        }
        GregorianCalendar date = new GregorianCalendar(year, month, 1);
        date.set(Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
        mCurrentDate = date;
    }

    /** Sets the spinners' ranges and values from the picked date. */
    void updateSpinners() {
        yearSpinner.setMinValue(startYear);
        yearSpinner.setMaxValue(endYear);
        yearSpinner.setWrapSelectorWheel(!showAllYears);
        yearSpinner.setValue(getYear());
        monthSpinner.setValue(getMonth());
        daySpinner.setMinValue(1);
        daySpinner.setMaxValue(mCurrentDate.getActualMaximum(Calendar.DAY_OF_MONTH));
        daySpinner.setValue(getDayOfMonth());
    }

    /** Shows the picked date in the lunar calendar while the lunar switch is on. */
    void updateLunarDisplay() {
        if (mIsGregorian) {
            lunarText.setText(null);
            return;
        }
        ChineseCalendar lunar = new ChineseCalendar(mCurrentDate.getTime());
        lunarText.setText(android.icu.text.DateFormat.getDateInstance(lunar, android.icu.text.DateFormat.LONG, mLocale)
                .format(lunar));
    }

    /** Tells the listener of the picked date. */
    void notifyDateChanged() {
        if (onDateChangedListener != null) {
            onDateChangedListener.onDateChanged(this, getYear(), getMonth(), getDayOfMonth(), getCurrentDate());
        }
    }

    private void updateMonthNames() {
        String[] names = new String[12];
        String[] shortMonths = new DateFormatSymbols(mLocale).getShortMonths();
        for (int i = 0; i < names.length; i++) {
            names[i] = isWestern ? shortMonths[i] : String.valueOf(i + 1);
        }
        monthSpinner.setDisplayedValues(null);
        monthSpinner.setMinValue(0);
        monthSpinner.setMaxValue(11);
        monthSpinner.setDisplayedValues(names);
    }
}
