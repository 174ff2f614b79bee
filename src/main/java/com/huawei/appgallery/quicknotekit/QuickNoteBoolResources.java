/*
 * Integer ids of boolean resources, for lookup through Android resources.
 */
package com.huawei.appgallery.quicknotekit;

public final class QuickNoteBoolResources {
    public static final int abc_action_bar_embed_tabs = 2131034112;
    public static final int abc_allow_stacked_button_bar = 2131034113;
    public static final int abc_config_actionMenuItemAllCaps = 2131034114;
    public static final int crossuikit_is_ldrtl = 2131034117;
    public static final int emui_stroke_enable = 2131034118;
    public static final int hwprogressBar_glowing_enabled = 2131034122;
    /**
     * Because it is assigned in the static block, unlike the other fields this is not a
     * compile-time constant, so callers read it at run time instead of inlining the number.
     */
    public static final int is_ldrtl;

    static {
        is_ldrtl = 2131034123;
    }
}
