/*
 * Exposes four int values as public static final fields. Each is copied from the field of the same
 * name under R.drawable, so callers can read those four ids through this class. There are no
 * methods and nothing else is computed.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of drawables, each the R field of the same name.
 */
public final class OrganizationDrawable {
    public static final int organization_item_bg_half_round_rectangle_bottom = R.drawable.organization_item_bg_half_round_rectangle_bottom;
    public static final int organization_item_bg_half_round_rectangle_top = R.drawable.organization_item_bg_half_round_rectangle_top;
    public static final int organization_item_bg_rectangle_middle = R.drawable.organization_item_bg_rectangle_middle;
    public static final int organization_item_bg_round_rectangle_top_bottom = R.drawable.organization_item_bg_round_rectangle_top_bottom;
}
