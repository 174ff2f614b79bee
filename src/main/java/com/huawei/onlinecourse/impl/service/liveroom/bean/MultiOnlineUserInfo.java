/*
 * Holds one online user's uid, user id, name, mute and camera status, and the item view that shows
 * that user. Identity in equals and hashCode depends on uid alone.
 */
package com.huawei.onlinecourse.impl.service.liveroom.bean;

import com.huawei.onlinecourse.impl.service.liveroom.MultiUserOnlineItemView;

import java.util.Objects;

public class MultiOnlineUserInfo {

    private String userName;

    /**
     * These fields are public and also have getters and setters, so both routes read and write the
     * same value.
     */
    public int muteStatus;

    public int cameraStatus;

    public int uid;

    public MultiUserOnlineItemView getView() {
        return view;
    }

    public void setView(MultiUserOnlineItemView view) {
        this.view = view;
    }

    public MultiUserOnlineItemView view;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getMuteStatus() {
        return muteStatus;
    }

    public void setMuteStatus(int muteStatus) {
        this.muteStatus = muteStatus;
    }

    public int getCameraStatus() {
        return cameraStatus;
    }

    public void setCameraStatus(int cameraStatus) {
        this.cameraStatus = cameraStatus;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String userId;

    @Override
    public int hashCode() {
        // Objects.hash over a single int gives 31 + uid, so uid 5 hashes to 36. Changing uid while
        // the object sits in a hash set or map stops lookups from finding it.
        return Objects.hash(getUid());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // The exact-class check means a subclass instance never equals a plain one, even when the
        // uid matches.
        if (o == null || MultiOnlineUserInfo.class != o.getClass()) {
            return false;
        }

        MultiOnlineUserInfo that = (MultiOnlineUserInfo) o;

        return this.getUid() == that.getUid();
    }
}
