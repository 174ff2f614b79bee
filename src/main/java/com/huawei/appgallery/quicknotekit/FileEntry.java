/*
 * Read-only holder for a file's title, timestamp and path, built on ImRequest.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * 文件条目信息，继承ImRequest 对象
 */
public class FileEntry
        extends ImRequest {
    private String title;
    private long timestamp;
    private String path;

    /**
     * Passes null for all three ImRequest constructor arguments; only subclasses or same-package
     * code can create instances.
     */
    protected FileEntry() {
        super(null, null, null);
    }

    /**
     * 返回标题
     *
     * @return 标题
     */
    public String getTitle() {
        return title;
    }

    /**
     * 返回时间戳
     *
     * @return 时间戳
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * 返回地址
     *
     * @return 地址
     */
    public String getPath() {
        return path;
    }
}
