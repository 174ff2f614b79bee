/*
 * Request for the group stream listing; StreamProxy sets groupId, pageSize 20 and, for following
 * pages, lastId.
 */
package com.huawei.appgallery.teamservice.stream.model.server;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;

/**
 * StreamRequestBean#StreamRequestBean
 *
 */
public class StreamRequestBean extends BaseSecretRequest {

    public static final String API_METHOD = "client.listGroupTodo";

    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    public long groupId;

    /**
     * Null asks for the first page; otherwise the last cached item's id, which StreamProxy checks
     * again when the reply arrives.
     */
    @JsonFieldMarker
    public String lastId;

    @JsonFieldMarker
    public int pageSize;

    /**
     * Every instance targets API_METHOD.
     */
    public StreamRequestBean() {
        setMethod_(API_METHOD);
    }
}
