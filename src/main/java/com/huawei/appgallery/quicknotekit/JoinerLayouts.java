/*
 * Each constant holds the R.layout id of the same name, so code in this package can refer to these
 * conference join layouts here. Renaming a layout file changes its R field, which then has to be
 * changed here too.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of layouts, views, each the R field of the same name.
 */
public final class JoinerLayouts {
    public static final int activity_conference_join_permission = R.layout.activity_conference_join_permission;
    public static final int conference_dialog_cross_sit = R.layout.conference_dialog_cross_sit;
    public static final int overseasconference_joiner_activity = R.layout.overseasconference_joiner_activity;
    public static final int overseasconference_joiner_list_activity = R.layout.overseasconference_joiner_list_activity;
    public static final int overseaseconference_join_conference_previewpage = R.layout.overseaseconference_join_conference_previewpage;
    public static final int uconference_password_input_layout = R.layout.uconference_password_input_layout;
}
