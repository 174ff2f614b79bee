package com.huawei.appgallery.quicknotekit;

/**
 * Limits retries: after more than five minutes the count is reset, within that
 * time only one further retry is allowed.
 */
public class RetryLimiter {

    private int retryCount = 0;

    private long lastRetryTime = 0;

    /**
     * Check whether the retry can be performed
     *
     * @return true:can be retried, false:cannot be retried
     */
    public boolean allowRetry() {
        long currentTime = System.currentTimeMillis();
        // Integer division means the window resets only after 301 full seconds. For example,
        // 300999 ms gives 300, which is not greater than 300, so no reset.
        if ((currentTime - lastRetryTime) / 1000 > 5 * 60) {
            // The window is timed from this reset call only; the allowed retry below does not move
            // it.
            lastRetryTime = currentTime;
            retryCount = 0;
            return true;
        } else if (retryCount >= 1) {
            return false;
        } else {
            retryCount++;
            HwsnsLogger.info("hwsns", "retryCount is " + retryCount);
        }
        return true;
    }
}
