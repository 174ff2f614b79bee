/*
 * Requests the task statistics of one instance, given its numeric instanceId. The constructor
 * fixes the API method and form encoding, so setInstanceId is the only call left before the bean
 * is used.
 */
package com.huawei.onlinecourse.impl.homework.bean.request;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class TaskStaticRequest extends BaseSecretRequest {
    public static final String APIMETHOD = "client.getTaskStatistics";

    /**
     * Primitive long marked PRIVACY; left unset, it holds 0.
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private long instanceId;

    public TaskStaticRequest() {
        setMethod_(APIMETHOD);
        setReqContentType(RequestBean.ContentType.FORM);
    }

    public long getInstanceId() {
        return this.instanceId;
    }

    public void setInstanceId(long instanceId) {
        this.instanceId = instanceId;
    }
}
