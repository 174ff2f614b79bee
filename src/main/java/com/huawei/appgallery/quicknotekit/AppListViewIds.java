package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of views, each the R field of the same name.
 */
public final class AppListViewIds {
    public static final int applistview = R.id.applistview;
    public static final int hiappbase_loading_layout_id = R.id.hiappbase_loading_layout_id;
    public static final int nodata_view = R.id.nodata_view;
    public static final int scrollbar = R.id.scrollbar;
}
