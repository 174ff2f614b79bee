package com.huawei.sns.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image span (a face in a text) for lines with extra spacing: the image sits the given padding
 * above the line's bottom, so the extra space added below each line does not push it down.
 */
public class PaddedImageSpan extends ImageSpan {
    private final int padding;

    public PaddedImageSpan(Drawable drawable, int padding) {
        super(drawable);
        this.padding = padding;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
            int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        canvas.translate(x, bottom - drawable.getBounds().bottom - padding);
        drawable.draw(canvas);
        canvas.restore();
    }
}
