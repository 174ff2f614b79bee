/*
 * Request for a list of bots. The constructor stores APIMETHOD through setMethod_, and callers
 * then assign the public fields.
 */
package com.huawei.appgallery.teamservice.bean.bot;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;

import java.util.List;

/**
 * 获取机器人列表请求
 */
public class BotListRequestBean extends BaseSecretRequest {
    public static final String APIMETHOD = "client.bots";

    /**
     * Both botIds and query start as null, and nothing here requires either to be set.
     */
    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    public List<Long> botIds;

    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    public String query;

    public BotListRequestBean() {
        setMethod_(APIMETHOD);
    }
}
