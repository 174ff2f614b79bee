package com.huawei.appgallery.teamservice.api;

import com.huawei.appgallery.quicknotekit.Result2;

import java.util.List;

/**
 * Bot queries; each call returns a Result2 that completes with the matching result type.
 */
public interface BotService {
    // 根据智能体id，查询智能体详情
    Result2<BotInfoDetailResult> queryBotInfoDetail(long botId);

    // 查询所有智能体
    Result2<BotsListResult> queryBotsList();

    // 查询指定智能体id列表的智能体
    Result2<BotsListResult> queryBotsListFromBotsId(List<Long> botIds);
}
