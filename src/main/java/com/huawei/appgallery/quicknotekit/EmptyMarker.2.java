package com.huawei.appgallery.quicknotekit;

/**
 * Has no members. Implementing it only tags a type.
 */
public interface EmptyMarker {}
