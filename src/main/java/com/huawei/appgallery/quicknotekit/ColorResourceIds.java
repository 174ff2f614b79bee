/*
 * Holds integer colour resource ids as named constants. Fourteen fields get their value inline and
 * nine are blank finals assigned in the static block. Both kinds hold fixed values, but callers
 * see them differently, as noted at the declarations.
 */
package com.huawei.appgallery.quicknotekit;

public final class ColorResourceIds {
    public static final int androidx_core_ripple_material_light = 2131099757;
    public static final int androidx_core_secondary_text_default_material_light = 2131099758;
    public static final int emui_color_gray_1 = 2131100488;
    public static final int emui_color_gray_10 = 2131100489;
    public static final int emui_color_gray_7 = 2131100496;
    /**
     * Blank final, assigned in the static block. It is not a compile-time constant, so other
     * classes read it at run time instead of copying the value into their own code, and it cannot
     * be used as a switch case label.
     */
    public static final int hwid_auth_black_100_percent;
    public static final int hwid_auth_blue_text = 2131101302;
    public static final int hwid_auth_button_color_black;
    public static final int hwid_auth_button_color_border;
    public static final int hwid_auth_button_color_gray;
    public static final int hwid_auth_button_color_red;
    public static final int hwid_auth_button_color_text_black;
    public static final int hwid_auth_button_color_text_white;
    public static final int hwid_auth_button_color_white;
    public static final int hwid_auth_dowanload_progressbar_color = 2131101310;
    public static final int hwid_check_theme_color = 2131101311;
    public static final int hwid_check_theme_dark_color;
    public static final int hwid_permission_text_color = 2131101316;
    public static final int notification_action_color_filter = 2131101919;
    public static final int notification_icon_bg_color = 2131101920;
    public static final int upsdk_color_gray_1 = 2131102351;
    public static final int upsdk_color_gray_10 = 2131102352;
    public static final int upsdk_color_gray_7 = 2131102353;

    static {
        // Each blank final above must be assigned exactly once here or the class does not compile.
        // The inline fields, by contrast, are copied into callers when those are compiled, so
        // changing one needs the callers rebuilt.
        hwid_auth_black_100_percent = 2131101301;
        hwid_auth_button_color_black = 2131101303;
        hwid_auth_button_color_border = 2131101304;
        hwid_auth_button_color_gray = 2131101305;
        hwid_auth_button_color_red = 2131101306;
        hwid_auth_button_color_text_black = 2131101307;
        hwid_auth_button_color_text_white = 2131101308;
        hwid_auth_button_color_white = 2131101309;
        hwid_check_theme_dark_color = 2131101312;
    }
}
