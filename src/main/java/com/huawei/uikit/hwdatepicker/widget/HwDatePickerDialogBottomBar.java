/*
 * Lays out the dialog's two buttons and keeps their text sizes equal. Each measure pass first
 * resets both buttons to the resource size, then lets the layout measure them. It then sets both
 * to the smaller of the two resulting sizes, and finally applies fixed dip sizes on auxiliary
 * devices with large font scales. The button references are looked up only when the bar is
 * attached to a window.
 */
package com.huawei.uikit.hwdatepicker.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.huawei.uikit.hwdatepicker.R;
import com.huawei.uikit.hwresources.utils.AuxiliaryHelper;
import com.huawei.uikit.hwtextview.widget.HwTextView;

/**
 * This class is to implements of bottom bar which is adjust textSize dynamically.
 */
public class HwDatePickerDialogBottomBar extends LinearLayout {
    /**
     * These are the dip sizes used on auxiliary devices: the first in multi-window mode, the
     * second in landscape when the font scale is above 2.0.
     */
    private static final float MULTI_WINDOW_TEXTSIZE = 16;
    private static final float L_TEXTSIZE = 32;
    private HwTextView mNegativeButton;
    private HwTextView mPositiveButton;
    private Context mContext;
    /**
     * The button text size, in pixels, read from the dimension resource. It is restored before
     * each measure because unifying only ever keeps the smaller size, so without the restore a
     * shrunk size could never grow back.
     */
    private float mOrgTextSize;

    /**
     * This constructor is HwDatePickerDialogBottomBar's constructor
     *
     * @param context is the Context
     */
    public HwDatePickerDialogBottomBar(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * This constructor is HwDatePickerDialogBottomBar's constructor
     *
     * @param context is the Context
     * @param attrs is the attributes
     */
    public HwDatePickerDialogBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * This constructor is HwDatePickerDialogBottomBar's constructor
     *
     * @param context is the Context
     * @param attrs is the attributes
     * @param defStyleAttr is the style
     */
    public HwDatePickerDialogBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    private void findViews() {
        mNegativeButton = (HwTextView) findViewById(R.id.hwdatepicker_dialog_negative_btn);
        mPositiveButton = (HwTextView) findViewById(R.id.hwdatepicker_dialog_positive_btn);
        mOrgTextSize =
                getResources().getDimension(R.dimen.hwdatepicker_alert_dialog_button_text_size);
    }

    /**
     * For example, a font scale of 1.5 changes nothing. A scale of 1.8 gives 16 dip in
     * multi-window mode and no change otherwise. A scale of 2.5 gives 32 dip in landscape and no
     * change in portrait.
     */
    private void adjustTextSizeForAuxiliary() {
        if (AuxiliaryHelper.isAuxiliaryDevice(mContext)) {
            float fontSizeValue = AuxiliaryHelper.getFontSize(mContext);
            if (Float.compare(fontSizeValue, 1.75F) < 0) {
                return;
            }

            float textSize = MULTI_WINDOW_TEXTSIZE;
            if (AuxiliaryHelper.isMultiWindowActivity(mContext)) {
                mPositiveButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                mNegativeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                return;
            }

            if (Float.compare(fontSizeValue, 2.0F) <= 0) {
                return;
            }

            if (mContext.getResources().getConfiguration().orientation
                    != Configuration.ORIENTATION_LANDSCAPE) {
                return;
            }

            textSize = L_TEXTSIZE;
            mPositiveButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            mNegativeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        }
    }

    private void restoreTextSizes() {
        // Both buttons are null until onAttachedToWindow runs findViews, so a measure pass before
        // attachment leaves the sizes alone.
        if ((mNegativeButton != null) && (mPositiveButton != null)) {
            mNegativeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mOrgTextSize);
            mPositiveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mOrgTextSize);
        }
    }

    private void unifyTextSizes() {
        if ((mNegativeButton != null) && (mPositiveButton != null)) {
            float sizeNegative = mNegativeButton.getTextSize();
            float sizePositive = mPositiveButton.getTextSize();
            // Taking the smaller size makes the labels match without enlarging either one. For
            // example, 42px and 36px both become 36px.
            float realSize = Math.min(sizeNegative, sizePositive);
            mNegativeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, realSize);
            mPositiveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, realSize);
            // This runs after unifying, so the fixed auxiliary dip sizes replace the unified pixel
            // size.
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
        // The order of reset, measure and then unify makes each pass start from the resource size.
        restoreTextSizes();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        unifyTextSizes();
    }
}
