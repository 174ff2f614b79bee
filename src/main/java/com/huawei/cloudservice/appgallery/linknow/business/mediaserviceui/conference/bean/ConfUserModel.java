/*
 * Mutable bean for one conference participant as the UI sees it: ids, names, phone number,
 * headImg, site id, four boolean flags and an untyped extras list. Setters store their argument as
 * given and getters return it. Nothing validates a value or links one field to another, so unset
 * fields stay 0, false or null.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.bean;

import java.util.List;

/**
 * UI与会人员
 */
public class ConfUserModel {
    private long groupId;

    private String nickName;

    private String siteId;

    private long attendeeId;

    private String remarkName;

    private String phoneNumber;

    private String headImg;

    private boolean isChairman;

    private boolean isSelf;

    private boolean isMute;

    private boolean isEnableCamera;

    private List<Object> extras;

    /**
     * Boxes the primitive field, so the result is never null and reads 0 until a value is set.
     */
    public Long getAttendeeId() {
        return attendeeId;
    }

    public List<Object> getExtras() {
        return extras;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public String getSiteId() {
        return siteId;
    }

    public boolean isChairman() {
        return isChairman;
    }

    public boolean isEnableCamera() {
        return isEnableCamera;
    }

    public boolean isMute() {
        return isMute;
    }

    public boolean isSelf() {
        return isSelf;
    }

    /**
     * Unboxes into the primitive field, so passing null throws NullPointerException.
     */
    public void setAttendeeId(Long attendeeId) {
        this.attendeeId = attendeeId;
    }

    /**
     * The boolean setters drop the is prefix; for example, setChairman writes isChairman.
     */
    public void setChairman(boolean chairman) {
        isChairman = chairman;
    }

    public void setEnableCamera(boolean enableCamera) {
        isEnableCamera = enableCamera;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getExtras.
     */
    public void setExtras(List<Object> extras) {
        this.extras = extras;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setMute(boolean mute) {
        isMute = mute;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }
}
