/*
 * Read-only record of a removal: one removed id, a list of removed ids, their devices, who removed
 * them and a code.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

import com.huawei.cloudservice.mediasdk.common.bean.ParticipantDevice;

import java.util.List;

/**
 * Notice that participants were removed from the live.
 */
public class KickOffNotice {
    private String kickParticipantId;
    /**
     * The single id field and this list are independent fields, and either may be null.
     */
    private List<String> kickParticipantIds;
    private List<ParticipantDevice> kickParticipantDevices;
    private LiveParticipant fromUserDevice;
    /**
     * Boxed, so it is null when no code is present.
     */
    private Integer kickOffCode;

    public String getKickParticipantId() {
        return kickParticipantId;
    }

    public List<String> getKickParticipantIds() {
        return kickParticipantIds;
    }

    public List<ParticipantDevice> getKickParticipantDevices() {
        return kickParticipantDevices;
    }

    public LiveParticipant getFromUserDevice() {
        return fromUserDevice;
    }

    public Integer getKickOffCode() {
        return kickOffCode;
    }
}
