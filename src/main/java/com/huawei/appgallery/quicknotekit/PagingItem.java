package com.huawei.appgallery.quicknotekit;

/**
 * One item of a page that PagingState collects.
 */
public class PagingItem {
}
