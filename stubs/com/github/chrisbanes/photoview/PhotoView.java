// Stands in for PhotoView (com.github.chrisbanes.photoview, not served): an ImageView the user zooms by pinching.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that a pinch zooms, between 1 and 3 times the fitted size, around the gesture's focus.
 */
public class PhotoView extends ImageView {
    private static final float MIN_SCALE = 1f;

    private static final float MAX_SCALE = 3f;

    private final Matrix zoomMatrix = new Matrix();

    private final ScaleGestureDetector scaleDetector;

    private float scale = MIN_SCALE;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                float factor = target / scale;
                scale = target;
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                if (scale == MIN_SCALE) {
                    zoomMatrix.reset();
                }
                invalidate();
                return true;
            }
        });
    }

    /**
     * The current zoom: 1 when the picture is shown fitted.
     */
    public float getScale() {
        return scale;
    }

    /**
     * Zooms to the given scale (kept between 1 and 3) around the view's centre.
     */
    public void setScale(float newScale) {
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, newScale));
        zoomMatrix.postScale(target / scale, target / scale, getWidth() / 2f, getHeight() / 2f);
        scale = target;
        if (scale == MIN_SCALE) {
            zoomMatrix.reset();
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        return super.onTouchEvent(event) || scaleDetector.isInProgress() || scale != MIN_SCALE;
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        int saveCount = canvas.save();
        canvas.concat(zoomMatrix);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
