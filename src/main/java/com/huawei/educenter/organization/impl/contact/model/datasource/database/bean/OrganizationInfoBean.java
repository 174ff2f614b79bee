/*
 * Holds the organization's own info in the local database and exposes it through TextInfoProvider.
 * The id and uid columns are stored encrypted. Name, domain and otherDomain are stored as plain
 * text.
 */
package com.huawei.educenter.organization.impl.contact.model.datasource.database.bean;

import com.huawei.appgallery.datastorage.database.ProcessField;
import com.huawei.appgallery.quicknotekit.TextInfoProvider;
import com.huawei.educenter.organization.impl.contact.model.datasource.database.security.SecurityTypeProcess;

public class OrganizationInfoBean extends BaseBean implements TextInfoProvider {
    @ProcessField(getProcess = SecurityTypeProcess.class)
    private String id;

    @ProcessField(getProcess = SecurityTypeProcess.class)
    private String uid;

    @ProcessField
    private String name;

    @ProcessField
    private String domain;

    @ProcessField
    private String otherDomain;

    @Override
    public String getTitle() {
        // Title, subtitle and description map to id, name and domain, as in the server-side
        // OrganizationInfoBean. uid and otherDomain have no getter here.
        return id;
    }

    @Override
    public String getSubtitle() {
        return name;
    }

    @Override
    public String getDescription() {
        return domain;
    }
}
