/*
 * Builds the getSeriesByDisplayId request, sent form-encoded to "server.des" and keyed by a
 * display id string.
 */
package com.huawei.onlinecourse.impl.service.entrance.bean;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

/**
 * Request that queries a series by its display id.
 */
public class GetSeriesByDisplayIdRequest extends BaseSecretRequest {
    public static final String APIMETHOD = "client.ecocs.getSeriesByDisplayId";

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String display_id;

    public GetSeriesByDisplayIdRequest() {
        setMethod_(APIMETHOD);
        this.targetServer = "server.des";
        this.setReqContentType(RequestBean.ContentType.FORM);
    }

    public String getDisplayCourseId() {
        return display_id;
    }

    public void setDisplayCourseId(String display_id) {
        this.display_id = display_id;
    }
}
