/*
 * Request on BaseReq naming a target user and device together with a business role and a media
 * role, with plain accessors only.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.control;

public class SwitchUserRoleReq extends BaseReq {
    /**
     * Both roles are boxed Integers, so either can be left null, whereas a primitive field would
     * read 0 when unset.
     */
    private Integer businessRole;

    private Integer mediaRole;

    private String targetUserDeviceId;

    private String targetUserId;

    public Integer getBusinessRole() {
        return this.businessRole;
    }

    public Integer getMediaRole() {
        return this.mediaRole;
    }

    public String getTargetUserDeviceId() {
        return this.targetUserDeviceId;
    }

    public String getTargetUserId() {
        return this.targetUserId;
    }

    public void setBusinessRole(Integer businessRole) {
        this.businessRole = businessRole;
    }

    public void setMediaRole(Integer mediaRole) {
        this.mediaRole = mediaRole;
    }

    public void setTargetUserDeviceId(String targetUserDeviceId) {
        this.targetUserDeviceId = targetUserDeviceId;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }
}
