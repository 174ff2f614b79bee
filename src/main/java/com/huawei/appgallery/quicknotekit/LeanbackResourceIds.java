/*
 * Holds fixed integer resource IDs for ten lb_ values. Four are set inline and six in the static
 * initializer.
 */
package com.huawei.appgallery.quicknotekit;

public final class LeanbackResourceIds {
    public static final int lb_browse_header_unselect_alpha;
    public static final int lb_browse_rows_scale;
    public static final int lb_focus_zoom_factor_large = 2131296260;
    public static final int lb_focus_zoom_factor_medium = 2131296261;
    public static final int lb_focus_zoom_factor_small = 2131296262;
    public static final int lb_focus_zoom_factor_xsmall = 2131296263;
    public static final int lb_search_bar_speech_orb_max_level_zoom;
    public static final int lb_search_orb_focused_zoom;
    public static final int lb_view_active_level;
    public static final int lb_view_dimmed_level;

    static {
        lb_browse_header_unselect_alpha = 2131296258;
        lb_browse_rows_scale = 2131296259;
        lb_search_bar_speech_orb_max_level_zoom = 2131296264;
        lb_search_orb_focused_zoom = 2131296265;
        lb_view_active_level = 2131296266;
        lb_view_dimmed_level = 2131296267;
    }
}
