/*
 * Carries which participant's microphone to switch and the wanted state, through plain getters and
 * setters with no checks.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

/**
 * The anchor turns a participant's microphone on or off.
 */
public class ControlParticipantMicReq {
    private BaseParticipant participant;

    /**
     * True asks for the microphone on and false for off; a new request defaults to false.
     */
    private boolean enableMic;

    public BaseParticipant getParticipant() {
        return participant;
    }

    public void setParticipant(BaseParticipant participant) {
        this.participant = participant;
    }

    public boolean isEnableMic() {
        return enableMic;
    }

    public void setEnableMic(boolean enableMic) {
        this.enableMic = enableMic;
    }
}
