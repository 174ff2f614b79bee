/*
 * Builds the enterCourse request, sent form-encoded to "server.des".
 */
package com.huawei.onlinecourse.impl.service.entrance.bean;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class EnterCourseRequest extends BaseSecretRequest {
    public static final String APIMETHOD = "client.ecocs.enterCourse";

    /**
     * A public field that callers assign directly. It stays 0 if never set.
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public long courseId;

    public EnterCourseRequest() {
        setMethod_(APIMETHOD);
        this.targetServer = "server.des";
        this.setReqContentType(RequestBean.ContentType.FORM);
    }
}
