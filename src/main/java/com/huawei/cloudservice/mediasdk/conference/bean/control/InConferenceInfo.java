/*
 * Mutable snapshot of conference state: ids, microphone and camera flags and permissions, lock and
 * lock holder, chairman, end time and reason, sharing, screen lock, recording, business states,
 * waiting room settings and a big-conference flag. Values are stored and returned as given, except
 * for three getters that shield callers. The business-states map and the waiting-room roles list
 * come back as fresh copies, never null, and a missing waiting-room state reads as -1. Most flags
 * are boxed Integer, so null means not provided; supportBigConference is a primitive boolean that
 * defaults to false.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.control;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InConferenceInfo {
    private String conferenceId = null;
    private String inConferenceId = null;
    private Integer enableMic = null;
    private Integer enableCamera = null;
    /**
     * allowedMic and allowedCamera start null like the other boxed fields, even without an
     * explicit initializer.
     */
    private Integer allowedMic;
    private Integer allowedCamera;
    private Integer lock = null;
    private Integer state = null;
    private String chairmanId = null;
    private String chairmanDeviceId = null;
    private String lockUser = null;
    private String lockUserDeviceId = null;
    /**
     * endTime is kept as a String here and is not parsed or validated.
     */
    private String endTime = null;
    private Integer endReason = null;
    private Integer allShare = null;
    private Integer lockScreen = null;
    private Integer enableAllRecord;
    private List<String> enableRecordUsers;
    /**
     * Held by reference from setBusinessStates. Only the getter copies, so the caller that passed
     * the map in can still change what is stored here.
     */
    private Map<String, String> businessStates;
    private Integer waitingRoomState;
    private List<Integer> waitingRoomRoles;
    /**
     * Primitive, so it is false when never set. There is no null case as with the Integer flags.
     */
    private boolean supportBigConference;

    public InConferenceInfo() {
    }

    public Integer getAllShare() {
        return this.allShare;
    }

    public Integer getAllowedCamera() {
        return this.allowedCamera;
    }

    public Integer getAllowedMic() {
        return this.allowedMic;
    }

    public Map<String, String> getBusinessStates() {
        // Returns a new HashMap on every call: an empty one when nothing was set, otherwise a
        // shallow copy. Edits to the result therefore never reach this object, and callers need no
        // null check.
        return this.businessStates == null ? new HashMap<>() : new HashMap<>(this.businessStates);
    }

    public String getChairmanDeviceId() {
        return this.chairmanDeviceId;
    }

    public String getChairmanId() {
        return this.chairmanId;
    }

    /**
     * Alias of getChairmanId. Both read the same chairmanId field, and setChairmanId is the only
     * setter for it.
     */
    public String getChairmanUserId() {
        return this.chairmanId;
    }

    /**
     * 获取会议ID
     *
     * @return
     */
    public String getConferenceId() {
        return this.conferenceId;
    }

    public Integer getEnableAllRecord() {
        return this.enableAllRecord;
    }

    /**
     * 获取是否开启摄像头
     *
     * @return
     */
    public Integer getEnableCamera() {
        return this.enableCamera;
    }

    /**
     * 获取是否开启麦克风
     *
     * @return
     */
    public Integer getEnableMic() {
        return this.enableMic;
    }

    public List<String> getEnableRecordUsers() {
        // Unlike the business states and waiting-room roles, this returns the stored list itself.
        // The result may be null, and changes made through it are shared with this object.
        return this.enableRecordUsers;
    }

    public Integer getEndReason() {
        return this.endReason;
    }

    public String getEndTime() {
        return this.endTime;
    }

    /**
     * 获取与会Id
     *
     * @return
     */
    public String getInConferenceId() {
        return this.inConferenceId;
    }

    /**
     * 获取是否锁定
     *
     * @return
     */
    public Integer getLock() {
        return this.lock;
    }

    public Integer getLockScreen() {
        return this.lockScreen;
    }

    /**
     * 获取锁定与会人账号ID
     *
     * @return
     */
    public String getLockUser() {
        return this.lockUser;
    }

    /**
     * 获取锁定与会人设备ID
     *
     * @return
     */
    public String getLockUserDeviceId() {
        return this.lockUserDeviceId;
    }

    /**
     * 获取会议状态
     *
     * @return
     */
    public Integer getState() {
        return this.state;
    }

    public List<Integer> getWaitingRoomRoles() {
        // Follows the same pattern as getBusinessStates: null yields an empty ArrayList, otherwise
        // a shallow copy, so the result is always a fresh non-null list.
        return this.waitingRoomRoles == null ? new ArrayList<>() : new ArrayList<>(this.waitingRoomRoles);
    }

    public Integer getWaitingRoomState() {
        // Substitutes -1 when no state was set, so callers can compare against an int without
        // unboxing null. Calling setWaitingRoomState(null) brings this default back.
        return this.waitingRoomState == null ? Integer.valueOf(-1) : this.waitingRoomState;
    }

    public boolean isSupportBigConference() {
        return this.supportBigConference;
    }

    public void setAllShare(Integer allShare) {
        this.allShare = allShare;
    }

    public void setAllowedCamera(Integer allowedCamera) {
        this.allowedCamera = allowedCamera;
    }

    public void setAllowedMic(Integer allowedMic) {
        this.allowedMic = allowedMic;
    }

    public void setBusinessStates(Map<String, String> businessStates) {
        this.businessStates = businessStates;
    }

    public void setChairmanDeviceId(String chairmanDeviceId) {
        this.chairmanDeviceId = chairmanDeviceId;
    }

    public void setChairmanId(String chairmanId) {
        this.chairmanId = chairmanId;
    }

    /**
     * 设置会议ID
     *
     * @param conferenceId
     */
    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public void setEnableAllRecord(Integer enableAllRecord) {
        this.enableAllRecord = enableAllRecord;
    }

    /**
     * 设置是否开启摄像头
     *
     * @param enableCamera
     */
    public void setEnableCamera(Integer enableCamera) {
        this.enableCamera = enableCamera;
    }

    /**
     * 设置是否开启麦克风
     *
     * @param enableMic
     */
    public void setEnableMic(Integer enableMic) {
        this.enableMic = enableMic;
    }

    public void setEnableRecordUsers(List<String> enableRecordUsers) {
        this.enableRecordUsers = enableRecordUsers;
    }

    public void setEndReason(Integer endReason) {
        this.endReason = endReason;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * 设置与会Id
     *
     * @param inConferenceId
     */
    public void setInConferenceId(String inConferenceId) {
        this.inConferenceId = inConferenceId;
    }

    /**
     * 设置是否锁定
     *
     * @param lock
     */
    public void setLock(Integer lock) {
        this.lock = lock;
    }

    public void setLockScreen(Integer lockScreen) {
        this.lockScreen = lockScreen;
    }

    /**
     * 设置锁定与会人账号ID
     *
     * @param lockUser
     */
    public void setLockUser(String lockUser) {
        this.lockUser = lockUser;
    }

    /**
     * 设置锁定与会人设备ID
     *
     * @param lockUserDeviceId
     */
    public void setLockUserDeviceId(String lockUserDeviceId) {
        this.lockUserDeviceId = lockUserDeviceId;
    }

    /**
     * 设置会议状态
     *
     * @param state
     */
    public void setState(Integer state) {
        this.state = state;
    }

    public void setSupportBigConference(boolean supportBigConference) {
        this.supportBigConference = supportBigConference;
    }

    public void setWaitingRoomRoles(List<Integer> waitingRoomRoles) {
        this.waitingRoomRoles = waitingRoomRoles;
    }

    public void setWaitingRoomState(Integer waitingRoomState) {
        this.waitingRoomState = waitingRoomState;
    }
}
