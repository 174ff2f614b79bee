/*
 * Counts touch-downs on a view and, 500 ms after the first one, reports one down as a single click
 * and two as a double click; three or more in that window report nothing. Returning false leaves
 * each event for the view's other handlers.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public abstract class ClickCountTouchListener implements View.OnTouchListener {
    private static int clickDelay = 500;
    private Handler handler;
    private int clickCount;

    public abstract void onSingleClick(View view);

    public abstract void onDoubleClick(View view);

    public ClickCountTouchListener() {
        clickCount = 0;
        handler = new Handler();
    }

    @Override
    public boolean onTouch(final View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            clickCount++;

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (clickCount == 1) {
                        onSingleClick(v);
                    } else if (clickCount == 2) {
                        onDoubleClick(v);
                    }
                    // The first delayed runnable to run makes the decision and cancels the rest,
                    // so later downs in the same window only raise the count.
                    handler.removeCallbacksAndMessages(null);
                    clickCount = 0;
                }
            }, clickDelay);
        }
        return false;
    }
}
