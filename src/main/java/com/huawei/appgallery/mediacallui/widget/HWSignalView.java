/*
 * Draws a signal-strength meter: an optional label at the top-left, then signalCount bars of
 * stepped height that are lit from one end up to signalLevel. Sizes, gap and colors come from XML
 * attributes read once in the constructor. Measuring falls back to 28 by 22 dp, and onSizeChanged
 * splits the width into equal bar slots. setSignalValue stores a clamped level and requests a
 * redraw. onDraw then picks one lit color from the third of the range the level falls in, and
 * mirrors the meter for right-to-left layout.
 */
package com.huawei.appgallery.mediacallui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.huawei.appgallery.mediacallui.ColorResources;
import com.huawei.appgallery.mediacallui.StyleableAttrs;

/**
 * 信号量控件
 */
public class HWSignalView extends View {
    /**
     * Number of bars; it divides the view width in onSizeChanged and sets the height steps, so it
     * must be positive.
     */
    private int signalCount;
    /**
     * Slot width in pixels, getWidth() / signalCount with the remainder unused; for example 84 px
     * over 5 bars gives 16 px slots and 4 spare px.
     */
    private int rectWidth;
    private int rectHeight;
    /**
     * Raw pixel gap on the left of each bar, read with getInt and not scaled by density; a bar
     * spans from slot start plus this gap to the slot end.
     */
    private int rectInterval;
    private int rectBorderWidth;
    private int signalLevel;
    /**
     * Fill color of bars at or beyond signalLevel; onDraw fills with it rather than outlining.
     */
    private int rectBorderColor;

    private int signalLowColor;//信号量低等级 颜色
    private int signalMiddleColor;//信号量中等级 颜色
    private int signalHighColor;//信号量高等级 颜色
    private String signalTypeText;// 信号类型文字
    private float density;
    private int signalTypeTextColor;// 信号类型文字 颜色
    private float signalTypeTextSize;// 信号类型文字 大小

    private Paint paint;

    public HWSignalView(Context context) {
        this(context, null);
    }

    public HWSignalView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // dp to pixel
        density = context.getResources().getDisplayMetrics().density;

        // Attributes are read only here; the one-argument constructor passes null attrs, so the defaults apply.
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableAttrs.HWSignalView);
        signalCount = array.getInt(StyleableAttrs.HWSignalView_signalCount, 5);
        rectInterval = array.getInt(StyleableAttrs.HWSignalView_signalRectInterval, 4);
        rectBorderWidth = array.getInt(StyleableAttrs.HWSignalView_rectBorderWidth, 1);
        rectBorderColor = array.getColor(StyleableAttrs.HWSignalView_rectBorderColor,
                ContextCompat.getColor(context, ColorResources.colorBlack));

        signalLowColor = array.getColor(StyleableAttrs.HWSignalView_signalLowColor,
                ContextCompat.getColor(context, ColorResources.colorRed));
        signalMiddleColor = array.getColor(StyleableAttrs.HWSignalView_signalMiddleColor,
                ContextCompat.getColor(context, ColorResources.colorYellow));
        signalHighColor = array.getColor(StyleableAttrs.HWSignalView_signalHighColor,
                ContextCompat.getColor(context, ColorResources.colorGreen));
        signalTypeTextColor = array.getColor(StyleableAttrs.HWSignalView_signalTypeTextColor,
                ContextCompat.getColor(context, ColorResources.colorBlack));
        // The fallback 14 is used as pixels, since getDimension returns the default value
        // unscaled.
        signalTypeTextSize = array.getDimension(StyleableAttrs.HWSignalView_signalTypeTextSize,
                14);
        array.recycle();
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     * Uses the exact size when given, else 22 dp capped by an AT_MOST limit; for example density 3
     * with AT_MOST 50 gives min(66, 50) = 50. The result also goes into rectHeight until
     * onSizeChanged replaces it.
     */
    private int measureHeight(int heightMeasureSpec) {
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        if (specMode != MeasureSpec.EXACTLY) {
            int desireSize = (int) (density * 22);
            if (specMode == MeasureSpec.AT_MOST) {
                desireSize = Math.min(desireSize, specSize);
            }
            specSize = desireSize;
        }
        rectHeight = specSize;
        return specSize;
    }

    /**
     * 根据信号量选择对应的颜色
     */
    private void updateSignalColor() {
        // Integer thirds of signalCount: with 5 bars, 5/3 = 1 and 10/3 = 3, so levels 0 to 1 use
        // the low color, 2 to 3 the middle and 4 to 5 the high; every lit bar shares that one
        // color.
        if (signalLevel <= signalCount / 3) {
            paint.setColor(signalLowColor);
        } else if (signalLevel <= 2 * signalCount / 3) {
            paint.setColor(signalMiddleColor);
        } else {
            paint.setColor(signalHighColor);
        }
    }

    private int measureWidth(int widthMeasureSpec) {
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        if (specMode != MeasureSpec.EXACTLY) {
            int desireSize = (int) (density * 28);
            if (specMode == MeasureSpec.AT_MOST) {
                desireSize = Math.min(desireSize, specSize);
            }
            specSize = desireSize;
        }
        return specSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //显示信号类型文字
        if (!TextUtils.isEmpty(signalTypeText)) {
            // The shared paint is reset before each use; the label baseline sits at y = text size,
            // and the bars are laid out independently of it.
            paint.setColor(signalTypeTextColor);
            paint.setTextSize(signalTypeTextSize);
            paint.setStrokeWidth(1);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawText(signalTypeText, 0, signalTypeTextSize, paint);
        }

        paint.setStrokeWidth(rectBorderWidth);
        paint.setStyle(Paint.Style.FILL);

        // Right-to-left puts the tallest bar at the left and lights bars from the right; with 5
        // bars, index 4 tests 5 - 1 - 4 = 0 < level, so the rightmost lights first.
        if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            for (int index = signalCount - 1; index >= 0; index--) {
                if (signalCount - 1 - index < signalLevel) {
                    updateSignalColor();
                } else {
                    paint.setColor(rectBorderColor);
                }
                if (signalCount + 1 != 0) {
                    float start = rectWidth * index + rectInterval;
                    // Reduces to rectHeight * (index + 1) / (signalCount + 1); with height 66 and
                    // 5 bars, index 0 gets top 11 and index 4 gets top 55.
                    float top = (float) ((double) (rectHeight * (signalCount - signalCount + (1 + index))) / (signalCount + 1));
                    int right = rectWidth * (index + 1);
                    canvas.drawRect(start, top, right, rectHeight, paint);
                }
            }
        } else {
            for (int i = 0; i < signalCount; i++) {
                if (i < signalLevel) {
                    updateSignalColor();
                } else {
                    paint.setColor(rectBorderColor);
                }
                if (signalCount + 1 != 0) {
                    float start = rectWidth * i + rectInterval;
                    // With height 66 and 5 bars, i = 0 gives top 55 (11 px tall) and i = 4 gives
                    // top 11 (55 px tall), so bars rise left to right and none reaches the top.
                    float top = (float) ((double) (rectHeight * (signalCount - i)) / (signalCount + 1));
                    int right = rectWidth * (i + 1);
                    canvas.drawRect(start, top, right, rectHeight, paint);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = measureWidth(widthMeasureSpec);
        final int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rectHeight = getHeight();
        // Overwrites the height stored during measuring with the laid-out size.
        rectWidth = getWidth() / signalCount;
    }

    /**
     * Only stores the text; it shows on the next redraw, such as the one setSignalValue requests.
     */
    public void setSignalTypeText(String signalTypeText) {
        this.signalTypeText = signalTypeText;
    }

    public void setSignalValue(int signalValue) {
        // Values above signalCount are clamped to it; negative values are kept, which lights no
        // bars.
        this.signalLevel = signalValue > signalCount ? signalCount : signalValue;
        invalidate();
    }
}
