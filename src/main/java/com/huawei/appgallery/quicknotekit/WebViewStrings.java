package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of strings, each the R field of the same name.
 */
public final class WebViewStrings {
    public static final int agwebview_menu_back_home = R.string.agwebview_menu_back_home;
    public static final int agwebview_menu_prize = R.string.agwebview_menu_prize;
}
