/*
 * Same shape as IClassStreamServiceProtocol: a long group ID and an int admin flag, each with a
 * getter and setter.
 */
package com.huawei.appgallery.teamservice.api.ui;

import com.huawei.hmf.services.ui.PageProtocol;

public interface ICreateServiceProtocol extends PageProtocol {

    long getGroupId();

    void setGroupId(long groupId);

    int getIsAdmin();

    void setIsAdmin(int isAdmin);
}
