/*
 * Requests the submission list for a task, optionally narrowed by a type. The constructor fixes
 * the API method and form encoding, and taskId and type are set afterwards.
 */
package com.huawei.onlinecourse.impl.homework.bean.request;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class JobsSubmissionsRequest extends BaseSecretRequest {
    public static final String APIMETHOD = "client.submissionsList";

    /**
     * taskId is a String and is the one field here marked PRIVACY.
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String taskId;
    /**
     * Boxed Integer, so an unset type stays null instead of 0.
     */
    @JsonFieldMarker
    private Integer type;

    public JobsSubmissionsRequest() {
        setMethod_(APIMETHOD);
        setReqContentType(RequestBean.ContentType.FORM);
    }

    public String getTaskId() {
        return this.taskId;
    }

    public Integer getType() {
        return this.type;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
