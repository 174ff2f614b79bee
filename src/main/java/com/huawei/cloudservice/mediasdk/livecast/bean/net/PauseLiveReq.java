/*
 * Carries the pause flag through a plain getter and setter; a new request holds 0.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

/**
 * Pauses (1) or resumes (0) the live.
 */
public class PauseLiveReq {
    private int pause;

    public int getPause() {
        return pause;
    }

    public void setPause(int pause) {
        this.pause = pause;
    }
}
