/*
 * Watches registered views and, through each view's ItemClickListener, reports how long a view
 * stayed visible once that visible period ends. trackView registers the root's layout and scroll
 * listeners and stores a TaskState per view. Each layout or scroll event schedules a re-check
 * through EventFilter, which recomputes each view's visible percentage and calls
 * applyVisibilityState when it changes. resumeTracking, pauseTracking, updateThreshold and
 * setMinDuration each change one state field and re-evaluate at once. stopTracking clears every
 * state and removes the listeners.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

import com.huawei.quickcard.utils.EventFilter;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Tracks how much of registered views is visible and reports how long they stayed visible.
 */
public class ViewVisibilityTracker {
    /**
     * Weak keys let a view that is no longer referenced elsewhere drop out of the map without an
     * untrackView call.
     */
    private Map<View, TaskState> viewStates = new WeakHashMap<>();

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = () -> notifyVisibilityChanges();
    private final ViewTreeObserver.OnScrollChangedListener scrollListener = () -> notifyVisibilityChanges();

    private View rootView;
    /**
     * Prevents the same listeners from being added to the observer twice.
     */
    private boolean listening = false;

    public ViewVisibilityTracker(View rootView) {
        this.rootView = rootView;
    }

    private void updateVisibility(View view, TaskState state) {
        // The threshold is the value stored by setHeight, which is the duration argument of
        // trackView.
        applyVisibilityState(view, state, computeVisiblePercent(view) > state.getHeight());
    }

    private void applyVisibilityState(View view, TaskState state, boolean isVisible) {
        state.setEnabled(isVisible);

        // isReady combines the stored flags; only a change in its result starts or ends a visible
        // period.
        boolean reallyVisible = state.isReady();
        if (state.isPinned() != reallyVisible) {
            if (reallyVisible) {
                state.setTimeout(SystemClock.elapsedRealtime());
            } else {
                ItemClickListener listener = state.getListener();
                // For example, a view visible from 10000 ms to 10800 ms with a stored width of 500
                // gives 800, which is reported; a 300 ms stay would not be.
                long duration = SystemClock.elapsedRealtime() - state.getTimeout();

                if (listener != null && duration >= state.getWidth()) {
                    listener.onItemClick(view, duration);
                }
            }
            state.setPinned(reallyVisible);
        }
    }

    private void registerListeners() {
        if (listening) {
            return;
        }
        ViewTreeObserver observer = rootView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(layoutListener);
        observer.addOnScrollChangedListener(scrollListener);
        listening = true;
    }

    // Percentage of the view's area that is currently visible on screen
    private static int computeVisiblePercent(View view) {
        Rect rect = new Rect();
        // Views with no visible rect, or whose rect ends at or before the top-left edge, count as
        // 0 percent.
        if (!view.getGlobalVisibleRect(rect) || (rect.right <= 0 && rect.bottom <= 0)) {
            return 0;
        }
        int width = view.getWidth();
        int height = view.getHeight();
        if (width == 0 || height == 0) {
            return 0;
        }
        // For example, a 200 x 100 view with a 200 x 50 visible rect gives 10000 * 100 / 20000 =
        // 50.
        return  rect.height() * rect.width() * 100 / (height * width);
    }

    private void notifyVisibilityChanges() {
        if (viewStates.keySet().isEmpty()) {
            return;
        }
        // The re-check is handed to EventFilter with this tracker as its key and a 200 ms delay
        // value; only views whose raw visibility differs from the stored flag are re-applied.
        EventFilter.postCallback(this, false, 200L, new EventFilter.Callback() {
            @Override
            public void onTimeout() {
                for (Map.Entry<View, TaskState> entry : viewStates.entrySet()) {
                    View view = entry.getKey();
                    TaskState state = entry.getValue();
                    boolean isVisible = computeVisiblePercent(view) > state.getHeight();
                    if (isVisible != state.isEnabled()) {
                        applyVisibilityState(view, state, isVisible);
                    }
                }
            }
        });
    }

    public void resumeTracking(View view) {
        TaskState state = viewStates.get(view);
        if (state == null) {
            return;
        }
        if (!state.isVisible()) {
            state.setVisible(true);
            updateVisibility(view, state);
        }
    }

    public void updateThreshold(View view, int threshold) {
        TaskState state = viewStates.get(view);
        if (state == null) {
            return;
        }
        if (state.getMode() != threshold) {
            state.setMode(threshold);
            updateVisibility(view, state);
        }
    }

    public void setMinDuration(View view, View parent, int duration) {
        TaskState state = viewStates.get(view);
        if (state == null) {
            return;
        }
        if (state.getErrorCode() != duration) {
            state.setErrorCode(duration);
            updateVisibility(view, state);
        }
    }

    public void trackView(View view, int errorCode, int duration, ItemClickListener listener) {
        registerListeners();

        // The duration argument is the visible-percent threshold and errorCode is the minimum
        // visible time; they are stored by setHeight and setWidth.
        boolean visible = computeVisiblePercent(view) > duration;

        TaskState state = new TaskState();
        state.setListener(listener);
        state.setWidth(errorCode);
        state.setHeight(duration);
        state.setMode(1);
        state.setErrorCode(view.getVisibility());

        state.setEnabled(visible);
        state.setVisible(view.isAttachedToWindow());

        boolean reallyVisible = state.isReady();
        // A view that is already visible starts its timing now; otherwise timing begins at the
        // first change.
        state.setPinned(reallyVisible);
        if (reallyVisible) {
            state.setTimeout(SystemClock.elapsedRealtime());
        }
        viewStates.put(view, state);
    }

    public void pauseTracking(View view) {
        TaskState state = viewStates.get(view);
        if (state == null) {
            return;
        }
        if (state.isVisible()) {
            state.setVisible(false);
            updateVisibility(view, state);
        }
    }

    public void stopTracking() {
        viewStates.clear();

        ViewTreeObserver observer = rootView.getViewTreeObserver();
        observer.removeOnGlobalLayoutListener(layoutListener);
        observer.removeOnScrollChangedListener(scrollListener);
        // Reset so that a later trackView registers the listeners again.
        listening = false;
    }

    public void untrackView(View view) {
        viewStates.remove(view);
    }
}
