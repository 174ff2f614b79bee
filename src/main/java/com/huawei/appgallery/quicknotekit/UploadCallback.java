/*
 * Relays one upload's lifecycle events to the task's Handler as numbered messages and to an
 * optional process-wide UploadStatusObserver. The stopped flag gates progress: onError and onStop
 * set it, onPrepare clears it, and onProgress does nothing while it is set. Progress is forwarded
 * only when it moves forward, and the task's upload length, file size and status are updated as it
 * does.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Handler;

import com.huawei.appgallery.drive.docs.model.cloud.UploadRecord;

/**
 * 上传进度回调
 *
 */
public class UploadCallback implements MarkerInterface5 {
    private static final String TAG = "UploadCallback";

    /**
     * The highest progress reported so far; setProgress seeds it so that a resumed upload ignores
     * smaller values.
     */
    private long progress = 0;

    private Handler handler;

    private UploadRecord task;

    private boolean stopped = false;

    private boolean suppressCallbacks = false;

    /**
     * Static, so one observer receives events from every UploadCallback instance.
     */
    private static UploadStatusObserver globalCallback;

    public UploadCallback(UploadRecord task) {
        this.task = task;
        // The Handler comes from the task, so every message goes to whatever Handler the task
        // holds at construction.
        handler = this.task.getProgressListener();
    }

    @Override
    public void onError(int errorCode, int arg, Object obj) {
        DriveDocsLogger.info(TAG, "onError errorCode=" + errorCode + ";arg = " + arg);
        stopped = true;
        // The error code becomes the message's what, and arg and obj pass through unchanged.
        handler.sendMessage(handler.obtainMessage(errorCode, arg, 0, obj));
        if (globalCallback != null && !suppressCallbacks) {
            globalCallback.onUploadError(task.getLocalId(), errorCode, arg);
        }
    }

    @Override
    public void setProgress(long progress) {
        this.progress = progress;
    }

    @Override
    public void onProgress(long increase, long total) {
        DriveDocsLogger.debug(TAG, "onProgress increase=" + increase + ";total" + total);
        DriveDocsLogger.debug(TAG, "mStop=" + stopped);
        if (isStopped()) {
            return;
        }
        // Progress that does not move forward is dropped. Example: stored progress 100 and total
        // 200 with increase 250 is clamped to 200, and {200, 200} is sent; a later increase of 150
        // is ignored.
        if (increase > progress) {
            if (increase > total) {
                increase = total;
            }
            progress = increase;
            long[] values = new long[]{progress, total};
            if (isStopped()) {
                return;
            }
            if (suppressCallbacks) {
                return;
            }
            task.setUploadLength(progress);
            task.setFileSize(total);
            // Status moves from 1 to 2 on the first forward progress, and message 512 is sent
            // before the 310 progress message.
            if (task.getUploadStatus() == 1) {
                task.setUploadStatus(2);
                handler.sendMessage(handler.obtainMessage(512, 0, 0, null));
            }
            handler.sendMessage(handler.obtainMessage(310, 0, 0, values));
            if (globalCallback != null) {
                globalCallback.onUploadProgress(task.getLocalId(), values);
            }
        }
    }

    @Override
    public void onFinish(Object obj) {
        DriveDocsLogger.info(TAG, "onFinish");
        // onFinish does not set stopped, so later onProgress calls would still be processed.
        handler.sendMessage(handler.obtainMessage(311, 0, 0, obj));
        if (globalCallback != null && !suppressCallbacks) {
            globalCallback.onUploadFinish(task.getLocalId());
        }
    }

    @Override
    public void onStateChanged(boolean executing) {
    }

    @Override
    public boolean isStopped() {
        return stopped;
    }

    @Override
    public void onPrepare() {
        DriveDocsLogger.info(TAG, "onPrepare");
        // stopped is cleared before status changes, so a callback that was stopped earlier can
        // report again after a new prepare.
        stopped = false;
        task.setUploadStatus(2);
        if (isStopped()) {
            return;
        }
        handler.sendMessage(handler.obtainMessage(1, 0, 0, null));
        if (globalCallback != null && !suppressCallbacks) {
            globalCallback.onUploadPrepare(task.getLocalId());
        }
    }

    @Override
    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    @Override
    public void onStop() {
        DriveDocsLogger.info(TAG, "onStop");
        // Setting stopped first makes any onProgress that arrives after this return early.
        stopped = true;
        handler.sendMessage(handler.obtainMessage(316, 0, 0, null));
        if (globalCallback != null && !suppressCallbacks) {
            globalCallback.onUploadStop(task.getLocalId());
        }
    }
}
