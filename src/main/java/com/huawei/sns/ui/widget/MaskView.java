/*
 * Draws a mask as a pie sector over the view that shrinks clockwise from twelve o'clock as
 * progress rises from 0 to 100. At progress 0 the sector is a full circle, and at progress 100 it
 * has zero sweep and nothing is drawn.
 */
package com.huawei.sns.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.appgallery.quicknotekit.ColorRes3;

public class MaskView extends View {
    private Paint paint;
    private int progress = 0;
    private float progressFraction = 0.0f;

    public MaskView(Context context) {
        super(context);
    }

    public MaskView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        float sqrt = (float) Math.sqrt((double) ((width * width) + (height * height)));
        // The paint is created lazily on the first draw and reused afterwards.
        if (this.paint == null) {
            this.paint = new Paint();
            this.paint.setColor(getResources().getColor(ColorRes3.sns_emui_color_mask));
        }
        // Circle around the view center whose diameter is the view diagonal, so the arc covers every corner
        RectF rectF = new RectF((width / 2.0f) - (sqrt / 2.0f), (height / 2.0f) - (sqrt / 2.0f), (width / 2.0f) + (sqrt / 2.0f), (height / 2.0f) + (sqrt / 2.0f));
        // Example: progress 25 gives fraction 0.25. The start angle is 0.25 * 360 - 90 = 0 and the
        // sweep is 0.75 * 360 = 270, so the quarter from twelve to three o'clock is left
        // uncovered.
        canvas.drawArc(rectF, (this.progressFraction * 360.0f) - 90.0f, (1.0f - this.progressFraction) * 360.0f, true, this.paint);
    }

    /**
     * Progress only moves forward; a value equal to or below the current one is ignored and causes
     * no redraw.
     */
    public void setProgress(int progress) {
        if (this.progress < progress) {
            this.progress = progress;
            this.progressFraction = ((float) progress) / 100.0f;
            invalidate();
        }
    }
}
