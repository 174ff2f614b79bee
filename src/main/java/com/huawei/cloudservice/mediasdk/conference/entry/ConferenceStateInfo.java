/*
 * Holds one client's mutable view of a conference: identifiers and join codes, conference-wide
 * lock, mute and share flags, the local user's own mic, camera, share and whiteboard states, the
 * screen-share size, and the recording settings. Values arrive either one at a time through
 * setters or in bulk through mergeWithConferenceInfo, which copies the conference-level part of a
 * ConferenceInfo. Fields the merge does not touch keep whatever their own setters last wrote, so
 * local-user and permission state survives a merge.
 */
package com.huawei.cloudservice.mediasdk.conference.entry;

import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;

import java.util.List;
import java.util.Map;

/**
 * 会议状态信息
 *
 */
public class ConferenceStateInfo {
    /**
     * Tag passed to Logger.e when mergeWithConferenceInfo receives null.
     */
    private static final String TAG = "ConferenceStateInfo";

    // 会议相关状态
    private int waitingRoomState = 1;

    private String conferenceId;

    private List<Integer> waitingRoomRoles;

    private String inConferenceId;

    private String siteId;

    private String global;

    private String topic;

    private String chairmanCode;

    private String attendeeCode;

    private String audienceCode;

    /**
     * Boxed, so it stays null until a merge or setMediaType supplies a value, and unboxing it
     * while null throws NullPointerException.
     */
    private Integer mediaType;

    private boolean isLock;

    /**
     * Written by the merge only when the source carries a camera state; a state of 0 or below sets
     * it true.
     */
    private boolean confCameraMute;

    private boolean confMicMute;

    private boolean openShare;

    private String myUserId;

    private int mediaProvider;

    private boolean myMicState;

    private boolean myCameraState;

    private boolean myShareState;

    private boolean myWhiteboardState;

    private String shareUserCombinedId;

    private String chairmanCombinedId;

    /**
     * Filled by the merge from ConferenceInfo.getLockedUserId.
     */
    private String lockedUserCombinedId;

    private boolean lockScreen;

    private boolean allowOpenMic;

    private boolean allowOpenCamera;

    /**
     * The setter stores the map reference it is given and the getter returns that same reference,
     * so edits made through either side show in both.
     */
    private Map<String, String> businessStates;

    private int screenShareRemoteWidth;

    private int screenShareRemoteHeight;

    private long joinTime;

    /**
     * Boxed like mediaType, so it is null until merged or set.
     */
    private Integer enableAllRecord;

    private List<String> enableRecordUsers;

    public String getAttendeeCode() {
        return attendeeCode;
    }

    public String getAudienceCode() {
        return audienceCode;
    }

    public Map<String, String> getBusinessStates() {
        return businessStates;
    }

    public String getChairmanCode() {
        return chairmanCode;
    }

    public String getChairmanCombinedId() {
        return chairmanCombinedId;
    }

    public String getConferenceId() {
        return conferenceId;
    }

    public Integer getEnableAllRecord() {
        return enableAllRecord;
    }

    public List<String> getEnableRecordUsers() {
        return enableRecordUsers;
    }

    public String getGlobal() {
        return global;
    }

    public String getInConferenceId() {
        return inConferenceId;
    }

    /**
     * Only setJoinTime writes this, so it reads 0 until then.
     */
    public long getJoinTime() {
        return joinTime;
    }

    public String getLockedUserCombinedId() {
        return lockedUserCombinedId;
    }

    public int getMediaProvider() {
        return mediaProvider;
    }

    public Integer getMediaType() {
        return mediaType;
    }

    public String getMyUserId() {
        return myUserId;
    }

    public int getScreenShareRemoteHeight() {
        return screenShareRemoteHeight;
    }

    public int getScreenShareRemoteWidth() {
        return screenShareRemoteWidth;
    }

    public String getShareUserCombinedId() {
        return shareUserCombinedId;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getTopic() {
        return topic;
    }

    public List<Integer> getWaitingRoomRoles() {
        return waitingRoomRoles;
    }

    /**
     * Returns 1 until setWaitingRoomState changes it, because the field starts at 1 rather than 0.
     */
    public int getWaitingRoomState() {
        return waitingRoomState;
    }

    public boolean isAllowOpenCamera() {
        return allowOpenCamera;
    }

    public boolean isAllowOpenMic() {
        return allowOpenMic;
    }

    public boolean isAnnotating() {
        return isAnnotating;
    }

    /**
     * Declared below its getter; it starts false and only setAnnotating changes it.
     */
    private boolean isAnnotating;

    public boolean isConfCameraMute() {
        return confCameraMute;
    }

    public boolean isConfMicMute() {
        return confMicMute;
    }

    public boolean isLock() {
        return isLock;
    }

    public boolean isLockScreen() {
        return lockScreen;
    }

    public boolean isMyCameraState() {
        return myCameraState;
    }

    public boolean isMyMicState() {
        return myMicState;
    }

    public boolean isMyShareState() {
        return myShareState;
    }

    /**
     * Reads the same myWhiteboardState field as isMyWhiteboardState, so setMyWhiteboardState
     * drives both getters.
     */
    public boolean isMyWhiteboard() {
        return myWhiteboardState;
    }

    public boolean isMyWhiteboardState() {
        return myWhiteboardState;
    }

    public boolean isOpenShare() {
        return openShare;
    }

    /**
     * Overwrites each copied field with whatever the source holds, null included, so a missing
     * topic in the source clears the stored topic. Local media states, waiting-room values, share
     * and chairman ids, permissions, screen-share size, join time and annotation are left
     * unchanged.
     */
    public void mergeWithConferenceInfo(ConferenceInfo conferenceInfo) {
        // A null source is logged and ignored, and every field keeps its previous value.
        if (conferenceInfo == null) {
            Logger.e(TAG, "mergeWithConferenceInfo fail");
            return;
        }
        setConferenceId(conferenceInfo.getConferenceId());
        setInConferenceId(conferenceInfo.getInConferenceId());

        setSiteId(conferenceInfo.getSiteId());
        setGlobal(conferenceInfo.getGlobal());
        setTopic(conferenceInfo.getTopic());
        setChairmanCode(conferenceInfo.getChairmanCode());
        setAttendeeCode(conferenceInfo.getAttendeeCode());
        setAudienceCode(conferenceInfo.getAudienceCode());
        setLock(conferenceInfo.isLock());
        setMediaType(conferenceInfo.getMediaType());

        // Only a non-null mic state changes confMicMute, and a null keeps the old value. Any value
        // of 0 or below counts as muted: 0 or -1 set it true, while 1 or 2 set it false.
        if (conferenceInfo.getMicState() != null) {
            setConfMicMute(conferenceInfo.getMicState() <= 0);
        }

        // The camera follows the same rule: null keeps the old confCameraMute, and 0 or below
        // mutes.
        if (conferenceInfo.getCameraState() != null) {
            setConfCameraMute(conferenceInfo.getCameraState() <= 0);
        }

        setOpenShare(conferenceInfo.isOpenShare());
        setMyUserId(conferenceInfo.getMyUserId());

        setLockedUserCombinedId(conferenceInfo.getLockedUserId());
        // The source's map and, below, its record-user list are stored as the references its
        // getters return.
        setBusinessStates(conferenceInfo.getBusinessStates());

        setEnableAllRecord(conferenceInfo.getEnableAllRecord());
        setEnableRecordUsers(conferenceInfo.getEnableRecordUsers());
    }

    public void setAllowOpenCamera(boolean allowOpenCamera) {
        this.allowOpenCamera = allowOpenCamera;
    }

    public void setAllowOpenMic(boolean allowOpenMic) {
        this.allowOpenMic = allowOpenMic;
    }

    public void setAnnotating(boolean annotating) {
        isAnnotating = annotating;
    }

    public void setAttendeeCode(String attendeeCode) {
        this.attendeeCode = attendeeCode;
    }

    public void setAudienceCode(String audienceCode) {
        this.audienceCode = audienceCode;
    }

    public void setBusinessStates(Map<String, String> businessStates) {
        this.businessStates = businessStates;
    }

    public void setChairmanCode(String chairmanCode) {
        this.chairmanCode = chairmanCode;
    }

    public void setChairmanCombinedId(String chairmanCombinedId) {
        this.chairmanCombinedId = chairmanCombinedId;
    }

    public void setConfCameraMute(boolean confCameraMute) {
        this.confCameraMute = confCameraMute;
    }

    public void setConfMicMute(boolean confMicMute) {
        this.confMicMute = confMicMute;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public void setEnableAllRecord(Integer enableAllRecord) {
        this.enableAllRecord = enableAllRecord;
    }

    public void setEnableRecordUsers(List<String> enableRecordUsers) {
        this.enableRecordUsers = enableRecordUsers;
    }

    public void setGlobal(String global) {
        this.global = global;
    }

    public void setInConferenceId(String inConferenceId) {
        this.inConferenceId = inConferenceId;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }

    public void setLockScreen(boolean lockScreen) {
        this.lockScreen = lockScreen;
    }

    public void setLockedUserCombinedId(String lockedUserCombinedId) {
        this.lockedUserCombinedId = lockedUserCombinedId;
    }

    public void setMediaProvider(int mediaProvider) {
        this.mediaProvider = mediaProvider;
    }

    public void setMediaType(Integer mediaType) {
        this.mediaType = mediaType;
    }

    public void setMyCameraState(boolean myCameraState) {
        this.myCameraState = myCameraState;
    }

    public void setMyMicState(boolean myMicState) {
        this.myMicState = myMicState;
    }

    public void setMyShareState(boolean myShareState) {
        this.myShareState = myShareState;
    }

    public void setMyUserId(String myUserId) {
        this.myUserId = myUserId;
    }

    public void setMyWhiteboardState(boolean myWhiteboardState) {
        this.myWhiteboardState = myWhiteboardState;
    }

    public void setOpenShare(boolean openShare) {
        this.openShare = openShare;
    }

    public void setScreenShareRemoteHeight(int screenShareRemoteHeight) {
        this.screenShareRemoteHeight = screenShareRemoteHeight;
    }

    public void setScreenShareRemoteWidth(int screenShareRemoteWidth) {
        this.screenShareRemoteWidth = screenShareRemoteWidth;
    }

    public void setShareUserCombinedId(String shareUserCombinedId) {
        this.shareUserCombinedId = shareUserCombinedId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setWaitingRoomRoles(List<Integer> waitingRoomRole) {
        this.waitingRoomRoles = waitingRoomRole;
    }

    public void setWaitingRoomState(int waitingRoomState) {
        this.waitingRoomState = waitingRoomState;
    }
}
