package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of layouts, each the R field of the same name.
 */
public final class TeamServiceLayouts {
    public static final int hispace_hasbutton_title = R.layout.hispace_hasbutton_title;
    public static final int teamservice_activity_manage = R.layout.teamservice_activity_manage;
}
