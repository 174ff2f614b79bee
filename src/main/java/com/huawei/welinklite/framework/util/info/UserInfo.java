package com.huawei.welinklite.framework.util.info;

/**
 * Plain holder for a user's names, ids and image URLs. Nothing is validated or derived. userId,
 * groupId and siteId stay 0 and every string stays null until its setter runs, so readers must
 * handle unset values themselves.
 */
public class UserInfo {
    private String contactName;
    private String displayName;
    private long groupId;
    private String imageDownloadUrl;
    private String imageUrl;
    private String nickname;
    private String oldImageUrl;
    private String remarkName;
    private int siteId;
    private long userId;

    public String getContactName() {
        return this.contactName;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public long getGroupId() {
        return this.groupId;
    }

    public String getImageDownloadUrl() {
        return this.imageDownloadUrl;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getOldImageUrl() {
        return this.oldImageUrl;
    }

    public String getRemarkName() {
        return this.remarkName;
    }

    public int getSiteId() {
        return this.siteId;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setContactName(String str) {
        this.contactName = str;
    }

    public void setDisplayName(String str) {
        this.displayName = str;
    }

    public void setGroupId(long j) {
        this.groupId = j;
    }

    public void setImageDownloadUrl(String str) {
        this.imageDownloadUrl = str;
    }

    public void setImageUrl(String str) {
        this.imageUrl = str;
    }

    public void setNickname(String str) {
        this.nickname = str;
    }

    public void setOldImageUrl(String str) {
        this.oldImageUrl = str;
    }

    public void setRemarkName(String str) {
        this.remarkName = str;
    }

    public void setSiteId(int i) {
        this.siteId = i;
    }

    public void setUserId(long j) {
        this.userId = j;
    }

}
