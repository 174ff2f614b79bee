/*
 * Runs background work on a set of named thread pools, one per ExecutorType, created once by the
 * static initializer. Callers submit through execute or its per-type shortcuts, or schedule
 * delayed and periodic work on the SCHEDULED pool; each submitted task is wrapped in a
 * TaskWrapper. After each submit to a ThreadPoolExecutor, execute compares active threads with the
 * core size. When the pool has grown past that size, it logs the counts and reports them to
 * BIReportDispatcher.
 */
package com.huawei.cloudservice.mediasdk.common.util;

import android.os.Looper;

import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.bireport.BIReportDispatcher;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * AsyncTask 替代方案
 *
 */
public abstract class AsyncExec {
    /**
     * Assigned once, as a complete map, by initExecutors and not modified afterwards in this
     * class.
     */
    private static Map<ExecutorType, ExecutorService> executors;

    static {
        initExecutors();
    }

    /**
     * 任务类型，当新增任务类型时，记得在static初始化中完成相应配置
     *
     * @remark 最大线程数为Integer.Max_value。
     */
    public enum ExecutorType {
        WEB_SOCKET,
        NETWORK,
        CALCULATION,
        WEB_SOCKET_REPORT,
        NOTIFY,
        HEARTBEAT,
        SCHEDULED;


    }

    /**
     * Returns null for a type with no entry in the map.
     */
    public static ExecutorService getExecutor(final ExecutorType executorType) {
        return executors.get(executorType);
    }

    /**
     * Returns null and logs when the SCHEDULED entry is not a ScheduledExecutorService; otherwise
     * the returned future can cancel the repeating task.
     */
    public static ScheduledFuture scheduleAtFixedRate(final Runnable task, final long initialDelay,
                                                       final long period, final TimeUnit unit) {
        ExecutorService executor = executors.get(ExecutorType.SCHEDULED);
        if (!(executor instanceof ScheduledExecutorService)) {
            Logger.e("AsyncExec", "no executor for type Scheduled");
            return null;
        }
        return ((ScheduledExecutorService) executor).scheduleAtFixedRate(task, initialDelay, period, unit);
    }

    /**
     * Same check as scheduleAtFixedRate; the task runs once after the delay, measured in the given
     * unit.
     */
    public static ScheduledFuture schedule(final Runnable task, final long delay, final TimeUnit unit) {
        ExecutorService executor = executors.get(ExecutorType.SCHEDULED);
        if (!(executor instanceof ScheduledExecutorService)) {
            Logger.e("AsyncExec", "no executor for type Scheduled");
            return null;
        }
        return ((ScheduledExecutorService) executor).schedule(task, delay, unit);
    }

    /**
     * The null check turns repeated calls into no-ops, and the map is filled in a local before
     * assignment, so executors is never seen half-built.
     */
    private static synchronized void initExecutors() {
        if (executors != null) {
            return;
        }
        Map<ExecutorType, ExecutorService> tmp = new HashMap<ExecutorType, ExecutorService>();
        // SynchronousQueue holds no tasks, so each submit goes to an idle thread or starts a new
        // one, bounded only by Integer.MAX_VALUE. After allowCoreThreadTimeOut, idle threads, core
        // ones included, end after 60 seconds.
        ThreadPoolExecutor webSocketExecutor = new ThreadPoolExecutor(3, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(), new NamedThreadFactory("MediaSdk-WS"));
        webSocketExecutor.allowCoreThreadTimeOut(true);

        ThreadPoolExecutor networkExecutor = new ThreadPoolExecutor(3, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(), new NamedThreadFactory("MediaSdk-Net"));
        networkExecutor.allowCoreThreadTimeOut(true);

        ThreadPoolExecutor calculationExecutor = new ThreadPoolExecutor(3, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(), new NamedThreadFactory("MediaSdk-Cal"));
        calculationExecutor.allowCoreThreadTimeOut(true);

        ThreadPoolExecutor webSocketReportExecutor = new ThreadPoolExecutor(1, Integer.MAX_VALUE, 60L,
                TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), new NamedThreadFactory("MediaSdk-WSR"));
        webSocketReportExecutor.allowCoreThreadTimeOut(true);

        // allowCoreThreadTimeOut is not called for the NOTIFY and HEARTBEAT pools, so their single
        // core thread stays alive once started.
        ThreadPoolExecutor notifyExecutor = new ThreadPoolExecutor(1, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(), new NamedThreadFactory("MediaSdk-NTFY"));

        ThreadPoolExecutor heartbeatExecutor = new ThreadPoolExecutor(1, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(), new NamedThreadFactory("MediaSdk-Heartbeat"));

        // The scheduled pool keeps 3 core threads and queues work beyond them.
        ScheduledExecutorService scheduledExecutorService = Executors.newScheduledThreadPool(3, new
                NamedThreadFactory("MediaSdk-SCH"));
        tmp.put(ExecutorType.WEB_SOCKET, webSocketExecutor);
        tmp.put(ExecutorType.NETWORK, networkExecutor);
        tmp.put(ExecutorType.CALCULATION, calculationExecutor);
        tmp.put(ExecutorType.WEB_SOCKET_REPORT, webSocketReportExecutor);
        tmp.put(ExecutorType.NOTIFY, notifyExecutor);
        tmp.put(ExecutorType.HEARTBEAT, heartbeatExecutor);
        tmp.put(ExecutorType.SCHEDULED, scheduledExecutorService);
        executors = tmp;
    }


    /**
     * 提交到Calculation队列执行
     *
     * @param task 任务
     */
    public static void executeCalculation(final Runnable task) {
        execute(task, ExecutorType.CALCULATION, false);
    }


    /**
     * 提交到Network队列执行
     *
     * @param task 任务
     */
    public static void executeNetwork(final Runnable task) {
        execute(task, ExecutorType.NETWORK, false);
    }

    /**
     * 提交到WebSocket队列执行
     *
     * @param task 任务
     */
    public static void executeWebSocket(final Runnable task) {
        execute(task, ExecutorType.WEB_SOCKET, false);
    }

    /**
     * 提交通知到NOTIFY队列执行
     *
     * @param task 任务
     */
    public static void executeNotify(final Runnable task) {
        execute(task, ExecutorType.NOTIFY, false);
    }

    /**
     * 提交心跳到Heartbeat队列执行
     *
     * @param task 任务
     */
    public static void executeHeartbeat(final Runnable task) {
        execute(task, ExecutorType.HEARTBEAT, false);
    }

    /**
     * 提交任务执行
     *
     * @param task         任务
     * @param executorType 任务类型
     * @param executeDirectlyInMainThread 为true且当前不在主线程时，在当前线程直接执行
     */
    public static void execute(final Runnable task, final ExecutorType executorType, final boolean executeDirectlyInMainThread) {
        if (task == null) {
            Logger.e("AsyncExec", "task == null");
            return;
        }

        // With the flag true and the caller off the main thread, the task runs synchronously on
        // the calling thread and no pool is used; otherwise it goes to the pool.
        if (executeDirectlyInMainThread && (!isMainThread())) {
            new TaskWrapper(task).run();
            return;
        }

        ExecutorService executor = executors.get(executorType);
        // A type missing from the map is logged and its task dropped.
        if (executor == null) {
            Logger.w("AsyncExec", "no executor for type: %s", executorType);
            return;
        }

        executor.execute(new TaskWrapper(task));

        if (executor instanceof ThreadPoolExecutor) {
            ThreadPoolExecutor tPExecutor = (ThreadPoolExecutor) executor;

            StringBuilder sB = new StringBuilder();
            // Example: CALCULATION has core size 3. With three tasks still running, a fourth
            // submit starts a fourth thread, activeCount reads 4 > 3, and the counts are logged
            // and reported under the type's name. The counts are read after the submit, so they
            // are approximate.
            if (tPExecutor.getActiveCount() > tPExecutor.getCorePoolSize()) {
                Logger.w("AsyncExec", executorType + "'s taskCount:" + tPExecutor.getTaskCount()
                        + " activeCount:" + tPExecutor.getActiveCount()
                        + " poolSize:" + tPExecutor.getPoolSize()
                        + " coreSize:" + tPExecutor.getCorePoolSize());
                sB.append(executorType).append("'s taskCount:").append(tPExecutor.getTaskCount())
                        .append(" activeCount:").append(tPExecutor.getActiveCount())
                        .append(" poolSize:").append(tPExecutor.getPoolSize())
                        .append(" coreSize:").append(tPExecutor.getCorePoolSize());
                BIReportDispatcher.getInstance().reportSimple(String.valueOf(executorType), sB.toString());
            }
        }
    }

    /**
     * Returns false when there is no main Looper; otherwise compares the current thread with the
     * main looper's thread.
     */
    private static boolean isMainThread() {
        Looper mainLooper = Looper.getMainLooper();
        return mainLooper != null && Thread.currentThread() == mainLooper.getThread();
    }
}
