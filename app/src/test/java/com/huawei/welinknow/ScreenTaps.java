package com.huawei.welinknow;

import android.graphics.Rect;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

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
        DisplayMetrics metrics = root.getResources().getDisplayMetrics();
        // A view added or changed while the pass lays out its parent (a pager's page that switches the controls as it
        // starts) is laid out in a second pass, as the window does.
        for (int pass = 0; pass < 3 && (pass == 0 || askAgain(root)); pass++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        }
    }

    /** Asks again, up to the root, for the layouts that shown views asked for during the pass; false when none did. */
    private static boolean askAgain(View view) {
        boolean asked = false;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            asked |= child.getVisibility() != View.GONE && askAgain(child);
        }
        if (!asked && view.isLayoutRequested() && view.getParent() instanceof View
            && !((View) view.getParent()).isLayoutRequested()) {
            view.requestLayout();
            return true;
        }
        return asked;
    }

    /**
     * Touches the middle of the part of the view on the screen, and lets the clock run on for the pressed look a list
     * row shows before it takes the click; fails when no part of the view shows.
     */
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
        // A list takes the click of a row once the pressed look has shown, as the clock of a finger's tap goes on.
        ShadowLooper.idleMainLooper(ViewConfiguration.getPressedStateDuration() + 1L, TimeUnit.MILLISECONDS);
    }

    /**
     * Taps the words as a finger does: when no view on the screen shows them, the lists and scroll views under the
     * root are swiped on (half their height at a time, at most 40 times) until the words show; fails when they never
     * do.
     */
    public static void tapWords(View root, CharSequence words) {
        for (int swipe = 0; swipe <= 40; swipe++) {
            layOut(root);
            View shown = find(root, words.toString());
            if (shown != null) {
                tap(shown);
                return;
            }
            if (!swipe(root)) {
                break;
            }
        }
        throw new AssertionError("no view on the screen shows \"" + words + "\"");
    }

    /** Whether a view on the screen shows the words, the window laid out first. */
    public static boolean shows(View root, CharSequence words) {
        layOut(root);
        return find(root, words.toString()) != null;
    }

    /** What shows of the view on the screen (what its parents let show), the window laid out first; else empty. */
    public static Rect shown(View view) {
        layOut(view);
        Rect shown = new Rect();
        return view.isShown() && view.getGlobalVisibleRect(shown) ? shown : new Rect();
    }

    private static View find(View view, String words) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && words.contentEquals(((TextView) view).getText())) {
            Rect shown = new Rect();
            return view.getGlobalVisibleRect(shown) && !shown.isEmpty() ? view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), words);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Swipes the first list or scroll view under the view that can still go down; false when none can. */
    private static boolean swipe(View view) {
        if (!view.isShown()) {
            return false;
        }
        boolean scrolls = view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView
            || view instanceof NestedScrollView;
        if (scrolls && view.canScrollVertically(1)) {
            int step = Math.max(1, view.getHeight() / 2);
            if (view instanceof AbsListView) {
                ((AbsListView) view).scrollListBy(step);
            } else {
                view.scrollBy(0, step);
            }
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (swipe(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
