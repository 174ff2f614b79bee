package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of drawables, each the R field of the same name.
 */
public final class TeamServiceDrawables {
    public static final int back = R.drawable.back;
    public static final int ic_cancel = R.drawable.ic_cancel;
    public static final int ic_comfirm = R.drawable.ic_comfirm;
    public static final int ic_icon_manage_edit = R.drawable.ic_icon_manage_edit;
    public static final int teamservice_no_team_service_result = R.drawable.teamservice_no_team_service_result;
}
