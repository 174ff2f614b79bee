// Stand-in for the HRTC (SparkRTC) media engine SDK volume of one user, filled by the engine.
package com.huawei.sparkrtc.models;

public class HRTCVolumeInfo {
    private String userId;
    private int volume;

    public String getUserId() {
        return userId;
    }

    public int getVolume() {
        return volume;
    }
}
