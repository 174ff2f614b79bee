/*
 * Resource id constants for flags such as action bar tab embedding and right-to-left layout; being
 * static final ints, they are copied into each class that reads them.
 */
package com.huawei.appgallery.quicknotekit;

public final class ResourceIds5 {
    public static final int abc_action_bar_embed_tabs = 2131034112;
    public static final int abc_allow_stacked_button_bar = 2131034113;
    public static final int abc_config_actionMenuItemAllCaps = 2131034114;
    public static final int hwprogressBar_glowing_enabled = 2131034122;
    public static final int is_ldrtl = 2131034123;
    public static final int mtrl_btn_textappearance_all_caps = 2131034124;
}
