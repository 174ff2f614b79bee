package com.huawei.appgallery.quicknotekit;

/**
 * One conference status change: the conference, its media type, the status code and the speaker,
 * mic and chat state at the moment it was sent.
 */
public class ConfStatusInfo {
    private String conferenceId;
    private int mediaType;
    private int confStatus;
    private boolean speakerOn;
    private boolean micEnabled;
    private boolean chatEnabled;
    private boolean cameraOn;
    private boolean frontCamera;

    public String getConferenceId() {
        return this.conferenceId;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public int getMediaType() {
        return this.mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getConfStatus() {
        return this.confStatus;
    }

    public void setConfStatus(int confStatus) {
        this.confStatus = confStatus;
    }

    public void setSpeakerOn(boolean speakerOn) {
        this.speakerOn = speakerOn;
    }

    public boolean isMicEnabled() {
        return this.micEnabled;
    }

    public void setMicEnabled(boolean micEnabled) {
        this.micEnabled = micEnabled;
    }

    public void setChatEnabled(boolean chatEnabled) {
        this.chatEnabled = chatEnabled;
    }

    public boolean isCameraOn() {
        return this.cameraOn;
    }

    public boolean isFrontCamera() {
        return this.frontCamera;
    }
}
