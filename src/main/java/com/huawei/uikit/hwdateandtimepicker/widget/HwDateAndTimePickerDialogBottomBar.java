/*
 * Holds the dialog's negative and positive buttons and keeps their text at one shared size. The
 * button views and the base text size are looked up when the bar is attached to a window. On each
 * measure the base size is set first and the bar is measured. Both buttons then get the smaller of
 * their two sizes, and an auxiliary-device override is applied last.
 */
package com.huawei.uikit.hwdateandtimepicker.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.huawei.uikit.hwdateandtimepicker.R;
import com.huawei.uikit.hwresources.utils.AuxiliaryHelper;
import com.huawei.uikit.hwtextview.widget.HwTextView;

/**
 * Date and time picker dialog button bar
 */
public class HwDateAndTimePickerDialogBottomBar extends LinearLayout {
    private static final float MULTI_WINDOW_TEXT_SIZE = 16f;
    private static final int FONT_SIZE_LEVEL = 2;
    /**
     * Font scale threshold: an auxiliary device whose font scale is below 1.75 keeps the measured
     * sizes.
     */
    private static final float FONT_SIZE_SCALE = 1.75f;
    private static final float LANDSCAPE_TEXT_SIZE = 32f;
    private Context context;
    private HwTextView negativeButton;
    private HwTextView positiveButton;
    private float buttonTextSize;

    public HwDateAndTimePickerDialogBottomBar(Context context) {
        super(context);
        this.context = context;
    }

    public HwDateAndTimePickerDialogBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public HwDateAndTimePickerDialogBottomBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * This runs only from onAttachedToWindow, so before attachment both buttons are null and the
     * measure helpers do nothing.
     */
    private void findViews() {
        this.negativeButton = findViewById(R.id.hwdateandtimepicker_dialog_negative_btn);
        this.positiveButton = findViewById(R.id.hwdateandtimepicker_dialog_positive_btn);
        this.buttonTextSize = getResources().getDimension(R.dimen.hwdateandtimepicker_alert_dialog_button_text_size);
    }

    /**
     * This applies only on auxiliary devices with a font scale of at least 1.75. In a multi-window
     * activity both buttons get 16 dip. Otherwise a scale above 2 in landscape gives 32 dip, so a
     * scale of 1.8 in landscape keeps the measured size.
     */
    private void adjustTextSizeForAuxiliary() {
        if (!AuxiliaryHelper.isAuxiliaryDevice(context)) {
            return;
        }
        // Float.compare returns -1 when the font scale is below 1.75, which ends the method.
        if (Float.compare(AuxiliaryHelper.getFontSize(context), FONT_SIZE_SCALE) == -1) {
            return;
        }
        if (AuxiliaryHelper.isMultiWindowActivity(context)) {
            positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, MULTI_WINDOW_TEXT_SIZE);
            negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, MULTI_WINDOW_TEXT_SIZE);
        } else {
            if (Float.compare(AuxiliaryHelper.getFontSize(context), FONT_SIZE_LEVEL) <= 0) {
                return;
            }

            if (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                return;
            }

            positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, LANDSCAPE_TEXT_SIZE);
            negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, LANDSCAPE_TEXT_SIZE);
        }
    }

    /**
     * Both buttons are reset to the base dimension before measuring, so a size lowered on an
     * earlier pass does not carry into the next one.
     */
    private void applyButtonTextSize() {
        if (negativeButton != null && positiveButton != null) {
            negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
            positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        }
    }

    private void applyMinTextSize() {
        if (negativeButton != null && positiveButton != null) {
            // Sizes are in pixels: if the buttons report 48 and 42 after measuring, both are set
            // to 42 so the labels match.
            float textSize = Math.min(negativeButton.getTextSize(), positiveButton.getTextSize());
            negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // This is called after the shared minimum, so the auxiliary override replaces it.
            adjustTextSizeForAuxiliary();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        findViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The base size must be set before super.onMeasure and the minimum read after it, because
        // the minimum uses the sizes the buttons hold once measured.
        applyButtonTextSize();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        applyMinTextSize();
    }
}
