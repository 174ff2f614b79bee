/*
 * Turns download requests into tracked tasks and runs them on thread pools. createTask builds a
 * task from the request and rejects it when it has no file path or clashes with a tracked task. It
 * then records the task in the shared tasks map and the record store, and submitTask wraps it in a
 * DownloadTaskProcessor on the task pool. The processor also receives the slice pool, the single
 * callback thread, the tasks map and the connector, so init must have run before any task is
 * created; the builder does this.
 */
package com.huawei.hms.framework.network.download;

import android.content.Context;

import com.huawei.appgallery.quicknotekit.DownloadConnector;
import com.huawei.appgallery.quicknotekit.DownloadDataSourceImpl;
import com.huawei.appgallery.quicknotekit.DownloadTask;
import com.huawei.appgallery.quicknotekit.DownloadTaskProcessor;
import com.huawei.appgallery.quicknotekit.RecordDao;
import com.huawei.appgallery.quicknotekit.UserAgentProvider;
import com.huawei.hms.framework.common.ExecutorsUtils;
import com.huawei.hms.framework.network.download.internal.utils.DownloadUtils;
import com.huawei.hms.framework.network.download.internal.utils.HiAppLog;
import com.huawei.hms.framework.network.download.internal.utils.IdGenerator;
import com.huawei.hms.framework.common.StringUtils;
import com.huawei.hms.framework.network.restclient.hwhttp.HttpClient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

/**
 * This class is the management entry of the download task.
 */
public class DownloadManagerImpl implements TaskCreator {

    private static final String TAG = "DownloadManagerImpl";

    /**
     * Static, so it is shared by every manager; only the first init with a non-null context sets
     * it, and later managers reuse that application context.
     */
    private static volatile Context appContext;

    /**
     * under this manager running task
     */
    private Map<Long, DownloadTask> tasks = new ConcurrentHashMap<>();

    private String managerName = "download manager";

    private ExecutorService taskExecutor;
    private ExecutorService sliceExecutor;
    private ExecutorService callbackExecutor;

    private int threadCount;

    private RecordDao taskListener;

    DownloadConnector taskScheduler;

    protected DownloadManagerImpl() {
    }

    public static Context getAppContext() {
        return appContext;
    }


    private void submitTask(DownloadTask task) {
        HiAppLog.info(TAG, "task id:" + task.getTaskId() + " submit to Executor");
        // Status and slice thread count are set before the processor is built and submitted.
        task.setStatus(0);
        task.getSliceConfig().setThreadCount(threadCount);
        DownloadTaskProcessor process = new DownloadTaskProcessor(sliceExecutor, task, tasks, callbackExecutor, taskScheduler);
        process.setSliceStore(taskListener);
        try {
            Future<?> future = taskExecutor.submit(process);
            task.setFuture(future);
        } catch (RejectedExecutionException e) {
            HiAppLog.error(TAG, "This Task has taskExecutor RejectedExecutionException!");
        }
        HiAppLog.info(TAG, "DownloadManager submit new task:" + task.getUrl());
        task.setSubmitTime(System.currentTimeMillis());
    }

    private DownloadTask buildTask(DownloadRequest request) {
        DownloadTask task = new DownloadTask();
        task.setUrl(request.getUrl());
        // Every task is marked resumable here, whatever the builder's resumable flag was.
        task.setResumable(true);
        task.setFileName(request.getFileName());
        task.setRetryCount(request.getRetryCount());
        task.setThreadCount(request.getThreadCount());
        task.setBufferSize(request.getBufferSize());
        task.setFileSize(request.getFileSize());
        task.setTaskId(IdGenerator.generate());
        task.setConnectTimeout(request.getConnectTimeout());
        task.setRequest(request);
        task.setManagerName(managerName);
        // Request headers are copied into the map returned by getExtraHeaders; a null or empty
        // request map adds nothing.
        Map<String, String> map = task.getExtraHeaders();
        Map<String, String> headers = request.getHeaders();
        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                map.put(entry.getKey(), entry.getValue());
            }
        }
        return task;
    }

    private boolean hasDuplicateTask(DownloadTask task) {
        for (DownloadTask item : this.tasks.values()) {
            // Only tracked tasks with a non-empty file path are compared; a match on either task
            // id or file name counts, so two requests for one file name clash.
            if (!StringUtils.isEmpty(item.getFilePath()) && (item.getTaskId() == task.getTaskId() ||
                    item.getFileName().equals(task.getFileName()))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public long createTask(DownloadRequest request) throws DownloadException {
        if (request == null) {
            HiAppLog.error(TAG, "task is null");
            throw new DownloadException(1103, "task is null");
        }
        DownloadTask task = buildTask(request);

        HiAppLog.info(TAG, "create task: " + task.getDescription());

        if (StringUtils.isEmpty(task.getFilePath())) {
            HiAppLog.error(TAG, "task filePath is null");
            throw new DownloadException(1103, "task filePath is null");
        }
        if (hasDuplicateTask(task)) {
            HiAppLog.error(TAG, "task repeat, cause: taskId or fileName repeat");
            throw new DownloadException(1103, "task repeat: taskId or fileName repeat");
        }
        // A task id of -1 is replaced with a newly generated id before the task is stored.
        if (task.getTaskId() == -1L) {
            task.setTaskId(IdGenerator.generate());
        }
        // The task is stored under its id before submission, so later hasDuplicateTask calls see
        // it.
        tasks.put(task.getTaskId(), task);
        if (taskListener != null) {
            taskListener.saveAttachment(task);
        }

        // The id is written back to the request so the caller's request object carries it.
        request.setTaskId(task.getTaskId());

        task.updateStatus(false, 0);
        submitTask(task);
        return task.getTaskId();
    }

    protected void init(Context context, String name, String directory, int threadCount, String userAgent, boolean resumable,
                        DownloadConfig config, HttpClient httpClient) {
        this.managerName = name;

        HiAppLog.info(managerName, "Initing downloadManager, create executor with thread pool number:" + threadCount);
        DownloadUtils.init(context, directory, userAgent, resumable);
        taskExecutor = ExecutorsUtils.newFixedThreadPool(threadCount, "Download_Task_ExecutorService");
        // The slice pool gets twice the task threads, for example 3 task threads and 6 slice
        // threads.
        sliceExecutor = ExecutorsUtils.newFixedThreadPool(threadCount * 2, "Download_Slice_ExecutorService");
        callbackExecutor = ExecutorsUtils.newSingleThreadExecutor("Download_Task_Callback");
        // Skipped once appContext is set, so a later manager's context never replaces it.
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
        }
        UserAgentProvider.setAppContext(appContext);
        taskListener = DownloadDataSourceImpl.getInstance(appContext);
        this.threadCount = threadCount;

        taskScheduler = new DownloadConnector(config, httpClient);

        HiAppLog.info(managerName, "Initing downloadManager end.");
    }

}
