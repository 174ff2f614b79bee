package com.huawei.welinknow;

import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.shadows.ShadowLooper;

/**
 * Taps a view as a finger does (as ../shared/TryViews.java does for tries): the window is laid out at the phone's
 * size, then the middle of the part of the view that is on the screen is touched, so a view that is hidden, 0 px,
 * off the screen or under another view is not clicked. Tests that tap run as a phone:
 * {@code @Config(qualifiers = "w360dp-h800dp-xxhdpi")}.
 */
public final class Finger {
    private Finger() {
    }

    public static void tap(View view) {
        // The window lays itself out as the looper runs; one that never was is laid out here.
        ShadowLooper.idleMainLooper();
        View root = view.getRootView();
        if (root.getWidth() == 0) {
            DisplayMetrics metrics = root.getResources().getDisplayMetrics();
            ViewGroup.LayoutParams params = root.getLayoutParams();
            int mode = params == null || params.width == ViewGroup.LayoutParams.MATCH_PARENT
                ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST;
            root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, mode),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, mode));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        } else if (root.isLayoutRequested()) {
            root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
            root.layout(0, 0, root.getWidth(), root.getHeight());
        }
        Rect shown = new Rect();
        assertTrue("not on the screen: " + view + " " + view.getWidth() + "x" + view.getHeight(),
            view.isShown() && view.getGlobalVisibleRect(shown) && !shown.isEmpty());
        long time = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, shown.exactCenterX(),
            shown.exactCenterY(), 0));
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_UP, shown.exactCenterX(),
            shown.exactCenterY(), 0));
        ShadowLooper.idleMainLooper();
    }
}
