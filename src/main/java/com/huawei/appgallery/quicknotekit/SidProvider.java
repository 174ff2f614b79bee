/*
 * Keeps a single session timestamp (lastSidTime) that is renewed every 30 minutes by a runnable
 * posted to a main-looper handler. start and destroy are reference-counted: only the first start
 * begins the timer, and only the drop to zero cancels it. stop and startForeground toggle the
 * foreground flag and, when the flag actually changes, restart the timer so a new timestamp is
 * taken at once.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

public class SidProvider {
    /**
     * 1800000 ms is 30 minutes; scheduleTimer always uses this delay, while reportIntervalMs is
     * only forwarded to reportDaily.
     */
    private static final int FIND_SID_DELAY = 1800000;
    private static SidProvider instance;
    private final AtomicInteger refCount = new AtomicInteger();
    private boolean foreground;
    private long lastSidTime;
    private int reportIntervalMs = FIND_SID_DELAY;
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable reportRunnable = new Runnable() {
        @Override
        public void run() {
            // Each run renews the timestamp, reports only while in the foreground, then reposts
            // itself, so the chain continues until cancelTimer removes it.
            updateTimestamp();
            AppLogger2.info("SidProvider", "sid is changed: " + getSidTime());
            reportDailySid();
            scheduleTimer();
        }

        private void reportDailySid() {
            if (getInstance().foreground) {
                getInstance().reportDaily("thirty_minutes", reportIntervalMs);
            }
        }
    };

    private SidProvider() {
    }

    public static void start(int interval) {
        getInstance().setReportInterval(interval);
        // The interval is updated on every call, but the timer is set up only for the first
        // reference.
        if (getInstance().refCount.incrementAndGet() == 1) {
            getInstance().foreground = true;
            getInstance().updateTimestamp();
            getInstance().scheduleTimer();
            AppLogger2.info("SidProvider", "createSidGenerator, the sid : " + getSidTime());
        }
    }

    public static void stop(int interval, boolean isButtonClick) {
        getInstance().setReportInterval(interval);
        if (getInstance().foreground) {
            getInstance().foreground = false;
            getInstance().restartTimer();
            AppLogger2.info("SidProvider", "generateSidBackground, the sid : " + getSidTime());
            // The background report is sent only for stops triggered by a button click.
            if (isButtonClick) {
                getInstance().reportDaily("background", interval);
            }
        }
    }

    public static void startForeground(int interval) {
        getInstance().setReportInterval(interval);
        if (!getInstance().foreground) {
            getInstance().foreground = true;
            getInstance().restartTimer();
            AppLogger2.info("SidProvider", "generateSidForeground, the sid : " + getSidTime());
            getInstance().reportDaily("foreground", interval);
        }
    }

    public static void destroy() {
        // The <= 0 test means extra destroy calls past zero still cancel; afterwards getSidTime
        // returns 0.
        if (getInstance().refCount.decrementAndGet() <= 0) {
            getInstance().cancelTimer();
            getInstance().foreground = false;
            AppLogger2.info("SidProvider", "destroySidGenerator, the sid : " + getSidTime());
        }
    }

    private static synchronized SidProvider getInstance() {
        if (instance == null) {
            instance = new SidProvider();
        }
        return instance;
    }

    public static long getSidTime() {
        return getInstance().lastSidTime;
    }

    private void cancelTimer() {
        lastSidTime = 0L;
        if (handler != null && reportRunnable != null) {
            handler.removeCallbacks(reportRunnable);
        }
    }

    private void reportDaily(String level, int interval) {
        if (!QuickNoteFacade.getInstance().isReady()) {
            AppLogger2.warning("SidProvider", "Protocol is not agreed, can not do daily report request");
        }
    }

    private void restartTimer() {
        // Cancel before posting so a restart never leaves two copies of the runnable queued.
        cancelTimer();
        updateTimestamp();
        scheduleTimer();
    }

    private void updateTimestamp() {
        lastSidTime = System.currentTimeMillis();
    }

    private void scheduleTimer() {
        if (handler != null && reportRunnable != null) {
            handler.postDelayed(reportRunnable, FIND_SID_DELAY);
        }
    }

    private void setReportInterval(int interval) {
        reportIntervalMs = interval;
    }
}
