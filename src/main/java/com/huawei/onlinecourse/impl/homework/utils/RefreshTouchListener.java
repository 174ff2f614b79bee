/*
 * Detects a downward swipe of more than 25 pixels between touch-down and touch-up and then calls
 * OnRefreshListener.onRefresh. Every touch event is consumed by returning true.
 */
package com.huawei.onlinecourse.impl.homework.utils;

import android.view.MotionEvent;
import android.view.View;

public class RefreshTouchListener implements View.OnTouchListener {
    private float downY;

    private float lastY;

    private RefreshTouchListener.OnRefreshListener listener;

    public RefreshTouchListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                event.getX();
                downY = event.getY();
                lastY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Example: down at y=100 and last move at y=130 gives 30 > 25, so refresh fires.
                // Ending at y=120, or any upward movement, does not fire it.
                if (lastY - downY > 0 && Math.abs(lastY - downY) > 25) {
                    listener.onRefresh();
                }
                break;
            default:
                break;
        }
        return true;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
