/*
 * Requests the subjects available for one class, named by a numeric classId. The constructor fixes
 * the API method and form encoding, so setClassId is the only call a caller must make.
 */
package com.huawei.onlinecourse.impl.homework.bean.request;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class SubjectListRequest extends BaseSecretRequest {
    public static final String APIMETHOD = "client.getAvailableSubjectList";

    /**
     * Primitive long marked PRIVACY; left unset, it holds 0.
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private long classId;

    public SubjectListRequest() {
        setMethod_(APIMETHOD);
        setReqContentType(RequestBean.ContentType.FORM);
    }

    public long getClassId() {
        return this.classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }
}
