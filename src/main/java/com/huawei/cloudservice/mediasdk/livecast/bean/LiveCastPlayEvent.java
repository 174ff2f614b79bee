package com.huawei.cloudservice.mediasdk.livecast.bean;

/**
 * Play state of a live stream player, posted on the default EventBus.
 */
public class LiveCastPlayEvent {
    private int playState;

    public int getPlayState() {
        return playState;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }
}
