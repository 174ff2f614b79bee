package com.huawei.sns.welink.common.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The type User info.
 */
public class UserInfo implements Parcelable {
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
    private long groupId;
    private long userId;
    private String imageUrl;
    private String imageDownloadUrl;
    private String oldImageUrl;
    private String nickname;
    private String remarkName;
    private String contactName;
    private int siteId;
    private String displayName;

    /**
     * Leaves groupId, userId and siteId at 0 and every string field null.
     */
    public UserInfo() {

    }

    /**
     * Eight of the ten parameters are strings in a fixed order, so swapping two adjacent arguments
     * still compiles and silently stores a value in the wrong field.
     */
    public UserInfo(long groupId, long userId, String imageUrl, String imageDownloadUrl,
                    String oldImageUrl, String nickname,
                    String remarkName, String contactName, int siteId, String displayName) {
        this.groupId = groupId;
        this.userId = userId;
        this.imageUrl = imageUrl;
        this.imageDownloadUrl = imageDownloadUrl;
        this.oldImageUrl = oldImageUrl;

        this.nickname = nickname;
        this.remarkName = remarkName;
        this.contactName = contactName;

        this.siteId = siteId;
        this.displayName = displayName;
    }

    /**
     * Reads ten values in a fixed order: groupId, userId, imageUrl, imageDownloadUrl, oldImageUrl,
     * nickname, remarkName, contactName, siteId, displayName. This must match writeToParcel
     * exactly. Most values are strings, so a misordered read does not fail; it puts one name or
     * URL into another field.
     */
    protected UserInfo(Parcel in) {
        groupId = in.readLong();
        userId = in.readLong();
        imageUrl = in.readString();
        imageDownloadUrl = in.readString();
        oldImageUrl = in.readString();

        nickname = in.readString();
        remarkName = in.readString();
        contactName = in.readString();

        // siteId is the only int and sits between the strings. Moving it on one side only corrupts
        // displayName.
        siteId = in.readInt();
        displayName = in.readString();
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Gets contact name.
     *
     * @return the contact name
     */
    public String getContactName() {
        return contactName;
    }

    /**
     * Gets display name.
     *
     * @return the display name
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Gets group id.
     *
     * @return the group id
     */
    public long getGroupId() {
        return groupId;
    }

    /**
     * Gets image download url.
     *
     * @return the image download url
     */
    public String getImageDownloadUrl() {
        return imageDownloadUrl;
    }

    /**
     * Gets image url.
     *
     * @return the image url
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Gets nickname.
     *
     * @return the nickname
     */
    public String getNickname() {
        return nickname;
    }

    /**
     * Gets old image url.
     *
     * @return the old image url
     */
    public String getOldImageUrl() {
        return oldImageUrl;
    }

    /**
     * Gets remark name.
     *
     * @return the remark name
     */
    public String getRemarkName() {
        return remarkName;
    }

    /**
     * Gets site id.
     *
     * @return the site id
     */
    public int getSiteId() {
        return siteId;
    }

    /**
     * Gets user id.
     *
     * @return the user id
     */
    public long getUserId() {
        return userId;
    }

    /**
     * Sets contact name.
     *
     * @param contactName the contact name
     */
    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    /**
     * Sets display name.
     *
     * @param displayName the display name
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Sets group id.
     *
     * @param groupId the group id
     */
    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    /**
     * Sets image download url.
     *
     * @param imageDownloadUrl the image download url
     */
    public void setImageDownloadUrl(String imageDownloadUrl) {
        this.imageDownloadUrl = imageDownloadUrl;
    }

    /**
     * Sets image url.
     *
     * @param imageUrl the image url
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Sets nickname.
     *
     * @param nickname the nickname
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Sets old image url.
     *
     * @param oldImageUrl the old image url
     */
    public void setOldImageUrl(String oldImageUrl) {
        this.oldImageUrl = oldImageUrl;
    }

    /**
     * Sets remark name.
     *
     * @param remarkName the remark name
     */
    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    /**
     * Sets site id.
     *
     * @param siteId the site id
     */
    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    /**
     * Sets user id.
     *
     * @param userId the user id
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Writes in the same order the Parcel constructor reads. A new field has to be added at the
     * same position on both sides. Null strings are written and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(groupId);
        dest.writeLong(userId);
        dest.writeString(imageUrl);
        dest.writeString(imageDownloadUrl);
        dest.writeString(oldImageUrl);

        dest.writeString(nickname);
        dest.writeString(remarkName);
        dest.writeString(contactName);

        dest.writeInt(siteId);
        dest.writeString(displayName);
    }
}
