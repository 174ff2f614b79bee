/*
 * Shared process-wide thread pool, created lazily through a holder class on the first getInstance
 * call. Its queue is unbounded, so tasks wait for the 8 core threads and the maximum of 16 is
 * never reached.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CommonThreadPool extends ThreadPoolExecutor {
    private CommonThreadPool() {
        super(8, 16, 10, TimeUnit.SECONDS,
            new LinkedBlockingDeque<Runnable>());
    }

    public static CommonThreadPool getInstance() {
        return CommonThreadPool.InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final CommonThreadPool INSTANCE = new CommonThreadPool();
    }
}
