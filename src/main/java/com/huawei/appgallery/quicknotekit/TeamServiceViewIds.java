/*
 * Collects the view ids the team service screens look up with findViewById, each copied from the
 * R.id field of the same name.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of views, each the R field of the same name.
 */
public final class TeamServiceViewIds {
    public static final int hiappbase_arrow_layout = R.id.hiappbase_arrow_layout;
    public static final int hwsubheader_title_left = R.id.hwsubheader_title_left;
    /**
     * Short, generic ids such as icon2 and up can be declared in several layouts; findViewById
     * returns the first match in the hierarchy it searches, so lookups should start from the view
     * that holds the intended layout.
     */
    public static final int icon2 = R.id.icon2;
    public static final int manage_list_view = R.id.manage_list_view;
    public static final int scroll_view = R.id.scroll_view;
    public static final int teamservice_fl_content = R.id.teamservice_fl_content;
    public static final int teamservice_manage_layout = R.id.teamservice_manage_layout;
    public static final int teamservice_manage_nodata_view = R.id.teamservice_manage_nodata_view;
    public static final int teamservice_manage_tip_layout = R.id.teamservice_manage_tip_layout;
    public static final int teamservice_more_error_btn = R.id.teamservice_more_error_btn;
    public static final int teamservice_more_error_layout = R.id.teamservice_more_error_layout;
    public static final int teamservice_more_error_tip = R.id.teamservice_more_error_tip;
    public static final int teamservice_more_layout = R.id.teamservice_more_layout;
    public static final int teamservice_more_tip_layout = R.id.teamservice_more_tip_layout;
    public static final int title_text = R.id.title_text;
    public static final int up = R.id.up;
}
