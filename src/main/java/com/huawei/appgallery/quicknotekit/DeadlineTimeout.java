/*
 * Holds a timeout length in nanoseconds and an optional deadline. timeout() checks the length,
 * converts it and returns the same object, so calls can be chained. Call hasDeadline before
 * getDeadlineNanos, which throws IllegalStateException when no deadline is set.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.concurrent.TimeUnit;

/**
 * 超时时间设置类
 */
public class DeadlineTimeout {
    private long timeoutNanos;    //超时时长（纳秒）

    private boolean deadlineSet;  //标志位

    private long deadlineNanos;   //时间戳

    public boolean hasDeadline(){
        return deadlineSet;
    }

    public long getDeadlineNanos(){
        if(!deadlineSet){
            throw new IllegalStateException("No deadline");
        }
        return deadlineNanos;
    }

    public long timeoutNanos(){
        return timeoutNanos;
    }

    // 以传入的超时时长为准，若值无效则直接抛出异常
    public DeadlineTimeout timeout(long timeout, TimeUnit unit) {
        // Zero is accepted. A negative value or a null unit throws before the field changes, so
        // the old timeout is kept.
        if(timeout<0){
            throw new IllegalArgumentException("timeout < 0: " + timeout);
        }
        if(unit==null){
            throw new IllegalArgumentException("unit == null");
        }
        // For example, 2 seconds becomes 2,000,000,000; TimeUnit.toNanos caps values that would
        // overflow at Long.MAX_VALUE.
        timeoutNanos=unit.toNanos(timeout);
        return this;
    }
}
