/*
 * Draws soft shadows with gradients: a vertical linear strip for edges and a radial wedge or
 * circle for corners. setShadowColor derives three alpha variants of one color (main 68, mid 20,
 * end 0), which both draw methods use. The gradient color and position arrays are static, so all
 * instances share them, and each draw call rewrites them before building its shader. Both draw
 * methods modify the RectF passed in.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

public class ShadowPainter {
    /**
     * Indices 0 and 3 stay fixed; drawCornerShadow rewrites indices 1 and 2 on every call.
     */
    private static final float[] radialPositions = new float[]{0F, 0F, 0.5F, 1F};
    private static final int[] radialColors = new int[4];
    private static final float[] linearPositions = new float[]{0F, 0.5F, 1F};
    private static final int[] linearColors = new int[3];

    private int mainColor;
    private int midColor;
    private int endColor;

    private final Path shadowPath = new Path();

    /**
     * Its color is 0.
     */
    private Paint edgePaint = new Paint();
    private final Paint fillPaint = new Paint();

    private final Paint radialPaint;
    private final Paint linearPaint;

    public ShadowPainter() {
        this(Color.BLACK);
    }

    public ShadowPainter(int color) {
        setShadowColor(color);
        edgePaint.setColor(0x0);

        radialPaint = new Paint(Paint.DITHER_FLAG);
        radialPaint.setStyle(Paint.Style.FILL);

        // Copies the dither flag and fill style from radialPaint.
        linearPaint = new Paint(radialPaint);
    }

    public Paint getPaint() {
        return fillPaint;
    }

    public void setShadowColor(int color) {
        // The main variant is also the solid color of the paint returned by getPaint.
        mainColor = ColorUtils3.withAlpha(color, 68);
        midColor = ColorUtils3.withAlpha(color, 20);
        endColor = ColorUtils3.withAlpha(color, 0);
        fillPaint.setColor(mainColor);
    }

    public void drawLinearShadow(Canvas each,
                                 Matrix canvasMatrix,
                                 RectF bounds,
                                 int shadowSize) {
        // Together with the offset, this moves the top up by shadowSize and leaves the bottom
        // unchanged. For example, top 10, bottom 20 and size 4 give bottom 24, then top 6 and
        // bottom 20.
        bounds.bottom += shadowSize;
        bounds.offset(0, -shadowSize);
        linearColors[0] = endColor;
        linearColors[1] = midColor;
        linearColors[2] = mainColor;
        // The gradient runs vertically, from the end color at the top through mid at the halfway
        // point to main at the bottom.
        Shader shader = new LinearGradient(bounds.left, bounds.top, bounds.left, bounds.bottom,
                linearColors, linearPositions, Shader.TileMode.CLAMP);
        linearPaint.setShader(shader);
        // We draw the shadow rect ourselves
        each.save();
        each.concat(canvasMatrix);
        each.drawRect(bounds, linearPaint);
        each.restore();
    }

    public void drawCornerShadow(Canvas canvas,
                                 Matrix canvasMatrix,
                                 RectF bounds,
                                 int shadowSize,
                                 float startAngle,
                                 float sweepAngle) {
        boolean drawFullCircle = false;

        Path shadowPath = this.shadowPath;
        // A negative sweep selects full-circle mode, with colors growing darker outward. Otherwise
        // a wedge path is built from the original bounds, and the bounds grow by shadowSize on
        // every side with colors fading outward.
        if (sweepAngle < 0) {
            drawFullCircle = true;
        }
        if (drawFullCircle) {
            radialColors[0] = 0;
            radialColors[1] = endColor;
            radialColors[2] = midColor;
            radialColors[3] = mainColor;
        } else {
            shadowPath.rewind();
            shadowPath.moveTo(bounds.centerX(), bounds.centerY());
            shadowPath.arcTo(bounds, startAngle, sweepAngle);
            shadowPath.close();
            float offsetX = -shadowSize;
            float offsetY = -shadowSize;
            bounds.inset(offsetX, offsetY);
            radialColors[0] = 0;
            radialColors[1] = mainColor;
            radialColors[2] = midColor;
            radialColors[3] = endColor;
        }

        // A zero or negative width returns with nothing drawn; by this point the path and bounds
        // may already have been changed.
        float radius = bounds.width() / 2;
        if (radius <= 0) {
            return;
        }
        // The first color stop sits at the inner edge of the shadow band. For example, a radius of
        // 20 and a shadowSize of 4 give stop 0.8 and positions {0, 0.8, 0.9, 1}.
        float stop = 1f - (shadowSize / radius);
        float stop1 = stop;
        float stop2 = stop ;
        float stop3 = 1f;

        radialPositions[1] = stop1;
        radialPositions[2] = stop2 + ((stop3 - stop2) / 2f);

        Shader shader = new RadialGradient(bounds.centerX(), bounds.centerY(), radius,
                radialColors, radialPositions, Shader.TileMode.CLAMP);
        radialPaint.setShader(shader);
        canvas.save();

        canvas.concat(canvasMatrix);

        if (!drawFullCircle) {
            // The DIFFERENCE clip removes the original corner wedge, so only the ring grown around
            // it is shaded.
            canvas.clipPath(shadowPath, Region.Op.DIFFERENCE);
            canvas.drawPath(shadowPath, this.edgePaint);
        }
        canvas.drawArc(bounds, startAngle, sweepAngle, true, radialPaint);
        canvas.restore();
    }

}
