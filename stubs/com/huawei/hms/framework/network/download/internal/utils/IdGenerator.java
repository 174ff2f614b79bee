// Stand-in for the HMS download SDK's IdGenerator: hands out task ids unique within the process.
package com.huawei.hms.framework.network.download.internal.utils;

import java.util.concurrent.atomic.AtomicLong;

public final class IdGenerator {
    private static final AtomicLong LAST_ID = new AtomicLong(System.currentTimeMillis());

    private IdGenerator() {
    }

    /**
     * A positive id greater than every id handed out before in this process.
     */
    public static long generate() {
        return LAST_ID.incrementAndGet();
    }
}
