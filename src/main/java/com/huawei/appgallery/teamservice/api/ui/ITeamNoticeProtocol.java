/*
 * PageProtocol with a long id, service ID and group ID and an int admin flag. Its app ID is typed
 * as String, whereas the bot protocols use long.
 */
package com.huawei.appgallery.teamservice.api.ui;

import com.huawei.hmf.services.ui.PageProtocol;

public interface ITeamNoticeProtocol extends PageProtocol {

    long getId();

    void setId(long id);

    int getIsAdmin();

    void setIsAdmin(int isAdmin);

    String getAppId();

    void setAppId(String appId);

    long getServiceId();

    void setServiceId(long serviceId);

    long getGroupId();

    void setGroupId(long groupId);
}
