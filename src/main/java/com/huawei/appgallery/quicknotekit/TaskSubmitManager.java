/*
 * Hands download and upload tasks to pool entries from PoolRegistry, type 6 for downloads and 7
 * for uploads, and fetches a new entry whenever the cached one is missing or shut down. Every
 * method is synchronized on the class, so replacing a pool and submitting to it cannot interleave
 * with another call. The canExecute methods decide from the current auto and manual transfer
 * counts whether one more transfer may start, with three as the limit.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Submit Downloading/Uploading task.
 */
public class TaskSubmitManager {
    /**
     * Any exception, including one from fetching the pool, is logged and yields null, so callers
     * must handle a null result.
     */
    public static synchronized UploadCancellable executeDownload(BlockingTask task) {
        UploadCancellable result = null;
        try {
            if (downloadManager == null || downloadManager.isShutdown()) {
                downloadManager = PoolRegistry.getByType(6);
            }

            result = downloadManager.submit(task);
        } catch (Exception ex) {
            DriveDocsLogger.error("TaskSubmitManager", "executeDownloadThread error: Exception");
        }

        return result;
    }

    public static synchronized UploadCancellable executeUpload(BlockingTask task) {
        UploadCancellable result = null;
        try {
            if (uploadManager == null || uploadManager.isShutdown()) {
                uploadManager = PoolRegistry.getByType(7);
            }

            result = uploadManager.submit(task);
        } catch (Exception ex) {
            DriveDocsLogger.error("TaskSubmitManager", "executeUploadThread error: Exception");
        }

        return result;
    }

    /**
     * Uses the same upload entry as executeUpload, creating it first if needed, and then calls
     * start on it.
     */
    public static synchronized void startUploadThread() {
        try {
            if (uploadManager == null || uploadManager.isShutdown()) {
                uploadManager = PoolRegistry.getByType(7);
            }

            uploadManager.start();
        } catch (Exception ex) {
            DriveDocsLogger.error("TaskSubmitManager", "executeUploadThread error: Exception");
        }
    }

    public static synchronized boolean canExecuteUpload(boolean isContainManualTask) {
        int autoUploadingCount = UploadCounter.getInstance().getUploadingCount();
        DriveDocsLogger.debug("TaskSubmitManager",
                "canExecuteTask autoUploadingCount = " + autoUploadingCount);
        int manualUploadingCount = UploadManager.getInstance().getUploadingListSize();
        DriveDocsLogger.debug("TaskSubmitManager",
                "canExecuteTask manualUploadingCount = " + manualUploadingCount);
        boolean canExecute;
        // For example, auto 0 with manual 2 gives true and with manual 3 gives false; auto 3 with
        // manual 0 gives true only when isContainManualTask is false; auto 1 with manual 2 sums to
        // 3 and gives false.
        if (autoUploadingCount == 0) {
            // 只有手动上传任务时, 并发数控制为3
            canExecute = manualUploadingCount == 0 || manualUploadingCount < 3;
        } else if (manualUploadingCount == 0) {
            // 只有自动上传任务时, 包含手动任务则并发数控制为3, 否则上传中不超过3个时仍可执行
            canExecute = isContainManualTask ? autoUploadingCount < 3 : autoUploadingCount <= 3;
        } else {
            // 既有自动上传任务又有手动上传任务时, 总并发数控制为3
            canExecute = autoUploadingCount + manualUploadingCount < 3;
        }

        DriveDocsLogger.debug("TaskSubmitManager", "canExecuteTask canExecute = " + canExecute);
        return canExecute;
    }

    public static synchronized boolean canExecuteDownload(boolean isContainManualTask) {
        int autoDownloadingCount = DownloadManager.getInstance().getAutoDownloadingCount();
        DriveDocsLogger.debug("TaskSubmitManager",
                "canExecuteDownloadTask autoDownloadingCount = " + autoDownloadingCount);
        int manualDownloadingCount = DownloadManager.getInstance().getManualDownloadingCount();
        DriveDocsLogger.debug("TaskSubmitManager",
                "canExecuteDownloadTask manualDownloadingCount = " + manualDownloadingCount);
        boolean canExecute;
        // Same rule as canExecuteUpload, but with both counts read from DownloadManager; for
        // example, auto 2 with manual 1 sums to 3 and blocks.
        if (autoDownloadingCount == 0) {
            // 只有手动下载任务时, 并发数控制为3
            canExecute = manualDownloadingCount == 0 || manualDownloadingCount < 3;
        } else if (manualDownloadingCount == 0) {
            // 只有自动下载任务时, 包含手动任务则并发数控制为3, 否则下载中不超过3个时仍可执行
            canExecute = isContainManualTask ? autoDownloadingCount < 3 : autoDownloadingCount <= 3;
        } else {
            // 既有自动下载任务又有手动下载任务时, 总并发数控制为3
            canExecute = autoDownloadingCount + manualDownloadingCount < 3;
        }

        DriveDocsLogger.debug("TaskSubmitManager", "canExecuteDownloadTask canExecute = " + canExecute);
        return canExecute;
    }

    /**
     * Cached pool entries, replaced under the class lock when absent or shut down.
     */
    private static PoolEntry downloadManager;
    private static PoolEntry uploadManager;
}
