package com.huawei.cloudservice.mediasdk.livecast.bean.net;

/**
 * Reports the state of this participant and of its microphone and camera (1 is on).
 */
public class ReportParticipantStatusReq {
    private int state;

    private int micState;

    private int cameraState;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getMicState() {
        return micState;
    }

    public void setMicState(int micState) {
        this.micState = micState;
    }

    public int getCameraState() {
        return cameraState;
    }

    public void setCameraState(int cameraState) {
        this.cameraState = cameraState;
    }
}
