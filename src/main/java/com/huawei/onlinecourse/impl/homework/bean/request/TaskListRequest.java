/*
 * Carries the filters for the task-list call: an instance id, an excellent value and an optional
 * status. The constructor fixes the API method and form encoding, and the caller sets the filters
 * afterwards.
 */
package com.huawei.onlinecourse.impl.homework.bean.request;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class TaskListRequest extends BaseSecretRequest {
    public static final String APIMETHOD = "client.taskList";

    /**
     * excellent is a primitive long with no PRIVACY marker and defaults to 0 when not set.
     */
    @JsonFieldMarker
    private long excellent;
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private long instanceId;
    /**
     * Boxed Integer, unlike the two long fields, so status is the only field here that can stay
     * null.
     */
    @JsonFieldMarker
    private Integer status;

    public TaskListRequest() {
        setMethod_(APIMETHOD);
        setReqContentType(RequestBean.ContentType.FORM);
    }

    public long getExcellent() {
        return this.excellent;
    }

    public long getInstanceId() {
        return this.instanceId;
    }

    public Integer getStatus() {
        return this.status;
    }

    public void setExcellent(long excellent) {
        this.excellent = excellent;
    }

    public void setInstanceId(long instanceId) {
        this.instanceId = instanceId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
