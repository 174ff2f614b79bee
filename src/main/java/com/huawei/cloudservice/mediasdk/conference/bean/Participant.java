/*
 * Describes one conference participant by user and site IDs, plus nickname, device ID, OS type,
 * terminal type and a string extension map. equals and hashCode both cover all seven fields, so
 * two instances are equal only when every field matches. Instances can serve as hash keys while
 * none of their fields change. copy builds a new instance with the same values, but the copy
 * shares its extension map with the original.
 */
package com.huawei.cloudservice.mediasdk.conference.bean;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 参会人员信息
 *
 */
public class Participant {
    private String userId;

    private String siteId;

    private String nickname;

    private String deviceId;

    private String OSType;

    private int terminalType;

    /**
     * Starts as an empty HashMap, so getExtensions returns non-null unless setExtensions(null) is
     * called.
     */
    private Map<String, String> extensions = new HashMap<>();

    public Participant() {
    }

    /**
     * The nickname, device ID and OS type stay null, and terminalType stays 0.
     */
    public Participant(String userId, String siteId) {
        this.userId = userId;
        this.siteId = siteId;
    }

    public Participant(String userId, String siteId, String nickname) {
        this.userId = userId;
        this.siteId = siteId;
        this.nickname = nickname;
    }

    public Participant copy() {
        Participant participant = new Participant();
        participant.setUserId(getUserId());
        participant.setSiteId(getSiteId());
        participant.setNickname(getNickname());
        participant.setDeviceId(getDeviceId());
        participant.setOSType(getOSType());
        participant.setTerminalType(getTerminalType());
        // Passes the same map reference, so the copy and the original share one extensions map; a
        // put through either one shows in both.
        participant.setExtensions(getExtensions());
        return participant;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares the exact class rather than using instanceof, so an instance of a subclass
        // never equals a plain Participant.
        if (obj == null || Participant.class != obj.getClass()) {
            return false;
        }
        Participant other = (Participant) obj;
        // TextUtils.equals treats two null userIds as equal, matching how Objects.equals handles
        // the other nullable fields.
        return TextUtils.equals(userId, other.userId)
                && Objects.equals(siteId, other.siteId)
                && Objects.equals(nickname, other.nickname)
                && Objects.equals(deviceId, other.deviceId)
                && Objects.equals(OSType, other.OSType)
                && terminalType == other.terminalType
                && Objects.equals(extensions, other.extensions);
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Map<String, String> getExtensions() {
        return extensions;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOSType() {
        return OSType;
    }

    public String getSiteId() {
        return siteId;
    }

    public int getTerminalType() {
        return terminalType;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, so equal instances hash alike.
        // Changing a field of an instance held in a HashSet leaves it filed under its old hash.
        return Objects.hash(userId, siteId, nickname, deviceId, OSType, terminalType, extensions);
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setExtensions(Map<String, String> extensions) {
        // Keeps the given map by reference; null is accepted, and equals and hashCode still work
        // because Objects.equals and Objects.hash handle null.
        this.extensions = extensions;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOSType(String OSType) {
        this.OSType = OSType;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setTerminalType(int terminalType) {
        this.terminalType = terminalType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
