/*
 * Turns raw touch events into step-by-step drag callbacks for subclasses, while still turning taps
 * into clicks or long clicks. A down records the raw screen position. Each move reports the delta
 * since the previous event through onDrag and adds up the absolute travel. An up clicks only if
 * that travel stayed within the touch slop. Parent interception is blocked during moves and
 * allowed again on up or cancel.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.huawei.cloudservice.mediasdk.common.Logger;

public abstract class DragTouchListener implements View.OnTouchListener {
    /**
     * Sums of absolute deltas, so back-and-forth motion counts toward the slop even when the net
     * movement is zero.
     */
    private int totalDy;
    private int totalDx;
    /**
     * Updated on every move, so these hold the last seen position rather than only the down
     * position.
     */
    private int downX;
    private int downY;
    private View.OnTouchListener wrappedListener;

    public abstract void onDrag(View view, MotionEvent event, int x, int y);

    private void requestParentIntercept(View view, boolean allow) {
        ViewParent parent = view.getParent();
        if (parent != null) {
            // The flag is passed to requestDisallowInterceptTouchEvent, so true stops the parent
            // from taking the gesture.
            parent.requestDisallowInterceptTouchEvent(allow);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (wrappedListener != null) {
            wrappedListener.onTouch(view, event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates keep the deltas steady while the view itself moves under
                // the finger.
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                totalDx = 0;
                totalDy = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                requestParentIntercept(view, true);
                int newX = (int) event.getRawX();
                int newY = (int) event.getRawY();
                int dx = newX - downX;
                int dy = newY - downY;
                downX = newX;
                downY = newY;
                // Example: moves of +5 then -5 leave a net of 0 but a total of 10, so with a slop
                // of 8 the up counts as a drag and no click fires.
                totalDx += Math.abs(dx);
                totalDy += Math.abs(dy);
                onDrag(view, event, dx, dy);
                break;
            case MotionEvent.ACTION_UP:
                requestParentIntercept(view, false);
                if (isMoved(view)) {
                    break;
                }
                try {
                    if (isLongPress(event)) {
                        view.performLongClick();
                    } else {
                        view.performClick();
                    }
                } catch (NullPointerException flawedNpEx) {
                    Logger.e("DragListener", "some version sdk null, not safe");
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                requestParentIntercept(view, false);
                break;
            default:
                break;
        }
        // Returns true for every action so the view keeps getting the rest of the gesture after
        // the down.
        return true;
    }

    private boolean isLongPress(MotionEvent event) {
        int timeout = ViewConfiguration.getLongPressTimeout();
        // Decided only at the up, by comparing the time since the down with the system long-press
        // timeout, so nothing fires while the finger is still held.
        return event.getEventTime() - event.getDownTime() > timeout;
    }

    private boolean isMoved(View view) {
        ViewConfiguration config = ViewConfiguration.get(view.getContext());
        int slop = config.getScaledTouchSlop();
        return Math.abs(totalDx) > slop || Math.abs(totalDy) > slop;
    }
}
