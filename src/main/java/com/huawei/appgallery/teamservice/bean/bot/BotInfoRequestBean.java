/*
 * Request for one bot's details. The constructor stores APIMETHOD through setMethod_, and the
 * caller assigns the public botId field directly.
 */
package com.huawei.appgallery.teamservice.bean.bot;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;

/**
 * 获取机器人详情请求
 */
public class BotInfoRequestBean extends BaseSecretRequest {
    public static final String APIMETHOD = "client.botInfo";

    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    public long botId;

    /**
     * Each new instance already carries the method name, so callers need not set it.
     */
    public BotInfoRequestBean() {
        setMethod_(APIMETHOD);
    }
}
