package com.huawei.uikit.hwcommon.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * This class is used to fully display the content overflow part of the outer
 * layout frame when the view of the subclass needs to be fully displayed, so
 * that the rendering is not truncated and the display effect is normal.
 */
public class HwOutLineLayout extends FrameLayout {

    public HwOutLineLayout(Context context) {
        this(context, null);
    }

    public HwOutLineLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwOutLineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        // Clipping is turned off so children and callback drawing can spread past this layout's
        // bounds and padding.
        disableClipping();

    }

    /**
     * Method is called to disable clipping.
     * 
     */
    private void disableClipping() {
        // disable children clipping.
        this.setClipChildren(false);
        // disable padding clipping
        this.setClipToPadding(false);

    }

    /**
     * Method is called to disable parent clipping.
     * 
     */
    private void disableParentClipping(ViewParent parent) {
        if (parent == null) {
            return;
        }
        if (parent instanceof ViewGroup) {
            ViewGroup parentView = (ViewGroup) parent;
            parentView.setClipChildren(false);
            parentView.setClipToPadding(false);
        }
    }

    /**
     * Add one view to current view group.
     * 
     * @param child child view to be added.
     * @param index index of the added view in this view group.
     * @param params layoutParams of the added view.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Only the first child is kept. Any later child is silently dropped, and the other addView
        // overloads route through this method.
        if (getChildCount() > 0) {
            return;
        }
        super.addView(child, index, params);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (canvas == null || child == null) {
            return false;
        }
        // The child is drawn first so that whatever the callback draws lands on top of it.
        boolean ret = super.drawChild(canvas, child, drawingTime);
        if (child instanceof OutLineCallback) {
            canvas.save();
            // Shift the origin to the child's top-left so the callback draws in the child's own
            // coordinates. The save/restore pair keeps this shift from reaching the drawing of
            // later children.
            canvas.translate(child.getLeft(), child.getTop());
            ((OutLineCallback) child).onParentDraw(canvas);
            canvas.restore();
        }
        return ret;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on attach because the parent is only known once attached. Only the direct parent
        // stops clipping, so content may spill past this layout but no further up.
        disableParentClipping(getParent());
    }

    /**
     * call back when draw the outer line.
     */
    public interface OutLineCallback {

        /**
         * Method is called to draw the content beyond the parent's size.
         * 
         * @param canvas the canvas on which the content will be drawn.
         */
        void onParentDraw(Canvas canvas);
    }

}
