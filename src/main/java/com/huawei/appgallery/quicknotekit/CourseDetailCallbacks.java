/*
 * Declares no members of its own and only gives VarargsCallback a course-detail type.
 */
package com.huawei.appgallery.quicknotekit;

public interface CourseDetailCallbacks extends VarargsCallback {
}
