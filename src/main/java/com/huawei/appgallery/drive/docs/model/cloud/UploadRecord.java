/*
 * Mutable record of one file upload. It holds local and cloud identity, size, category, time,
 * progress and status, plus weakly held UI widgets and the listeners for result, progress, task
 * and button state. The constructor is private, so records come from create(), starting automatic,
 * not completed, not cancelled and with no views bound. toContentValues flattens the persistent
 * fields into a row and leaves out the listeners, views, position and the completed and cancelled
 * flags. fileId, uploadStatus and cancelled are volatile, and cancellation is also read and
 * written under the record's lock, so updates made on one thread are visible to others.
 */
package com.huawei.appgallery.drive.docs.model.cloud;

import android.content.ContentValues;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.UploadCallback;
import com.huawei.appgallery.quicknotekit.UploadCancellable;
import com.huawei.appgallery.quicknotekit.UploadHandler;
import com.huawei.appgallery.quicknotekit.UploadTask;
import com.huawei.uikit.hwprogressbutton.widget.HwProgressButton;

import java.lang.ref.WeakReference;

// 已上传记录封装
public class UploadRecord extends BaseCloudItem {
    // 上传文件主键id
    private int localId;

    // 上传云文件id
    private volatile String fileId;

    // 云端父目录id
    private String fileParent;

    // 上传本地父目录主键id
    private int localParent;

    // 上传本地文件路径
    private String filePath;

    // 上传本地文件名
    private String fileName;

    // 上传文件类别
    private int fileType;

    // 上传文件大小
    private long fileSize;

    // 上传文件类型
    private int fileCategory;

    // 上传时间
    private String uploadTime;

    // 已上传大小
    private long uploadLength;

    // 上传状态
    private volatile int uploadStatus;

    // 手动或自动上传
    private boolean manual;

    // 流量上传开关
    private int uploadMobile;

    // 当前上传状态按钮控件
    private WeakReference<HwProgressButton> progressButtonRef;

    // 当前上传文件显示控件
    private WeakReference<TextView> textViewRef;

    /**
     * Position of the row showing this record; it is only stored and returned here.
     */
    private int position;

    // 单个文件操作结果监听
    private UploadCallback resultListener;

    // 单个文件进度监听
    private UploadHandler progressListener;

    // 单个文件任务监听
    private UploadCancellable taskListener;

    // 按钮状态监听
    private UploadTask uploadListener;

    // 是否结束
    private boolean completed;

    /**
     * Volatile and also accessed through synchronized methods, so a cancel set on one thread is
     * seen by another thread checking isCancelled.
     */
    private volatile boolean cancelled;

    /**
     * The explicit null and false values match the field defaults. All other fields start at 0 or
     * null.
     */
    private UploadRecord() {
        this.manual = false;
        this.progressButtonRef = null;
        this.textViewRef = null;
        this.completed = false;
        this.cancelled = false;
    }

    // 上传记录对象封装
    public static UploadRecord create() {
        // Returns a new record on every call. Ids, paths, sizes, status and uploadMobile stay 0 or
        // null until their setters run.
        return new UploadRecord();
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void wrapImageView(ImageView imageView) {
        WeakReference<ImageView> imageViewRef = new WeakReference<>(imageView);
    }

    /**
     * Wraps the view weakly, so the record does not keep the widget, and through it its Context,
     * from being collected. A later call replaces the earlier reference.
     */
    public void setTextView(TextView textView) {
        this.textViewRef = new WeakReference<>(textView);
    }

    public void setTaskListener(UploadCancellable taskListener) {
        this.taskListener = taskListener;
    }

    public void setResultListener(UploadCallback uploadCallback) {
        this.resultListener = uploadCallback;
    }

    public void setProgressListener(UploadHandler uploadHandler) {
        this.progressListener = uploadHandler;
    }

    public void setUploadListener(UploadTask uploadStatusListener) {
        this.uploadListener = uploadStatusListener;
    }

    /**
     * Held weakly like the text view. Each call replaces the previous button.
     */
    public void setProgressButton(HwProgressButton hwProgressButton) {
        this.progressButtonRef = new WeakReference<>(hwProgressButton);
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setManual(boolean manual) {
        this.manual = manual;
    }

    public int getFileCategory() {
        return fileCategory;
    }

    public void setFileCategory(int fileCategory) {
        this.fileCategory = fileCategory;
    }

    public void setUploadLength(long uploadLength) {
        this.uploadLength = uploadLength;
    }

    public void wrapTextView(TextView textView) {
        WeakReference<TextView> textViewRef = new WeakReference<>(textView);
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setFileParent(String fileParent) {
        this.fileParent = fileParent;
    }

    /**
     * Locks this record, as isCancelled does, so a check and a set never interleave.
     */
    public synchronized void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public String getFileName() {
        return fileName;
    }

    public void setLocalId(int localId) {
        this.localId = localId;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileParent() {
        return fileParent;
    }

    public void setLocalParent(int localParent) {
        this.localParent = localParent;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setUploadMobile(int uploadMobile) {
        this.uploadMobile = uploadMobile;
    }

    public long getFileSize() {
        return fileSize;
    }

    /**
     * Written without a lock; the volatile field alone makes the new status visible to other
     * threads.
     */
    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public int getFileType() {
        return fileType;
    }

    public boolean isManual() {
        return manual;
    }

    public int getLocalId() {
        return localId;
    }

    public UploadHandler getProgressListener() {
        return progressListener;
    }

    public UploadTask getUploadListener() {
        return uploadListener;
    }

    /**
     * Returns null when no view was set or the view has been collected, so callers must check
     * before updating the UI. getProgressButton behaves the same way.
     */
    public TextView getTextView() {
        return (textViewRef != null) ? textViewRef.get() : null;
    }

    public UploadCallback getResultListener() {
        return resultListener;
    }

    public long getUploadLength() {
        return uploadLength;
    }

    public int getUploadMobile() {
        return uploadMobile;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public HwProgressButton getProgressButton() {
        return (progressButtonRef != null) ? progressButtonRef.get() : null;
    }

    public UploadCancellable getTaskListener() {
        return taskListener;
    }

    /**
     * Builds the stored row for this upload. fileId, fileParent, filePath, fileName and uploadTime
     * are written as null values when their setters were never called.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("localId", localId);
        values.put("fileId", fileId);
        values.put("fileParent", fileParent);
        values.put("localParent", localParent);
        values.put("filePath", filePath);
        values.put("fileName", fileName);
        values.put("fileType", fileType);
        values.put("fileSize", fileSize);
        values.put("fileCategory", fileCategory);
        values.put("uploadTime", uploadTime);
        values.put("uploadLength", uploadLength);
        values.put("uploadStatus", uploadStatus);
        // isAuto stores the inverse of manual: manual true writes 0, and the default false writes
        // 1.
        values.put("isAuto", manual ? 0 : 1);
        values.put("uploadMobile", uploadMobile);
        return values;
    }

    public boolean isCompleted() {
        return completed;
    }

    public synchronized boolean isCancelled() {
        return cancelled;
    }
}
