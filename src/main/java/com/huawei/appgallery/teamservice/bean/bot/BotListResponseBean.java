/*
 * Response wrapping a list of BotInfoDetailBean. getList hands back the stored list itself, or
 * null when none was filled.
 */
package com.huawei.appgallery.teamservice.bean.bot;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.teamservice.bean.StorageResponseBean;

import java.util.List;

/**
 * 获取机器人列表响应
 */
public class BotListResponseBean extends StorageResponseBean {
    @JsonFieldMarker
    private List<BotInfoDetailBean> list;

    public List<BotInfoDetailBean> getList() {
        return list;
    }
}
