package com.huawei.appgallery.quicknotekit;

import java.util.List;

/**
 * Persistence contract for DownloadSlice records and DownloadTask attachments, with the storage
 * left to subclasses.
 */
public abstract class RecordDao {
    public abstract void deleteRecord(long j);

    public abstract List<DownloadSlice> queryRecords(long j);

    public abstract void removeRecords(long j);

    public abstract void saveAttachment(DownloadTask downloadTask);

    public abstract void saveRecord(DownloadSlice downloadSlice);

    public abstract void updateAttachment(DownloadTask downloadTask);

    public abstract void updateRecord(DownloadSlice downloadSlice);
}
