/*
 * Runs frame callbacks on a per-thread scheduler. Posting the first callback asks the tick driver
 * for a frame; the driver is Choreographer on API 16 and later and a Handler otherwise. Each tick
 * records the uptime and runs the callbacks that are due. It then schedules another frame while
 * any callback is still registered. Removal nulls the slot in place and compacts the list after
 * dispatch, so the dispatch loop's indices stay valid.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Choreographer;

import java.util.ArrayList;

class FrameScheduler2 {
    /**
     * Holds one scheduler per thread, created lazily by getInstance, so callbacks from different
     * threads never share a list.
     */
    public static final ThreadLocal<FrameScheduler2> threadInstance = new ThreadLocal<>();
    private TickDriver tickDriver;
    /**
     * Maps a callback to the uptime in ms after which it becomes due; once that time has passed,
     * the entry is dropped.
     */
    private final SimpleArrayMap<FrameCallback, Long> callbackTimes = new SimpleArrayMap<>();
    /**
     * Between a removeCallback and the next compaction this list can hold null slots, and they
     * still count in size().
     */
    final ArrayList<FrameCallback> callbacks = new ArrayList<>();
    private final FrameTick frameRunner = new FrameTick();
    /**
     * The uptime of the latest tick, which is passed to every onFrame of that tick.
     */
    long lastFrameTime = 0;
    /**
     * Set by removeCallback so compactCallbacks does work only after a removal.
     */
    private boolean needsCompaction = false;

    interface FrameCallback {
        boolean onFrame(long j);
    }

    class FrameTick {
        void onTick() {
            FrameScheduler2.this.lastFrameTime = SystemClock.uptimeMillis();
            FrameScheduler2.this.dispatchFrame(FrameScheduler2.this.lastFrameTime);
            // Rescheduling stops when the list is empty after compaction; postCallback restarts
            // it.
            if (FrameScheduler2.this.callbacks.size() > 0) {
                FrameScheduler2.this.getTickDriver().scheduleFrame();
            }
        }
    }

    abstract static class TickDriver {
        final FrameTick tick;

        TickDriver(FrameTick tickVar) {
            this.tick = tickVar;
        }

        abstract void scheduleFrame();
    }

    // Fallback for platforms without Choreographer: ticks roughly every 10 ms via a Handler.
    private static class HandlerTickDriver extends TickDriver {
        private final Runnable frameRunnable = new Runnable() {
            @Override
            public void run() {
                HandlerTickDriver.this.lastRunTime = SystemClock.uptimeMillis();
                HandlerTickDriver.this.tick.onTick();
            }
        };
        private final Handler handler = new Handler(Looper.myLooper());
        long lastRunTime = -1;

        HandlerTickDriver(FrameTick tickVar) {
            super(tickVar);
        }

        @Override
        void scheduleFrame() {
            // Keeps ticks about 10 ms apart. If the last run was 4 ms ago the delay is 6 ms, and
            // if it was 15 ms ago the delay is 0. With the initial lastRunTime of -1 the elapsed
            // time is the whole uptime, so the first frame posts with no delay.
            this.handler.postDelayed(this.frameRunnable, Math.max(10 - (SystemClock.uptimeMillis() - this.lastRunTime), 0L));
        }
    }

    private static class ChoreographerTickDriver extends TickDriver {
        private final Choreographer choreographer = Choreographer.getInstance();
        private final Choreographer.FrameCallback frameCallback = new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long j) {
                ChoreographerTickDriver.this.tick.onTick();
            }
        };

        ChoreographerTickDriver(FrameTick tickVar) {
            super(tickVar);
        }

        @Override
        void scheduleFrame() {
            // A Choreographer frame callback fires once per post, so onTick must post again for
            // each following frame.
            this.choreographer.postFrameCallback(this.frameCallback);
        }
    }

    private void compactCallbacks() {
        if (this.needsCompaction) {
            // Walks backwards so that removing an entry does not shift the indices still to be
            // visited.
            for (int size = this.callbacks.size() - 1; size >= 0; size--) {
                if (this.callbacks.get(size) == null) {
                    this.callbacks.remove(size);
                }
            }
            this.needsCompaction = false;
        }
    }

    /**
     * A callback with no due time is always due. One due at 1000 is not due at now=1000 and is due
     * at 1001; at that point its entry is removed, so later frames skip the lookup.
     */
    private boolean isDue(FrameCallback frameCallback, long j) {
        Long l = this.callbackTimes.get(frameCallback);
        if (l == null) {
            return true;
        }
        if (l.longValue() >= j) {
            return false;
        }
        this.callbackTimes.remove(frameCallback);
        return true;
    }

    public static FrameScheduler2 getInstance() {
        if (threadInstance.get() == null) {
            threadInstance.set(new FrameScheduler2());
        }
        return threadInstance.get();
    }

    TickDriver getTickDriver() {
        if (this.tickDriver == null) {
            if (Build.VERSION.SDK_INT >= 16) {
                this.tickDriver = new ChoreographerTickDriver(this.frameRunner);
            } else {
                this.tickDriver = new HandlerTickDriver(this.frameRunner);
            }
        }
        return this.tickDriver;
    }

    void dispatchFrame(long j) {
        long uptimeMillis = SystemClock.uptimeMillis();
        // The size is read on every pass, so a callback added by an onFrame call is also visited
        // in this same dispatch.
        for (int i = 0; i < this.callbacks.size(); i++) {
            FrameCallback frameCallback = this.callbacks.get(i);
            // The due check uses a fresh uptime rather than the frame time j.
            if (frameCallback != null && isDue(frameCallback, uptimeMillis)) {
                frameCallback.onFrame(j);
            }
        }
        compactCallbacks();
    }

    public void removeCallback(FrameCallback frameCallback) {
        this.callbackTimes.remove(frameCallback);
        int indexOf = this.callbacks.indexOf(frameCallback);
        if (indexOf >= 0) {
            // Nulling instead of removing keeps dispatchFrame's indices valid if this runs from
            // inside onFrame.
            this.callbacks.set(indexOf, null);
            this.needsCompaction = true;
        }
    }

    public void postCallback(FrameCallback frameCallback, long j) {
        // An empty list means no tick is pending, so this post starts one.
        if (this.callbacks.size() == 0) {
            getTickDriver().scheduleFrame();
        }
        if (!this.callbacks.contains(frameCallback)) {
            this.callbacks.add(frameCallback);
        }
        // A delay of zero or less stores no due time and leaves any earlier due time in place.
        if (j > 0) {
            this.callbackTimes.put(frameCallback, Long.valueOf(SystemClock.uptimeMillis() + j));
        }
    }
}
