/*
 * Eagerly created singleton that holds five thread pools, one for each kind of IM work. Each
 * execute method ignores a null task, logs the pool's current active-thread count, and then
 * submits the task.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.imsnssdk.im.util.log.LogX;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ImThreadExecutor {
    private static ImThreadExecutor instance = new ImThreadExecutor();
    /**
     * One core thread with an unbounded FIFO queue, so received tasks run one at a time in
     * submission order.
     */
    private final ThreadPoolExecutor receiveExecutor = new ThreadPoolExecutor(1, 1, 300, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory("Im-AppReceiveThread-"));
    private final ThreadPoolExecutor cipherExecutor = new ThreadPoolExecutor(1, 5, 10, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory("Im-CipherThread-"));
    /**
     * A SynchronousQueue holds no tasks, so each submission goes to an idle thread or starts a new
     * one with no upper bound; threads beyond the two core ones end after 60 idle seconds.
     */
    private final ThreadPoolExecutor connectExecutor = new ThreadPoolExecutor(2, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue(), new NamedThreadFactory("Im-ConnectThread-"));
    /**
     * Allows up to twice the processor count plus one threads, e.g. 9 on a 4-core device; the
     * comparator orders tasks by ascending priority() value.
     */
    private final ThreadPoolExecutor priorityExecutor = new PriorityThreadPoolExecutor(2, (Runtime.getRuntime().availableProcessors() * 2) + 1, 60L, TimeUnit.SECONDS,
            (first, second) -> (int) (first.priority() - second.priority()));
    /**
     * Two core threads with an unbounded queue; idle threads past the core end after 10 seconds.
     */
    private final ThreadPoolExecutor analyticsExecutor = new ThreadPoolExecutor(2, Integer.MAX_VALUE, 10, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory("Im-HianalyticsThread-"));

    private ImThreadExecutor() {
    }

    public static ImThreadExecutor getInstance() {
        return instance;
    }

    /**
     * The debug log reads the active count before submission, so the count excludes this task.
     */
    public void executeReceive(Runnable runnable) {
        if (runnable != null) {
            LogX.debugFormat("IMThreadExecutor", "AppReceiveThread number: %d, start a new thread", new Object[]{Integer.valueOf(this.receiveExecutor.getActiveCount())});
            this.receiveExecutor.execute(runnable);
        }
    }

    public void executeCipher(Runnable runnable) {
        if (runnable != null) {
            LogX.debugFormat("IMThreadExecutor", "CipherThread number: %d, start a new thread", new Object[]{Integer.valueOf(this.cipherExecutor.getActiveCount())});
            this.cipherExecutor.execute(runnable);
        }
    }

    public void executeConnect(Runnable runnable) {
        if (runnable != null) {
            LogX.debugFormat("IMThreadExecutor", "ConnectThread number: %d, start a new thread", new Object[]{Integer.valueOf(this.connectExecutor.getActiveCount())});
            this.connectExecutor.execute(runnable);
        }
    }

    public void executeAnalytics(Runnable runnable) {
        if (runnable != null) {
            LogX.debugFormat("IMThreadExecutor", "HianalyticsThread number: %d, start a new thread", new Object[]{Integer.valueOf(this.analyticsExecutor.getActiveCount())});
            this.analyticsExecutor.execute(runnable);
        }
    }

    public void executePriority(Runnable runnable) {
        if (runnable != null) {
            LogX.debugFormat("IMThreadExecutor", "PriorityTask number: %d, start a new thread", new Object[]{Integer.valueOf(this.priorityExecutor.getActiveCount())});
            this.priorityExecutor.execute(runnable);
        }
    }
}
