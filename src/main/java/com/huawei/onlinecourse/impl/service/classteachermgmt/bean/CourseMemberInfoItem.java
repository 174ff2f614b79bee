/*
 * Describes one class member as a JSON bean, carrying avatar address, two separate nickname
 * fields, a role string and a numeric user ID. Every field has JsonFieldMarker so the jsonkit
 * mapper reads and writes it, and a PRIVACY security level. Lists of these items travel inside
 * TeacherMgmtRequest from the caller into CourseClassTeacherMgmtActivity and on to its fragment.
 */
package com.huawei.onlinecourse.impl.service.classteachermgmt.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;

/**
 * 班级成员信息实体
 */
public class CourseMemberInfoItem extends JsonBean {
    /**
     * 头像地址
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String imageURL;

    /**
     * 成员昵称
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String mbNickName;

    /**
     * 用户角色
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String role;

    /**
     * 用户ID
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private long userId;

    /**
     * 用户昵称
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String userNickname;

    public String getImageURL() {
        return imageURL;
    }

    public String getMbNickName() {
        return mbNickName;
    }

    /**
     * The role comes back as the raw string held in the field; nothing here parses or checks it
     * against known values.
     */
    public String getRole() {
        return role;
    }

    /**
     * userId is a primitive long, so it is never null and reads as 0 on an item whose ID was never
     * set.
     */
    public long getUserId() {
        return userId;
    }

    /**
     * Kept apart from mbNickName; each getter returns only its own field, with no fallback from
     * one to the other.
     */
    public String getUserNickname() {
        return userNickname;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setMbNickName(String mbNickName) {
        this.mbNickName = mbNickName;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }
}
