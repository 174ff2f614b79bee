/*
 * Shows a bottom dialog for choosing a date and time with year, day, hour, minute and optional
 * AM/PM wheels, and reports the choice as two strings to an OnTimeSelectListener. The constructor
 * builds the dialog and then fills the wheels from the given time. fillYearData fixes a span of
 * years, fillDayData lists every day in that span, and the hour and minute lists hold 24 and 4
 * entries. While the user scrolls, onItemSelected keeps pickerCalendar and the linked wheels in
 * step. On confirm, buildResult reads the wheels and yearLabel to form the result, and a click on
 * any of the dialog's three clickable views closes it.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view.picker.timepicker.UConfPickerView;
import com.huawei.cloudservice.mediasdk.common.Logger;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * UConfTimePicker
 */
public class ConfTimePicker implements View.OnClickListener, UConfPickerView.OnSelectListener {
    private Context context;
    private UConfPickerView dayPicker;
    private UConfPickerView hourPicker;
    private UConfPickerView minutePicker;
    private UConfPickerView yearPicker;
    private UConfPickerView amPmPicker;
    private TextView yearView;
    private TextView hourUnitView;
    /**
     * Pads numbers to two digits, e.g. 5 becomes "05"; used for the wheel labels and for the MM/dd
     * day keys.
     */
    private DecimalFormat twoDigitFormat;

    /**
     * Inclusive range of years covered by the year and day wheels; fillYearData sets it before
     * fillDayData loops over it.
     */
    private int startYear;
    private int endYear;
    /**
     * Today's date in timeZoneId, with a 1-based month; fillDayData uses it to mark the today
     * entry.
     */
    private int currentYear;
    /**
     * Date of the requested time, with a 1-based month; it picks the initial wheel positions.
     */
    private int selectedYear;
    private int currentMonth;
    private int selectedMonth;
    private int currentDay;
    private int selectedDay;
    private int selectedHour;
    private int selectedMinute;

    private String yearLabel;
    /**
     * Outputs of buildResult: a zero-padded display string, and a value string with unpadded year,
     * month, day and hour.
     */
    private String resultDisplay;
    private String resultValue;
    private String timeZoneId;

    private boolean is24Hour;
    private boolean dayScrollable;
    private boolean minutesHidden;
    /**
     * initCalendars copies this constructor argument to minutesHidden, and only minutesHidden
     * decides whether the minute wheel starts at index 0.
     */
    private boolean hideMinutes;
    /**
     * False when the constructor rejected its arguments; isReady then blocks setTime and show.
     */
    private boolean initialized;

    private Dialog dialog;
    private OnTimeSelectListener listener;

    /**
     * Keeps the constructor time so that show can reset pickerCalendar to it each time the dialog
     * opens.
     */
    private long baseMillis;
    private long timeMillis;

    private Date currentDate;

    /**
     * timeCalendar ends up holding the rounded reminder time and supplies month and day when the
     * today entry is confirmed; pickerCalendar tracks the wheels.
     */
    private Calendar timeCalendar;
    private Calendar pickerCalendar;

    private List<DayEntry> dayEntries = new ArrayList<>();

    private List<String> yearLabels = new ArrayList<>();
    /**
     * dayKeys, dayTexts and dayEntries are filled in step, one item per day, so a day wheel index
     * points to the same day in each; a key is either MM/dd or the today label.
     */
    private List<String> dayKeys = new ArrayList<>();
    private List<String> dayTexts = new ArrayList<>();
    private List<String> hourLabels = new ArrayList<>();
    private List<String> minuteLabels = new ArrayList<>();

    /**
     * Bit 1 lets the hour wheel scroll and bit 2 the minute wheel; the value 3 enables both.
     */
    private int scrollFlags = 3;

    /**
     * A null context, listener or zone, or a time of zero or less, leaves initialized false and no
     * dialog, so show and setTime then do nothing. createDialog must run before initCalendars,
     * because initCalendars fills the wheels that createDialog finds.
     */
    public ConfTimePicker(Context context, OnTimeSelectListener listener, long timeMillis, boolean hideMinutes, String timeZoneId) {
        this.startYear = 0;
        this.endYear = 0;
        this.twoDigitFormat = new DecimalFormat("00");
        if (context == null || listener == null || timeMillis <= 0 || timeZoneId == null) {
            this.initialized = false;
            return;
        }
        this.context = context;
        this.listener = listener;
        this.timeZoneId = timeZoneId;
        this.timeMillis = timeMillis;
        this.hideMinutes = hideMinutes;
        this.is24Hour = DateFormat.is24HourFormat(this.context);
        createDialog();
        initCalendars();
        this.initialized = true;
    }

    /**
     * A string that DateParser turns into zero or less leaves the picker uninitialized through the
     * main constructor's check.
     */
    public ConfTimePicker(Context context, OnTimeSelectListener listener, String timeStr, boolean hideMinutes, String timeZoneId) {
        this(context, listener, DateParser.parseToMillis(timeStr, true), hideMinutes, timeZoneId);
    }

    /**
     * Takes a 1-based month. Day 0 of Calendar month index `month` rolls back to the last day of
     * the month before it, e.g. month 2 sets index 2 with day 0 and yields 28 or 29.
     */
    private int daysInMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, 0);
        return cal.get(Calendar.DATE);
    }

    private boolean isReady() {
        return this.initialized && this.dialog != null;
    }

    private void initCalendars() {
        // Today's fields use timeZoneId, while the other calendars use the default zone.
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        currentYear = cal.get(Calendar.YEAR);
        currentMonth = cal.get(Calendar.MONTH) + 1;
        currentDay = cal.get(Calendar.DAY_OF_MONTH);
        timeCalendar = Calendar.getInstance();
        timeCalendar.setTimeInMillis(timeMillis);
        pickerCalendar = Calendar.getInstance();
        currentDate = DateUtils2.getRoundedReminderTime();
        baseMillis = timeMillis;
        minutesHidden = hideMinutes;
        // pickerCalendar takes the requested time before timeCalendar is overwritten with the
        // rounded reminder time, so the selected fields below describe the requested time.
        pickerCalendar.setTimeInMillis(timeCalendar.getTimeInMillis());
        timeCalendar.setTime(currentDate);
        selectedYear = pickerCalendar.get(Calendar.YEAR);
        selectedMonth = pickerCalendar.get(Calendar.MONTH) + 1;
        selectedDay = pickerCalendar.get(Calendar.DAY_OF_MONTH);
        selectedHour = pickerCalendar.get(Calendar.HOUR_OF_DAY);
        selectedMinute = pickerCalendar.get(Calendar.MINUTE);
        // Order matters: fillYearData sets startYear and endYear for fillDayData, and
        // populatePickers needs the hour and minute labels.
        fillYearData();
        fillDayData();
        fillHoursAndMinutes();
        populatePickers();
    }

    private void populatePickers() {
        yearView.setText(yearLabel);
        hourPicker.setDataList(hourLabels);
        // There is one hour label per hour of the day, so the wheel index equals selectedHour.
        for (int h = 0; h < 24; h++) {
            if (h == selectedHour) {
                hourPicker.setSelectedIndex(h, null);
                break;
            }
        }
        minutePicker.setDataList(minuteLabels);

        List<String> amPmList = new ArrayList<>();
        amPmList.add(context.getResources().getString(ConfStringRes.conf_select_time_am));
        amPmList.add(context.getResources().getString(ConfStringRes.conf_select_time_pm));
        amPmPicker.setDataList(amPmList);
        // Indices 0 to 11 are AM and 12 to 23 are PM, matching the list order above.
        amPmPicker.setSelectedIndex(selectedHour >= 12 ? 1 : 0, null);

        if (minutesHidden) {
            minutePicker.setSelectedIndex(0, null);
        } else {
            // Minutes come in steps of 15, so integer division maps e.g. minute 37 to index 2, the
            // "30" label.
            minutePicker.setSelectedIndex(selectedMinute / 15, null);
        }

        updateScrollable();
    }

    private void fillHoursAndMinutes() {
        int hour;
        int minute;
        if (is24Hour) {
            for (hour = 0; hour <= 23; ++hour) {
                hourLabels.add(twoDigitFormat.format((long) hour));
            }
        } else {
            for (hour = 0; hour <= 23; ++hour) {
                // In 12-hour mode only hours above 12 are shifted: index 0 shows "00", 12 shows
                // "12" and 13 shows "01". The index still equals the hour of day.
                hourLabels.add(hour > 12 ? twoDigitFormat.format((long) (hour - 12)) : twoDigitFormat.format((long) hour));
            }
        }

        // Runs for 0, 15, 30 and 45, giving four labels.
        for (minute = 0; minute < 59; minute += 15) {
            minuteLabels.add(twoDigitFormat.format((long) minute));
        }
    }

    private void fillDayData() {
        int defaultDayIndex = 0;
        dayEntries.clear();
        int yearIdx = -1;

        // yearIdx counts years from startYear, so it matches the year wheel index; each entry
        // passes it to setStart for onItemSelected to compare.
        for (int year = startYear; year <= endYear; ++year) {
            ++yearIdx;
            for (int month = 1; month <= 12; ++month) {
                for (int day = 1; day <= daysInMonth(year, month); ++day) {
                    // Records the position the entry is about to take, so the wheel opens on the
                    // requested day; if no day matches, the index stays 0.
                    if (year == selectedYear && month == selectedMonth && day == selectedDay) {
                        defaultDayIndex = dayEntries.size();
                    }

                    DayEntry entry = new DayEntry(endYear - year, year, month, day);
                    entry.setStart(yearIdx);

                    // The current day gets the today label as both key and text; buildResult
                    // checks for this key to take month and day from timeCalendar.
                    if (year == currentYear && month == currentMonth && day == currentDay) {
                        dayKeys.add(context.getString(ConfStringRes.conf_today));
                        dayTexts.add(context.getString(ConfStringRes.conf_today));
                        entry.setLabel(context.getString(ConfStringRes.conf_today));
                        entry.setEnabled(true);
                        dayEntries.add(entry);
                    } else {
                        String dateStr = twoDigitFormat.format(month) + "/" + twoDigitFormat.format(day);
                        dayKeys.add(dateStr);

                        // The day is parsed back to millis only so that DateUtils can render a
                        // localized label without the year.
                        long parsedTime = DateParser.parseToMillis(year + "/" + dateStr, false);
                        String formatted = DateUtils.formatDateTime(context, parsedTime, DateUtils.FORMAT_NO_YEAR);
                        entry.setLabel(formatted);
                        dayEntries.add(entry);
                        dayTexts.add(formatted);
                    }
                }
            }
        }

        dayPicker.setDataList(dayTexts);
        dayPicker.setSelectedIndex(defaultDayIndex, dialog);
    }

    private void createDialog() {
        dialog = new Dialog(context, StyleResources3.conf_shape_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(LayoutRes3.uconf_comui_picker_time);
        // Not cancelable, so neither the back key nor a tap outside closes the dialog.
        dialog.setCancelable(false);

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ScreenUtils.getDialogWidth(context);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }

        dialog.findViewById(QuickNoteViewIds.tv_title).setOnClickListener(this);
        dialog.findViewById(QuickNoteViewIds.tv_confirm).setOnClickListener(this);
        dialog.findViewById(QuickNoteViewIds.tv_cancel).setOnClickListener(this);

        hourUnitView = dialog.findViewById(QuickNoteViewIds.tv_hour_unit);
        hourUnitView.setFocusable(false);

        yearPicker = dialog.findViewById(QuickNoteViewIds.pick_year);
        yearPicker.setOnSelectListener(this);

        yearView = dialog.findViewById(QuickNoteViewIds.dpv_year);

        dayPicker = dialog.findViewById(QuickNoteViewIds.dpv_day);
        dayPicker.setOnSelectListener(this);

        amPmPicker = dialog.findViewById(QuickNoteViewIds.dpv_am_or_pm);
        amPmPicker.setOnSelectListener(this);

        hourPicker = dialog.findViewById(QuickNoteViewIds.dpv_hour);
        hourPicker.setOnSelectListener(this);

        minutePicker = dialog.findViewById(QuickNoteViewIds.dpv_minute);
        minutePicker.setOnSelectListener(this);

        amPmPicker.setVisibility(is24Hour ? View.GONE : View.VISIBLE);

        // In a floating window the picker frame's layout height is reduced by 20.
        if (context instanceof Activity && ScreenUiHelper.isFloatingWindow((Activity) context)) {
            FrameLayout frameLayout = dialog.findViewById(QuickNoteViewIds.picker_time_fl);
            int height = frameLayout.getLayoutParams().height;
            frameLayout.getLayoutParams().height = height - 20;
        }
    }

    /**
     * Sets startYear and endYear and fills the year picker. A future selection lists every year
     * from current to selected year, with the last index chosen. A past selection lists every year
     * from selected to current year, with index 0 chosen.
     */
    private void fillYearData() {
        yearLabels.clear();
        if (selectedYear > currentYear) {
            startYear = currentYear;
            endYear = selectedYear;
            for (int year = startYear; year <= endYear; ++year) {
                yearLabels.add(context.getResources().getString(ConfStringRes.conf_number, year));
            }
            yearPicker.setDataList(yearLabels);
            yearPicker.setSelectedIndex(endYear - startYear, dialog);
        } else if (selectedYear == currentYear) {
            startYear = currentYear;
            yearLabels.add(context.getResources().getString(ConfStringRes.conf_number, currentYear));
            // In December, or when December is selected, the next year is added too, so the day
            // wheel can run on into January.
            if (currentMonth == 12 || selectedMonth == 12) {
                endYear = currentYear + 1;
                yearLabels.add(context.getResources().getString(ConfStringRes.conf_number, currentYear + 1));
            } else {
                endYear = currentYear;
            }

            yearPicker.setDataList(yearLabels);
            yearPicker.setSelectedIndex(0, dialog);
        } else {
            startYear = selectedYear;
            endYear = currentYear;
            for (int year = startYear; year <= endYear; ++year) {
                yearLabels.add(context.getResources().getString(ConfStringRes.conf_number, year));
            }
            yearPicker.setDataList(yearLabels);
            yearPicker.setSelectedIndex(0, dialog);
        }

        // The year label follows the selected year whichever branch ran.
        yearLabel = context.getResources().getString(ConfStringRes.conf_number, selectedYear);
        yearView.setText(yearLabel);
    }

    private void updateScrollable() {
        // A wheel scrolls only with more than one item; the hour and minute wheels also need their
        // bit in scrollFlags.
        dayPicker.setCanScroll(dayKeys.size() > 1);
        hourPicker.setCanScroll(hourLabels.size() > 1 && (this.scrollFlags & 1) == 1);
        minutePicker.setCanScroll(minuteLabels.size() > 1 && (this.scrollFlags & 2) == 2);
        amPmPicker.setCanScroll(true);
    }

    private void buildResult() {
        String monthDay;
        String monthStr;
        String dayStr;

        // The day wheel index selects the matching key, because dayKeys is filled in step with the
        // wheel's text list.
        String selectedKey = dayKeys.get(dayPicker.getDataIndex());
        if (!TextUtils.isEmpty(selectedKey) && !selectedKey.equals(context.getString(ConfStringRes.conf_today))) {
            // An MM/dd key splits into the month at characters 0 to 1 and the day from character
            // 3. dayStr is reassigned below to the raw day part, so only monthDay uses the
            // digit-filtered form.
            String monthPart = dayKeys.get(dayPicker.getDataIndex()).substring(0, 2) + "/";
            String rawDay = dayKeys.get(dayPicker.getDataIndex()).substring(3);
            dayStr = Pattern.compile("[^0-9]").matcher(rawDay).replaceAll("").trim();
            monthDay = monthPart + dayStr;
            monthStr = dayKeys.get(dayPicker.getDataIndex()).substring(0, 2);
            dayStr = dayKeys.get(dayPicker.getDataIndex()).substring(3);
        } else {
            // The today key has no digits, so month and day come from timeCalendar, which holds
            // the rounded reminder time; they also overwrite selectedMonth and selectedDay.
            selectedMonth = timeCalendar.get(Calendar.MONTH) + 1;
            selectedDay = timeCalendar.get(Calendar.DAY_OF_MONTH);
            monthDay = twoDigitFormat.format((long) selectedMonth) + "/" + twoDigitFormat.format((long) selectedDay);
            dayStr = String.valueOf(selectedDay);
            monthStr = String.valueOf(selectedMonth);
        }

        // The hour label is parsed, so in 12-hour mode hour 13 reads back as 1 and is restored by
        // the PM check below.
        int hour = Integer.parseInt(hourPicker.getDataContext());

        // PM adds 12 except to label 12: "01" with PM gives 13, while "12" with PM stays 12.
        if (!is24Hour && TextUtils.equals(amPmPicker.getDataContext(), context.getResources().getString(ConfStringRes.conf_select_time_pm)) && hour != 12) {
            hour += 12;
        }

        // The display joins yearLabel, the padded month/day, the padded hour and the minute label
        // as shown.
        resultDisplay = yearLabel + "/" + monthDay + " " +
                twoDigitFormat.format((long) hour) + ":" +
                minutePicker.getDataContext();

        // Each part is parsed, dropping leading zeros from month, day and hour while the minutes
        // stay two digits, e.g. hour 9 and minute label "05" end as "9:05". parseInt throws if
        // yearLabel holds anything but a number.
        resultValue = Integer.parseInt(yearLabel) + "/" +
                Integer.parseInt(monthStr) + "/" +
                Integer.parseInt(dayStr) + " " + hour + ":" +
                twoDigitFormat.format((long) Integer.parseInt(minutePicker.getDataContext()));
    }

    /**
     * Clearing dialog makes isReady false, so later show calls do nothing and a second dismiss
     * skips the releases.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
            dayPicker.release();
            hourPicker.release();
            minutePicker.release();
            amPmPicker.release();
        }
    }

    @Override
    public void onItemSelected(View view, String data, int index) {
        if (view == null || TextUtils.isEmpty(data)) {
            return;
        }

        int selected = 0;

        // Year, hour and minute labels are numeric and get parsed; a parse failure is logged and
        // the event dropped. Day and AM/PM labels are not parsed, so selected stays 0 for them.
        if (view.getId() != QuickNoteViewIds.dpv_am_or_pm && view.getId() != QuickNoteViewIds.dpv_day) {
            try {
                selected = Integer.parseInt(data);
            } catch (Throwable t) {
                Logger.e("UConfTimePicker", "error parseint");
                return;
            }
        }

        if (view.getId() == QuickNoteViewIds.pick_year) {
            yearLabel = data;
            pickerCalendar.set(Calendar.YEAR, selected);
        } else if (view.getId() == QuickNoteViewIds.dpv_day) {
            int dayIndex = dayPicker.getDataIndex();
            DayEntry dayEntry = dayEntries.get(dayIndex);

            // If the day belongs to a different year than the year wheel shows, the year wheel
            // moves to that day's year index; this keeps both wheels in step when the day wheel
            // crosses a year end.
            if (dayEntry.getStart() != yearPicker.getDataIndex()) {
                Logger.e("UConfTimePicker", "cross year" + dayEntry.getStart());
                yearPicker.setSelectedIndex(dayEntry.getStart(), dialog);
            }

            yearLabel = context.getResources().getString(ConfStringRes.conf_number, dayEntry.getEnd());
            yearView.setText(yearLabel);
            pickerCalendar.set(Calendar.DAY_OF_MONTH, selected);
        } else if (view.getId() == QuickNoteViewIds.dpv_hour) {
            pickerCalendar.set(Calendar.HOUR_OF_DAY, selected);
            // Keeps AM/PM in step with the hour: hour indices from 12 up are PM.
            amPmPicker.setSelectedIndex(hourPicker.getDataIndex() >= 12 ? 1 : 0, null);
        } else if (view.getId() == QuickNoteViewIds.dpv_minute) {
            pickerCalendar.set(Calendar.MINUTE, selected);
        } else if (view.getId() == QuickNoteViewIds.dpv_am_or_pm) {
            // Choosing AM jumps the hour wheel to index 0, and PM jumps it to index 12.
            hourPicker.setSelectedIndex(amPmPicker.getDataIndex() == 0 ? 0 : 12, null);
        }
    }

    public void setTimeZone(String timeZone) {
        timeZoneId = timeZone;
    }

    public void setDayScrollable(boolean scrollable) {
        dayScrollable = scrollable;
    }

    /**
     * Returns false and leaves the calendar alone when the picker was never initialized or has
     * been dismissed.
     */
    public boolean setTime(long time) {
        if (!isReady()) {
            return false;
        }
        pickerCalendar.setTimeInMillis(time);
        return true;
    }

    public void show() {
        if (!isReady()) {
            return;
        }

        // The day wheel gets dayScrollable on every show, and pickerCalendar is reset to the
        // constructor time before the dialog appears.
        dayPicker.setIsmCanScrollTrom(dayScrollable);
        if (setTime(baseMillis)) {
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // A zone id wrapped in parentheses loses its first and last characters, e.g. "(X)" becomes
        // "X".
        if (timeZoneId.startsWith("(")) {
            timeZoneId = timeZoneId.substring(1, timeZoneId.length() - 1);
        }

        // Only confirm builds and delivers the result; title and cancel clicks just fall through
        // to the dismiss.
        if (v.getId() == QuickNoteViewIds.tv_confirm) {
            buildResult();
            if (listener != null) {
                listener.onTimeSelected(resultDisplay, resultValue);
            }
        }

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public interface OnTimeSelectListener {
        void onTimeSelected(String display, String value);
    }
}
