/*
 * Draws a signal-strength indicator of maxLevel bars that grow in height along the bottom edge.
 * The first level bars are filled in levelColor and the rest in backgroundColor. At level 0 every
 * bar turns gray and a small cross is drawn in the top corner. Sizes and colors come from styled
 * attributes in pixels, with dp-based defaults. onMeasure sizes the view from those values only,
 * ignoring the parent's specs. In RTL layouts the bars are mirrored, so the tallest is on the left
 * and filling starts from the right.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.huawei.appgallery.quicknotekit.ConfColorResources;
import com.huawei.appgallery.quicknotekit.SignalViewStyleable;

/**
 * Signal view
 */
public class SignalView extends View {

    /**
     * the current signal level
     */
    private int level = 4;

    /**
     * the max signal level
     */
    private int maxLevel = 4;

    /**
     * The initial values of these dimensions are replaced in the constructor by attribute values
     * or by defaults scaled by density.
     */
    private float widthOffset = 2.5f;

    private float heightOffset = 2.5f;

    private float widthUnit = 2.5f;

    private float minHeight = 3;

    private float radiusX = 3;

    private float radiusY = 3;

    private Paint fillPaint;

    private Paint linePaint;

    private int levelColor;

    private int backgroundColor;

    private int disabledColor;

    /**
     * constructor
     *
     * @param context Context
     */
    public SignalView(Context context) {
        this(context, null);
    }

    /**
     * constructor
     *
     * @param context Context
     * @param attrs   attrs
     */
    public SignalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * constructor
     *
     * @param context Context
     * @param attrs   attrs
     * @param defStyleAttr defStyleAttr
     */
    public SignalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        float density = getResources().getDisplayMetrics().density;

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.FILL);
        // linePaint draws only the level-0 cross, with a 5 px round-capped stroke.
        linePaint.setStrokeWidth(5);
        linePaint.setStrokeCap(Paint.Cap.ROUND);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, SignalViewStyleable.SignalView);

        this.maxLevel = typedArray.getInteger(SignalViewStyleable.SignalView_signal_max_level, 4);
        this.level = typedArray.getInteger(SignalViewStyleable.SignalView_signal_level, 4);

        this.widthUnit = typedArray.getDimension(SignalViewStyleable.SignalView_signal_width_unit, 3 * density);
        this.widthOffset = typedArray.getDimension(SignalViewStyleable.SignalView_signal_width_offset, 2.5f * density);
        this.minHeight = typedArray.getDimension(SignalViewStyleable.SignalView_signal_min_height, 3 * density);
        this.heightOffset =
                typedArray.getDimension(SignalViewStyleable.SignalView_signal_heigth_offset, 2.5f * density);
        this.radiusX = typedArray.getDimension(SignalViewStyleable.SignalView_signal_radius_x, 3 * density);
        this.radiusY = typedArray.getDimension(SignalViewStyleable.SignalView_signal_radius_y, 3 * density);

        this.levelColor =
                typedArray.getColor(SignalViewStyleable.SignalView_signal_level_color, ContextCompat.getColor(context,
                        ConfColorResources.uconference_float_audio_time));

        this.backgroundColor =
                typedArray.getColor(SignalViewStyleable.SignalView_signal_bg_color, ContextCompat.getColor(context,
                        ConfColorResources.uconference_signal_bg));

        this.disabledColor = ContextCompat.getColor(context, ConfColorResources.overseasconference_color_gray_999999);
        // The cross uses the level color attribute if set; otherwise it falls back to a color
        // resource different from levelColor's default.
        linePaint.setColor(typedArray.getColor(SignalViewStyleable.SignalView_signal_level_color,
                ContextCompat.getColor(context, ConfColorResources.uconference_attendee_leave)));
        // The TypedArray is recycled once all attributes are read, so it can be reused.
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rectF = new RectF();

        final int index = 1;
        int layoutDirection = getLayoutDirection();
        if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            // layout direction of the system is RTL (e.g. Hebrew, Arabic)
            for (int i = index; i <= this.maxLevel; i++) {
                if (level > 0) {
                    // Mirrored fill: bar i is colored when i > maxLevel - level. With maxLevel 4
                    // and level 1, only bar 4, the rightmost and shortest, is filled.
                    if (i <= this.maxLevel - this.level) {
                        fillPaint.setColor(backgroundColor);
                    } else {
                        fillPaint.setColor(levelColor);
                    }
                } else {
                    fillPaint.setColor(disabledColor);
                }
                rectF.left = widthUnit * (i - 1) + widthOffset * (i - 1);
                rectF.right = widthUnit * i + widthOffset * (i - 1);
                // Bar height is minHeight + heightOffset * (maxLevel - i + 1), so bar 1 on the
                // left is the tallest.
                rectF.top = getHeight() - minHeight - heightOffset * (this.maxLevel - i + 1);
                rectF.bottom = getHeight();
                canvas.drawRoundRect(rectF, radiusX, radiusY, fillPaint);
            }
            float margin = 2;
            if (this.level == 0) {
                // At level 0, the two diagonals of a minHeight square inset 2 px from the
                // top-right corner form a cross over the bars.
                canvas.drawLine(
                        getWidth() - margin,
                        margin, getWidth() - minHeight - margin,
                        minHeight + margin, linePaint);
                canvas.drawLine(
                        getWidth() - margin,
                        minHeight + margin, getWidth() - minHeight - margin,
                        margin, linePaint);
            }
            return;
        }

        // layout direction of the system is LTR (e.g. English, French, etc.)
        for (int i = index; i <= this.maxLevel; i++) {
            if (level > 0) {
                // Bars 1 to level are filled. With maxLevel 4 and level 2, bars 1 and 2 take
                // levelColor and bars 3 and 4 take backgroundColor.
                if (i <= this.level) {
                    fillPaint.setColor(levelColor);
                } else {
                    fillPaint.setColor(backgroundColor);
                }
            } else {
                fillPaint.setColor(disabledColor);
            }
            // Each bar starts (i - 1) * (widthUnit + widthOffset) from the left. With the 3dp unit
            // and 2.5dp offset defaults, bar 4 spans 16.5dp to 19.5dp.
            rectF.left = widthUnit * (i - 1) + widthOffset * (i - 1);
            rectF.right = widthUnit * i + widthOffset * (i - 1);
            // Bar height is minHeight + heightOffset * i, growing to the right: 5.5dp for bar 1
            // and 13dp for bar 4 with the defaults.
            rectF.top = getHeight() - minHeight - heightOffset * i;
            rectF.bottom = getHeight();
            canvas.drawRoundRect(rectF, radiusX, radiusY, fillPaint);
        }
        float margin = 2;
        if (this.level == 0) {
            // At level 0, the two diagonals of a minHeight square inset 2 px from the top-left
            // corner draw a cross.
            canvas.drawLine(
                    margin,
                    margin,
                    minHeight + margin,
                    minHeight + margin,
                    linePaint);
            canvas.drawLine(margin, minHeight + margin,
                    minHeight + margin, margin, linePaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With the defaults and maxLevel 4: width is 3*4 + 2.5*3 + 3 = 22.5dp and height is 3 +
        // 2.5*3 + 3 = 13.5dp, in pixels truncated to int. The radius terms add extra room.
        int width = (int) (widthUnit * maxLevel + widthOffset * (maxLevel - 1) + radiusX);
        int height = (int) (minHeight + heightOffset * (maxLevel - 1) + radiusY);

        setMeasuredDimension(width, height);
    }

    public void setSignalLevel(int level) {
        // Clamps to the range 0 to maxLevel: -2 becomes 0, and 7 with maxLevel 4 becomes 4. Only a
        // redraw is requested, since the measured size does not depend on level.
        this.level = level;
        if (level < 0) {
            this.level = 0;
        }
        if (level > this.maxLevel) {
            this.level = this.maxLevel;
        }

        invalidate();
    }
}
