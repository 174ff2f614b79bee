/*
 * Builds the form-encoded secret request that updates a class: it sends the class id, a new name
 * and the join-request flag, with method and server.des target set in the constructor.
 */
package com.huawei.onlinecourse.impl.service.client;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class CourseUpdateClassRequest extends BaseSecretRequest {
    public static final String APIMETHOD = "client.ecocs.updateClass";

    /**
     * A primitive boolean starting as false, so a request that sets only the name still holds
     * false here.
     */
    @JsonFieldMarker
    private boolean allowJoinRequest;

    @JsonFieldMarker
    private long classId;

    @JsonFieldMarker
    private String name;

    public CourseUpdateClassRequest() {
        this.setMethod_(APIMETHOD);
        this.targetServer = "server.des";
        setReqContentType(RequestBean.ContentType.FORM);
    }

    public long getClassId() {
        return classId;
    }

    public String getName() {
        return name;
    }

    public boolean isAllowJoinRequest() {
        return allowJoinRequest;
    }

    public void setAllowJoinRequest(boolean allowJoinRequest) {
        this.allowJoinRequest = allowJoinRequest;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public void setName(String name) {
        this.name = name;
    }

}
