/*
 * Holds the settings of one conference as a mutable bean: text fields such as agenda, topic, time
 * zone and several codes, integer states and limits, a string-to-string extension map and a list
 * of waiting room role numbers. Every field starts null and changes only through its setter, so
 * null means the value was never set. The waiting room role list is the one field whose getter
 * hands out a copy. The extension map and all other values are returned as stored.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.manage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConferenceSettings {
    private String agenda;
    private String audienceCode;
    /**
     * The integer settings are boxed, so each can be null; unboxing one into an int before
     * checking for null throws NullPointerException.
     */
    private Integer cameraState;
    private String chairmanCode;
    /**
     * Kept by reference, so changes the caller makes to the map after setExtensions show through
     * here.
     */
    private Map<String, String> extensions;
    private String global;
    private Integer joinAdvanceTime;
    private Integer joinBeforeChairman;
    private Integer joinType;
    private Integer mediaType;
    private Integer micState;
    private Integer onlineDeviceLimit;
    private String participantCode;
    private Integer tenantResourceLimit;
    private String timeZone;
    private String topic;
    private Integer type;
    /**
     * Never exposed directly; the getter always returns a new list built from it.
     */
    private List<Integer> waitingRoomRoles;
    private Integer waitingRoomState;

    public String getAgenda() {
        return agenda;
    }

    public String getAudienceCode() {
        return audienceCode;
    }

    public Integer getCameraState() {
        return cameraState;
    }

    public String getChairmanCode() {
        return chairmanCode;
    }

    /**
     * Returns the stored map itself, or null when unset, unlike getWaitingRoomRoles, which copies.
     */
    public Map<String, String> getExtensions() {
        return extensions;
    }

    public String getGlobal() {
        return global;
    }

    public Integer getJoinAdvanceTime() {
        return joinAdvanceTime;
    }

    public Integer getJoinBeforeChairman() {
        return joinBeforeChairman;
    }

    public Integer getJoinType() {
        return joinType;
    }

    public Integer getMediaType() {
        return mediaType;
    }

    public Integer getMicState() {
        return micState;
    }

    public Integer getOnlineDeviceLimit() {
        return onlineDeviceLimit;
    }

    public String getParticipantCode() {
        return participantCode;
    }

    public Integer getTenantResourceLimit() {
        return tenantResourceLimit;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getTopic() {
        return topic;
    }

    public Integer getType() {
        return type;
    }

    public List<Integer> getWaitingRoomRoles() {
        // Unset roles read as an empty list, so callers never see null and cannot tell never-set
        // from set-to-empty; for example, after setWaitingRoomRoles(null) this returns [].
        if (waitingRoomRoles == null) {
            return new ArrayList<>();
        }
        // A fresh copy is made on each call, so adding to or clearing the result leaves this bean
        // unchanged; the copy is shallow, but its Integer elements are immutable.
        return new ArrayList<>(waitingRoomRoles);
    }

    public Integer getWaitingRoomState() {
        return waitingRoomState;
    }

    public void setAgenda(final String agenda) {
        this.agenda = agenda;
    }

    public void setAudienceCode(final String audienceCode) {
        this.audienceCode = audienceCode;
    }

    public void setCameraState(final Integer cameraState) {
        this.cameraState = cameraState;
    }

    public void setChairmanCode(final String chairmanCode) {
        this.chairmanCode = chairmanCode;
    }

    public void setExtensions(final Map<String, String> extensions) {
        this.extensions = extensions;
    }

    public void setGlobal(final String global) {
        this.global = global;
    }

    public void setJoinAdvanceTime(final Integer joinAdvanceTime) {
        this.joinAdvanceTime = joinAdvanceTime;
    }

    public void setJoinBeforeChairman(final Integer joinBeforeChairman) {
        this.joinBeforeChairman = joinBeforeChairman;
    }

    public void setJoinType(final Integer joinType) {
        this.joinType = joinType;
    }

    public void setMediaType(final Integer mediaType) {
        this.mediaType = mediaType;
    }

    public void setMicState(final Integer micState) {
        this.micState = micState;
    }

    public void setOnlineDeviceLimit(final Integer onlineDeviceLimit) {
        this.onlineDeviceLimit = onlineDeviceLimit;
    }

    public void setParticipantCode(final String participantCode) {
        this.participantCode = participantCode;
    }

    public void setTenantResourceLimit(final Integer tenantResourceLimit) {
        this.tenantResourceLimit = tenantResourceLimit;
    }

    public void setTimeZone(final String timeZone) {
        this.timeZone = timeZone;
    }

    public void setTopic(final String topic) {
        this.topic = topic;
    }

    public void setType(final Integer type) {
        this.type = type;
    }

    /**
     * Stores the caller's list without copying; edits the caller makes to it later appear in the
     * next getWaitingRoomRoles result, since the copy is taken at read time.
     */
    public void setWaitingRoomRoles(final List<Integer> waitingRoomRoles) {
        this.waitingRoomRoles = waitingRoomRoles;
    }

    public void setWaitingRoomState(final Integer waitingRoomState) {
        this.waitingRoomState = waitingRoomState;
    }
}
