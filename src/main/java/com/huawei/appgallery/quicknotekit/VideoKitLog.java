package com.huawei.appgallery.quicknotekit;

/**
 * Static log entry of the video kit: every line goes to the video kit's logger.
 */
public final class VideoKitLog {
    private VideoKitLog() {
    }

    public static void info(String tag, String msg) {
        VideoKitConfig.INSTANCE.info(tag, msg);
    }

    public static void w(String tag, String msg) {
        VideoKitConfig.INSTANCE.warn(tag, msg);
    }

    public static void error(String tag, String msg) {
        VideoKitConfig.INSTANCE.error(tag, msg);
    }

    public static void error(String tag, String msg, Throwable throwable) {
        VideoKitConfig.INSTANCE.error(tag, msg, throwable);
    }
}
