/*
 * Holds three int resource identifiers; the first, set in a static block, is not a compile-time
 * constant.
 */
package com.huawei.appgallery.quicknotekit;

public final class AbcResourceIds {
    public static final int abc_action_bar_embed_tabs;
    public static final int abc_allow_stacked_button_bar = 2131034113;
    public static final int abc_config_actionMenuItemAllCaps = 2131034114;

    static {
        abc_action_bar_embed_tabs = 2131034112;
    }
}
