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
     * add one to the value of count and record the current time.
     */
    public void advance() {
        count++;
        timestamp = System.currentTimeMillis();
    }
}
