package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of arrays, each the R field of the same name.
 */
public final class ArrayResIds {
    public static final int shared_delete = R.array.shared_delete;
    public static final int upload_lookat = R.array.upload_lookat;
    public static final int uploadding_click_custom_menu = R.array.uploadding_click_custom_menu;
    public static final int uploadding_click_failed_menu = R.array.uploadding_click_failed_menu;
    public static final int uploadding_click_pause_menu = R.array.uploadding_click_pause_menu;
    public static final int uploadding_click_wait_menu = R.array.uploadding_click_wait_menu;
}
