// Stand-in for the UI kit widget com.huawei.uikit.hwdatepicker.widget.HwDatePickerDialog (not served): a
// dialog holding a HwDatePicker under a title showing the picked date, with a cancel and a done button.
package com.huawei.uikit.hwdatepicker.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.uikit.hwdatepicker.R;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class HwDatePickerDialog extends Dialog implements HwDatePicker.OnDateChangedListener {
    private static final int TABLET_MAX_WIDTH_DP = 400;

    private static final int CORNER_RADIUS_DP = 16;

    /** Orientation seen at the last layout of any date picker dialog. */
    static int sOrientation;

    /**
     * What the dialog's buttons report.
     */
    public interface OnButtonClickCallback {
        void onPositiveButtonClick(HwDatePicker datePicker);

        void onNegativeButtonClick(HwDatePicker datePicker);
    }

    /**
     * Which of the dialog's steps is shown: the date picker is the dialog's only step.
     */
    static final class StepController {
        private final int stepCount;

        private int currentStep;

        StepController(int stepCount) {
            this.stepCount = stepCount;
        }

        void showNextStep() {
            currentStep = Math.min(currentStep + 1, stepCount - 1);
        }

        void showPreviousStep() {
            currentStep = Math.max(currentStep - 1, 0);
        }
    }

    final Context mThemeContext;

    final Activity mActivityContext;

    final StepController mStepController = new StepController(1);

    final HwTextView mPositiveButton;

    final HwTextView mNegativeButton;

    final LinearLayout mDialogContainer;

    private final HwDatePicker datePicker;

    private final TextView titleView;

    private final OnButtonClickCallback callback;

    private boolean isShowTitle = true;

    private CharSequence title;

    public HwDatePickerDialog(Activity activity, OnButtonClickCallback callback) {
        this(activity, 0, callback, new GregorianCalendar());
    }

    public HwDatePickerDialog(Activity activity, int style, OnButtonClickCallback callback, GregorianCalendar calendar) {
        super(activity, style);
        mActivityContext = activity;
        mThemeContext = getContext();
        this.callback = callback;
        mDialogContainer = new LinearLayout(mThemeContext);
        mDialogContainer.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(mThemeContext);
        titleView.setGravity(Gravity.CENTER);
        mDialogContainer.addView(titleView);
        datePicker = new HwDatePicker(mThemeContext);
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), this);
        mDialogContainer.addView(datePicker);
        HwDatePickerDialogBottomBar bottomBar = new HwDatePickerDialogBottomBar(mThemeContext);
        mNegativeButton = addButton(bottomBar, R.id.hwdatepicker_dialog_negative_btn, R.string.discard_label);
        mNegativeButton.setOnClickListener(new NextButtonClickListener(this));
        mPositiveButton = addButton(bottomBar, R.id.hwdatepicker_dialog_positive_btn, R.string.dialog_button_done_new);
        mPositiveButton.setOnClickListener(new DoneButtonClickListener(this));
        mDialogContainer.addView(bottomBar);
        setContentView(mDialogContainer);
        updateTitle();
    }

    private HwTextView addButton(LinearLayout bar, int id, int text) {
        HwTextView button = new HwTextView(mThemeContext);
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
        window.getDecorView().addOnLayoutChangeListener(new DialogLayoutListener(this, window));
        TypedValue radius = new TypedValue();
        radius.type = TypedValue.TYPE_DIMENSION;
        radius.data = TypedValue.createComplexDimension(CORNER_RADIUS_DP, TypedValue.COMPLEX_UNIT_DIP);
        mDialogContainer.post(new OutlineClipRunnable(this, 0, radius));
    }

    @Override
    public void onDateChanged(HwDatePicker view, int year, int month, int day, GregorianCalendar calendar) {
        if (year != datePicker.getYear() || month != datePicker.getMonth() || day != datePicker.getDayOfMonth()) {
            datePicker.updateDate(year, month, day);
        }
        updateTitle();
    }

    public HwDatePicker getDatePicker() {
        return datePicker;
    }

    /** Shows or hides the lunar calendar switch. */
    public void setLunarSwitch(boolean isShow) {
        datePicker.setLunarSwitchVisible(isShow);
    }

    public void setWestern(boolean isWestern) {
        datePicker.setWestern(isWestern);
    }

    public void setShowAllYears(boolean showAllYears) {
        datePicker.setShowAllYears(showAllYears);
    }

    public void setYearLimit(int startYear, int endYear) {
        datePicker.setYearLimit(startYear, endYear);
        updateTitle();
    }

    /**
     * Sets the title: hidden, or the given text, or the picked date when the text is null.
     *
     * @param isShowTitle whether a title is shown
     * @param title the title's text, or null for the picked date
     */
    public void setTitleStyle(boolean isShowTitle, CharSequence title) {
        this.isShowTitle = isShowTitle;
        this.title = title;
        updateTitle();
    }

    /** Colours the title and the buttons. */
    public void setModuleColor(int color) {
        titleView.setTextColor(color);
        mPositiveButton.setTextColor(color);
        mNegativeButton.setTextColor(color);
    }

    boolean isFirstStep() {
        return mStepController.currentStep == 0;
    }

    boolean isLastStep() {
        return mStepController.currentStep == mStepController.stepCount - 1;
    }

    void refreshForNextStep() {
        updateTitle();
    }

    void refreshForPreviousStep() {
        updateTitle();
    }

    void onConfirm() {
        if (callback != null) {
            callback.onPositiveButtonClick(datePicker);
        }
        dismiss();
    }

    void onCancel() {
        if (callback != null) {
            callback.onNegativeButtonClick(datePicker);
        }
        dismiss();
    }

    void setTabletAttributes(WindowManager.LayoutParams params, DisplayMetrics displayMetrics) {
        params.width = Math.min(displayMetrics.widthPixels, (int) (TABLET_MAX_WIDTH_DP * displayMetrics.density));
        params.gravity = Gravity.CENTER;
    }

    void setMultiWindowAttributes(WindowManager.LayoutParams params, DisplayMetrics displayMetrics) {
        params.width = displayMetrics.widthPixels;
        params.gravity = Gravity.BOTTOM;
    }

    void setPhoneAttributes(boolean isLandscape, WindowManager.LayoutParams params, DisplayMetrics displayMetrics) {
        if (isLandscape) {
            params.width = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
            params.gravity = Gravity.CENTER;
        } else {
            params.width = displayMetrics.widthPixels;
            params.gravity = Gravity.BOTTOM;
        }
    }

    private void updateTitle() {
        titleView.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
        titleView.setText(title != null ? title : DateUtils.formatDateTime(mThemeContext,
                datePicker.getCurrentDate().getTimeInMillis(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR));
    }
}
