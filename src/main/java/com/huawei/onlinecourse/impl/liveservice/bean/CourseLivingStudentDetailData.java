/*
 * Describes one member of a student live room: id, nickname, avatar URI, and four separate flags
 * for muted, linking enabled, currently linked and large-screen display. Fields default to null or
 * false and change only through setters, which do no checks.
 */
package com.huawei.onlinecourse.impl.liveservice.bean;

/**
 * 学生直播间成员数据实体类
 *
 */
public class CourseLivingStudentDetailData {
    /**
     * 成员Id
     */
    private String userId;

    /**
     * 成员名称
     */
    private String nickName;

    /**
     * 成员头像Url
     */
    private String uri;

    /**
     * 判断该成员是否被禁言
     */
    private boolean isMuted;

    /**
     * 判断该成员是否使能连麦
     */
    private boolean enableLine;

    /**
     * 判断该成员是否为连麦发言人
     */
    private boolean isLink;

    /**
     * 判断该成员是否为大屏显示对像
     */
    private boolean isLargeScreen;

    public String getNickName() {
        return nickName;
    }

    public String getUri() {
        return uri;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isEnableLine() {
        return enableLine;
    }

    public boolean isLargeScreen() {
        return isLargeScreen;
    }

    public boolean isLink() {
        return isLink;
    }

    public boolean isMuted() {
        return isMuted;
    }

    /**
     * Each flag has its own setter, and none changes another. For example, setting enableLine to
     * false leaves isLink as it was.
     */
    public void setEnableLine(boolean enableLine) {
        this.enableLine = enableLine;
    }

    public void setLargeScreen(boolean largeScreen) {
        isLargeScreen = largeScreen;
    }

    public void setLink(boolean link) {
        isLink = link;
    }

    public void setMuted(boolean muted) {
        isMuted = muted;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
