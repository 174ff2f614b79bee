package com.huawei.appgallery.quicknotekit;

/**
 * The current user's settings for one group as the server keeps them: the positional flag digits
 * and the time the group was stuck to the top ("0" when it is not).
 */
public class UserGroupSettingInfo {
    private String groupId;

    private String flags;

    private String stickTime;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getFlags() {
        return flags;
    }

    public void setFlags(String flags) {
        this.flags = flags;
    }

    public String getStickTime() {
        return stickTime;
    }

    public void setStickTime(String stickTime) {
        this.stickTime = stickTime;
    }
}
