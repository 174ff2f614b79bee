/*
 * Result holder for a bot list. setBotsList keeps the caller's list reference, and getBotsList
 * returns it unchanged, null until set.
 */
package com.huawei.appgallery.teamservice.bean.bot;

import com.huawei.appgallery.teamservice.api.BotsListResult;
import com.huawei.appgallery.teamservice.bean.TeamServiceResultBean;

import java.util.List;

public class BotListResult extends TeamServiceResultBean implements BotsListResult {
    List<BotInfoDetailBean> botsList;

    @Override
    public List<BotInfoDetailBean> getBotsList() {
        return botsList;
    }

    @Override
    public void setBotsList(List<BotInfoDetailBean> botInfoDetailBeans) {
        this.botsList = botInfoDetailBeans;
    }
}
