/*
 * Result contract for bot list queries: a list of BotInfoDetailBean alongside TeamResult's code
 * and description.
 */
package com.huawei.appgallery.teamservice.api;

import com.huawei.appgallery.teamservice.bean.bot.BotInfoDetailBean;

import java.util.List;

public interface BotsListResult extends TeamResult {
    /**
     * 获取智能体列表
     * @return List<BotInfoDetailBean>
     */
    List<BotInfoDetailBean> getBotsList();

    void setBotsList(List<BotInfoDetailBean> botsList);
}
