/*
 * Plain mutable bean with one getter and one setter per field and no checks, so a listener reads
 * exactly what the sender last set.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * One conference status change: the conference, its media type, the status code and the camera
 * and mic state at the moment it was sent.
 */
public class ConfStatusInfo {
    /**
     * Null until set; the ints start at 0 and the booleans at false, so an object whose fields
     * were never set reads as camera off, mic off and not the front camera.
     */
    private String conferenceId;
    private int mediaType;
    /**
     * The status code and media type are passed through as raw ints; nothing here limits their
     * range.
     */
    private int confStatus;
    private boolean frontCamera;
    private boolean cameraOn;
    private boolean micOn;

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

    public boolean isFrontCamera() {
        return this.frontCamera;
    }

    public void setFrontCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
    }

    public boolean isCameraOn() {
        return this.cameraOn;
    }

    public void setCameraOn(boolean cameraOn) {
        this.cameraOn = cameraOn;
    }

    public boolean isMicOn() {
        return this.micOn;
    }

    public void setMicOn(boolean micOn) {
        this.micOn = micOn;
    }
}
