package com.huawei.appmarket.framework.widget.uxwidget.hwdotspageindicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes the page state of the list fragments on to the banner indicators shown at that time, so
 * they pause and resume their auto-scroll with the page.
 */
public final class DotsIndicatorController {
    /** The page was paused. */
    public static final int STATE_PAUSE = 0;

    /** The page was resumed. */
    public static final int STATE_RESUME = 1;

    /** The page's visibility changed. */
    public static final int STATE_VISIBILITY_CHANGED = 2;

    private static final DotsIndicatorController INSTANCE = new DotsIndicatorController();

    private final List<StateListener> listeners = new ArrayList<>();

    private DotsIndicatorController() {
    }

    /**
     * Listener of the page state.
     */
    public interface StateListener {
        /**
         * Called on every state change.
         *
         * @param state STATE_PAUSE, STATE_RESUME or STATE_VISIBILITY_CHANGED
         */
        void onStateChanged(int state);
    }

    public static DotsIndicatorController getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(StateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(StateListener listener) {
        listeners.remove(listener);
    }

    /**
     * Tells every registered listener of the new state.
     *
     * @param state STATE_PAUSE, STATE_RESUME or STATE_VISIBILITY_CHANGED
     */
    public void notifyState(int state) {
        List<StateListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (StateListener listener : copy) {
            listener.onStateChanged(state);
        }
    }
}
