/*
 * Gathers layout resource ids as int constants, each named after and set from the R.layout field
 * it copies, so callers reach those layouts through this class. It has no methods and no state
 * beyond the constants. A layout that is removed or renamed in the resources stops this class from
 * compiling.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of layouts, each the R field of the same name.
 */
public final class LayoutResourceIds {
    public static final int c_about_activity_oversea_service_terms_other = R.layout.c_about_activity_oversea_service_terms_other;
    public static final int c_about_activity_oversea_service_terms_tips = R.layout.c_about_activity_oversea_service_terms_tips;
    public static final int c_about_activity_oversea_terms_agreement_other = R.layout.c_about_activity_oversea_terms_agreement_other;
    public static final int c_about_activity_oversea_terms_agreement_tips = R.layout.c_about_activity_oversea_terms_agreement_tips;
    public static final int c_ac_about_market_activity_oversea_agreement = R.layout.c_ac_about_market_activity_oversea_agreement;
    public static final int c_ac_about_market_activity_oversea_privacy = R.layout.c_ac_about_market_activity_oversea_privacy;
    public static final int c_appcommon_activity_terms_layout = R.layout.c_appcommon_activity_terms_layout;
    /**
     * Reads the same R field as LayoutResIds.hiappbase_layout_default_title, so the two constants
     * always hold one id.
     */
    public static final int hiappbase_layout_default_title = R.layout.hiappbase_layout_default_title;
    public static final int hiappbase_layout_immersive_default_title = R.layout.hiappbase_layout_immersive_default_title;
    public static final int wisevideo_fullscreen_item_change = R.layout.wisevideo_fullscreen_item_change;
}
