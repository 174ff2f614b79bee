package com.huawei.appgallery.quicknotekit;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts the automatic uploads in progress, which share the upload limit with the manual ones of
 * UploadManager. This app starts no automatic upload, so the count stays 0.
 */
public final class UploadCounter {
    private static final UploadCounter INSTANCE = new UploadCounter();

    private final AtomicInteger uploadingCount = new AtomicInteger();

    private UploadCounter() {
    }

    public static UploadCounter getInstance() {
        return INSTANCE;
    }

    public int getUploadingCount() {
        return uploadingCount.get();
    }
}
