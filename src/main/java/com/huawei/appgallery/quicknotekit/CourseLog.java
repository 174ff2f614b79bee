package com.huawei.appgallery.quicknotekit;

/**
 * The logger of the online course features; writes through BaseKit to android.util.Log.
 */
public final class CourseLog extends BaseKit {
    public static final CourseLog LOG = new CourseLog();

    private CourseLog() {
        super("CourseLog", 1);
    }
}
