/*
 * Singleton that routes each ICTask to one of six lazily created executors chosen by its TaskEnum.
 * Unique tasks are recorded in a shared static list guarded by lock, and a unique task whose name
 * is already in the list is dropped. submit runs the duplicate check, dispatches the task and
 * hands the returned Future to the task. When dispatch yields null or is rejected, submit removes
 * the task's entry from the list. shutdown clears the list and force-stops each live pool, and any
 * later submit rebuilds the pool it needs.
 */
package com.huawei.appgallery.drive.docs.task.frame;

import com.huawei.appgallery.quicknotekit.AppLog;
import com.huawei.appgallery.quicknotekit.ScheduleTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Dispatches tasks to thread pools according to their task type.
 */
public class TaskManager {
    /**
     * Guards taskList; it is separate from the TaskManager monitor that the synchronized ensure
     * methods use.
     */
    private static final Object lock = new Object();

    private static final TaskManager INSTANCE = new TaskManager();

    /**
     * Every read and write of this list happens while holding lock, including the iteration in
     * checkDuplicate.
     */
    private static volatile List<ICTask> taskList = new ArrayList<>();

    /**
     * Each pool field starts null and is created by its ensure method the first time a task of its
     * type arrives.
     */
    private ExecutorService cachedExecutor = null;

    private ExecutorService fixedExecutor = null;

    private ExecutorService syncExecutor = null;

    private ExecutorService singleExecutor = null;

    private ScheduledExecutorService scheduleExecutor = null;

    private ExecutorService decryptExecutor = null;

    private TaskManager() {
    }

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    // Returns true when a unique task with the same name is already registered; otherwise registers the task.
    private boolean checkDuplicate(ICTask task, boolean needUnique) {
        // Non-unique tasks are never recorded, so any number of them with the same name may run at
        // once.
        if (!task.isUnique()) {
            return false;
        }
        synchronized (lock) {
            // With needUnique false, a unique task is recorded without any check, so two entries
            // with the same name can exist together.
            if (!needUnique) {
                addTask(task);
                return false;
            }
            // Names default to the class name, so two instances of one ICTask subclass match here
            // unless getTaskName is overridden.
            for (ICTask _task : taskList) {
                if (_task.getTaskName().equals(task.getTaskName())) {
                    return true;
                }
            }
            addTask(task);
        }
        return false;
    }

    private void addTask(final ICTask task) {
        synchronized (lock) {
            taskList.add(task);
        }
    }

    /**
     * Synchronized on the TaskManager so concurrent submits create at most one pool, and a pool
     * stopped by shutdown is replaced with a new one.
     */
    private synchronized void ensureCachedPool() {
        if (cachedExecutor == null || cachedExecutor.isShutdown()) {
            cachedExecutor = Executors.newCachedThreadPool();
        }
    }

    /**
     * FIX, SYNC and DECRYPT each have their own eight-thread pool, so a backlog of one type does
     * not queue behind the others.
     */
    private synchronized void ensureFixedPool() {
        if (fixedExecutor == null || fixedExecutor.isShutdown()) {
            fixedExecutor = Executors.newFixedThreadPool(8);
        }
    }

    private synchronized void ensureSyncPool() {
        if (syncExecutor == null || syncExecutor.isShutdown()) {
            syncExecutor = Executors.newFixedThreadPool(8);
        }
    }

    private synchronized void ensureSinglePool() {
        if (singleExecutor == null || singleExecutor.isShutdown()) {
            singleExecutor = Executors.newSingleThreadExecutor();
        }
    }

    /**
     * Two threads serve all SCHEDULE tasks, so a third periodic task whose run comes due while
     * both are busy waits for one of them.
     */
    private synchronized void ensureSchedulePool() {
        if (scheduleExecutor == null || scheduleExecutor.isShutdown()) {
            scheduleExecutor = Executors.newScheduledThreadPool(2);
        }
    }

    private synchronized void ensureDecryptPool() {
        if (decryptExecutor == null || decryptExecutor.isShutdown()) {
            decryptExecutor = Executors.newFixedThreadPool(8);
        }
    }

    private boolean isAlive(ExecutorService executor) {
        return executor != null && !executor.isShutdown();
    }

    public void clearTasks() {
        synchronized (lock) {
            taskList.clear();
        }
    }

    public void submit(final ICTask task) {
        submit(task, true);
    }

    public void submit(final ICTask task, boolean needUnique) {
        if (task == null) return;
        try {
            // The duplicate check registers the task before dispatch, so each failure path below
            // has to remove it again.
            if (checkDuplicate(task, needUnique)) return;
            Future<?> future = dispatch(task, task.getTaskType());
            // null comes from a SCHEDULE task that is not a ScheduleTask, or from an enum value
            // that matches no pool.
            if (future == null) {
                removeTask(task);
                AppLog.warn("ThreadPoolExecutor", "submit command error." + task.getTaskName());
                return;
            }
            task.setFuture(future);
        } catch (RejectedExecutionException e) {
            removeTask(task);
            AppLog.warn("ThreadPoolExecutor", "rejected execute error RejectedExecutionException");
        }
    }

    private Future<?> dispatch(final ICTask task, final ICTask.TaskEnum taskType) {
        Future<?> future;
        switch (taskType) {
            case CACHE:
                ensureCachedPool();
                future = cachedExecutor.submit(task);
                break;
            case SINGLE:
                ensureSinglePool();
                future = singleExecutor.submit(task);
                break;
            case SCHEDULE:
                // getEndTime is used as the period, not as an end point: a start of 5 and an end
                // of 60 runs the task first after 5 seconds and then every 60 seconds. The period
                // must be above zero, or scheduleAtFixedRate throws IllegalArgumentException,
                // which submit does not catch.
                if (!(task instanceof ScheduleTask)) return null;
                ensureSchedulePool();
                ScheduleTask scheduleTask = (ScheduleTask) task;
                return scheduleExecutor.scheduleAtFixedRate(task, scheduleTask.getStartTime(),
                        scheduleTask.getEndTime(), TimeUnit.SECONDS);
            case SYNC:
                ensureSyncPool();
                future = syncExecutor.submit(task);
                break;
            case FIX:
                ensureFixedPool();
                future = fixedExecutor.submit(task);
                break;
            default:
                // DECRYPT is the only value left for this branch, and dispatchDecrypt returns null
                // for anything else.
                future = dispatchDecrypt(task, taskType);
                break;
        }
        return future;
    }

    /**
     * Only DECRYPT maps to a pool here; any other type yields null, which submit treats as a
     * failed dispatch.
     */
    private Future<?> dispatchDecrypt(final ICTask task, final ICTask.TaskEnum taskType) {
        Future<?> future = null;
        switch (taskType) {
            case DECRYPT:
                ensureDecryptPool();
                future = decryptExecutor.submit(task);
                break;
            default:
                break;
        }
        return future;
    }

    /**
     * The list is cleared first so tasks submitted afterwards are not counted as duplicates;
     * shutdownNow interrupts running tasks and discards queued ones.
     */
    public void shutdown() {
        clearTasks();
        if (isAlive(singleExecutor)) {
            singleExecutor.shutdownNow();
        }
        if (scheduleExecutor != null && !scheduleExecutor.isShutdown()) {
            scheduleExecutor.shutdownNow();
        }
        if (isAlive(fixedExecutor)) {
            fixedExecutor.shutdownNow();
        }
        if (isAlive(syncExecutor)) {
            syncExecutor.shutdownNow();
        }
        if (isAlive(cachedExecutor)) {
            cachedExecutor.shutdownNow();
        }
        if (isAlive(decryptExecutor)) {
            decryptExecutor.shutdownNow();
        }
    }

    /**
     * Removes the first entry that equals the task; ICTask does not override equals, so the match
     * is by identity unless a subclass overrides it.
     */
    public void removeTask(final ICTask task) {
        synchronized (lock) {
            taskList.remove(task);
        }
    }
}
