/*
 * Records one linked user's id and microphone state. A new instance reports the microphone as on
 * until setMicStatus(false) is called.
 */
package com.huawei.onlinecourse.impl.liveservice.bean;

/**
 * 上麦用户麦克状态实体类
 *
 */
public class LinkerUserStatusBean {
    /**
     * 上麦用户id
     */
    private String userId;

    /**
     * 上麦用户麦克状态，默认开启，true=打开，false=禁闭
     */
    private boolean micStatus = true;

    public String getUserId() {
        return userId;
    }

    public boolean isMicStatus() {
        return micStatus;
    }

    /**
     * This only stores the flag and does not touch any audio device.
     */
    public void setMicStatus(boolean micStatus) {
        this.micStatus = micStatus;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
