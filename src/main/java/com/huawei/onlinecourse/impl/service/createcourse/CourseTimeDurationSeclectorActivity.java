/*
 * Shows a non-cancelable dialog in which the user picks a course duration as hours 0 to 23 plus a
 * quarter-hour step of 0, 15, 30 or 45 minutes, and returns the choice as an activity result.
 * onCreate prepares the window, reads the starting values from the intent and then shows the
 * dialog. When the dialog's custom view is inflated, its callback builds both pickers from those
 * values. Picker listeners keep selectedHour and selectedMinuteIndex current. Confirming converts
 * the minute index to minutes, and cancelling just finishes.
 */
package com.huawei.onlinecourse.impl.service.createcourse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.appgallery.aguikit.device.CutoutUtils;
import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.StringResIds2;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.appgallery.quicknotekit.WindowUtil;
import com.huawei.onlinecourse.impl.framework.widget.ContractLimitScreenActivity;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.hwtextview.widget.HwTextView;
import com.huawei.uikit.phone.hwadvancednumberpicker.widget.HwAdvancedNumberPicker;

/** 课程时长选择页 */
public class CourseTimeDurationSeclectorActivity extends ContractLimitScreenActivity {

    /**
     * Found in the dialog's custom view and assigned in onCustomViewInited, so it is null until
     * that view exists.
     */
    private HwAdvancedNumberPicker hourPicker;

    private HwAdvancedNumberPicker minutePicker;

    // 选择的是小时数据
    private int selectedHour;

    // 默认展示小时
    private int incomingHour;

    // 选择的是分钟数据
    private int selectedMinuteIndex;

    // 默认展示分钟
    private int incomingMinute;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initView();
        // Must come before the dialog is shown, because onCustomViewInited reads incomingHour and
        // incomingMinute to preset the pickers.
        this.readIncomingDuration();
        this.showDurationDialog();
    }

    private void showDurationDialog() {
        HwDialogFragment.DialogBuilder builder = new HwDialogFragment.DialogBuilder();
        builder.setButtonType(CrossUiDialogButtonType.DEFAULT);
        // initView sets no content view, so this dialog layout is the screen's whole visible UI.
        builder.setCustomLayoutId(CourseLayoutRes.activity_course_time_duration_seclector);
        builder.setEventListener(
                CourseTimeDurationSeclectorActivity.this.new CourseDurationDialogCallback());
        // Cancel gestures cannot dismiss the dialog, so the activity ends only through
        // onCancelClicked or onConfirmClicked.
        builder.setCancelable(false);
        builder.build()
                .show(
                        this.getFragmentManager(),
                        "CourseTimeDurationSeclectorActivity");
    }

    private void readIncomingDuration() {
        SafeIntent safeIntent = new SafeIntent(this.getIntent());
        // Missing extras default to 1 hour and minute index 0. The minute extra is used as a
        // picker index from 0 to 3, so 2 preselects the 30-minute entry, while the result carries
        // minutes.
        this.incomingHour = safeIntent.getIntExtra("course_duration_incoming_hour", 1);
        this.incomingMinute = safeIntent.getIntExtra("course_duration_incoming_minute", 0);
        // The selections start at the incoming values, so confirming without touching a picker
        // returns the starting duration.
        this.selectedHour = this.incomingHour;
        this.selectedMinuteIndex = this.incomingMinute;
    }

    private void makeStatusBarTransparent(Activity activity) {
        // A null activity returns without changing any window.
        if (activity == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = activity.getWindow().getDecorView();
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what setStatusBarColor needs to take effect.
            // API 19 and 20 fall back to a translucent status bar.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            android.view.WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(windowParams);
        }
    }

    /**
     * getQuantityString chooses the plural form by value and also formats the value into it. Start
     * 0 with count 24 gives one label for each hour picker value from 0 to 23.
     */
    private String[] buildHourLabels(int start, int count) {
        String[] displays = new String[count];

        for (int index = 0; index < displays.length; ++index) {
            int value = index + start;
            displays[index] =
                    this.getResources()
                            .getQuantityString(
                                    StringResIds2.course_create_duration_hour,
                                    value,
                                    value);
        }

        return displays;
    }

    private String[] buildMinuteLabels(int start, int count) {
        String[] displays = new String[count];

        int minuendSupplyCardIds;
        for (int index = 0; index < displays.length; ++index) {
            minuendSupplyCardIds = index + start;
            // Each index is one quarter hour: start 0 with count 4 gives labels for 0, 15, 30 and
            // 45 minutes.
            int value = minuendSupplyCardIds * 15;
            displays[index] =
                    this.getResources()
                            .getQuantityString(
                                    StringResIds2.course_create_duration_minute,
                                    value,
                                    value);
        }

        return displays;
    }

    private void initView() {
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(this.getWindow());
        CutoutUtils.enableShortEdges(this);
        this.makeStatusBarTransparent(this);
        WindowUtil.setWindowFlags(this.getWindow(), 1);
    }

    private class CourseDurationDialogCallback extends DialogListener {
        private CourseDurationDialogCallback() {}

        @Override
        public void onCancelClicked(HwDialogFragment hwDialogFragment) {
            // No setResult call comes first, so the caller receives RESULT_CANCELED.
            CourseTimeDurationSeclectorActivity.this.finish();
        }

        @Override
        public void onConfirmClicked(HwDialogFragment hwDialogFragment) {
            Intent intent = new Intent();
            intent.putExtra(
                    "course_duration_hour", CourseTimeDurationSeclectorActivity.this.selectedHour);
            intent.putExtra(
                    "course_duration_minute",
                    CourseTimeDurationSeclectorActivity.this.selectedMinuteIndex * 15);
            CourseTimeDurationSeclectorActivity.this.setResult(Activity.RESULT_OK, intent);
            CourseTimeDurationSeclectorActivity.this.finish();
        }

        @Override
        public void onButtonsInited(HwTextView negBtn, HwTextView plusBtn) {
            super.onButtonsInited(negBtn, plusBtn);
        }

        @Override
        public void onCustomViewInited(View dialogView) {
            super.onCustomViewInited(dialogView);
            CourseTimeDurationSeclectorActivity.this.hourPicker =
                    dialogView.findViewById(ViewIds8.hour_time_picker);
            ((TextView) dialogView.findViewById(ViewIds8.tv_title))
                    .setText(
                            CourseTimeDurationSeclectorActivity.this
                                    .getResources()
                                    .getString(StringRes2.course_public_course_duration));
            // The range 0 to 23 matches the 24 labels set below, one per value.
            CourseTimeDurationSeclectorActivity.this.hourPicker.setMaxValue(23);
            CourseTimeDurationSeclectorActivity.this.hourPicker.setMinValue(0);
            CourseTimeDurationSeclectorActivity.this.hourPicker.setValue(
                    CourseTimeDurationSeclectorActivity.this.incomingHour);
            CourseTimeDurationSeclectorActivity.this.hourPicker.setDisplayedValues(
                    CourseTimeDurationSeclectorActivity.this.buildHourLabels(0, 24));
            CourseTimeDurationSeclectorActivity.this.minutePicker =
                    dialogView.findViewById(ViewIds8.minutes_time_picker);
            // The range 0 to 3 matches the four quarter-hour labels, so the picker value is the
            // index itself.
            CourseTimeDurationSeclectorActivity.this.minutePicker.setMaxValue(3);
            CourseTimeDurationSeclectorActivity.this.minutePicker.setMinValue(0);
            CourseTimeDurationSeclectorActivity.this.minutePicker.setValue(
                    CourseTimeDurationSeclectorActivity.this.incomingMinute);
            CourseTimeDurationSeclectorActivity.this.minutePicker.setDisplayedValues(
                    CourseTimeDurationSeclectorActivity.this.buildMinuteLabels(0, 4));
            CourseTimeDurationSeclectorActivity.this.hourPicker.setOnValueChangedListener(
                    new com.huawei.uikit.hwadvancednumberpicker.widget.HwAdvancedNumberPicker.OnValueChangeListener() {
                        @Override
                        public void onValueChange(
                                com.huawei.uikit.hwadvancednumberpicker.widget.HwAdvancedNumberPicker picker,
                                int i, int i1) {
                            AppLogs.LOG.info(
                                    "CourseTimeDurationSeclectorActivity",
                                    "the select hour value is :" + i1);
                            // The third argument is stored as the new selection, so confirm reads
                            // the latest hour.
                            CourseTimeDurationSeclectorActivity.this.selectedHour = i1;
                        }
                    });
            CourseTimeDurationSeclectorActivity.this.minutePicker.setOnValueChangedListener(
                    new com.huawei.uikit.hwadvancednumberpicker.widget.HwAdvancedNumberPicker.OnValueChangeListener() {
                        @Override
                        public void onValueChange(
                                com.huawei.uikit.hwadvancednumberpicker.widget.HwAdvancedNumberPicker picker,
                                int i, int i1) {
                            AppLogs.LOG.info(
                                    "CourseTimeDurationSeclectorActivity",
                                    "the select minute value is :" + i1);
                            // An index is stored, not minutes; onConfirmClicked multiplies it by
                            // 15.
                            CourseTimeDurationSeclectorActivity.this.selectedMinuteIndex = i1;
                        }
                    });
        }
    }
}
