/*
 * Sizes an HwButton to its text. On each measure pass, the layout width becomes the text width
 * plus start and end padding, clamped between 64dp and 90dp. When the full-screen attribute is
 * set, the width is left alone. The constructor chain converts these dp values to pixels, then
 * reads the styled attribute and applies the sub-text typeface.
 */
package com.huawei.appgallery.foundation.ui.framework.widget.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.huawei.appgallery.foundation.ui.framework.widget.TextTypefaceUtil;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.linknow.LinkNowAttrs;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

public class FitWidthButton extends HwButton {
    private int endPadding;
    private boolean isFullScreen;
    private int maxWidth;
    private int minWidth;
    private int startPadding;

    public FitWidthButton(Context context) {
        this(context, (AttributeSet) null);
    }

    public FitWidthButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public FitWidthButton(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.minWidth = UiHelper.dpToPx(getContext(), 64);
        this.maxWidth = UiHelper.dpToPx(getContext(), 90);
        this.startPadding = UiHelper.dpToPx(getContext(), 8);
        this.endPadding = UiHelper.dpToPx(getContext(), 8);
        this.isFullScreen = false;
        initAttributes(context, attributeSet);
    }

    private void initAttributes(Context context, AttributeSet attributeSet) {
        TextPaint textPaint = new TextPaint();
        if (attributeSet != null) {
            // Index 0 of the download_btn styleable is read as the full-screen flag. recycle runs
            // in finally, so the TypedArray is released even when the read fails.
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, LinkNowAttrs.download_btn);
            try {
                this.isFullScreen = obtainStyledAttributes.getBoolean(0, false);
            } catch (Exception e) {
                AppLogger2.warning("FitWidthButton", "Exception:");
            } finally {
                obtainStyledAttributes.recycle();
            }
        }
        TextTypefaceUtil.setSubTextType(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures the current text with the button's own paint on every pass, so text changes
        // resize the button before super.onMeasure runs.
        setButtonWidth((int) getPaint().measureText(String.valueOf(getText())));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void setButtonWidth(int i) {
        if (!this.isFullScreen) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (layoutParams != null) {
                // Example with 24px padding per side, min 192px and max 270px: a 120px text gives
                // 168, raised to 192; a 200px text gives 248, kept as is; a 250px text gives 298,
                // capped at 270.
                int width = i + this.startPadding + this.endPadding;
                int oldWidth = layoutParams.width;
                int min = this.minWidth;
                if (width >= min && width <= this.maxWidth) {
                    layoutParams.width = width;
                } else if (width > this.maxWidth) {
                    layoutParams.width = this.maxWidth;
                } else {
                    layoutParams.width = min;
                }
                // setLayoutParams requests a new layout, so it is called only when the width
                // actually changed; otherwise every measure pass would schedule another layout.
                if (layoutParams.width != oldWidth) {
                    setLayoutParams(layoutParams);
                }
            }
        }
    }
}
