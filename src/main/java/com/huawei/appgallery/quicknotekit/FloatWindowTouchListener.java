/*
 * Moves a floating window by rewriting layoutParams.x and y and handing them to the window manager
 * on each move, counting from where the window and the finger were at the down event.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

/**
 * Drags a floating window with the finger. A touch that moves less than the touch slop is left
 * to the view, so a tap still reaches its click listener; a drag is consumed.
 */
public class FloatWindowTouchListener implements View.OnTouchListener {
    private final WindowManager windowManager;

    private final WindowManager.LayoutParams layoutParams;

    /**
     * Raw screen coordinates are used because the touched view moves with the window, so its own
     * coordinates would shift under the finger.
     */
    private float downRawX;

    private float downRawY;

    private int downX;

    private int downY;

    private boolean dragging;

    public FloatWindowTouchListener(WindowManager windowManager, WindowManager.LayoutParams layoutParams) {
        this.windowManager = windowManager;
        this.layoutParams = layoutParams;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = layoutParams.x;
                downY = layoutParams.y;
                dragging = false;
                // Not consuming the down lets the view go on to handle a tap.
                return false;
            case MotionEvent.ACTION_MOVE:
                float deltaX = event.getRawX() - downRawX;
                float deltaY = event.getRawY() - downRawY;
                int touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                // Once dragging starts it stays on until the next down, even if the finger comes
                // back within the slop; with a slop of 8, a move of (5, 3) is left to the view,
                // while (10, 0) puts the window at downX + 10.
                if (!dragging && Math.abs(deltaX) < touchSlop && Math.abs(deltaY) < touchSlop) {
                    return false;
                }
                dragging = true;
                layoutParams.x = downX + (int) deltaX;
                layoutParams.y = downY + (int) deltaY;
                if (view.isAttachedToWindow()) {
                    windowManager.updateViewLayout(view, layoutParams);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Consuming the release of a drag keeps it from counting as a click.
                return dragging;
            default:
                return false;
        }
    }
}
