package com.huawei.appgallery.quicknotekit;

/**
 * One scan run on a FileScanner's worker thread. A scan cancelled before it starts does nothing;
 * one that throws reports onFailed.
 */
public abstract class ScanTarget implements Runnable {
    private static final String TAG = "ScanTarget";

    private volatile boolean cancelled;

    protected abstract void doInBackground();

    protected abstract void onFailed();

    @Override
    public void run() {
        if (cancelled) {
            return;
        }
        try {
            doInBackground();
        } catch (RuntimeException e) {
            DriveDocsLogger.error(TAG, "scan failed: " + e.getClass().getSimpleName());
            onFailed();
        }
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
