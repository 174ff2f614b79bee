/*
 * Mutable state for one file download. It holds the server and local identity of the file (URL,
 * file id, MD5, paths, version), byte counters, status flags, listeners, and weakly held UI and
 * Handler references. Callers fill it through public fields and setters and read it back through
 * getters. toContentValues flattens the stored subset into a ContentValues row keyed by column
 * names. Cancellation is volatile and also read and written under the object's lock. itemStatus
 * and paused are volatile without locking, so a write on one thread is visible to readers on
 * another.
 */
package com.huawei.appgallery.drive.docs.model.cloud;

import android.content.ContentValues;
import android.os.Handler;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.BlockingTask;
import com.huawei.appgallery.quicknotekit.FileDownloadCallback;
import com.huawei.appgallery.quicknotekit.UploadCancellable;
import com.huawei.uikit.hwprogressbutton.widget.HwProgressButton;

import java.lang.ref.WeakReference;

public class DownloadTask extends BaseCloudItem {
    public String downloadURL;

    public String downloadTime;

    public String fileMd5;

    public String fromWhere;

    public int filetype;

    public int fileCategory;

    public String fileId;

    public String itemName;

    public String savePath;

    public String localPath;

    public String filePath;

    public String saveName;

    public int operationType;

    public boolean pending;

    public int favorite;

    private boolean overwrite;

    private long itemSize;

    /**
     * Volatile, so a status written by one thread is seen by readers on other threads without
     * taking a lock.
     */
    private volatile int itemStatus;

    /**
     * Held weakly so this task never keeps the Handler alive. getHandler returns null before
     * setHandler is called or after the Handler has been collected.
     */
    private WeakReference<Handler> handlerRef;

    private BlockingTask statusListener;

    protected UploadCancellable fileTaskListener;

    private long actualSize;

    private int mobileDownload;

    public boolean manual;

    private boolean completed;

    private int fileVersion;

    private WeakReference<TextView> textViewRef;

    private FileDownloadCallback callback;

    /**
     * Volatile and also reached only through synchronized accessors, so isCancelled always sees
     * the latest setCancelled from any thread.
     */
    private volatile boolean cancelled;

    private String tempPath;

    private long fileDownlen;

    private WeakReference<HwProgressButton> progressButtonRef;

    private boolean inRootDirectory;

    private String fileParent;

    /**
     * Set while the task is held back in the waiting list, so launchTask does not start it.
     */
    private volatile boolean paused;

    /**
     * True once the task has been submitted to the download executor.
     */
    private boolean createdTask;

    private BlockingTask downloadRunnable;

    /**
     * A fresh task is automatic rather than manual, not overwriting, not completed, not pending
     * and not cancelled. fileMd5 and fromWhere start as empty strings rather than null, so
     * toContentValues writes "" for fileMD5 and fromWhere on a task whose values were never set.
     */
    public DownloadTask() {
        overwrite = false;
        manual = false;
        completed = false;
        pending = false;
        cancelled = false;
        fileMd5 = "";
        fileTaskListener = null;
        fromWhere = "";
    }

    public long getFileDownlen() {
        return fileDownlen;
    }

    public void setFileVersion(int server) {
        fileVersion = server;
    }

    public void setActualSize(long acturalSize) {
        actualSize = acturalSize;
    }

    public void setHandler(Handler handler) {
        handlerRef = new WeakReference<>(handler);
    }

    public void setFileTaskListener(UploadCancellable listener) {
        fileTaskListener = listener;
    }

    public void setCallback(FileDownloadCallback callback) {
        this.callback = callback;
    }

    public void setStatusListener(BlockingTask statusListener) {
        this.statusListener = statusListener;
    }

    public void setTempPath(String tempPath) {
        this.tempPath = tempPath;
    }

    public void setOverwrite(boolean overwrite) {
        this.overwrite = overwrite;
    }

    public FileDownloadCallback getCallback() {
        return callback;
    }

    public void setMobileDownload(int task) {
        mobileDownload = task;
    }

    public void setFileDownlen(long fileDownlen) {
        this.fileDownlen = fileDownlen;
    }

    public synchronized void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public TextView getTextView() {
        // Returns null when no view is referenced or the view has been collected, so callers must
        // check before touching the UI; getProgressButton behaves the same way.
        return (textViewRef != null) ? textViewRef.get() : null;
    }

    public void setItemStatus(int itemStatus) {
        this.itemStatus = itemStatus;
    }

    public final void setItemSize(long itemSize) {
        this.itemSize = itemSize;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public HwProgressButton getProgressButton() {
        return (progressButtonRef != null) ? progressButtonRef.get() : null;
    }

    public int getFileVersion() {
        return fileVersion;
    }

    public Handler getHandler() {
        return (handlerRef != null) ? handlerRef.get() : null;
    }

    public final long getItemSize() {
        return itemSize;
    }

    public int getMobileDownload() {
        return mobileDownload;
    }

    public String getTempPath() {
        return tempPath;
    }

    public int getItemStatus() {
        return itemStatus;
    }

    public BlockingTask getStatusListener() {
        return statusListener;
    }

    public UploadCancellable getFileTaskListener() {
        return fileTaskListener;
    }

    /**
     * Builds the stored row for this task. It leaves out localPath, tempPath, fileParent,
     * inRootDirectory, the pending, overwrite, completed, cancelled, paused and createdTask flags,
     * and every listener, view and handler reference, so none of these appear in the row.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("itemName", this.itemName);
        values.put("itemSize", this.itemSize);
        values.put("filePath", this.filePath);
        values.put("savePath", this.savePath);
        values.put("saveName", this.saveName);
        values.put("itemStatus", this.itemStatus);
        values.put("downloadURL", this.downloadURL);
        values.put("downloadTime", this.downloadTime);
        values.put("fromWhere", this.fromWhere);
        // Two keys differ from their fields: fileMd5 is written as fileMD5 and favorite as
        // isFavorite.
        values.put("fileMD5", this.fileMd5);
        values.put("isFavorite", this.favorite);
        values.put("filetype", this.filetype);
        values.put("fileCategory", this.fileCategory);
        values.put("fileDownlen", this.fileDownlen);
        values.put("actualSize", this.actualSize);
        // isAuto stores the inverse of manual: manual true writes 0, and manual false (the
        // default) writes 1.
        values.put("isAuto", this.manual ? 0 : 1);
        values.put("operationType", this.operationType);
        values.put("fileId", this.fileId);
        values.put("mobileDownload", this.mobileDownload);
        values.put("fileVersion", this.fileVersion);
        return values;
    }

    public boolean isOverwrite() {
        return overwrite;
    }

    public boolean isCompleted() {
        return completed;
    }

    public synchronized boolean isCancelled() {
        return cancelled;
    }

    public void setInRootDirectory(boolean inRootDirectory) {
        this.inRootDirectory = inRootDirectory;
    }

    public void setFileParent(String fileParent) {
        this.fileParent = fileParent;
    }

    public void setPause(boolean paused) {
        this.paused = paused;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setCreatedTask(boolean createdTask) {
        this.createdTask = createdTask;
    }

    public boolean isCreatedTask() {
        return createdTask;
    }

    public void setDownloadRunnable(BlockingTask downloadRunnable) {
        this.downloadRunnable = downloadRunnable;
    }

    public BlockingTask getDownloadRunnable() {
        return downloadRunnable;
    }
}
