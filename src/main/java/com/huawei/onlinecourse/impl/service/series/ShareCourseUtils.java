/*
 * Holds a static method that takes a share callback and returns without using it.
 */
package com.huawei.onlinecourse.impl.service.series;

public final class ShareCourseUtils
{
    /**
     * 空的分享回调函数
     */
    public static void emptyShareCallback(final ShareCourseManager.ShareCallback callback)
    {
    }
}
