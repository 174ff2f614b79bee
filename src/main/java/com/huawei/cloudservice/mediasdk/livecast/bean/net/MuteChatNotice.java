/*
 * Notice that chat in the live room was muted or unmuted, with a mute participant id, the targets
 * by id and by device, a status code and an end time. The two target lists carry Gson
 * SerializedName annotations.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

import com.google.gson.annotations.SerializedName;
import com.huawei.cloudservice.mediasdk.common.bean.ParticipantDevice;

import java.util.List;

/**
 * 直播间禁言/解禁 通知
 */
public class MuteChatNotice {

    private long endTime;

    private String muteParticipantId;

    /**
     * A boxed Integer, so it is null when never assigned, unlike endTime, a primitive long that
     * reads 0.
     */
    private Integer muteStatus;

    /**
     * The annotation fixes the JSON key, so renaming the Java field does not change what Gson
     * reads or writes; targetParticipantIds below works the same way.
     */
    @SerializedName(value = "targetParticipantDevices")
    private List<ParticipantDevice> targetParticipantDevices;

    @SerializedName(value = "targetParticipantIds")
    private List<String> targetParticipantIds;

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getMuteParticipantId() {
        return muteParticipantId;
    }

    public void setMuteParticipantId(String muteParticipantId) {
        this.muteParticipantId = muteParticipantId;
    }

    public Integer getMuteStatus() {
        return muteStatus;
    }

    public void setMuteStatus(Integer muteStatus) {
        this.muteStatus = muteStatus;
    }

    public List<ParticipantDevice> getTargetParticipantDevices() {
        return targetParticipantDevices;
    }

    public void setTargetParticipantDevices(List<ParticipantDevice> targetParticipantDevices) {
        this.targetParticipantDevices = targetParticipantDevices;
    }

    public List<String> getTargetParticipantIds() {
        return targetParticipantIds;
    }

    public void setTargetParticipantIds(List<String> targetParticipantIds) {
        this.targetParticipantIds = targetParticipantIds;
    }
}
