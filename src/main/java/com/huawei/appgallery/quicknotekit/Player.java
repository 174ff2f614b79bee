/*
 * Shows a bottom dialog with two picker columns for a meeting duration and reports the chosen
 * minutes. The constructor fills the hour and quarter-hour labels and builds the dialog at once.
 * stop() then moves the columns to the held duration and shows the dialog. A confirm click reads
 * both column indexes back into minutes, stores them and calls the listener, while any other click
 * closes the dialog unchanged. Once start() has run, the dialog is gone, so later showing and
 * clicks do nothing.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view.picker.timepicker.UConfPickerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog that picks a meeting duration as hours (0 to 23) and quarter hours, built on the
 * same picker layout as ConfTimePicker. The listener gets the total in minutes on confirm.
 */
public class Player implements View.OnClickListener {
    /**
     * Sets both the number of minute labels and the arithmetic that turns a minute index into
     * minutes, so changing it changes both.
     */
    private static final int MINUTE_STEP = 15;

    private final Context context;
    private final Listener listener;
    private final List<String> hourLabels = new ArrayList<>();
    private final List<String> minuteLabels = new ArrayList<>();
    private Dialog dialog;
    private UConfPickerView hourPicker;
    private UConfPickerView minutePicker;
    /**
     * The duration last set or confirmed; a cancelled dialog leaves it unchanged.
     */
    private int durationMinutes;

    public interface Listener {
        void onDurationSelected(int minutes);
    }

    public Player(Context context, Listener listener, int durationMinutes) {
        this.context = context;
        this.listener = listener;
        this.durationMinutes = durationMinutes;
        DecimalFormat twoDigitFormat = new DecimalFormat("00");
        for (int hour = 0; hour < 24; hour++) {
            hourLabels.add(twoDigitFormat.format(hour));
        }
        // Gives four labels, "00", "15", "30" and "45", so minute index i stands for i * 15
        // minutes.
        for (int minute = 0; minute < 60; minute += MINUTE_STEP) {
            minuteLabels.add(twoDigitFormat.format(minute));
        }
        createDialog();
    }

    private void createDialog() {
        dialog = new Dialog(context, StyleResources3.conf_shape_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutRes3.uconf_comui_picker_time);
        // Back key and outside touches don't close it, so it closes only through the clicks
        // handled in onClick.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ScreenUtils.getDialogWidth(context);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        // The title takes the same click path as cancel: it closes the dialog without reporting a
        // duration.
        dialog.findViewById(QuickNoteViewIds.tv_title).setOnClickListener(this);
        dialog.findViewById(QuickNoteViewIds.tv_confirm).setOnClickListener(this);
        dialog.findViewById(QuickNoteViewIds.tv_cancel).setOnClickListener(this);
        // Only the hour and minute columns take part in a duration.
        dialog.findViewById(QuickNoteViewIds.dpv_day).setVisibility(View.GONE);
        dialog.findViewById(QuickNoteViewIds.dpv_am_or_pm).setVisibility(View.GONE);
        dialog.findViewById(QuickNoteViewIds.pick_year).setVisibility(View.GONE);
        dialog.findViewById(QuickNoteViewIds.dpv_year).setVisibility(View.GONE);
        hourPicker = dialog.findViewById(QuickNoteViewIds.dpv_hour);
        minutePicker = dialog.findViewById(QuickNoteViewIds.dpv_minute);
        hourPicker.setDataList(hourLabels);
        minutePicker.setDataList(minuteLabels);
    }

    /**
     * Moves both columns to the given duration, rounded down to a quarter hour.
     */
    public void setIndex(int minutes) {
        durationMinutes = minutes;
        if (dialog == null) {
            return;
        }
        // For example, 100 minutes gives hour index 1 and (40 / 15) = index 2, which shows 01:30.
        // A duration past 23 hours is held at the last hour, so 1500 minutes shows hour 23.
        hourPicker.setSelectedIndex(Math.min(minutes / 60, hourLabels.size() - 1), null);
        minutePicker.setSelectedIndex((minutes % 60) / MINUTE_STEP, null);
    }

    /**
     * Closes the dialog and releases the pickers; the player can't be shown again afterwards.
     */
    public void start() {
        // Nulling the dialog makes a second call a no-op and turns stop() and onClick into no-ops.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
            hourPicker.release();
            minutePicker.release();
        }
    }

    /**
     * Shows the dialog at the current duration.
     */
    public void stop() {
        if (dialog != null) {
            // Resets the columns so a scroll left over from a cancelled showing isn't displayed.
            setIndex(durationMinutes);
            dialog.show();
        }
    }

    @Override
    public void onClick(View view) {
        if (dialog == null) {
            return;
        }
        if (view.getId() == QuickNoteViewIds.tv_confirm) {
            // For example, hour index 2 and minute index 3 give 2 * 60 + 3 * 15 = 165 minutes; the
            // largest value is 23 * 60 + 45 = 1425.
            durationMinutes = hourPicker.getDataIndex() * 60 + minutePicker.getDataIndex() * MINUTE_STEP;
            listener.onDurationSelected(durationMinutes);
        }
        dialog.dismiss();
    }
}
