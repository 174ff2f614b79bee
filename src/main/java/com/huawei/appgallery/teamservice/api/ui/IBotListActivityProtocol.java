/*
 * PageProtocol for a bot list: user and group IDs, the group name, and int flags for admin, friend
 * and single-chat, plus bot info given as a list of strings.
 */
package com.huawei.appgallery.teamservice.api.ui;

import com.huawei.hmf.services.ui.PageProtocol;

import java.util.List;

public interface IBotListActivityProtocol extends PageProtocol {

    long getUserId();

    void setUserId(long userId);

    int getIsAdmin();

    void setIsAdmin(int isAdmin);

    int getIsFriend();

    void setIsFriend(int isFriend);

    long getGroupId();

    void setGroupId(long groupId);

    String getGroupName();

    void setGroupName(String groupName);

    /**
     * Each bot's info is a plain String here, not a bean.
     */
    List<String> getBotInfoList();

    void setBotInfoList(List<String> botInfoList);

    int getIsSingleChat();

    void setIsSingleChat(int isSingleChat);
}
