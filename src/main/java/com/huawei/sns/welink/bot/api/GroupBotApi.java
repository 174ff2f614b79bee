package com.huawei.sns.welink.bot.api;

import com.huawei.appgallery.quicknotekit.ParamName5;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.sns.server.bot.AddGroupBotListResponse;
import com.huawei.sns.server.bot.DelGroupBotListResponse;
import com.huawei.sns.server.bot.GetGroupBotListResponse;

import java.util.List;

/**
 * get and process group bot
 */
public interface GroupBotApi {

    /**
     * add bot to group
     *
     * @param groupId the group id
     * @param addList the bots to add
     * @return the add result
     */
    Task<AddGroupBotListResponse> addBotToGroup(long groupId, List<SampleBotEntry> addList);

    /**
     * delete the bot from group
     *
     * @param groupId the group id
     * @param delList the bots to delete
     * @return the delete result
     */
    Task<DelGroupBotListResponse> delBotFromGroup(long groupId, List<SampleBotEntry> delList);

    /**
     * query the bot and add it to the group
     *
     * @param groupId the group id
     * @param botId the bot id
     * @return the result code
     */
    Task<Integer> queryBotAndAddtoGroup(@ParamName5("groupId") String groupId,
        @ParamName5("botId") String botId);

    /**
     * get group bot list
     *
     * @param groupId the group id
     * @return the group bot list
     */
    Task<GetGroupBotListResponse> getGroupBotList(long groupId);
}
