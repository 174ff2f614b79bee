/*
 * Button that, when attached to a window, sets its width to fit its current text on one line plus
 * 8dp of padding per side. The result is clamped between half the display width and the available
 * width minus the maximum start and end paddings. The text is measured with a throwaway
 * single-line TextView at the button's own font size, and the width is written into the button's
 * existing layout params.
 */
package com.huawei.appgallery.foundation.ui.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.quicknotekit.CallRollStateChecker;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

public class BottomButton extends HwButton {

    /**
     * Both bounds are computed once during construction, so they do not follow later screen size
     * changes.
     */
    private int minWidth = CallRollStateChecker.getDisplayWidth(this.getContext()) / 2;

    private int maxWidth = ScreenUiHelper.getAvailableWidth(this.getContext())
            - ScreenUiHelper.getMaxPaddingStart(this.getContext())
            - ScreenUiHelper.getMaxPaddingEnd(this.getContext());

    private int paddingStart = UiHelper.dpToPx(this.getContext(), 8);

    private int paddingEnd = UiHelper.dpToPx(this.getContext(), 8);

    private String buttonText = null;

    public BottomButton(Context context) {
        super(context, null);
    }

    public BottomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BottomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the single-line width, or height when width is false, of text at fontSize in sp; a
     * null context, null or empty text, or a zero size gives 0.
     */
    private int measureText(Context context, String text, float fontSize,
                            boolean width) {
        int result = 0;
        if (context == null || text == null || text.isEmpty() || 0 == fontSize)
            return result;

        TextView textViewNewSize = new TextView(context);
        textViewNewSize.setText(text);
        textViewNewSize.setTextSize(fontSize);
        textViewNewSize.setSingleLine(true);
        textViewNewSize.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int widthNewSize = textViewNewSize.getMeasuredWidth();
        int heightNewSize = textViewNewSize.getMeasuredHeight();
        result = width ? widthNewSize : heightNewSize;
        return result;
    }

    private synchronized void updateButtonWidth() {
        buttonText = getBtnText();

        // getTextSize reports pixels while the probe's setTextSize takes sp, so the size is
        // converted back to measure at the button's scale.
        float fontSize = UiHelper.pxToSp(this.getContext(), this.getTextSize());
        int width = measureText(this.getContext(), buttonText, fontSize, true);

        // An empty label leaves the width as it was rather than forcing the minimum.
        if (buttonText != null && buttonText.length() > 0) {
            setButtonWidth(width);
        }
    }

    private String getBtnText() {
        String btnText = "";
        CharSequence text = this.getText();
        if (text != null) {
            btnText = text.toString();
        }

        return btnText;
    }

    /**
     * Example: 100px of text plus paddings of 16px each (8dp at density 2) gives 132px; with a
     * minWidth of 540 the button becomes 540px wide, and anything above maxWidth is cut to
     * maxWidth.
     */
    private void setButtonWidth(int width) {
        ViewGroup.LayoutParams params = this.getLayoutParams();
        // Without layout params there is nothing to resize, so the call does nothing.
        if (params == null) {
            return;
        }

        // Clamp the text width plus padding between the minimum and maximum widths.
        width += (paddingStart + paddingEnd);
        if (width < minWidth || width > maxWidth) {
            if (width > maxWidth) {
                params.width = maxWidth;
            } else {
                params.width = minWidth;
            }
        } else {
            params.width = width;
        }

        this.setLayoutParams(params);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs after super so the view is attached to its parent before its layout params are
        // read.
        updateButtonWidth();
    }
}
