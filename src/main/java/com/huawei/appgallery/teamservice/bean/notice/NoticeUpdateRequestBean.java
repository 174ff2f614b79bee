package com.huawei.appgallery.teamservice.bean.notice;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;

/**
 * 更新群公告请求
 */
public class NoticeUpdateRequestBean extends BaseSecretRequest {
    public static final String APIMETHOD = "client.updateGroupTodo";

    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    public long groupId;

    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    public long todoId;

    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    public String content;

    /**
     * Left at 0 unless assigned; this class does not restrict its values.
     */
    @JsonFieldMarker
    public int action;

    public NoticeUpdateRequestBean() {
        super();
        setMethod_(APIMETHOD);
    }
}
