package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of integers, each the R field of the same name.
 */
public final class SnsIntegerResIds {
    public static final int sns_normal_group_member_gridview_numcolumns = R.integer.sns_normal_group_member_gridview_numcolumns;
}
