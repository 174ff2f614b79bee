/*
 * Paints a border stroke from BorderParams as a drawable. Each draw re-reads widths, colors,
 * radius and style from the held params. If a radius is set, it strokes a single rounded
 * rectangle. Otherwise it strokes the left, top, right and bottom sides separately with one shared
 * Paint and Path. Alpha and color filter are kept in fields and re-applied after each paint reset.
 * Dashed and dotted styles become dash path effects sized from the stroke width.
 */
package com.huawei.quickcard.framework.background;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.huawei.quickcard.framework.border.BorderColors;
import com.huawei.quickcard.framework.border.BorderGeometry;
import com.huawei.quickcard.framework.border.BorderParams;
import com.huawei.quickcard.framework.border.BorderRadius;
import com.huawei.quickcard.framework.border.BorderStyle;
import com.huawei.quickcard.framework.border.BorderWidths;
import com.huawei.quickcard.utils.ResourceUtils;

public class BorderDrawable extends Drawable implements BorderBackground {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Context context;

    private BorderWidths widthSet;

    private BorderColors colorSet;

    private BorderRadius radius;

    private BorderStyle borderStyle;

    /**
     * Starts fully opaque; getOpacity reports TRANSPARENT only when this reaches 0.
     */
    private int alpha = 255;

    /**
     * Kept separately because the draw methods call paint.reset(), which clears the filter, and
     * must set it again.
     */
    private ColorFilter colorFilter;

    private BorderParams borderInfo;

    public BorderDrawable(Context context) {
        this.context = context;
        setBorderSource(new BorderParams());
    }

    /**
     * The chained constructor first installs an empty BorderParams, which is then replaced by
     * info.
     */
    public BorderDrawable(Context context, BorderParams info) {
        this(context);
        setBorderSource(info);
    }

    /**
     * A uniform set uses its left color, otherwise the "all" color; black is passed to the parser
     * as the fallback and is also used when no colors are set.
     */
    private int getBorderColor() {
        if (colorSet == null) {
            return Color.BLACK;
        }
        String colorDecl;
        if (colorSet.isUniform()) {
            colorDecl = colorSet.getLeft();
        } else {
            colorDecl = colorSet.getAll();
        }
        return ResourceUtils
                .parseColor(colorDecl, Color.BLACK);
    }

    /**
     * The "all" style wins, then the left style of a uniform set; mixed per-side styles give null,
     * which means a solid stroke.
     */
    private PathEffect createPathEffect(float width) {
        if (borderStyle == null) {
            return null;
        }
        BorderStyle.Style style;
        if (borderStyle.getAll() != null) {
            style = borderStyle.getAll();
        } else if (borderStyle.isUniform()) {
            style = borderStyle.getLeft();
        } else {
            return null;
        }

        return createStylePathEffect(style, width);
    }

    private void drawRoundedBorder(Canvas canvas) {
        canvas.save();
        // Saving before this early return keeps save and restore paired on every path.
        float borderWidth = getBorderWidth();
        if (borderWidth <= 0) {
            canvas.restore();
            return;
        }
        int borderColor = getBorderColor();
        PathEffect pathEffect = createPathEffect(borderWidth);
        RectF outerRect = new RectF(getBounds());
        // The stroke is centred on the path, so insetting by half the width keeps it inside the
        // bounds: bounds 0..100 with width 4 give a rect of 2..98, whose stroke covers 0..100.
        outerRect.inset(borderWidth / 2, borderWidth / 2);
        float[] computedRadii = BorderGeometry.computeRadii(context, radius, getBounds(), borderWidth);
        // Reset first so settings left by earlier draws do not leak; the filter and alpha are
        // applied again after it.
        paint.reset();
        paint.setColorFilter(colorFilter);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(pathEffect);
        paint.setColor(borderColor);
        paint.setStrokeWidth(borderWidth + 0.5f);
        paint.setAlpha(alpha);
        Path path = new Path();
        path.reset();
        path.addRoundRect(outerRect, computedRadii, Path.Direction.CW);
        canvas.drawPath(path, paint);
        paint.reset();
        canvas.restore();
    }

    private void drawBottomBorder(Canvas canvas, Path path, Rect bounds) {
        String colorDecl = colorSet.getBottom();
        if (colorDecl == null) {
            colorDecl = colorSet.getAll();
        }
        // A negative side width means the side is unset and falls back to the "all" width.
        float width = widthSet.getBottom();
        if (width < 0) {
            width = widthSet.getAll();
        }

        PathEffect pathEffect = null;
        if (borderStyle != null) {
            pathEffect = createStylePathEffect(borderStyle.getBottom(), width);
        }

        // A side is drawn only with a positive width and a color; 0 is the parse fallback.
        if (width > 0 && colorDecl != null) {
            paint.setColor(ResourceUtils.parseColor(colorDecl, 0));
            paint.setStrokeWidth(width);
            paint.setPathEffect(pathEffect);
            path.reset();
            // The line sits half a stroke above the bottom edge, at least 1 pixel in: width 6 puts
            // it 3 up, width 1 puts it 1 up.
            float pos = Math.max(width / 2, 1f);
            float y = bounds.top + bounds.height() - pos;
            path.moveTo(bounds.left, y);
            path.lineTo(bounds.left + bounds.width(), y);
            canvas.drawPath(path, paint);
        }
    }

    /**
     * A null width set gives 0, which makes drawRoundedBorder draw nothing.
     */
    private float getBorderWidth() {
        if (widthSet == null) {
            return 0;
        }
        if (widthSet.isUniform()) {
            return widthSet.getLeft();
        }

        return widthSet.getAll();
    }

    private void drawBorders(Canvas canvas) {
        if (widthSet == null) {
            return;
        }
        // An empty color set stands in so the per-side lookups below have an object to query;
        // updateFromBorder replaces it on the next draw.
        if (colorSet == null) {
            colorSet = new BorderColors();
        }

        canvas.save();

        Rect bounds = getBounds();
        final Path path = new Path();
        paint.reset();
        paint.setColorFilter(colorFilter);
        paint.setAntiAlias(true);
        paint.setAlpha(alpha);
        paint.setStyle(Paint.Style.STROKE);

        // Sides share one paint and path, and each side resets the path. Later sides paint over
        // the corners of earlier ones, so the bottom and right win at the corners.
        drawLeftBorder(canvas, path, bounds);
        drawTopBorder(canvas, path, bounds);
        drawRightBorder(canvas, path, bounds);
        drawBottomBorder(canvas, path, bounds);

        paint.reset();
        canvas.restore();
    }

    private void drawLeftBorder(Canvas canvas, Path path, Rect bounds) {
        String colorDecl = colorSet.getLeft();
        if (colorDecl == null) {
            colorDecl = colorSet.getAll();
        }
        float width = widthSet.getLeft();
        if (width < 0) {
            width = widthSet.getAll();
        }
        PathEffect pathEffect = null;
        if (borderStyle != null) {
            pathEffect = createStylePathEffect(borderStyle.getLeft(), width);
        }

        if (width > 0 && colorDecl != null) {
            paint.setColor(ResourceUtils.parseColor(colorDecl, 0));
            paint.setStrokeWidth(width);
            paint.setPathEffect(pathEffect);
            path.reset();
            // The line is placed half a stroke inside the left edge, at least 1 pixel: width 6
            // gives x = left + 3.
            float pos = Math.max(width / 2, 1f);
            float x = bounds.left + pos;
            path.moveTo(x, bounds.top);
            path.lineTo(x, bounds.top + bounds.height());
            canvas.drawPath(path, paint);
        }
    }

    /**
     * Called at the start of every draw, so changes made inside the held BorderParams show up on
     * the next draw without calling setBorder.
     */
    private void updateFromBorder() {
        widthSet = borderInfo.getWidth();
        colorSet = borderInfo.getColor();
        radius = borderInfo.getRadius();
        borderStyle = borderInfo.getStyle();
    }

    private void drawRightBorder(Canvas canvas, Path path, Rect bounds) {
        String colorDecl = colorSet.getRight();
        if (colorDecl == null) {
            colorDecl = colorSet.getAll();
        }
        float width = widthSet.getRight();
        if (width < 0) {
            width = widthSet.getAll();
        }

        PathEffect pathEffect = null;
        if (borderStyle != null) {
            pathEffect = createStylePathEffect(borderStyle.getRight(), width);
        }

        if (width > 0 && colorDecl != null) {
            paint.setColor(ResourceUtils.parseColor(colorDecl, 0));
            paint.setStrokeWidth(width);
            paint.setPathEffect(pathEffect);
            path.reset();
            // Same half-width inset as the other sides, counted back from the right edge.
            float pos = (float) Math.max(width / 2D, 1D);
            float x = bounds.left + bounds.width() - pos;
            path.moveTo(x, bounds.top);
            path.lineTo(x, bounds.top + bounds.height());
            canvas.drawPath(path, paint);
        }
    }

    private void drawTopBorder(Canvas canvas, Path path, Rect bounds) {
        String colorDecl = colorSet.getTop();
        if (colorDecl == null) {
            colorDecl = colorSet.getAll();
        }
        float width = widthSet.getTop();
        if (width < 0) {
            width = widthSet.getAll();
        }
        PathEffect pathEffect = null;
        if (borderStyle != null) {
            pathEffect = createStylePathEffect(borderStyle.getTop(), width);
        }

        if (width > 0 && colorDecl != null) {
            paint.setColor(ResourceUtils.parseColor(colorDecl, 0));
            paint.setStrokeWidth(width);
            paint.setPathEffect(pathEffect);
            path.reset();
            float pos = Math.max(width / 2, 1f);
            float y = bounds.top + pos;
            path.moveTo(bounds.left, y);
            path.lineTo(bounds.left + bounds.width(), y);
            canvas.drawPath(path, paint);
        }
    }

    /**
     * A null side style falls back to the "all" style. The shown callers only reach here when
     * borderStyle is non-null.
     */
    PathEffect createStylePathEffect(BorderStyle.Style style, float width) {
        if (style == null) {
            style = borderStyle.getAll();
            if (style == null) {
                return null;
            }
        }

        switch (style) {
            case DASHED:
                // Dashes and gaps are three times the stroke width: width 2 gives 6 on and 6 off.
                float len = width * 3;
                return new DashPathEffect(new float[]{len, len, len, len}, 0);
            case DOTTED:
                // Dotted segments match the stroke width, raised to 2 for widths between 0 and 2:
                // width 1 gives 2 on and 2 off.
                if (width < 2 && width > 0) {
                    width = 2f;
                }
                return new DashPathEffect(new float[]{width, width, width, width}, 0);
            // Any other style gets no effect and is stroked solid.
            default:
                return null;
        }
    }

    /**
     * Unlike setBorder, this does not ask for a redraw.
     */
    public void setBorderSource(BorderParams infoReceiver) {
        borderInfo = infoReceiver;
    }

    @Override
    public void draw(Canvas canvas) {
        updateFromBorder();
        if (radius != null) {
            drawRoundedBorder(canvas);
        } else {
            drawBorders(canvas);
        }
    }

    @Override
    public int getOpacity() {
        return alpha > 0 ? PixelFormat.TRANSLUCENT : PixelFormat.TRANSPARENT;
    }

    @Override
    public void setAlpha(int alpha) {
        // Only a changed value triggers invalidation.
        if (this.alpha != alpha) {
            this.alpha = alpha;
            invalidateSelf();
        }
    }

    @Override
    public void setBorder(BorderParams border) {
        if (border == borderInfo) {
            return;
        }
        borderInfo = border;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }
}
