package com.huawei.appgallery.quicknotekit;

/**
 * Adds no behaviour of its own to BaseFragment2.
 */
public class FlexPageBase extends BaseFragment2 {
}
