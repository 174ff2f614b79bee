package com.huawei.cloudservice.mediasdk.capability.entry;

/**
 * Volume configuration.
 */
public class VolumeConfig {
    /**
     * Volume to be set in the local track.
     */
    public int volume = 20;

    /**
     * Sets the volume in the local track.
     *
     * @param volume Volume in the local track.
     */
    public void setVolume(int volume) {
        // Stored as given, with no range check; the default is 20.
        this.volume = volume;
    }

}
