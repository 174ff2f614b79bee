/*
 * Image view that clips its content to a rounded rectangle with a separate radius for each corner.
 * Radii come from XML attributes at construction, with a shared corner radius as the fallback for
 * every corner, or from setRadius at runtime. onDraw clips the canvas, then calls the beforeDraw
 * hook, then lets the image view draw inside the clip.
 */
package com.huawei.onlinecourse.impl.support.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.CourseStyleable;

public class CourseRoundImageView extends AppCompatImageView {

    private boolean shadeEnable = true;
    private int leftTopRadius;
    private int rightTopRadius;
    private int leftBottomRadius;
    private int rightBottomRadius;

    public CourseRoundImageView(Context context) {
        this(context, null);
    }

    public CourseRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without attributes all radii stay 0, so the clip is a plain rectangle.
        if (attrs == null) {
            return;
        }
        try {
            TypedArray array = context.obtainStyledAttributes(attrs, CourseStyleable.round_image_view, defStyleAttr, 0);
            int cornerRadius = 0;
            // For example, corner_radius 8px with only leftTop_radius 16px set gives leftTop 16
            // and 8 for each of the other three corners.
            if (array.hasValue(CourseStyleable.round_image_view_corner_radius)) {
                cornerRadius = array.getDimensionPixelSize(CourseStyleable.round_image_view_corner_radius, 0);
            }
            leftTopRadius = array.hasValue(CourseStyleable.round_image_view_leftTop_radius) ? array.getDimensionPixelSize(
                    CourseStyleable.round_image_view_leftTop_radius, cornerRadius) : cornerRadius;
            rightTopRadius = array.hasValue(CourseStyleable.round_image_view_rightTop_radius) ? array.getDimensionPixelSize(
                    CourseStyleable.round_image_view_rightTop_radius, cornerRadius) : cornerRadius;
            leftBottomRadius = array.hasValue(CourseStyleable.round_image_view_leftBottom_radius) ? array.getDimensionPixelSize(
                    CourseStyleable.round_image_view_leftBottom_radius, cornerRadius) : cornerRadius;
            rightBottomRadius = array.hasValue(CourseStyleable.round_image_view_rightBottom_radius) ? array.getDimensionPixelSize(
                    CourseStyleable.round_image_view_rightBottom_radius, cornerRadius) : cornerRadius;
            shadeEnable = array.hasValue(CourseStyleable.round_image_view_shade_enable) ? array.getBoolean(
                    CourseStyleable.round_image_view_shade_enable, shadeEnable) : shadeEnable;

            array.recycle();
        } catch (RuntimeException e) {
            CourseLog.LOG.error("CourseRoundImageView", "CourseRoundImageView init(AttributeSet attrs) ");
        }
    }

    /**
     * Hook for subclasses. It runs after clipping and before the image is drawn, so anything it
     * paints is clipped too.
     */
    protected void beforeDraw(Canvas canvas) {
    }

    public void clipRoundCorners(Canvas canvas, int width, int height) {
        // Clipping happens only when the shorter side is longer than the largest radius. For
        // example, a 40x100 view with one 48px corner is drawn unclipped rather than with
        // overlapping curves.
        if (Math.min(width, height) > Math.max(Math.max(leftTopRadius, leftBottomRadius), Math.max(rightTopRadius, rightBottomRadius))) {
            Path path = new Path();
            // The path runs clockwise from the end of the top-left curve. Each corner is a
            // quadratic curve whose control point is the rectangle's corner, so it approximates a
            // rounded arc rather than drawing an exact quarter circle.
            path.moveTo(leftTopRadius, 0);
            path.lineTo(width - rightTopRadius, 0);
            path.quadTo(width, 0, width, rightTopRadius);
            path.lineTo(width, height - rightBottomRadius);
            path.quadTo(width, height, width - rightBottomRadius, height);
            path.lineTo(leftBottomRadius, height);
            path.quadTo(0, height, 0, height - leftBottomRadius);
            path.lineTo(0, leftTopRadius);
            path.quadTo(0, 0, leftTopRadius, 0);
            canvas.clipPath(path);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clipping must come before beforeDraw and super.onDraw, because only drawing done after
        // clipPath is restricted to the path.
        clipRoundCorners(canvas, getWidth(), getHeight());
        beforeDraw(canvas);
        super.onDraw(canvas);
    }

    public void setRadius(int radius) {
        leftTopRadius = radius;
        rightTopRadius = radius;
        leftBottomRadius = radius;
        rightBottomRadius = radius;
        // postInvalidate may be called from any thread; the new radii apply on the next draw.
        postInvalidate();
    }
}
