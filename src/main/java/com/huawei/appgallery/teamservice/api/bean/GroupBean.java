/*
 * Extends TeamServiceResultBean with a group ID and a creation-time string, each behind a getter
 * and setter.
 */
package com.huawei.appgallery.teamservice.api.bean;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.teamservice.bean.TeamServiceResultBean;

public class GroupBean extends TeamServiceResultBean {

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }


    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private long groupId;

    /**
     * Unlike groupId, this field has no JsonFieldMarker or security tag, and it gets its value
     * through setCreateTime.
     */
    private String createTime;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }
}
