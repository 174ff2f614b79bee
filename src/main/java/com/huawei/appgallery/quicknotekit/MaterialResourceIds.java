/*
 * Holds twenty public int constants whose names match Material animator, motion-spec and
 * interpolator resources; no code here reads or changes them.
 */
package com.huawei.appgallery.quicknotekit;

public final class MaterialResourceIds {
    /**
     * Each value is a compile-time constant, so javac copies it into every class that reads it,
     * and changing one means those classes must be recompiled.
     */
    public static final int design_appbar_state_list_animator = 2130837508;
    public static final int design_fab_hide_motion_spec = 2130837509;
    public static final int design_fab_show_motion_spec = 2130837510;
    public static final int linear_indeterminate_line1_head_interpolator = 2130837578;
    public static final int linear_indeterminate_line1_tail_interpolator = 2130837579;
    public static final int linear_indeterminate_line2_head_interpolator = 2130837580;
    public static final int linear_indeterminate_line2_tail_interpolator = 2130837581;
    public static final int mtrl_btn_state_list_anim = 2130837582;
    public static final int mtrl_btn_unelevated_state_list_anim = 2130837583;
    public static final int mtrl_card_state_list_anim = 2130837584;
    public static final int mtrl_chip_state_list_anim = 2130837585;
    public static final int mtrl_extended_fab_change_size_collapse_motion_spec = 2130837586;
    public static final int mtrl_extended_fab_change_size_expand_motion_spec = 2130837587;
    public static final int mtrl_extended_fab_hide_motion_spec = 2130837588;
    public static final int mtrl_extended_fab_show_motion_spec = 2130837589;
    public static final int mtrl_extended_fab_state_list_animator = 2130837590;
    public static final int mtrl_fab_hide_motion_spec = 2130837591;
    public static final int mtrl_fab_show_motion_spec = 2130837592;
    public static final int mtrl_fab_transformation_sheet_collapse_spec = 2130837593;
    public static final int mtrl_fab_transformation_sheet_expand_spec = 2130837594;

    /**
     * The constructor does nothing, and the class keeps no instance state.
     */
    public MaterialResourceIds() {
    }
}
