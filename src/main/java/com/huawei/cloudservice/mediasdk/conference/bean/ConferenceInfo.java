/*
 * Holds the details of one conference as seen by the local user: identifiers, schedule, join
 * codes, chairman and lock holders, media and waiting-room state, and a map of attendees. Callers
 * fill it through setters and read it through getters. A few methods derive values: combined ids
 * for the chairman and the lock holder, the preferred join code, and the local attendee lookup.
 * copyShareInfo builds a new instance with a chosen subset of fields, while deepClone copies the
 * whole object graph through Java serialization.
 */
package com.huawei.cloudservice.mediasdk.conference.bean;

import android.text.TextUtils;

import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.util.CombinedIdUtil;
import com.huawei.cloudservice.mediasdk.common.util.WhitelistObjectInputStream;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 定义会议详细信息
 *
 **/
public class ConferenceInfo implements Serializable {
    /**
     * A fixed serialVersionUID means the stream written by deepClone is read back as this class as
     * long as both sides declare this same value.
     */
    private static final long serialVersionUID = -2307633776106170281L;

    private static final String TAG = "ConferenceInfo";

    private String ownerUserId;

    private String ownerName;

    private String siteId;

    private String conferenceId;

    private String inConferenceId;

    private String topic;

    private String global;

    private Integer type;

    private Integer joinType;

    private Long startTime;

    private String timeZone;

    private String timezoneId;

    private Integer duration;

    private String agenda;

    private String myNickname;

    private String chairmanNickname;

    private String attendeeCode;

    private String chairmanCode;

    private Integer conferenceState;

    private String myUserId;

    private String chairmanUserId;

    private String chairmanDeviceId;

    private boolean openShare;

    private String lockedUserId;

    private String lockUserDeviceId;

    private List<Integer> waitingRoomRoles;

    private Integer waitingRoomState;

    /**
     * Keyed by String. removeAttendeeUserInfoMap removes entries by ConfUserInfo combined id,
     * while getLocalAttendeeUserInfo looks entries up by myUserId. The map is null until set, and
     * the setter keeps the caller's map itself, so later changes to it show up here.
     */
    private Map<String, ConfUserInfo> attendeeUserInfoMap;

    private Map<String, String> businessStates;

    /**
     * Unlike the other fields, isLockScreen, isLock and isChairman have package access, so classes
     * in this package can change them without going through the setters.
     */
    boolean isLockScreen;

    boolean isLock;

    boolean isChairman;

    private String audienceCode;

    private Integer rtcProvider;

    private String webSocketToken;

    private Integer mediaType;

    private Integer mediaState;

    private Integer cameraState;

    private Integer micState;

    private Integer allowedCamera;

    private Integer allowedMic;

    private Integer enableCamera;

    private Integer enableAllRecord;

    private List<String> enableRecordUsers;

    /**
     * endTimeFrom is a primitive long that defaults to 0, while endTime is a boxed Long that stays
     * null until set.
     */
    private long endTimeFrom;

    private Long endTime;

    private Long createTime;

    private Long updateTime;

    private String emailNotify;

    private String smsNotify;

    private boolean supportBigConference = false; // 是否支持大会议

    /**
     * Stays 0 until setMaxMediaNumber is called, because the fallback of 16 is applied only inside
     * that setter.
     */
    private int maxMediaNumber;

    private int mediaProvider;

    /**
     * Created with the object and final, so it is never null. The getter hands out this live map
     * for callers to fill. copyShareInfo leaves the copy's map empty, and deepClone serializes its
     * values, which therefore must be Serializable.
     */
    private final Map<String, Object> confLocalExtension = new HashMap<>();

    /**
     * Builds a fresh instance and copies ids, topic, codes, schedule, chairman and lock fields,
     * media type and RTC provider onto it. Every other field keeps its default on the copy: the
     * attendee map, business states, web socket token and the media, camera and mic states stay
     * null. isChairman, isLockScreen, openShare and supportBigConference stay false, and
     * maxMediaNumber and mediaProvider stay 0. Copied values are shared references to immutable
     * String, Integer and Long objects.
     */
    public ConferenceInfo copyShareInfo() {
        ConferenceInfo shareChallengeInfo = new ConferenceInfo();

        shareChallengeInfo.setTopic(getTopic());
        shareChallengeInfo.setConferenceId(getConferenceId());
        shareChallengeInfo.setInConferenceId(getInConferenceId());
        shareChallengeInfo.setSiteId(getSiteId());
        shareChallengeInfo.setGlobal(getGlobal());
        shareChallengeInfo.setJoinType(getJoinType());
        shareChallengeInfo.setMyNickname(getMyNickname());

        shareChallengeInfo.setChairmanCode(getChairmanCode());
        shareChallengeInfo.setAttendeeCode(getAttendeeCode());
        shareChallengeInfo.setMyUserId(getMyUserId());
        shareChallengeInfo.setChairmanUserId(getChairmanUserId());

        shareChallengeInfo.setChairmanDeviceId(getChairmanDeviceId());
        shareChallengeInfo.setMediaType(getMediaType());
        shareChallengeInfo.setType(getType());
        shareChallengeInfo.setTimeZone(getTimeZone());
        shareChallengeInfo.setTimezoneId(getTimezoneId());

        shareChallengeInfo.setStartTime(getStartTime());
        shareChallengeInfo.setEndTime(getEndTime());
        shareChallengeInfo.setDuration(getDuration());
        shareChallengeInfo.setChairmanNickname(getChairmanNickname());
        shareChallengeInfo.setLockedUserId(getLockedUserId());

        shareChallengeInfo.setLockUserDeviceId(getLockUserDeviceId());
        // isLock is carried over to the copy, but isLockScreen is not.
        shareChallengeInfo.setLock(isLock());
        // Reads the rtcProvider field directly instead of through getRtcProvider, which returns
        // the same value.
        shareChallengeInfo.setRtcProvider(rtcProvider);
        return shareChallengeInfo;
    }

    /**
     * Copies the whole object graph by writing this instance with ObjectOutputStream into an
     * in-memory buffer, then reading it back through WhitelistObjectInputStream. As a result, the
     * copy shares no mutable objects with the original, including the attendee map and
     * confLocalExtension. The result is typed Object, so the caller must cast it.
     */
    public Object deepClone() throws IOException, ClassNotFoundException {
        //将对象写到流里
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ObjectOutputStream oo = new ObjectOutputStream(bo);
        // Every object reachable from this instance, such as ConfUserInfo values and
        // confLocalExtension entries, must be Serializable. Otherwise writeObject throws
        // NotSerializableException, which is an IOException.
        oo.writeObject(this);
        //从流里读出来
        ByteArrayInputStream bi = new ByteArrayInputStream(bo.toByteArray());
        // toByteArray snapshots only the bytes written so far, which is why the object is fully
        // written before reading starts.
        WhitelistObjectInputStream oi = new WhitelistObjectInputStream(bi);
        // readObject can throw ClassNotFoundException, which deepClone passes on to its caller as
        // declared.
        return (oi.readObject());
    }

    public String getAgenda() {
        return agenda;
    }

    public Integer getAllowedCamera() {
        return allowedCamera;
    }

    public Integer getAllowedMic() {
        return allowedMic;
    }

    public String getAttendeeCode() {
        return attendeeCode;
    }

    /**
     * Returns null both when the map has not been set and when it holds no entry for userId.
     */
    public ConfUserInfo getAttendeeUserInfo(String userId) {
        if (attendeeUserInfoMap != null) {
            return attendeeUserInfoMap.get(userId);
        }
        return null;
    }

    public Map<String, ConfUserInfo> getAttendeeUserInfoMap() {
        return attendeeUserInfoMap;
    }

    public String getAudienceCode() {
        return audienceCode;
    }

    public Map<String, String> getBusinessStates() {
        return businessStates;
    }

    public Integer getCameraState() {
        return cameraState;
    }

    public String getChairmanCode() {
        return chairmanCode;
    }

    /**
     * Derived on every call from chairmanUserId and chairmanDeviceId through CombinedIdUtil.
     * Nothing is cached, so the result follows later setter calls.
     */
    public String getChairmanCombinedId() {
        return CombinedIdUtil.combineIds(chairmanUserId, chairmanDeviceId);
    }

    public String getChairmanDeviceId() {
        return chairmanDeviceId;
    }

    public String getChairmanNickname() {
        return chairmanNickname;
    }

    public String getChairmanUserId() {
        return chairmanUserId;
    }

    public Map<String, Object> getConfLocalExtension() {
        return confLocalExtension;
    }

    public String getConferenceId() {
        return conferenceId;
    }

    public Integer getConferenceState() {
        return conferenceState;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Integer getDuration() {
        return duration;
    }

    public String getEmailNotify() {
        return emailNotify;
    }

    public Integer getEnableAllRecord() {
        return enableAllRecord;
    }

    public Integer getEnableCamera() {
        return enableCamera;
    }

    public List<String> getEnableRecordUsers() {
        return enableRecordUsers;
    }

    public Long getEndTime() {
        return endTime;
    }

    public long getEndTimeFrom() {
        return endTimeFrom;
    }

    public String getGlobal() {
        return global;
    }

    public String getInConferenceId() {
        return inConferenceId;
    }

    public Integer getJoinType() {
        return joinType;
    }

    /**
     * Looks the attendee map up with myUserId as the key, so it returns null when the map is unset
     * or has no entry for that key.
     */
    public ConfUserInfo getLocalAttendeeUserInfo() {
        return getAttendeeUserInfo(myUserId);
    }

    public String getLockUserDeviceId() {
        return lockUserDeviceId;
    }

    /**
     * Derived on every call from lockedUserId and lockUserDeviceId through CombinedIdUtil, in the
     * same way as the chairman's combined id.
     */
    public String getLockedUserCombinedId() {
        return CombinedIdUtil.combineIds(lockedUserId, lockUserDeviceId);
    }

    public String getLockedUserId() {
        return lockedUserId;
    }

    public int getMaxMediaNumber() {
        return maxMediaNumber;
    }

    public int getMediaProvider() {
        return mediaProvider;
    }

    public Integer getMediaState() {
        return mediaState;
    }

    public Integer getMediaType() {
        return mediaType;
    }

    public Integer getMicState() {
        return micState;
    }

    public String getMyNickname() {
        return myNickname;
    }

    public String getMyUserId() {
        return myUserId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getOwnerUserId() {
        return ownerUserId;
    }

    public Integer getRtcProvider() {
        return rtcProvider;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getSmsNotify() {
        return smsNotify;
    }

    public Long getStartTime() {
        return startTime;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public String getTopic() {
        return topic;
    }

    public Integer getType() {
        return type;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public List<Integer> getWaitingRoomRoles() {
        return waitingRoomRoles;
    }

    public Integer getWaitingRoomState() {
        return waitingRoomState;
    }

    public String getWebSocketToken() {
        return webSocketToken;
    }

    public boolean isChairman() {
        return isChairman;
    }

    public boolean isLock() {
        return isLock;
    }

    public boolean isLockScreen() {
        return isLockScreen;
    }

    public boolean isOpenShare() {
        return openShare;
    }

    public boolean isSupportBigConference() {
        return supportBigConference;
    }

    /**
     * Returns the chairman code when TextUtils.isEmpty finds it neither null nor zero-length.
     * Otherwise it returns the attendee code unchanged, which may itself be null or empty.
     * Example: chairmanCode null with attendeeCode "4821" gives "4821"; chairmanCode "9001" gives
     * "9001" whatever the attendee code is.
     */
    public String priorityCode() {
        String curCode = getChairmanCode();
        // 优先使用主持人code , 当没有主持人的时候使用与会者code
        if (!TextUtils.isEmpty(curCode)) {
            return curCode;
        }
        curCode = getAttendeeCode();
        return curCode;
    }

    /**
     * Removes each given attendee from the shared map by its combined id and logs its media uid. A
     * null list throws NullPointerException from the loop. A null map skips the removal but still
     * logs every entry, and ids absent from the map leave it unchanged.
     */
    public void removeAttendeeUserInfoMap(List<ConfUserInfo> confUserInfos) {
        for (ConfUserInfo info : confUserInfos) {
            if (getAttendeeUserInfoMap() != null) {
                getAttendeeUserInfoMap().remove(info.getCombinedId());
            }
            Logger.i(TAG, "onWsUserKickOut, media =" + info.getMediaUid());
        }
    }

    public void setAgenda(String agenda) {
        this.agenda = agenda;
    }

    public void setAllowedCamera(Integer allowedCamera) {
        this.allowedCamera = allowedCamera;
    }

    public void setAllowedMic(Integer allowedMic) {
        this.allowedMic = allowedMic;
    }

    public void setAttendeeCode(String attendeeCode) {
        this.attendeeCode = attendeeCode;
    }

    public void setAttendeeUserInfoMap(Map<String, ConfUserInfo> attendeeUserInfoMap) {
        this.attendeeUserInfoMap = attendeeUserInfoMap;
    }

    public void setAudienceCode(String audienceCode) {
        this.audienceCode = audienceCode;
    }

    public void setBusinessStates(Map<String, String> businessStates) {
        this.businessStates = businessStates;
    }

    public void setCameraState(Integer cameraState) {
        this.cameraState = cameraState;
    }

    public void setChairman(boolean chairman) {
        isChairman = chairman;
    }

    public void setChairmanCode(String chairmanCode) {
        this.chairmanCode = chairmanCode;
    }

    public void setChairmanDeviceId(String chairmanDeviceId) {
        this.chairmanDeviceId = chairmanDeviceId;
    }

    public void setChairmanNickname(String chairmanNickname) {
        this.chairmanNickname = chairmanNickname;
    }

    public void setChairmanUserId(String chairmanUserId) {
        this.chairmanUserId = chairmanUserId;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public void setConferenceState(Integer conferenceState) {
        this.conferenceState = conferenceState;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setEmailNotify(String emailNotify) {
        this.emailNotify = emailNotify;
    }

    public void setEnableAllRecord(Integer enableAllRecord) {
        this.enableAllRecord = enableAllRecord;
    }

    public void setEnableCamera(Integer enableCamera) {
        this.enableCamera = enableCamera;
    }

    public void setEnableRecordUsers(List<String> enableRecordUsers) {
        this.enableRecordUsers = enableRecordUsers;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setEndTimeFrom(long endTimeFrom) {
        this.endTimeFrom = endTimeFrom;
    }

    public void setGlobal(String global) {
        this.global = global;
    }

    public void setInConferenceId(String inConferenceId) {
        this.inConferenceId = inConferenceId;
    }

    public void setJoinType(Integer joinType) {
        this.joinType = joinType;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }

    public void setLockScreen(boolean lockScreen) {
        isLockScreen = lockScreen;
    }

    public void setLockUserDeviceId(String lockUserDeviceId) {
        this.lockUserDeviceId = lockUserDeviceId;
    }

    public void setLockedUserId(String lockedUserId) {
        this.lockedUserId = lockedUserId;
    }

    /**
     * Takes a boxed value so callers can pass null. Null or negative falls back to 16, while zero
     * and positive values are kept. Examples: null gives 16, -3 gives 16, 0 gives 0, 25 gives 25.
     */
    public void setMaxMediaNumber(Integer paramMaxMediaNumber) {
        // The null test must come first, because the comparison unboxes the value and would throw
        // NullPointerException on null.
        if (null == paramMaxMediaNumber || paramMaxMediaNumber < 0) {
            maxMediaNumber = 16;
        } else {
            maxMediaNumber = paramMaxMediaNumber;
        }
    }

    public void setMediaProvider(int mediaProvider) {
        this.mediaProvider = mediaProvider;
    }

    public void setMediaState(Integer mediaState) {
        this.mediaState = mediaState;
    }

    public void setMediaType(Integer mediaType) {
        this.mediaType = mediaType;
    }

    public void setMicState(Integer micState) {
        this.micState = micState;
    }

    public void setMyNickname(String myNickname) {
        this.myNickname = myNickname;
    }

    public void setMyUserId(String myUserId) {
        this.myUserId = myUserId;
    }

    public void setOpenShare(boolean openShare) {
        this.openShare = openShare;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setOwnerUserId(String ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public void setRtcProvider(Integer rtcProvider) {
        this.rtcProvider = rtcProvider;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setSmsNotify(String smsNotify) {
        this.smsNotify = smsNotify;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setSupportBigConference(boolean supportBigConference) {
        this.supportBigConference = supportBigConference;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public void setWaitingRoomRoles(List<Integer> waitingRoomRoles) {
        this.waitingRoomRoles = waitingRoomRoles;
    }

    public void setWaitingRoomState(Integer waitingRoomState) {
        this.waitingRoomState = waitingRoomState;
    }

    public void setWebSocketToken(String webSocketToken) {
        this.webSocketToken = webSocketToken;
    }

    /**
     * Holds the values for waitingRoomState inside an annotation type with CLASS retention. The
     * annotation stays in the class file but is not visible through reflection at runtime, while
     * its int constants can be used anywhere.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface WaitingRoomState {
        int WAITING_ROOM_OPEN = 1; // 候会室开启

        int WAITING_ROOM_CLOSE = 0; // 候会室关闭

        /**
         * waitingRoomState is a boxed Integer, so null is also possible and is a separate case
         * from this -1 value.
         */
        int WAITING_ROOM_UNKNOWN = -1;
    }
}
