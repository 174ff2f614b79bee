/*
 * Builds the form-encoded secret request that dismisses one class; unlike the other class requests
 * here it takes the class id in its constructor.
 */
package com.huawei.onlinecourse.impl.service.client;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class DismissClassRequest extends BaseSecretRequest {
    public static final String APIMETHOD = "client.ecocs.dismissClass";

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private long classId;

    public DismissClassRequest(long classId) {
        this.setMethod_(APIMETHOD);
        this.targetServer = "server.des";
        setReqContentType(RequestBean.ContentType.FORM);
        // Runs after method, target and content type are set; the id can still be changed later
        // through setClassId.
        setClassId(classId);
    }

    public long getClassId() {
        return classId;
    }


    public void setClassId(long classId) {
        this.classId = classId;
    }
}
