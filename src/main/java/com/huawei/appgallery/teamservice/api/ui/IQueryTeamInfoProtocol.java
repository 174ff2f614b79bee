/*
 * PageProtocol with a long group ID and an int admin flag. Unlike IQueryTeamAllInfoProtocol, it
 * has no service ID.
 */
package com.huawei.appgallery.teamservice.api.ui;

import com.huawei.hmf.services.ui.PageProtocol;

public interface IQueryTeamInfoProtocol extends PageProtocol {

    long getGroupId();

    void setGroupId(long groupId);

    int getIsAdmin();

    void setIsAdmin(int isAdmin);
}
