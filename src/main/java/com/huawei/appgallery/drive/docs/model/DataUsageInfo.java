package com.huawei.appgallery.drive.docs.model;

/**
 * How many transfer tasks would use mobile data, and how many bytes they still have to move.
 */
public class DataUsageInfo {
    private final long fileCount;
    private final long totalSize;

    public DataUsageInfo(long fileCount, long totalSize) {
        this.fileCount = fileCount;
        this.totalSize = totalSize;
    }

    public long getFileCount() {
        return fileCount;
    }

    public long getTotalSize() {
        return totalSize;
    }
}
