package com.huawei.appgallery.quicknotekit;

/**
 * Logger for media service
 */
public class LogHolder extends BaseKit {
    /**
     * Single shared logger tagged "MediaService"; the constructor is private.
     */
    public static final LogHolder INSTANCE = new LogHolder();

    private LogHolder() {
        super("MediaService", 1);
    }
}
