/*
 * PageProtocol for bot group settings. It carries the group name and ID, user and app IDs, an
 * addByUser string, and int flags for bot-in-group and admin status, each with a getter and
 * setter.
 */
package com.huawei.appgallery.teamservice.api.ui;

import com.huawei.hmf.services.ui.PageProtocol;

public interface IBotGroupSettingProtocol extends PageProtocol {

    String getGroupName();

    void setGroupName(String groupName);

    long getGroupId();

    void setGroupId(long groupId);

    long getUserId();

    void setUserId(long userId);

    long getAppId();

    void setAppId(long appId);

    String getAddByUser();

    void setAddByUser(String addByUser);

    int getIsBotInGroup();

    void setIsBotInGroup(int isBotInGroup);

    int getIsAdmin();

    void setIsAdmin(int isAdmin);
}
