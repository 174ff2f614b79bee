/*
 * Keeps at most one ScanTarget task pending on its ScanExecutor. Each scan waits 10 ms, cancels
 * the previous task, then submits the new target and keeps its handle.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * file scanner
 *
 */
public class FileScanner {
    private ScanExecutor executor = new ScanExecutor(0, 10);

    private UploadCancellable pendingTask;

    public FileScanner() {

    }

    public void shutdown() {
        executor.shutdown();
    }

    public void scan(ScanTarget target) {
        //等待 10ms 后再开始扫描
        try {
            Thread.sleep(10L);
        } catch (InterruptedException e) {
            DriveDocsLogger.error("FileScanner", "sleep error: InterruptedException");
        }
        cancel();
        pendingTask = executor.submit(target);
    }

    public void cancel() {
        if (pendingTask != null) {
            pendingTask.cancel();
            pendingTask = null;
        }
        // If the executor still reports work after the pending handle is cancelled, it is shut
        // down.
        if (!executor.isIdle()) {
            shutdown();
        }
    }
}
