/*
 * Holds one task record as plain text. Every field, including the id, instance id, excellent value
 * and status, is a String with a matching getter and setter. The bean adds no logic beyond its
 * BaseResponseBean parent.
 */
package com.huawei.onlinecourse.impl.homework.bean.response;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

/**
 * 任务信息响应参数
 */
public class TaskInfoResponse extends BaseResponseBean {
    /**
     * Kept as raw text. Nothing here parses it into a date, so callers must format or compare it
     * themselves.
     */
    @JsonFieldMarker
    private String createTime;

    /**
     * id
     */
    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private String id;

    /**
     * Tagged PRIVACY like id, and like every field here it stays null until its setter is called.
     */
    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private String instanceId;

    /**
     * Stored exactly as given; unlike the list bean, no assignee nickname or picture travels with
     * it here.
     */
    @JsonFieldMarker
    private String assignTo;

    /**
     * excellent
     */
    @JsonFieldMarker
    private String excellent;

    /**
     * 任务状态
     */
    @JsonFieldMarker
    private String status;

    /**
     * Text like createTime; the setter replaces it without checking it against createTime.
     */
    @JsonFieldMarker
    private String updateTime;

    public String getAssignTo() {
        return assignTo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getExcellent() {
        return excellent;
    }

    public String getId() {
        return id;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getStatus() {
        return status;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setAssignTo(String assignTo) {
        this.assignTo = assignTo;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setExcellent(String excellent) {
        this.excellent = excellent;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
