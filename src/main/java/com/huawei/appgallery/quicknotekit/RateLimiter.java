/*
 * Allows at most three tryAcquire successes per window; a window restarts on the first call after
 * more than 300 whole seconds.
 */
package com.huawei.appgallery.quicknotekit;

public class RateLimiter {
    private int count = 0;
    private long start = 0;
    public boolean tryAcquire() {
        long now = System.currentTimeMillis();
        if ((now - start) / 1000 > 300) {
            start = now;
            count = 1;
            return true;
        }
        if (count >= 3) {
            return false;
        }
        count++;
        return true;
    }
}
