/*
 * Request body naming which link-mic participants to abort, as a device list, a single participant
 * id or a list of participant ids.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

import com.google.gson.annotations.SerializedName;
import com.huawei.cloudservice.mediasdk.common.bean.ParticipantDevice;

import java.util.ArrayList;
import java.util.List;

public class AbortLinkMicReq {

    /**
     * The annotation fixes the JSON key for Gson whatever field naming policy is configured.
     */
    @SerializedName("linkMicDevices")
    private List<ParticipantDevice> linkMicDevices;

    /**
     * link mic id
     */
    private String linkMicParticipantId;

    /**
     * Declared as ArrayList rather than List, so the setter accepts only an ArrayList.
     */
    private ArrayList<String> linkMicParticipantIds;

    public List<ParticipantDevice> getLinkMicDevices() {
        return linkMicDevices;
    }

    public String getLinkMicParticipantId() {
        return linkMicParticipantId;
    }

    public ArrayList<String> getLinkMicParticipantIds() {
        return linkMicParticipantIds;
    }

    public void setLinkMicDevices(List<ParticipantDevice> linkMicDevices) {
        this.linkMicDevices = linkMicDevices;
    }

    public void setLinkMicParticipantId(String linkMicParticipantId) {
        this.linkMicParticipantId = linkMicParticipantId;
    }

    public void setLinkMicParticipantIds(ArrayList<String> linkMicParticipantIds) {
        this.linkMicParticipantIds = linkMicParticipantIds;
    }

}
