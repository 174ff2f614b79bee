/*
 * Collects the layout ids for the rows of an organisation contact list under constant names, each
 * copied from R.layout once the class is initialised.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of layouts, views, each the R field of the same name.
 */
public final class OrganizationLayouts {
    /**
     * The seven ids cover character dividers, contacts, departments, the header, the sub-header,
     * the footer and the select-all row.
     */
    public static final int organization_contact_item_char_divider = R.layout.organization_contact_item_char_divider;
    public static final int organization_contact_item_contactor = R.layout.organization_contact_item_contactor;
    public static final int organization_contact_item_department = R.layout.organization_contact_item_department;
    public static final int organization_contact_item_footer = R.layout.organization_contact_item_footer;
    public static final int organization_contact_item_header = R.layout.organization_contact_item_header;
    public static final int organization_contact_item_select_all = R.layout.organization_contact_item_select_all;
    public static final int organization_contact_item_sub_header = R.layout.organization_contact_item_sub_header;
}
