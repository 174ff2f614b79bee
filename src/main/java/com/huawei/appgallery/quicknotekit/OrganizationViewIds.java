package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of views, each the R field of the same name.
 */
public final class OrganizationViewIds {
    public static final int organization_contact_item_department_core = R.id.organization_contact_item_department_core;
    public static final int organization_contact_item_department_divider = R.id.organization_contact_item_department_divider;
    public static final int organization_contact_item_department_indicator = R.id.organization_contact_item_department_indicator;
    public static final int organization_contact_item_department_name = R.id.organization_contact_item_department_name;
}
