package com.huawei.appgallery.quicknotekit;

/**
 * Told when an end, restore or delete of a course succeeded.
 */
public interface EndCourseListener {
    void onComplete();
}
