/*
 * Declares a getter and setter pair for an organization name string, on top of g.
 */
package com.huawei.sns.welink.organization.api;

import com.huawei.hmf.services.ui.g;

public interface IOrganizationProtocol extends g {

    void setOrgName(String orgName);

    String getOrgName();
}
