/*
 * Draws an ImageView clipped to a rounded rectangle whose corner radius is read once from a
 * dimension resource. Every layout pass rebuilds the clip path at the view's current size, and
 * onDraw clips the canvas to it before the image is drawn. Before the first layout no path exists,
 * so the image is drawn unclipped.
 */
package com.huawei.appgallery.common.media.photo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.huawei.appgallery.quicknotekit.DimenResources;

public class AlbumImageView extends ImageView {
    private Path clipPath = null;
    private int cornerRadius;
    private int viewWidth;
    private int viewHeight;

    public AlbumImageView(Context context) {
        super(context);
        initCornerRadius();
    }

    public AlbumImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCornerRadius();
    }

    public AlbumImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initCornerRadius();
    }

    private void initCornerRadius() {
        cornerRadius = getResources().getDimensionPixelSize(DimenResources.media_dialog_message_normal_text_size);
    }

    private void buildClipPath() {
        clipPath = new Path();
        // The eight values are an x and a y radius for each of the four corners. All are equal, so
        // every corner is a circular arc.
        clipPath.addRoundRect(new RectF(0, 0, viewWidth, viewHeight),
                new float[] {cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                        cornerRadius, cornerRadius},
                Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(clipPath != null) {
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The path is rebuilt on every layout, not only when changed is true, so it always matches
        // the current width and height.
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        viewHeight = getHeight();
        buildClipPath();
    }
}
