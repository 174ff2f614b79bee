/*
 * Package-private subclass of tq3 that declares no members of its own.
 */
package com.huawei.appgallery.quicknotekit;

class LiveCourseCallbackBase extends tq3 {
}
