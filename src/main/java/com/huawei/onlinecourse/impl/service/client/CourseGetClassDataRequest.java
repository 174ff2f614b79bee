/*
 * Builds the form-encoded secret request that fetches data for one class, selected by classId,
 * with a dataList string and an optional organisation id.
 */
package com.huawei.onlinecourse.impl.service.client;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class CourseGetClassDataRequest extends BaseSecretRequest {

    public static final String APIMETHOD = "client.ecocs.getClassData";

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private long classId;

    /**
     * Passed through as a single string; any list format is up to the caller.
     */
    @JsonFieldMarker
    private String dataList;

    /**
     * Boxed Long, unlike the primitive classId, so it can be left null instead of 0.
     */
    @JsonFieldMarker
    private Long orgId;

    public CourseGetClassDataRequest() {
        this.setMethod_(APIMETHOD);
        this.targetServer = "server.des";
        setReqContentType(RequestBean.ContentType.FORM);
    }

    public long getClassId() {
        return classId;
    }

    public String getDataList() {
        return dataList;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public void setDataList(String dataList) {
        this.dataList = dataList;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }


}
