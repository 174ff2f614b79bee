/*
 * Mutable bean holding the inputs for a network test: room id, user id, a signature string, ctime,
 * separate uplink and downlink enable flags, and an expected bitrate for each direction. No
 * constructor sets defaults, so both flags start false and both expected bitrates start at 0. An
 * untouched instance therefore enables neither direction. Each direction's flag and expected
 * bitrate are independent fields, and nothing checks them against each other.
 */
package com.huawei.sparkrtc.models;

public class HRTCNetworkTestConfig {
    private String roomId;
    private String userId;
    private String signature;
    private long ctime;
    /**
     * Defaults to false, as does enableDownlinkTest, so each direction must be switched on through
     * its setter.
     */
    private boolean enableUplinkTest;
    private boolean enableDownlinkTest;
    private int expectedUplinkBitrate;
    private int expectedDownlinkBitrate;

    public long getCtime() {
        return ctime;
    }

    /**
     * Boolean getters use the get prefix, for example getEnableDownlinkTest.
     */
    public boolean getEnableDownlinkTest() {
        return enableDownlinkTest;
    }

    public boolean getEnableUplinkTest() {
        return enableUplinkTest;
    }

    public int getExpectedDownlinkBitrate() {
        return expectedDownlinkBitrate;
    }

    public int getExpectedUplinkBitrate() {
        return expectedUplinkBitrate;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getSignature() {
        return signature;
    }

    public String getUserId() {
        return userId;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public void setEnableDownlinkTest(boolean enableDownlinkTest) {
        this.enableDownlinkTest = enableDownlinkTest;
    }

    public void setEnableUplinkTest(boolean enableUplinkTest) {
        this.enableUplinkTest = enableUplinkTest;
    }

    public void setExpectedDownlinkBitrate(int expectedDownlinkBitrate) {
        this.expectedDownlinkBitrate = expectedDownlinkBitrate;
    }

    public void setExpectedUplinkBitrate(int expectedUplinkBitrate) {
        this.expectedUplinkBitrate = expectedUplinkBitrate;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
