package com.huawei.appgallery.teamservice.bean.bot;

import com.huawei.appgallery.teamservice.api.BotInfoDetailResult;
import com.huawei.appgallery.teamservice.bean.TeamServiceResultBean;

/**
 * Result holder for one bot. setBotInfoDetailBean stores the given bean and getBotInfoDetail
 * returns that same reference, which stays null until it is set.
 */
public class BotInfoResult extends TeamServiceResultBean implements BotInfoDetailResult {
    BotInfoDetailBean botInfoDetail;

    @Override
    public BotInfoDetailBean getBotInfoDetail() {
        return botInfoDetail;
    }

    @Override
    public void setBotInfoDetailBean(BotInfoDetailBean botInfDetail) {
        this.botInfoDetail = botInfDetail;
    }
}
