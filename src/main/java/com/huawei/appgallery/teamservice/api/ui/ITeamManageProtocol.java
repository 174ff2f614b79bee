/*
 * PageProtocol carrying an int isManage flag, a long group ID and a boolean edit flag.
 */
package com.huawei.appgallery.teamservice.api.ui;

import com.huawei.hmf.services.ui.PageProtocol;

public interface ITeamManageProtocol extends PageProtocol {

    int getIsManage();

    void setIsManage(int isManage);

    long getGroupId();

    void setGroupId(long groupId);

    boolean getEdit();

    void setEdit(boolean edit);
}
