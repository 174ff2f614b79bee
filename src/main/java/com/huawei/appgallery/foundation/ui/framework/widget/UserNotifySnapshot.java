package com.huawei.appgallery.foundation.ui.framework.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Bounce helper of a scrolling view: a drag past the view's first or last position (as its
 * BounceCallback tells) moves the view itself by a damped distance, and letting go springs it back.
 */
public class UserNotifySnapshot {
    /**
     * Tells at which ends the view may bounce now: head and tail vertically, start and end
     * horizontally.
     */
    public interface BounceCallback {
        boolean canBounceHead();

        boolean canBounceTail();

        boolean canBounceStart();

        boolean canBounceEnd();
    }

    private static final float DAMPING = 0.3f;

    private final View view;
    private final BounceCallback callback;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean horizontal;
    private boolean bouncing;

    public <T extends View & BounceCallback> UserNotifySnapshot(T view) {
        this.view = view;
        this.callback = view;
        this.touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
    }

    /**
     * True when the gesture has become a bounce, which the view then takes over.
     */
    public boolean handleInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                bouncing = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    horizontal = true;
                    bouncing = dx > 0 ? callback.canBounceStart() : callback.canBounceEnd();
                } else if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    horizontal = false;
                    bouncing = dy > 0 ? callback.canBounceHead() : callback.canBounceTail();
                }
                return bouncing;
            default:
                return bouncing;
        }
    }

    /**
     * Moves the view while bouncing and springs it back on release; false when not bouncing.
     */
    public boolean handleTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return handleInterceptTouchEvent(ev);
            case MotionEvent.ACTION_MOVE:
                if (!bouncing && !handleInterceptTouchEvent(ev)) {
                    return false;
                }
                if (horizontal) {
                    view.setTranslationX((ev.getX() - downX) * DAMPING);
                } else {
                    view.setTranslationY((ev.getY() - downY) * DAMPING);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!bouncing) {
                    return false;
                }
                bouncing = false;
                view.animate().translationX(0).translationY(0).start();
                return true;
            default:
                return bouncing;
        }
    }
}
