package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of views, each the R field of the same name.
 */
public final class SearchViewIds {
    public static final int search_src_text = R.id.search_src_text;
}
