package com.huawei.appgallery.quicknotekit;

/**
 * Common root of several holder types; it declares no members.
 */
public class BaseBean2 {
}
