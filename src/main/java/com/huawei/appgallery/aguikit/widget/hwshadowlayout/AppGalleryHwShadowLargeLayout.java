/*
 * A frame layout that paints a shadow from an HwShadowEngine beneath its own content. While the
 * shadow is enabled, each layout pass turns off child clipping in the parent so the shadow can
 * spill past this view's bounds.
 */
package com.huawei.appgallery.aguikit.widget.hwshadowlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.uikit.hweffect.engine.HwShadowEngine;

public class AppGalleryHwShadowLargeLayout extends FrameLayout {
    /**
     * Built with this view as its argument; onDraw, onLayout and setShadowEnable all work through
     * this one instance.
     */
    protected HwShadowEngine shadowEngine = new HwShadowEngine(this, 3);

    public AppGalleryHwShadowLargeLayout(Context context) {
        super(context);
    }

    public AppGalleryHwShadowLargeLayout(Context context, AttributeSet attributes) {
        super(context, attributes);
    }

    public AppGalleryHwShadowLargeLayout(Context context, AttributeSet attributes, int defaultStyle) {
        super(context, attributes, defaultStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The shadow is rendered before super.onDraw, so the layout's own drawing lands on top of
        // it.
        shadowEngine.renderShadow(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Clipping is only ever switched off here, never back on, and only once a parent exists; a
        // detached view is skipped until it is laid out inside one.
        if (shadowEngine.isEnable() && getParent() != null) {
            ViewGroup parentViewGroup = ((ViewGroup) getParent());
            parentViewGroup.setClipChildren(false);
        }
    }

    public void setShadowEnable(boolean isEnable) {
        // The parent's clipping is checked on the next layout pass; this call requests no layout
        // itself.
        shadowEngine.setEnable(isEnable);
    }
}
