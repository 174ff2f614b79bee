/*
 * Mutable holder for one linked participant's tile with no validation: setters store the status
 * codes as given, so a value outside the listed ones passes through unchanged.
 */
package com.huawei.onlinecourse.impl.liveservice.bean;

import android.view.SurfaceView;

/**
 * 连麦画面条目：连麦用户及其视频画面、摄像头和麦克风状态
 */
public class StudentLinkItemBean {
    /**
     * 连麦用户id
     */
    public String userId;

    private String userName;

    /**
     * 摄像头状态：0、1关闭，2打开
     */
    private int cameraStatus;

    /**
     * 麦克风状态：1静音，2打开，3正在说话
     */
    private int muteStatus;

    /**
     * The bean keeps this SurfaceView referenced until setView replaces it.
     */
    private SurfaceView view;

    /**
     * userId is also public, so code can read or write it directly without going through these
     * accessors.
     */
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

    public int getCameraStatus() {
        return cameraStatus;
    }

    public void setCameraStatus(int cameraStatus) {
        this.cameraStatus = cameraStatus;
    }

    public int getMuteStatus() {
        return muteStatus;
    }

    public void setMuteStatus(int muteStatus) {
        this.muteStatus = muteStatus;
    }

    public SurfaceView getView() {
        return view;
    }

    public void setView(SurfaceView view) {
        this.view = view;
    }
}
