/*
 * Declares the bot-friend service. addBotFriend takes bot entries, an open parameter and a team
 * flag and yields an add response. delBotsFriend removes bots and yields a delete response, each
 * asynchronously as a Task.
 */
package com.huawei.sns.welink.team.api;

import com.huawei.appgallery.quicknotekit.ParamName;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.sns.server.user.AddFriendBotResponse;
import com.huawei.sns.server.user.DeleteFriendBotsResponse;
import com.huawei.sns.welink.bot.api.AddFriendBotEntry;
import com.huawei.sns.welink.bot.api.SampleBotEntry;

import java.util.List;

public interface BotFriendApi {
    Task<AddFriendBotResponse> addBotFriend(List<AddFriendBotEntry> botList, String openParam, boolean fromTeam);

    Task<DeleteFriendBotsResponse> delBotsFriend(@ParamName("botList") List<SampleBotEntry> botList);
}
