// Stand-in for the UI kit widget com.huawei.uikit.hwdateandtimepicker.widget.HwDateAndTimePickerDialog
// (not served): a dialog holding a HwDateAndTimePicker under a title showing the picked date and time,
// with a discard and a done button.
package com.huawei.uikit.hwdateandtimepicker.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.uikit.hwdateandtimepicker.R;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.util.GregorianCalendar;

public class HwDateAndTimePickerDialog extends Dialog implements HwDateAndTimePicker.OnDateTimeChangedListener {
    private static final int TABLET_MAX_WIDTH_DP = 400;

    private static final int CORNER_RADIUS_DP = 16;

    /** Orientation seen at the last layout of any date and time picker dialog. */
    static int orientation;

    /**
     * What the dialog's buttons report.
     */
    public interface OnButtonClickCallback {
        void onPositiveButtonClick(HwDateAndTimePicker picker);

        void onNegativeButtonClick(HwDateAndTimePicker picker);
    }

    /**
     * Which of the dialog's steps is shown: the picker is the dialog's only step.
     */
    static final class StepSwitcher {
        private final int stepCount;

        private int currentStep;

        StepSwitcher(int stepCount) {
            this.stepCount = stepCount;
        }

        void showNextStep() {
            currentStep = Math.min(currentStep + 1, stepCount - 1);
        }

        void showPreviousStep() {
            currentStep = Math.max(currentStep - 1, 0);
        }
    }

    final Context context;

    final Activity activityContext;

    final StepSwitcher stepSwitcher = new StepSwitcher(1);

    final HwTextView positiveButton;

    final HwTextView negativeButton;

    final LinearLayout dialogLayout;

    private final HwDateAndTimePicker picker;

    private final TextView titleView;

    private final OnButtonClickCallback callback;

    public HwDateAndTimePickerDialog(Activity activity, OnButtonClickCallback callback) {
        super(activity);
        activityContext = activity;
        context = getContext();
        this.callback = callback;
        dialogLayout = new LinearLayout(context);
        dialogLayout.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        dialogLayout.addView(titleView);
        picker = new HwDateAndTimePicker(context);
        picker.setOnDateTimeChangedListener(this);
        dialogLayout.addView(picker);
        HwDateAndTimePickerDialogBottomBar bottomBar = new HwDateAndTimePickerDialogBottomBar(context);
        negativeButton = addButton(bottomBar, R.id.hwdateandtimepicker_dialog_negative_btn,
                R.string.hwdateandtimepicker_discard_label);
        negativeButton.setOnClickListener(new NextButtonClickListener(this));
        positiveButton = addButton(bottomBar, R.id.hwdateandtimepicker_dialog_positive_btn,
                R.string.hwdateandtimepicker_dialog_button_done);
        positiveButton.setOnClickListener(new DoneButtonClickListener(this));
        dialogLayout.addView(bottomBar);
        setContentView(dialogLayout);
        updateTitle();
    }

    private HwTextView addButton(LinearLayout bar, int id, int text) {
        HwTextView button = new HwTextView(context);
        button.setId(id);
        button.setGravity(Gravity.CENTER);
        button.setText(text);
        bar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return button;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.getDecorView().addOnLayoutChangeListener(new WindowLayoutChangeListener(this, window));
        TypedValue radius = new TypedValue();
        radius.type = TypedValue.TYPE_DIMENSION;
        radius.data = TypedValue.createComplexDimension(CORNER_RADIUS_DP, TypedValue.COMPLEX_UNIT_DIP);
        dialogLayout.post(new OutlineClipRunnable(this, 0, radius));
    }

    @Override
    public void onDateTimeChanged(HwDateAndTimePicker view, GregorianCalendar calendar) {
        updateTitle();
    }

    public HwDateAndTimePicker getPicker() {
        return picker;
    }

    public void setIsMinuteIntervalFiveMinute(boolean isFiveMinuteInterval) {
        picker.setIsMinuteIntervalFiveMinute(isFiveMinuteInterval);
        updateTitle();
    }

    public void setIsFromToday(boolean isFromToday) {
        picker.setIsFromToday(isFromToday);
        updateTitle();
    }

    public void setIsLunarEnabled(boolean isEnabled) {
        picker.setIsLunarEnabled(isEnabled);
    }

    /**
     * Shows the given date and time.
     *
     * @param year the year
     * @param month the month, from 0
     * @param day the day of the month
     * @param hour the hour of the day
     * @param minute the minute
     */
    public void updateDate(int year, int month, int day, int hour, int minute) {
        picker.updateDateTime(year, month, day, hour, minute);
        picker.updatePickers();
        updateTitle();
    }

    boolean isFirstStep() {
        return stepSwitcher.currentStep == 0;
    }

    boolean isLastStep() {
        return stepSwitcher.currentStep == stepSwitcher.stepCount - 1;
    }

    void onNextStepShown() {
        updateTitle();
    }

    void onPreviousStepShown() {
        updateTitle();
    }

    void onConfirm() {
        if (callback != null) {
            callback.onPositiveButtonClick(picker);
        }
        dismiss();
    }

    void onDiscard() {
        if (callback != null) {
            callback.onNegativeButtonClick(picker);
        }
        dismiss();
    }

    void setTabletWidth(WindowManager.LayoutParams params, DisplayMetrics displayMetrics) {
        params.width = Math.min(displayMetrics.widthPixels, (int) (TABLET_MAX_WIDTH_DP * displayMetrics.density));
        params.gravity = Gravity.CENTER;
    }

    void setMultiWindowWidth(WindowManager.LayoutParams params, DisplayMetrics displayMetrics) {
        params.width = displayMetrics.widthPixels;
        params.gravity = Gravity.BOTTOM;
    }

    void setPhoneWidth(boolean isLandscape, WindowManager.LayoutParams params, DisplayMetrics displayMetrics) {
        if (isLandscape) {
            params.width = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
            params.gravity = Gravity.CENTER;
        } else {
            params.width = displayMetrics.widthPixels;
            params.gravity = Gravity.BOTTOM;
        }
    }

    private void updateTitle() {
        titleView.setText(DateUtils.formatDateTime(context, picker.getCurrentCalendar().getTimeInMillis(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME));
    }
}
