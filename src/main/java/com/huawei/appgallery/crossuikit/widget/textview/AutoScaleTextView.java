/*
 * Shrinks the text of an HwTextView so that the whole string, measured as one run, fits within the
 * view's width minus its horizontal padding. The constructor fixes a size range in sp once, based
 * on the initial text size. After that, every width change and every text change calls fitText.
 * fitText tries sizes on a private copy of the view's paint and then applies the chosen size in
 * pixels.
 */
package com.huawei.appgallery.crossuikit.widget.textview;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.huawei.appgallery.quicknotekit.DensityConverter;
import com.huawei.uikit.hwtextview.widget.HwTextView;

/**
 * 根据长度自适应的TextView
 */
public class AutoScaleTextView extends HwTextView {

    /**
     * 文本画笔
     */
    private Paint paint;

    /**
     * 最小字号
     */
    private float minTextSize;

    /**
     * 最大字号
     */
    private float maxTextSize;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param attrs 属性
     */
    public AutoScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSizes();
    }

    /**
     * 文本进行适配缩放
     *
     * @param text 文本
     * @param textWidth 控件宽度
     */
    private void fitText(String text, int textWidth) {
        // Before layout the width is 0, so the current size is kept and the fit is redone when
        // onSizeChanged reports a real width.
        if (textWidth <= 0) {
            // width is not ready yet, adjust in next width changed callback
            return;
        }
        int availableWidth = textWidth - this.getPaddingLeft() - this.getPaddingRight();
        // Starts at the maximum size and steps down 1 px until the text fits or the minimum is
        // reached. Example: with scaledDensity 3, max 20sp is 60px and min 15sp is 45px, so text
        // that is too wide down to 50px but fits at 49px ends at 49px.
        float trySize = DensityConverter.spToPx(getContext(), maxTextSize);
        while (trySize > DensityConverter.spToPx(getContext(), minTextSize)) {
            paint.setTextSize(trySize);
            if (paint.measureText(text) > availableWidth) {
                trySize -= 1;
                // Stops at the minimum even if the text still overflows at that size.
                if (trySize <= DensityConverter.spToPx(getContext(), minTextSize)) {
                    trySize = DensityConverter.spToPx(getContext(), minTextSize);
                    break;
                }
            } else {
                break;
            }
        }
        // trySize is already in pixels, so the PX unit keeps it from being scaled a second time.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
    }

    /**
     * 初始化画笔和字号范围
     */
    private void initSizes() {
        this.paint = new Paint();
        // Copies the view's paint so that trial sizes never change the paint used for drawing.
        paint.set(this.getPaint());
        // Turns the initial pixel size back into sp. Any size of 15sp or less is raised to 20, so
        // the range always runs from 15 up to something larger.
        maxTextSize = getTextSize() / getResources().getDisplayMetrics().scaledDensity;
        if (maxTextSize <= 15) {
            maxTextSize = 20;
        }
        minTextSize = 15;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // If width changed, fit text to new width
        if (w != oldw) {
            // Only width changes refit the text, because height does not affect the measured text
            // width.
            fitText(getText().toString(), w);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Fits against the current width, which is 0 before layout, and fitText returns early in
        // that case.
        fitText(text.toString(), getWidth());
    }
}
