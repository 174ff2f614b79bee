package com.huawei.onlinecourse.impl;

import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The classroom tests' finger (as ../shared/TryViews.java taps): a tap lays out the window the view is in, requires
 * the view to be shown, sized and on the screen, and touches the middle of what shows.
 */
public final class CourseTaps {
    private CourseTaps() {
    }

    public static void tap(View view) {
        ShadowLooper.idleMainLooper();
        View root = view.getRootView();
        DisplayMetrics metrics = root.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = root.getLayoutParams();
        boolean fullScreen = !(params instanceof WindowManager.LayoutParams)
                || params.width == ViewGroup.LayoutParams.MATCH_PARENT && params.height == ViewGroup.LayoutParams.MATCH_PARENT;
        if (fullScreen || root.getWidth() == 0) {
            // An activity's window takes the screen; a dialog or pop-up that has no size yet gets what it asks for.
            int mode = fullScreen ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST;
            root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, mode),
                    View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, mode));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        Rect shown = new Rect();
        assertTrue("not on the screen: " + view + " " + view.getWidth() + "x" + view.getHeight(),
                view.isShown() && view.getGlobalVisibleRect(shown) && !shown.isEmpty());
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, shown.exactCenterX(), shown.exactCenterY(), 0);
        MotionEvent up = MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, shown.exactCenterX(), shown.exactCenterY(), 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        // A list's row takes its tap after the pressed state's short delay.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }
}
