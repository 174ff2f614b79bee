/*
 * PageProtocol that passes a long group ID and an int admin flag, each with a getter and setter.
 */
package com.huawei.appgallery.teamservice.api.ui;

import com.huawei.hmf.services.ui.PageProtocol;

public interface IClassStreamServiceProtocol extends PageProtocol {

    long getGroupId();

    void setGroupId(long groupId);

    int getIsAdmin();

    void setIsAdmin(int isAdmin);
}
