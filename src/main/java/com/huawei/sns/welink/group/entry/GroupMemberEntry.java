package com.huawei.sns.welink.group.entry;

import com.huawei.sns.util.protocol.snskit.bean.JsonBean;

/**
 * the member entry
 *
 */
public class GroupMemberEntry extends JsonBean {

    /**
     * All string fields start as null, and isManager starts as false.
     */
    private String contactName;
    /**
     * -1 marks a group id that was never set, so an entry without one can be told apart from one
     * whose id is 0.
     */
    private long groupId = -1;
    private boolean isManager;
    private String userGroupNickname;
    /**
     * Same -1 default as groupId. Check for -1 before treating the value as a real user.
     */
    private long userId = -1;
    private String userImageDownloadUrl;
    private String userImageUrl;
    private String userNickName;
    private String userRemarkName;

    /**
     * Get contact name
     *
     * @return Contact name
     */
    public String getContactName() {
        return contactName;
    }

    /**
     * Get group id
     *
     * @return Group id
     */
    public long getGroupId() {
        return groupId;
    }

    /**
     * Get user group nickname
     *
     * @return User group nickname
     */
    public String getUserGroupNickname() {
        return userGroupNickname;
    }

    /**
     * Get user id
     *
     * @return User id
     */
    public long getUserId() {
        return userId;
    }

    /**
     * Get user image download url
     *
     * @return User image download url
     */
    public String getUserImageDownloadUrl() {
        return userImageDownloadUrl;
    }

    /**
     * Get user image url
     *
     * @return User image url
     */
    public String getUserImageUrl() {
        return userImageUrl;
    }

    /**
     * Get user nick name
     *
     * @return User nick name
     */
    public String getUserNickName() {
        return userNickName;
    }

    /**
     * Get user remark name
     *
     * @return User remark name
     */
    public String getUserRemarkName() {
        return userRemarkName;
    }

    /**
     * Is manager
     *
     * @return is manager
     */
    public boolean isManager() {
        return isManager;
    }

    /**
     * Set contact name
     *
     * @param contactName contact name
     */
    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    /**
     * Set group id
     *
     * @param groupId group id
     */
    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    /**
     * Set manager
     *
     * @param isManager is manager
     */
    public void setManager(boolean isManager) {
        // The setter is named setManager while the getter is isManager.
        this.isManager = isManager;
    }

    /**
     * Set user group nickname
     *
     * @param userGroupNickname user group nickname
     */
    public void setUserGroupNickname(String userGroupNickname) {
        this.userGroupNickname = userGroupNickname;
    }

    /**
     * Set user id
     *
     * @param userId user id
     */
    public void setUserId(long userId) {
        // Accepts any long. Passing -1 puts the entry back into the unset state.
        this.userId = userId;
    }

    /**
     * Set user image download url
     *
     * @param userImageDownloadUrl user image download url
     */
    public void setUserImageDownloadUrl(String userImageDownloadUrl) {
        this.userImageDownloadUrl = userImageDownloadUrl;
    }

    /**
     * Set user image url
     *
     * @param userImageUrl user image url
     */
    public void setUserImageUrl(String userImageUrl) {
        this.userImageUrl = userImageUrl;
    }

    /**
     * Set user nick name
     *
     * @param userNickName user nick name
     */
    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    /**
     * Set user remark name
     *
     * @param userRemarkName user remark name
     */
    public void setUserRemarkName(String userRemarkName) {
        this.userRemarkName = userRemarkName;
    }
}
