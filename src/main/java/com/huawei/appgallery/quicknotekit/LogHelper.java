package com.huawei.appgallery.quicknotekit;

/**
 * The logger of the media picker and shared screens; writes through BaseKit to android.util.Log.
 */
public final class LogHelper extends BaseKit {
    public static final LogHelper LOG = new LogHelper();

    private LogHelper() {
        super("LogHelper", 1);
    }
}
