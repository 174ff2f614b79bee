package com.huawei.appgallery.quicknotekit;

import java.util.List;

/**
 * Persistence contract for download slices (TaskRecord) and DownloadTask attachments, with the storage
 * left to subclasses.
 */
public abstract class RecordDao {
    public abstract void deleteRecord(long j);

    public abstract List<TaskRecord> queryRecords(long j);

    public abstract void removeRecords(long j);

    public abstract void saveAttachment(DownloadTask downloadTask);

    public abstract void saveRecord(TaskRecord downloadSlice);

    public abstract void updateAttachment(DownloadTask downloadTask);

    public abstract void updateRecord(TaskRecord downloadSlice);
}
