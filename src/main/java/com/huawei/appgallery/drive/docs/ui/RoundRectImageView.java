/*
 * Clips an ImageView's drawing to a rounded rectangle whose radius and corner mode come from XML
 * attributes. initAttributes reads them once, onLayout rebuilds the clip path from the measured
 * size whenever the layout changes, and onDraw clips the canvas to that path before the image is
 * drawn.
 */
package com.huawei.appgallery.drive.docs.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.huawei.appgallery.quicknotekit.StyleableIds;

import java.util.Arrays;

public class RoundRectImageView extends ImageView {
    private Path clipPath;

    private float radius;

    private int shapeMode;

    public RoundRectImageView(Context context) {
        super(context);
        this.clipPath = new Path();
        initAttributes(null);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.clipPath = new Path();
        initAttributes(attrs);
    }

    public RoundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.clipPath = new Path();
        initAttributes(attrs);
    }

    /**
     * Without attributes, as from the one-argument constructor, radius stays 0 and no clip is ever
     * built, so the image draws unclipped. The defaults are radius 0 and shape mode 1.
     */
    private void initAttributes(AttributeSet attrs) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        if (attrs != null) {
            TypedArray typedArray =
                    getContext().obtainStyledAttributes(attrs, StyleableIds.docskit_RoundRectImageView);
            this.radius = typedArray.getDimension(
                    StyleableIds.docskit_RoundRectImageView_round_radius, 0.0F);
            this.shapeMode = typedArray.getInt(
                    StyleableIds.docskit_RoundRectImageView_hidisk_shape_mode, 1);
            typedArray.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // An empty path means no rounding was configured, and clipping to an empty path would hide
        // the whole image.
        if (!this.clipPath.isEmpty()) {
            canvas.clipPath(this.clipPath);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            // The 8 radii are x/y pairs for the top-left, top-right, bottom-right and bottom-left
            // corners. For example, radius 8 with mode 2 gives {0,0,0,0,8,8,8,8} over a RectF of
            // 0,0,width,height, while any other mode puts 8 in all slots.
            if (this.radius != 0.0F) {
                float[] radii = new float[8];
                // shape mode 2 rounds only the bottom corners
                if (this.shapeMode == 2) {
                    Arrays.fill(radii, 4, 8, this.radius);
                } else {
                    Arrays.fill(radii, this.radius);
                }
                this.clipPath.reset();
                this.clipPath.addRoundRect(new RectF(0.0F, 0.0F, width, height), radii, Path.Direction.CW);
            }
        }
    }
}
