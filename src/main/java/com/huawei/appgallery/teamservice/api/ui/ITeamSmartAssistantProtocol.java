/*
 * PageProtocol carrying a group ID, the group name, an admin flag and the team's bots as
 * BotInfoDetailBean entries.
 */
package com.huawei.appgallery.teamservice.api.ui;

import com.huawei.appgallery.teamservice.bean.bot.BotInfoDetailBean;
import com.huawei.hmf.services.ui.PageProtocol;

import java.util.ArrayList;
import java.util.List;

public interface ITeamSmartAssistantProtocol extends PageProtocol {

    long getGroupId();

    void setGroupId(long groupId);

    String getGroupName();

    void setGroupName(String groupName);

    int getIsAdmin();

    void setIsAdmin(int isAdmin);

    /**
     * The getter returns ArrayList while the setter accepts any List. An implementation must
     * therefore return an ArrayList whatever list type was set.
     */
    ArrayList<BotInfoDetailBean> getTeamBotInfoList();

    void setTeamBotInfoList(List<BotInfoDetailBean> teamBotInfoList);
}
