/*
 * Mutable holder for one user's identifiers, several name variants and image addresses. Every
 * accessor reads or writes one field directly, with no validation and no fallback between fields.
 */
package com.huawei.welinklite.framework.util.info;

public class UserInfo {
    /**
     * The four name fields are independent. Nothing here picks one when another is null, so the
     * caller decides which name to show and in what order to fall back.
     */
    private String contactName;
    private String displayName;
    /**
     * groupId and siteId have the same types as the matching fields in GroupInfo, long and int, so
     * values can be copied between the two without casts.
     */
    private long groupId;
    private String imageDownloadUrl;
    private String imageUrl;
    private String nickname;
    private String oldImageUrl;
    private String remarkName;
    private int siteId;
    /**
     * userId starts at 0 until setUserId runs, so a stored 0 looks the same as an unset id.
     */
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

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setGroupId(long groupId) {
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

    public void setOldImageUrl(String oldImageUrl) {
        this.oldImageUrl = oldImageUrl;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

}
