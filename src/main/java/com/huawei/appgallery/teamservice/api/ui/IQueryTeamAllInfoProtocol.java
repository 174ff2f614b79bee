/*
 * Carries a group ID and an admin flag, both with setters, plus a service ID string that has a
 * getter only.
 */
package com.huawei.appgallery.teamservice.api.ui;

import com.huawei.hmf.services.ui.PageProtocol;

public interface IQueryTeamAllInfoProtocol extends PageProtocol {

    long getGroupId();

    void setGroupId(long groupId);

    int getIsAdmin();

    void setIsAdmin(int isAdmin);

    String getServiceId();
}
