package com.huawei.appgallery.quicknotekit;

public class RetryCounter {
    private long timestamp;

    private int count;

    /**
     * get the value of timestamp.
     *
     * @return long
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * get the value of count.
     *
     * @return int
     */
    public int getCount() {
        return count;
    }

    /**
     * double the value of count and record the current time.
     */
    public void advance() {
        // Doubles the count: 3 becomes 6, and 0 stays 0.
        count += count;
        timestamp = System.currentTimeMillis();
    }
}
