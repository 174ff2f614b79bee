package com.huawei.appgallery.quicknotekit;

/**
 * Data-binding property ids, each the BR field of the same name.
 */
public final class ConfBindingIds {
    public static final int ui = BR.ui;
}
