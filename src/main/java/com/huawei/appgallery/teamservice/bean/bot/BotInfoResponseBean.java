/*
 * Response carrying a single BotInfoDetailBean. getInfo returns the stored reference as is, which
 * is null when no info field was filled.
 */
package com.huawei.appgallery.teamservice.bean.bot;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.teamservice.bean.StorageResponseBean;

/**
 * 获取机器人详情响应
 */
public class BotInfoResponseBean extends StorageResponseBean {
    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private BotInfoDetailBean info;

    public BotInfoDetailBean getInfo() {
        return info;
    }
}
