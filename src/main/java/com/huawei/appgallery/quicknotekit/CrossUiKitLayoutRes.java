/*
 * Gathers five layout ids, for a pop-up menu and its rows, a toast and two dialog tops, so callers
 * read them from this class instead of R.layout.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of layouts, each the R field of the same name.
 */
public final class CrossUiKitLayoutRes {
    public static final int crossuikit_assist_pop_menu_window = R.layout.crossuikit_assist_pop_menu_window;
    public static final int crossuikit_assist_pop_menu_window_list_item_layout = R.layout.crossuikit_assist_pop_menu_window_list_item_layout;
    public static final int crossuikit_custom_toast_view = R.layout.crossuikit_custom_toast_view;
    public static final int crossuikit_dialog_custom_base_top = R.layout.crossuikit_dialog_custom_base_top;
    public static final int crossuikit_dialog_top_tip = R.layout.crossuikit_dialog_top_tip;
}
