/*
 * Holds a live-room user's id, nickname, display name, image URL, image download URL and group id.
 * userId, nickname, displayName and groupId carry SecurityAnnotation at PRIVACY level, while the
 * two image fields do not. The class itself never reads the annotation, so any special handling of
 * marked fields comes from code that inspects it.
 */
package com.huawei.onlinecourse.impl.liveservice.bean;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;

/**
 * 用户信息
 *
 */
public class LiveUserInfo {
    /**
     * 用户ID
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private long userId;

    /**
     * 用户昵称
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private String nickname;

    /**
     * 用户显示名称
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private String displayName;

    /**
     * 用户图片信息
     */
    private String imageUrl;

    /**
     * 图片下载路径
     */
    private String imageDownloadUrl;

    /**
     * 用户的分组ID
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private int groupId;

    public String getDisplayName() {
        return displayName;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getImageDownloadUrl() {
        return imageDownloadUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * The id is a long here, while CourseLivingStudentDetailData keeps member ids as String.
     * Converting between them is left to callers.
     */
    public long getUserId() {
        return userId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setImageDownloadUrl(String imageDownloadUrl) {
        this.imageDownloadUrl = imageDownloadUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
