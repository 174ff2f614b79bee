/*
 * Hands out one pool that is built on the first getInstance call. The JVM initializes
 * InstanceHolder only once, so threads that call getInstance at the same moment for the first time
 * all receive the same pool.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

/**
 * AccountPickerThreadPool - 核心线程2个，最多4个，空闲线程存活10s
 *
 */
public class AccountPickerThreadPool extends BaseThreadPool {
    private AccountPickerThreadPool(){
      // The deque is created without a capacity argument, so no size limit is set on the queue of
      // waiting tasks.
      super(2, 4, 10, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(),
        "AccountPicker-Core-Pool");
    }
    public static AccountPickerThreadPool getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private final static AccountPickerThreadPool INSTANCE = new AccountPickerThreadPool();
    }
}
