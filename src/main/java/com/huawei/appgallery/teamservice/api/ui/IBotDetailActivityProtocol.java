/*
 * Declares the getter/setter pairs that a PageProtocol for bot details carries: user, group and
 * app IDs as long, an int group type, and int flags for friendship, bot-in-group and admin status.
 */
package com.huawei.appgallery.teamservice.api.ui;

import com.huawei.hmf.services.ui.PageProtocol;

public interface IBotDetailActivityProtocol extends PageProtocol {

    long getUserId();

    void setUserId(long userId);

    long getGroupId();

    void setGroupId(long groupId);

    int getGroupType();

    void setGroupType(int groupType);

    long getAppId();

    void setAppId(long appId);

    int getIsMyFriend();

    void setIsMyFriend(int isMyFriend);

    int getIsBotInGroup();

    void setIsBotInGroup(int isBotInGroup);

    int getIsAdmin();

    void setIsAdmin(int isAdmin);
}
