/*
 * Holds four int identifiers for menu resources as compile-time constants that the compiler
 * inlines into callers.
 */
package com.huawei.appgallery.quicknotekit;

public final class MenuIds {
    public static final int docskit_doc_menu_cloud_multi = 2131623936;
    public static final int docskit_menu_upload_from_local = 2131623937;
    public static final int docskit_paste_menu = 2131623938;
    public static final int docskit_recycle_menu = 2131623939;
}
