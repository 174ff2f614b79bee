// Stand-in for the UI kit's com.huawei.uikit.hwscrollbarview.widget.HwScrollbarView (not served): a thin bar whose
// thumb shows how far the bound list has scrolled (see HwScrollbarHelper).
package com.huawei.uikit.hwscrollbarview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class HwScrollbarView extends View {
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float extentFraction = 1F;
    private float offsetFraction;

    public HwScrollbarView(Context context) {
        this(context, null);
    }

    public HwScrollbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbPaint.setColor(Color.GRAY);
    }

    /** Sets the thumb from the list's scroll range, extent and offset, as View's computeVertical* give them. */
    public void onScrollChanged(int range, int extent, int offset) {
        if (range <= 0 || extent >= range) {
            extentFraction = 1F;
            offsetFraction = 0F;
        } else {
            extentFraction = (float) extent / range;
            offsetFraction = (float) offset / (range - extent);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (extentFraction >= 1F) {
            return;
        }
        float thumb = getHeight() * extentFraction;
        float top = (getHeight() - thumb) * offsetFraction;
        canvas.drawRect(0, top, getWidth(), top + thumb, thumbPaint);
    }
}
