/*
 * Serializable, JSON-mapped data for one assignment status row. It holds the display time, expiry
 * flag, avatar URL, task and instance ids, student name, task status and update time.
 * AssignmentStatusCard reads most of these fields to choose its text, visibility and tap target.
 */
package com.huawei.onlinecourse.impl.service.assignmentstatus.card;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;

import java.io.Serializable;

public class AssignmentStatusCardBean extends BaseCardBean implements Serializable {
    /**
     * A fixed serialization id keeps serialized instances compatible while the fields stay the
     * same.
     */
    private static final long serialVersionUID = -3629981539202871483L;

    @JsonFieldMarker
    private String displayTime;

    @JsonFieldMarker
    private boolean expiry;

    /**
     * The privacy-level annotation marks the avatar URL, like the name, as personal data for the
     * JSON kit.
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String headPictureUrl;

    /**
     * The JSON id field is exposed as the task id through getTaskId and setTaskId.
     */
    @JsonFieldMarker
    private long id;

    @JsonFieldMarker
    private long instanceId;

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String name;

    /**
     * AssignmentStatusCard gives the values 1, 2 and 3 their own tap actions and labels. Any other
     * value only hides the date.
     */
    @JsonFieldMarker
    private int taskStatus;

    @JsonFieldMarker
    private String updateTime;

    public String getDisplayTime() {
        return displayTime;
    }

    public String getHeadPictureUrl() {
        return headPictureUrl;
    }

    public long getInstanceId() {
        return instanceId;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the JSON id field, which the card sends as the "taskId" extra.
     */
    public long getTaskId() {
        return id;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public boolean isExpiry() {
        return expiry;
    }

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }

    public void setExpiry(boolean expiry) {
        this.expiry = expiry;
    }

    public void setHeadPictureUrl(String headPictureUrl) {
        this.headPictureUrl = headPictureUrl;
    }

    public void setInstanceId(long instanceId) {
        this.instanceId = instanceId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTaskId(long id) {
        this.id = id;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

}
