/*
 * A Yoga-driven container for div elements that also reports exposure through an optional
 * ViewVisibilityTracker and applies a BlurParam background through ViewBackgroundHelper. Attaching
 * to and detaching from the window resume and pause tracking, and screen-state and visibility
 * changes are forwarded to the tracker. Each of these calls is skipped until setExposureManager
 * supplies a tracker. For the root view, layout runs the Yoga calculation itself instead of
 * deferring to the parent class.
 */
package com.huawei.quickcard.views.div;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.huawei.appgallery.quicknotekit.BlurParam;
import com.huawei.appgallery.quicknotekit.ExposureAware;
import com.huawei.appgallery.quicknotekit.ResourceIds22;
import com.huawei.appgallery.quicknotekit.StateListener;
import com.huawei.appgallery.quicknotekit.ViewBackgroundHelper;
import com.huawei.appgallery.quicknotekit.ViewVisibilityTracker;

public class DivLayout extends CardYogaLayout implements StateListener, ExposureAware {
    private ViewVisibilityTracker exposureManager;

    public DivLayout(Context context) {
        super(context);
    }

    @Override
    public void clear() {
        // Only bitmap backgrounds are dropped; other drawables stay in place.
        if (this.getBackground() instanceof BitmapDrawable) {
            this.setBackground(null);
        }
    }

    @Override
    public void setListener(BlurParam blurParam) {
        ViewBackgroundHelper.setViewBackground(this, blurParam);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (exposureManager != null) {
            exposureManager.resumeTracking(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (exposureManager != null) {
            exposureManager.pauseTracking(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // For a root 720 px wide and 300 px tall, Yoga gets width EXACTLY 720 and height
        // UNSPECIFIED, so the 300 is no limit and content may grow past it. Layout then starts
        // from this view's own Yoga node at offset (0, 0).
        if (getId() == ResourceIds22.quick_card_root) {
            // the root uses its exact width and an unbounded height
            int widthSpec = MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.UNSPECIFIED);
            calculateLayout(widthSpec, heightSpec);
            layout(getYogaNode(), 0, 0);
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onScreenStateChanged(int isVisible) {
        if (exposureManager != null) {
            exposureManager.updateThreshold(this, isVisible);
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        if (exposureManager != null) {
            exposureManager.setMinDuration(this, changedView, visibility);
        }
    }

    @Override
    public void setExposureManager(ViewVisibilityTracker exposureManager) {
        this.exposureManager = exposureManager;
    }
}
