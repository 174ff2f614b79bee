/*
 * Per-thread frame loop that calls each registered callback on every tick, optionally after a
 * delay. postCallback registers a callback and starts the timer when the list is empty. Each tick
 * runs FrameRunner.dispatch, which calls the ready callbacks through doFrame2 and reschedules
 * while any callback is still listed. The timer is a Choreographer frame callback on API 16 and
 * above, and a Handler post on the current looper below that. removeCallback nulls a slot instead
 * of shrinking the list, so a frame in progress keeps its indices, and null slots are swept after
 * the frame.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Choreographer;

import java.util.ArrayList;
import java.util.HashMap;

class FrameScheduler {

    /**
     * Absolute uptime in milliseconds before which a callback is skipped; an entry is removed once
     * its time has passed.
     */
    private final HashMap<FrameCallback, Long> delays = new HashMap<>();
    private final ArrayList<FrameCallback> callbacks = new ArrayList<>();
    private final FrameRunner frameRunner = new FrameRunner();
    private TimerStrategy timer;
    private long lastFrameTime = 0L;
    public static final ThreadLocal<FrameScheduler> threadInstance = new ThreadLocal<>();
    private boolean needsCleanup = false;

    private void removeNullCallbacks() {
        if (needsCleanup) {
            // Walks backwards so that removing an index does not shift slots that have not been
            // checked yet.
            for (int i = callbacks.size() - 1; i >= 0; i--) {
                if (callbacks.get(i) == null) {
                    callbacks.remove(i);
                }
            }
            needsCleanup = false;
        }
    }

    private void doFrame2(long frameTimeMillis) {
        long startTime = SystemClock.uptimeMillis();
        for (int i = 0; i < callbacks.size(); i++) {
            FrameCallback callback = callbacks.get(i);
            if (callback != null && isReady(callback, startTime)) {
                callback.onFrame(frameTimeMillis);
            }
        }
        removeNullCallbacks();
    }

    private boolean isReady(FrameCallback callback, long now) {
        if (delays.get(callback) == null) {
            return true;
        }
        // The comparison is strict. A callback posted at uptime 1000 with a 50 ms delay first runs
        // on a frame starting after 1050, and then on every frame.
        if (delays.get(callback) < now) {
            delays.remove(callback);
            return true;
        }
        return false;
    }

    private TimerStrategy getTimer() {
        if (timer == null) {
            if (Build.VERSION.SDK_INT >= 16) {
                timer = new ChoreographerTimer(frameRunner);
            } else {
                timer = new HandlerTimer(frameRunner);
            }
        }
        return timer;
    }

    public void removeCallback(FrameCallback callback) {
        delays.remove(callback);
        int index = callbacks.indexOf(callback);
        if (index >= 0) {
            callbacks.set(index, null);
            needsCleanup = true;
        }
    }

    public void postCallback(FrameCallback callback, long delayMillis) {
        // After the last dispatch a tick is pending only if the list was non-empty, so posting to
        // an empty list has to start the timer.
        if (callbacks.size() == 0) {
            getTimer().schedule();
        }
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
        // A delay of zero or less leaves any earlier delay for this callback in place.
        if (delayMillis > 0) {
            delays.put(callback, SystemClock.uptimeMillis() + delayMillis);
        }
    }

    interface FrameCallback {
        boolean onFrame(long frameTimeNanos);
    }

    /**
     * Lazily creates one scheduler per calling thread; both timers bind to that thread's looper.
     */
    public static FrameScheduler getInstance() {
        if (threadInstance.get() == null) {
            threadInstance.set(new FrameScheduler());
        }
        return threadInstance.get();
    }

    private static class ChoreographerTimer extends TimerStrategy {

        private final Choreographer choreographer;
        private final Choreographer.FrameCallback frameCallback;

        ChoreographerTimer(FrameRunner frameRunner) {
            super(frameRunner);
            choreographer = Choreographer.getInstance();
            frameCallback = new Choreographer.FrameCallback() {
                @Override
                public void doFrame(long frameTimeNanos) {
                    runner.dispatch();
                }
            };
        }

        @Override
        void schedule() {
            choreographer.postFrameCallback(frameCallback);
        }
    }

    class FrameRunner {
        void dispatch() {
            // Callbacks receive uptime in milliseconds here, not Choreographer nanoseconds.
            lastFrameTime = SystemClock.uptimeMillis();
            doFrame2(lastFrameTime);
            if (callbacks.size() > 0) {
                getTimer().schedule();
            }
        }
    }

    abstract static class TimerStrategy {
        final FrameRunner runner;

        abstract void schedule();

        TimerStrategy(FrameRunner frameRunner) {
            this.runner = frameRunner;
        }
    }

    private static class HandlerTimer extends TimerStrategy {
        private final Handler handler;
        private long lastPostTime = -1;
        private final Runnable frameTask = new Runnable() {
            public void run() {
                lastPostTime = SystemClock.uptimeMillis();
                runner.dispatch();
            }
        };

        HandlerTimer(FrameRunner frameRunner) {
            super(frameRunner);
            this.handler = new Handler(Looper.myLooper());
        }

        @Override
        void schedule() {
            long now = SystemClock.uptimeMillis();
            // Keeps at least 10 ms between ticks: a schedule 4 ms after the last run posts with a
            // 6 ms delay, and the first one, with lastPostTime at -1, posts with 0.
            handler.postDelayed(frameTask, Math.max(10 - (now - lastPostTime), 0));
        }
    }
}
