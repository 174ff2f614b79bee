package com.huawei.appgallery.quicknotekit;

/**
 * Data-binding property ids, each the BR field of the same name.
 */
public final class BindingIds {
    public static final int conferenceFragment = BR.conferenceFragment;
    public static final int controller = BR.controller;
}
