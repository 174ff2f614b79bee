/*
 * Result contract for a bot detail query: one BotInfoDetailBean on top of TeamResult's return code
 * and description.
 */
package com.huawei.appgallery.teamservice.api;

import com.huawei.appgallery.teamservice.bean.bot.BotInfoDetailBean;

public interface BotInfoDetailResult extends TeamResult {
    /**
     * 获取智能体详情
     * @return  BotInfoDetail
     */
    BotInfoDetailBean getBotInfoDetail();

    /**
     * 设置智能体详情
     * @param botInfoDetailBean 智能体详情
     */
    void setBotInfoDetailBean(BotInfoDetailBean botInfoDetailBean);
}
