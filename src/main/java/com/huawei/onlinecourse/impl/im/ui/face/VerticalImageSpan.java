/*
 * An ImageSpan that centers its drawable on the text line: getSize reserves font metrics around
 * the image's middle, and draw shifts the image to the vertical center, raised by half the line
 * spacing extra.
 */
package com.huawei.onlinecourse.impl.im.ui.face;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalImageSpan extends ImageSpan {
    private static final int FONT_HEIGHT_HALF = 4;
    private static final int RECT_HEIGHT_HALF = 2;
    private static final int WILL_DISPLAY_IMAGE_HEIGHT = 2;
    private int lineSpacingExtra;

    public VerticalImageSpan(Drawable drawable) {
        super(drawable);
        this.lineSpacingExtra = 0;
    }

    public VerticalImageSpan(Drawable drawable, int lineSpacingExtra) {
        super(drawable);
        this.lineSpacingExtra = 0;
        this.lineSpacingExtra = lineSpacingExtra;
    }

    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = this.getDrawable();
        if (drawable != null) {
            canvas.save();
            // Center the drawable vertically within the line
            int transY = (bottom - top - drawable.getBounds().bottom) / 2 + top - this.lineSpacingExtra / 2;
            // Example: top 0, bottom 60, drawable bottom 40 and spacing 10 give (60 - 0 - 40) / 2
            // + 0 - 5 = 5.
            canvas.translate(x, transY);
            drawable.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Returns the drawable's right edge as the width, or 0 without a drawable. Metrics are set
     * around the image's half height, shifted up by a quarter of the font height: bounds 0..40
     * with font top -30 and bottom 8 give height 38, so top and ascent become -29 and bottom and
     * descent 11.
     */
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        Drawable drawable = this.getDrawable();
        if (drawable == null) return 0;
        Rect bounds = drawable.getBounds();
        if (fontMetricsInt != null) {
            Paint.FontMetricsInt paintMetrics = paint.getFontMetricsInt();
            int fontHeight = paintMetrics.bottom - paintMetrics.top;
            int halfHeight = (bounds.bottom - bounds.top) / 2;
            fontMetricsInt.top = fontMetricsInt.ascent = -(halfHeight + fontHeight / 4);
            fontMetricsInt.bottom = halfHeight - fontHeight / 4;
            fontMetricsInt.descent = halfHeight - fontHeight / 4;
        }
        return bounds.right;
    }
}
