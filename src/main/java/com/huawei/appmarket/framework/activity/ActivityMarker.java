package com.huawei.appmarket.framework.activity;

/**
 * This interface only works as a tag of some classes.
 */
public interface ActivityMarker {
}
