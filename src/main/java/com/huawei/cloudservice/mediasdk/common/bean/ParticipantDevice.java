/*
 * A value pair of two ids. It is compared field by field with null-tolerant Objects.equals, and
 * hashed from the same two fields, so hash-based sets and maps agree with equals.
 */
package com.huawei.cloudservice.mediasdk.common.bean;

import java.util.Objects;

/**
 * One device of a participant. Equal participant and device ids make equal entries, so a set holds
 * each device once.
 */
public class ParticipantDevice {
    private String participantId;

    private String deviceId;

    /**
     * Leaves both ids null; two entries built this way are equal and hash alike.
     */
    public ParticipantDevice() {
    }

    public ParticipantDevice(String participantId, String deviceId) {
        this.participantId = participantId;
        this.deviceId = deviceId;
    }

    public String getParticipantId() {
        return participantId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain
        // ParticipantDevice, even with the same ids.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ParticipantDevice that = (ParticipantDevice) o;
        return Objects.equals(participantId, that.participantId) && Objects.equals(deviceId, that.deviceId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(participantId, deviceId);
    }
}
