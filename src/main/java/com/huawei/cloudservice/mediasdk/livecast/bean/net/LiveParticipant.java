/*
 * Holds one live-room participant on top of the base participant's ids, site, role and extensions.
 * The no-argument constructor leaves the media role at -1 and the rest unset. The two other
 * constructors copy fields from a live-cast user record or from the local user's information.
 * mergeOldUser fills a missing name and head image from an older record of the same participant,
 * so an update that lacks a name does not blank the one already known.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

import android.text.TextUtils;

import com.huawei.cloudservice.mediasdk.livecast.bean.global.LiveLocalUserInfo;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastUserInfo;

/**
 * A participant of a live room as the server reports it: media role and uid, name and head image,
 * camera, microphone and share states (1 is on), and the PK it takes part in.
 */
public class LiveParticipant extends BaseParticipant {
    /**
     * -1 marks a role not yet known; the LiveLocalUserInfo constructor does not set it, so it
     * stays -1 there.
     */
    private int mediaRole = -1;

    private String mediaUid;

    private String userName;

    private String userHeaderImg;

    private int cameraState;

    private int micState;

    private int shareState;

    private String annotationDocId;

    private String liveRoomId;

    private int pkState;

    private String pkId;

    private String pkLiveRoomId;

    private Integer terminalType;

    /**
     * No constructor or setter in this class sets it, so getDeviceType returns null for objects
     * built here.
     */
    private String deviceType;

    public LiveParticipant() {
    }

    /**
     * The participant a live-cast user stands for; camera and microphone on become state 1.
     */
    public LiveParticipant(LiveCastUserInfo userInfo) {
        // userInfo must not be null because every line dereferences it. Base fields go through
        // inherited setters and the rest are assigned directly.
        setParticipantId(userInfo.getUserId());
        setDeviceId(userInfo.getDeviceId());
        setSiteId(userInfo.getSiteId());
        setBusinessRole(userInfo.getBusinessRole());
        setExtensions(userInfo.getExtensions());
        setUserAttributes(userInfo.getUserAttributes());
        mediaRole = userInfo.getRole();
        mediaUid = userInfo.getMediaUid();
        userName = userInfo.getName();
        userHeaderImg = userInfo.getImageUrl();
        cameraState = userInfo.isCameraState() ? 1 : 0;
        micState = userInfo.isMicState() ? 1 : 0;
        // Share state is copied as the int it already is, unlike camera and microphone, which are
        // mapped from booleans.
        shareState = userInfo.getShareState();
        annotationDocId = userInfo.getAnnotationDocId();
        liveRoomId = userInfo.getLiveRoomId();
        pkState = userInfo.getPkState();
        pkId = userInfo.getPkId();
        pkLiveRoomId = userInfo.getPkLiveRoomId();
        terminalType = userInfo.getTerminalType();
    }

    /**
     * The participant a user's own reported information stands for.
     */
    public LiveParticipant(LiveLocalUserInfo userInfo) {
        // Copies only ids, site, extensions, name and head image. Roles, attributes, states, uid,
        // room and PK fields keep their defaults, so mediaRole stays -1 and the states stay 0.
        setParticipantId(userInfo.getUserId());
        setDeviceId(userInfo.getDeviceId());
        setSiteId(userInfo.getSiteId());
        setExtensions(userInfo.getExtensions());
        userName = userInfo.getUserName();
        userHeaderImg = userInfo.getUserHeaderImg();
    }

    public int getMediaRole() {
        return mediaRole;
    }

    public void setMediaRole(int mediaRole) {
        this.mediaRole = mediaRole;
    }

    public String getMediaUid() {
        return mediaUid;
    }

    public void setMediaUid(String mediaUid) {
        this.mediaUid = mediaUid;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserHeaderImg() {
        return userHeaderImg;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserHeaderImg(String userHeaderImg) {
        this.userHeaderImg = userHeaderImg;
    }

    public int getCameraState() {
        return cameraState;
    }

    public void setCameraState(int cameraState) {
        this.cameraState = cameraState;
    }

    public int getMicState() {
        return micState;
    }

    public void setMicState(int micState) {
        this.micState = micState;
    }

    public int getShareState() {
        return shareState;
    }

    public void setShareState(int shareState) {
        this.shareState = shareState;
    }

    public String getAnnotationDocId() {
        return annotationDocId;
    }

    public String getLiveRoomId() {
        return liveRoomId;
    }

    public int getPkState() {
        return pkState;
    }

    public String getPkId() {
        return pkId;
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    public String getPkLiveRoomId() {
        return pkLiveRoomId;
    }

    public Integer getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(Integer terminalType) {
        this.terminalType = terminalType;
    }

    public String getDeviceType() {
        return deviceType;
    }

    /**
     * Takes the name and head image known from an earlier record of the same participant when
     * this record carries no name.
     */
    public void mergeOldUser(LiveParticipant oldUser) {
        // Returns early when the old record is null, and when this record already has a non-empty
        // name, so a known name is never overwritten; TextUtils.isEmpty treats null and empty
        // alike.
        if (oldUser == null || !TextUtils.isEmpty(userName)) {
            return;
        }
        // The head image is taken together with the name even when this record has its own image.
        // Example: this record has name null and image X, and the old one has name A and image Y;
        // the result is name A and image Y.
        userName = oldUser.getUserName();
        userHeaderImg = oldUser.getUserHeaderImg();
    }
}
