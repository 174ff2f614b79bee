package com.huawei.appgallery.teamservice.api;

import com.huawei.appgallery.quicknotekit.Task;

import java.util.List;

/**
 * Bot queries; each call returns a Task that completes with the matching result type.
 */
public interface BotService {
    // 根据智能体id，查询智能体详情
    Task<BotInfoDetailResult> queryBotInfoDetail(long botId);

    // 查询所有智能体
    Task<BotsListResult> queryBotsList();

    // 查询指定智能体id列表的智能体
    Task<BotsListResult> queryBotsListFromBotsId(List<Long> botIds);
}
