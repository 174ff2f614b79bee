/*
 * Turns pinch gestures into a uniform scale on one view. Each gesture multiplies the scale left by
 * the previous one, capped at 2.0, and the result becomes the new base when the gesture ends.
 * onReset and resetScaleIfNeeded return the view to 1.0, and idle is false while a gesture runs.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.ScaleGestureDetector;
import android.view.View;

import com.huawei.cloudservice.mediasdk.common.Logger;

public class ScaleGestureHandler implements ScaleGestureDetector.OnScaleGestureListener, ZoomScrollListener.ZoomResetListener {
    private float scale = 1.0f;
    private float baseScale = 1.0f;
    private View view;
    private boolean pinchEnabled = false;
    private boolean idle = true;

    public ScaleGestureHandler(View view) {
        this.view = view;
    }

    @Override
    public void onReset() {
        baseScale = 1.0f;
        scale = 1.0f;
        applyScale(scale);
    }

    private void applyScale(float scale) {
        view.setScaleY(scale);
        view.setScaleX(scale);
    }

    public void setPinchEnabled(boolean enabled) {
        pinchEnabled = enabled;
    }

    float getScale() {
        return scale;
    }

    public boolean isPinchEnabled() {
        return pinchEnabled;
    }

    public boolean isIdle() {
        return idle;
    }

    void resetScaleIfNeeded() {
        // Only shrunk views are snapped back, and only while pinch is enabled; a zoom above 1.0 is
        // kept.
        if (isPinchEnabled() && baseScale < 1.0f) {
            scale = 1.0f;
            applyScale(scale);
            baseScale = scale;
        }
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        Logger.d("ScaleGestureListener", "onScale ");
        scale = baseScale * scaleGestureDetector.getScaleFactor();
        scale = Math.min(2.0f, scale);
        applyScale(scale);
        // Returning false leaves the event unhandled, so the detector keeps its factor relative to
        // the start of the gesture. For example, base 1.5 times factor 2 gives 3.0, which is
        // capped to 2.0.
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        Logger.d("ScaleGestureListener", "onScale start ");
        idle = false;
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        Logger.d("ScaleGestureListener", "onScale end  ");
        idle = true;
        baseScale = scale;

    }
}
