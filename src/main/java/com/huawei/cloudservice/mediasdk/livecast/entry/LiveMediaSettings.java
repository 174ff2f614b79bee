package com.huawei.cloudservice.mediasdk.livecast.entry;

/**
 * Whether the microphone and the camera are open when joining or linking into a live; both start
 * closed.
 */
public class LiveMediaSettings {
    private boolean micOpen;

    private boolean cameraOpen;

    public boolean isMicOpen() {
        return micOpen;
    }

    public void setMicOpen(boolean micOpen) {
        this.micOpen = micOpen;
    }

    public boolean isCameraOpen() {
        return cameraOpen;
    }

    public void setCameraOpen(boolean cameraOpen) {
        this.cameraOpen = cameraOpen;
    }
}
