/*
 * Represents one group member as sent by the server. It adds two local fields, a contact name and
 * a remark name, which carry no JSON marker and are set only through their setters. equals and
 * hashCode depend on mbUID alone, so two beans for the same member compare equal even when their
 * names, role or images differ. A hash set keeps only one of them.
 */
package com.huawei.appgallery.teamservice.bean.sns.team;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

import java.util.Objects;

/**
 * 群成员的bean
 */
public class TeamGroupMemberBean extends JsonBean {
    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private long mbUID;

    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private String imageURL;

    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private String imageURLDownload;

    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private String userNickname; // 账号昵称

    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private String mbNickName; // 群昵称

    @JsonFieldMarker
    private String joinTime;

    @JsonFieldMarker
    private int state;

    /**
     * Starts at -1, so a bean whose role was never set can be told apart from one with role 0.
     */
    @JsonFieldMarker
    private int role = -1;
    /**
     * Unlike the fields around it, this field and userRemarkName have no JsonFieldMarker.
     */
    private String contactName; // 群成员的联系人昵称
    private String userRemarkName; // 群成员的备注

    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private int age;

    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private String firstName;

    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private String accountAnonymous;

    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private String familyServiceFlag;

    public String getContactName() {
        return contactName;
    }

    public String getUserRemarkName() {
        return userRemarkName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setUserRemarkName(String userRemarkName) {
        this.userRemarkName = userRemarkName;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Uses a getClass comparison rather than instanceof, so an instance of a subclass never
        // equals a TeamGroupMemberBean and equals stays symmetric.
        if (object == null || TeamGroupMemberBean.class != object.getClass()) {
            return false;
        }
        TeamGroupMemberBean teamGroupMemberBean = (TeamGroupMemberBean) object;
        // Only mbUID is compared. For example, two beans with mbUID 42 and mbNickName values "A"
        // and "B" are equal.
        return mbUID == teamGroupMemberBean.mbUID;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getMbNickName() {
        return mbNickName;
    }

    public long getMbUID() {
        return mbUID;
    }

    public int getRole() {
        return role;
    }

    public String getUserNickname() {
        return this.userNickname;
    }

    @Override
    public int hashCode() {
        // Hashes mbUID alone to match equals, so equal beans always produce the same hash code.
        return Objects.hash(mbUID);
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setMbNickName(String mbNickName) {
        this.mbNickName = mbNickName;
    }

    public void setMbUID(long mbUID) {
        this.mbUID = mbUID;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }
}
