package com.huawei.welinknow;

import android.graphics.Rect;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.shadows.ShadowLooper;

/**
 * Taps as a finger does, for tests of screens run as a phone (@Config(qualifiers = "w360dp-h800dp-xxhdpi")):
 * the screen's window is laid out at the screen's size, and the touch goes to the middle of what shows of the view,
 * so a view that is hidden, 0 px, off the screen or under another one is not clicked.
 */
public final class ScreenTaps {
    private ScreenTaps() {
    }

    /**
     * Lays out the window that holds the view as the phone does: a screen's window at the screen's size; a smaller
     * window (a dialog, a pop-up) keeps the size its last layout gave it.
     */
    public static void layOut(View view) {
        ShadowLooper.idleMainLooper();
        View root = view.getRootView();
        ViewGroup.LayoutParams window = root.getLayoutParams();
        if (window != null && (window.width != ViewGroup.LayoutParams.MATCH_PARENT
            || window.height != ViewGroup.LayoutParams.MATCH_PARENT)) {
            return;
        }
        DisplayMetrics dm = root.getResources().getDisplayMetrics();
        root.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, dm.widthPixels, dm.heightPixels);
    }

    /** Touches the middle of the part of the view on the screen; fails when no part of it shows. */
    public static void tap(View view) {
        layOut(view);
        Rect shown = new Rect();
        if (!view.isShown() || !view.getGlobalVisibleRect(shown) || shown.isEmpty()) {
            throw new AssertionError("not on the screen: " + view + " " + view.getWidth() + "x" + view.getHeight());
        }
        long now = SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, shown.exactCenterX(),
            shown.exactCenterY(), 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, shown.exactCenterX(),
            shown.exactCenterY(), 0));
        ShadowLooper.idleMainLooper();
    }
}
