/*
 * Draws a ring with a progress arc over it, taking ring color, arc color and stroke width from
 * styled attributes. setProgress clamps the value to 0..max and requests a redraw through
 * postInvalidate. onDraw sweeps the arc in proportion to progress over max, which stays 100 in
 * this class. Reading and writing progress are synchronized.
 */
package com.huawei.sns.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.appgallery.quicknotekit.StyleableRes;

public class RoundProgressBar extends View
{
    private Paint paint;

    private int roundColor;

    private int roundProgressColor;

    private float roundWidth;

    private int max = 100;

    private long progress;

    public RoundProgressBar(Context context)
    {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        paint = new Paint();
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
            StyleableRes.RoundProgressBar);
        roundColor = mTypedArray.getColor(StyleableRes.RoundProgressBar_roundColor,
            0xff888888);
        roundProgressColor = mTypedArray.getColor(
            StyleableRes.RoundProgressBar_roundProgressColor, 0xffffffff);
        // The 1.5f fallback is taken as pixels, not dp.
        roundWidth = mTypedArray.getDimension(
            StyleableRes.RoundProgressBar_roundWidth, 1.5f);
        mTypedArray.recycle();
    }

    public synchronized int getProgress()
    {
        return (int) progress;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        int centreX = getWidth() / 2;
        // The y centre reuses the x centre, so the ring assumes a square view.
        int centreY = centreX;
        // Pulling the radius in by half the stroke keeps the stroke inside the view. Width 100 and
        // stroke 4 give centre 50 and radius 48, and the stroke spans 46 to 50 px from the centre.
        int radius = (int) (centreX - roundWidth / 2);

        paint.setColor(roundColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setAntiAlias(true);
        canvas.drawCircle(centreX, centreY, radius, paint);

        /**
         * draw the progress bar
         */
        paint.setStrokeWidth(roundWidth);
        paint.setColor(roundProgressColor);
        RectF oval = new RectF(centreX - radius, centreY - radius, centreX
            + radius, centreY + radius);

        paint.setStyle(Paint.Style.STROKE);
        // The arc starts at -90 degrees, the top, and sweeps clockwise; progress 25 of 100 gives a
        // 90-degree arc.
        canvas.drawArc(oval, -90, getProgress() * 360.0f / max, false, paint);
    }

    public synchronized void setProgress(int progress)
    {
        int currentprogress = progress;
        if (currentprogress < 0)
        {
            currentprogress = 0;
        }
        if (currentprogress > max)
        {
            currentprogress = max;
        }
        if (currentprogress <= max)
        {
            this.progress = currentprogress;
            // postInvalidate lets this be called from a non-UI thread.
            postInvalidate();
        }
    }
}
