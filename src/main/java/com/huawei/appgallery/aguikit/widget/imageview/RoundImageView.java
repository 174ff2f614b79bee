/*
 * An image view that clips its image to a rectangle with a separate radius for each corner, and
 * optionally draws the normal mask over it. Radii and the shade flag come from round_image_view
 * attributes: corner_radius sets a shared default that each per-corner attribute can override. On
 * each onDraw, clipRoundPath clips the canvas, the onClipCanvas hook lets a subclass narrow the
 * clip further, and the image is then drawn inside the clip. The mask is still drawn by the
 * parent's dispatchDraw, but the choice of drawable is replaced here.
 */
package com.huawei.appgallery.aguikit.widget.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.huawei.appgallery.aguikit.AgUikitLogger;
import com.huawei.appgallery.quicknotekit.AgUiKitDrawableResources;
import com.huawei.appgallery.quicknotekit.StyleableResources;

/**
 * Image view with radius curved.
 */
public class RoundImageView extends MaskImageView {

    /**
     * The corner radii are in pixels. All four stay 0 when the view is built without attributes or
     * setRadius.
     */
    private int leftTopRadius;

    private int rightTopRadius;

    private int leftBottomRadius;

    private int rightBottomRadius;

    /**
     * When false, updateMaskDrawable leaves the mask null, so no overlay is drawn.
     */
    private boolean shadeEnable = true;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public RoundImageView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        // Without attributes, all radii stay 0 and clipRoundPath clips to a plain rectangle.
        if (attr == null) {
            return;
        }
        try {
            int[] attrsArr = StyleableResources.round_image_view;
            TypedArray typedArray = context.obtainStyledAttributes(attr, attrsArr, defStyleAttr, 0);

            // Example: corner_radius 8px with leftTop_radius 16px gives a top-left radius of 16
            // and a radius of 8 for the other three corners; with neither attribute, every corner
            // is 0.
            int corner = 0;
            if (typedArray.hasValue(StyleableResources.round_image_view_corner_radius)) {
                corner = typedArray.getDimensionPixelSize(StyleableResources.round_image_view_corner_radius, 0);
            }
            this.leftTopRadius = typedArray.hasValue(StyleableResources.round_image_view_leftTop_radius)
                    ? typedArray.getDimensionPixelSize(StyleableResources.round_image_view_leftTop_radius, corner)
                    : corner;

            this.rightTopRadius = typedArray.hasValue(StyleableResources.round_image_view_rightTop_radius)
                    ? typedArray.getDimensionPixelSize(StyleableResources.round_image_view_rightTop_radius, corner)
                    : corner;

            this.leftBottomRadius = typedArray.hasValue(StyleableResources.round_image_view_leftBottom_radius)
                    ? typedArray.getDimensionPixelSize(StyleableResources.round_image_view_leftBottom_radius, corner)
                    : corner;

            this.rightBottomRadius = typedArray.hasValue(StyleableResources.round_image_view_rightBottom_radius)
                    ? typedArray.getDimensionPixelSize(StyleableResources.round_image_view_rightBottom_radius, corner)
                    : corner;

            this.shadeEnable = typedArray.hasValue(StyleableResources.round_image_view_shade_enable)
                    ? typedArray.getBoolean(StyleableResources.round_image_view_shade_enable, this.shadeEnable)
                    : this.shadeEnable;

            typedArray.recycle();
        } catch (RuntimeException e) {
            // Radii read before the failure keep their values; the rest stay 0.
            AgUikitLogger.instance.error("RoundImageView", "RoundImageView init(AttributeSet attrs) " + e.toString());
        }
    }

    @Override
    protected void updateMaskDrawable() {
        // This ignores roundKind and cornerType entirely: the result is either the normal selector
        // or no mask at all.
        maskDrawable = shadeEnable
                ? getResources().getDrawable(AgUiKitDrawableResources.aguikit_mask_image_normal_selector)
                : null;
    }

    /**
     * To supply the customized single region drawing method.
     *
     * @param canvas drawing layer.
     */
    protected void onClipCanvas(Canvas canvas) {
    }

    /**
     * Clips the canvas to a rectangle with rounded corners.
     *
     * @param canvas to perform path clip.
     * @param width  width of the clipped area.
     * @param height height of the clipped area.
     */
    public void clipRoundPath(Canvas canvas, int width, int height) {

        // Clipping happens only when the shorter side exceeds the largest radius. Example: a
        // 40x100 view with radii 8, 8, 8 and 50 compares 40 against 50, so nothing is clipped and
        // all corners stay square.
        int deviation = Math.min(width, height);
        int radius = Math.max(Math.max(leftTopRadius, leftBottomRadius), Math.max(rightTopRadius, rightBottomRadius));
        if (deviation > radius) {
            Path path = new Path();
            // The path starts just right of the top-left corner and runs clockwise. Each corner is
            // a quadratic curve whose control point is the true corner, which gives a rounded
            // shape close to, but not exactly, a circular arc.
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
        // clip path
        clipRoundPath(canvas, getWidth(), getHeight());
        // Runs after the round clip, so any clip a subclass adds here intersects with it.
        onClipCanvas(canvas);
        // draw source bitmap
        super.onDraw(canvas);
    }

    /**
     * Sets all four corners to one radius. postInvalidate lets this be called off the UI thread.
     */
    public void setRadius(int r) {
        this.leftBottomRadius = this.leftTopRadius = this.rightBottomRadius = this.rightTopRadius = r;
        postInvalidate();
    }

}
