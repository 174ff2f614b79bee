package com.huawei.appgallery.quicknotekit;

/**
 * Data-binding property ids, each the BR field of the same name.
 */
public final class BindingVariableIds {
    public static final int roomListModel = BR.roomListModel;
}
