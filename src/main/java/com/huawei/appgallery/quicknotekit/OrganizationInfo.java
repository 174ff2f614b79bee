package com.huawei.appgallery.quicknotekit;

import android.graphics.drawable.Drawable;

/**
 * The user's organisation as the contacts pages show it: id, name, domain and the icon drawn
 * from its name.
 */
public class OrganizationInfo {
    private String organizationId;

    private String organName;

    private String organDomain;

    private Drawable icon;

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getOrganName() {
        return organName;
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }

    public void setOrganDomain(String organDomain) {
        this.organDomain = organDomain;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
