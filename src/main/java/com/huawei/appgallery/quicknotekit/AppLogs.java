package com.huawei.appgallery.quicknotekit;

/**
 * The logger of the app's social and messaging features; writes through BaseKit to android.util.Log.
 */
public final class AppLogs extends BaseKit {
    public static final AppLogs LOG = new AppLogs();

    private AppLogs() {
        super("AppLogs", 1);
    }
}
