/*
 * Asks client.getClassMemberList for a class's members, keyed only by a class id sent as form
 * data.
 */
package com.huawei.onlinecourse.impl.homework.bean.request;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class ClassMemListRequest extends BaseSecretRequest {
    public static final String APIMETHOD = "client.getClassMemberList";

    /**
     * Tagged PRIVACY. As a primitive long, it stays 0 if setClassId is never called.
     */
    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private long classId;

    public ClassMemListRequest() {
        setMethod_(APIMETHOD);
        setReqContentType(RequestBean.ContentType.FORM);
    }

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }
}
