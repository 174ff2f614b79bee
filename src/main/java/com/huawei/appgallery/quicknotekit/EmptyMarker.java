/*
 * Declares a member-less interface that types can implement as a tag.
 */
package com.huawei.appgallery.quicknotekit;

public interface EmptyMarker {
    // 空标记接口，无方法定义
}
