package com.huawei.appgallery.quicknotekit;

/**
 * Data-binding property ids, each the BR field of the same name.
 */
public final class BindingPropertyIds {
    public static final int presenter = BR.presenter;
}
