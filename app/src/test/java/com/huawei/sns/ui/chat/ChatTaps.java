package com.huawei.sns.ui.chat;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * A finger on a chat screen (run the test as a 1080 x 2400 phone): the window is laid out at the
 * screen's size, and a tap touches the middle of a view that shows there, then lets the time that a
 * finger takes pass.
 */
final class ChatTaps {
    private ChatTaps() {
    }

    static void tap(Activity activity, View view) {
        View root = activity.getWindow().getDecorView();
        DisplayMetrics metrics = root.getResources().getDisplayMetrics();
        root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        Rect shown = new Rect();
        assertTrue(view + " is not on the screen", view.isShown() && view.getGlobalVisibleRect(shown)
                && !shown.isEmpty());
        long time = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, shown.exactCenterX(),
                shown.exactCenterY(), 0));
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_UP, shown.exactCenterX(),
                shown.exactCenterY(), 0));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    /**
     * Taps the words shown on the activity's screen.
     */
    static void tap(Activity activity, String words) {
        View view = find(activity.getWindow().getDecorView(), words);
        assertTrue(words + " is not shown", view != null);
        tap(activity, view);
    }

    static View find(View view, String words) {
        if (view.isShown() && view instanceof TextView && words.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), words);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
