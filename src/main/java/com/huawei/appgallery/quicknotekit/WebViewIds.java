package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of views, each the R field of the same name.
 */
public final class WebViewIds {
    public static final int wap_menu_award = R.id.wap_menu_award;
}
