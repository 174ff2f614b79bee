package com.huawei.appgallery.quicknotekit;

/**
 * Logger for media service
 */
public class MediaServiceLogger extends BaseKit {
    /**
     * Single shared logger tagged "MediaService"; the constructor is private.
     */
    public static final MediaServiceLogger INSTANCE = new MediaServiceLogger();

    private MediaServiceLogger() {
        super("MediaService", 1);
    }
}
