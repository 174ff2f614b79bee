/*
 * Pairs a source room description with a destination HRTCDestMultiRoomMediaInfo for relaying media
 * between rooms. Both are set once through the constructor, and no setters exist.
 */
package com.huawei.sparkrtc.models;

public class HRTCMultiRoomMediaRelayConfiguration {

    private HRTCSrcMultiRoomMediaInfo srcRoomMediaInfo;
    private HRTCDestMultiRoomMediaInfo destRoomMediaInfo;

    /**
     * Stores both references without copying, so setters later called on the destination info
     * object change what getDestRoomMediaInfo returns.
     */
    public HRTCMultiRoomMediaRelayConfiguration(HRTCSrcMultiRoomMediaInfo srcRoomMediaInfo, HRTCDestMultiRoomMediaInfo destRoomMediaInfo) {
        this.srcRoomMediaInfo = srcRoomMediaInfo;
        this.destRoomMediaInfo = destRoomMediaInfo;
    }

    public HRTCDestMultiRoomMediaInfo getDestRoomMediaInfo() {
        return destRoomMediaInfo;
    }

    public HRTCSrcMultiRoomMediaInfo getSrcRoomMediaInfo() {
        return srcRoomMediaInfo;
    }
}
