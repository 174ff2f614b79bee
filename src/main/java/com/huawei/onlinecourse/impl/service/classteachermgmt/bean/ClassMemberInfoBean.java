/*
 * Holds one class member's display data (avatar URL, nickname and numeric user ID) plus three
 * independent flags for checked, manager and teacher state, each read and written through plain
 * accessors with no validation. Unlike the beans beside it, it neither extends JsonBean nor marks
 * any field for JSON mapping.
 */
package com.huawei.onlinecourse.impl.service.classteachermgmt.bean;

public class ClassMemberInfoBean {
    private String imageUrl;
    /**
     * All three flags default to false and are set separately, so nothing here stops a member
     * being both manager and teacher.
     */
    private boolean isChecked;
    private boolean isManager;
    private boolean isTeacher;
    private String nickName;
    private long userId;

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getNickName() {
        return this.nickName;
    }

    public long getUserId() {
        return this.userId;
    }

    public boolean isChecked() {
        return this.isChecked;
    }

    public boolean isManager() {
        return this.isManager;
    }

    public boolean isTeacher() {
        return this.isTeacher;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setManager(boolean isManager) {
        this.isManager = isManager;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setTeacher(boolean isTeacher) {
        this.isTeacher = isTeacher;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
