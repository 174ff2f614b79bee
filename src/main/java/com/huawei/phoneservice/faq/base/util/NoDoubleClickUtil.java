package com.huawei.phoneservice.faq.base.util;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Guards buttons against a second tap that would start the same action twice.
 */
public final class NoDoubleClickUtil {
    private static final long MIN_CLICK_INTERVAL_MS = 500L;

    /**
     * Time of each view's last counted tap; views are held weakly.
     */
    private static final Map<View, Long> LAST_CLICKS = new WeakHashMap<>();

    private NoDoubleClickUtil() {
    }

    /**
     * True when the view was already tapped less than half a second ago; the tap is then to be
     * ignored.
     */
    public static synchronized boolean isDoubleClick(View view) {
        long now = SystemClock.elapsedRealtime();
        Long last = LAST_CLICKS.get(view);
        if (last != null && now - last < MIN_CLICK_INTERVAL_MS) {
            return true;
        }
        LAST_CLICKS.put(view, now);
        return false;
    }
}
