package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of strings, each the R field of the same name.
 */
public final class ResourceIds3 {
    public static final int organization_contact_org_structure = R.string.organization_contact_org_structure;
}
