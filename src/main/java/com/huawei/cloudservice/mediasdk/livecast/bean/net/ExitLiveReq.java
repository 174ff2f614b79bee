package com.huawei.cloudservice.mediasdk.livecast.bean.net;

/**
 * A participant leaves the live, and the live room with it when exitLiveRoom is set.
 */
public class ExitLiveReq {
    private boolean exitLiveRoom;

    private BaseParticipant participant;

    public void setExitLiveRoom(boolean exitLiveRoom) {
        this.exitLiveRoom = exitLiveRoom;
    }

    public BaseParticipant getParticipant() {
        return participant;
    }

    public void setParticipant(BaseParticipant participant) {
        this.participant = participant;
    }
}
