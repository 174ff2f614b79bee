package com.huawei.appgallery.quicknotekit;

/**
 * Work the main screen starts in the background once it opens, so later requests need not wait
 * for it.
 */
public final class StartupPreloader {
    private StartupPreloader() {
    }

    /**
     * Prepares the backup DNS lookup used when a server host cannot be resolved.
     */
    public static void preload() {
        DnsBackupUtil.initDnKeeper();
    }
}
