/*
 * JSON bean for one stream entry in StreamResponseBean.list. StreamProxy uses id as the paging
 * cursor and to line pages up with its cache, compares creator with the signed-in user, and parses
 * stream to pick the card template to preload.
 */
package com.huawei.appgallery.teamservice.stream.model.server;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;

/**
 * TodoItem
 *
 */
public class StreamItem extends JsonBean {

    /**
     * Must be non-null on server entries, since mergeDiffUpdate calls equals on it.
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public String id;

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public String appId;

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public String nickName;

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public String serviceId;

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public String avatar;

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public String content;

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public String contentKey;

    /**
     * Matched against the user id either as is or as its SHA-256 hash.
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public String creator;

    @JsonFieldMarker
    public String createTime;

    @JsonFieldMarker
    public String expires;

    @JsonFieldMarker
    public String lastUpdate;

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public String stream;
}
