/*
 * Holds one live-broadcast participant as a serializable value object: who they are (user, site,
 * device, media uid), their media and business roles, camera, mic and share states, PK fields and
 * an extensions map. An instance is built empty, from bare ids, or by copying a LiveParticipant or
 * PKParticipant, and is then read and changed through plain getters and setters. Two getters are
 * not plain. getName and getImageUrl fall back to entries in the extensions map when their own
 * field is empty, and they store what they find back into the field.
 */
package com.huawei.cloudservice.mediasdk.livecast.entry;

import android.text.TextUtils;

import com.huawei.cloudservice.mediasdk.common.bean.ParticipantDevice;
import com.huawei.cloudservice.mediasdk.common.util.CombinedIdUtil;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.LiveParticipant;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.PKParticipant;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveCastUserInfo implements Serializable {

    /**
     * Kept fixed so that serialized instances still deserialize after the class changes; changing
     * it makes older serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 5113484022620334453L;

    private boolean cameraState;

    /**
     * -1 marks "not given": only the three-argument and LiveParticipant constructors overwrite it,
     * so the other constructors leave -1.
     */
    private int businessRole = -1;

    private long blackEndTime;

    private boolean micState;

    /**
     * Boxed and null until setTerminalType is called, since no constructor sets it; callers that
     * unbox it must check for null first.
     */
    private Integer terminalType;

    private String liveRoomId;

    private String pkLiveRoomId;

    private String pkId;

    /**
     * -1 unless the three-argument or LiveParticipant constructor sets it; the PKParticipant
     * constructor leaves it at -1.
     */
    private int role = -1;

    private String name;

    private String imageUrl;

    private String userId;

    private String siteId;

    private int state;

    private int pkState;

    private String deviceId;

    private int shareState;

    private String joinTime;

    private String mediaUid;

    private String annotationDocId;

    /**
     * Only setKickParticipantDevices assigns this, so it is null by default.
     */
    private List<ParticipantDevice> kickParticipantDevices;

    private String userAttributes;

    private LiveParticipant fromUserDevice;

    private int blackType;

    private int mediaPosition;

    /**
     * Starts as an empty map so that the name and image fallbacks work on a fresh instance, but
     * the copy constructors and setExtensions can replace it with null, which is why those
     * fallbacks check for null.
     */
    private Map<String, String> extensions = new HashMap<>();

    private String deviceType;

    /**
     * Boxed and null until setJoinIndex is called.
     */
    private Integer joinIndex;

    /**
     * 构造器
     */
    public LiveCastUserInfo() {
    }

    /**
     * 构造器
     *
     * @param userId userId
     */
    public LiveCastUserInfo(String userId) {
        // Sets only the id: role and businessRole stay -1, the booleans stay false and the int
        // states stay 0.
        this.userId = userId;
    }

    /**
     * Like the single-id constructor but also records the site; role and businessRole remain -1.
     */
    public LiveCastUserInfo(String userId, String siteId) {
        this.userId = userId;
        this.siteId = siteId;
    }

    /**
     * The order of the int arguments matters: the media role comes first, then the business role,
     * and both are plain ints that are easy to swap.
     */
    public LiveCastUserInfo(String userId, int role, int businessRole) {
        this.role = role;
        this.userId = userId;
        this.businessRole = businessRole;
    }

    /**
     * 构造器
     *
     * @param liveParticipant 与会人
     */
    public LiveCastUserInfo(LiveParticipant liveParticipant) {
        // The media role from the participant becomes this object's role, which getRole returns.
        role = liveParticipant.getMediaRole();
        userId = liveParticipant.getParticipantId();
        businessRole = liveParticipant.getBusinessRole();
        name = liveParticipant.getUserName();
        imageUrl = liveParticipant.getUserHeaderImg();
        siteId = liveParticipant.getSiteId();
        // Takes whatever map the participant returns, which may be null, and replaces the default
        // empty map.
        extensions = liveParticipant.getExtensions();
        deviceId = liveParticipant.getDeviceId();
        // Only the value 1 counts as on, so 0, 2 or any other code gives false for both camera and
        // mic.
        cameraState = liveParticipant.getCameraState() == 1;
        micState = liveParticipant.getMicState() == 1;
        // Unlike camera and mic, the share state is kept as a raw int code instead of a boolean.
        shareState = liveParticipant.getShareState();
        annotationDocId = liveParticipant.getAnnotationDocId();
        userAttributes = liveParticipant.getUserAttributes();
        mediaUid = liveParticipant.getMediaUid();
        liveRoomId = liveParticipant.getLiveRoomId();
        pkState = liveParticipant.getPkState();
        pkId = liveParticipant.getPkId();
        pkLiveRoomId = liveParticipant.getPkLiveRoomId();
    }

    /**
     * 构造器
     *
     * @param liveParticipant 与会人
     */
    public LiveCastUserInfo(PKParticipant liveParticipant) {
        // Fills fewer fields than the LiveParticipant constructor: role stays -1, and name,
        // imageUrl, shareState and annotationDocId stay unset, so getName and getImageUrl can only
        // come from the extensions fallback.
        userId = liveParticipant.getParticipantId();
        businessRole = liveParticipant.getBusinessRole();
        siteId = liveParticipant.getSiteId();
        extensions = liveParticipant.getExtensions();
        deviceId = liveParticipant.getDeviceId();
        // These values are boxed here, so a null check comes before unboxing; without it a missing
        // value would throw NullPointerException instead of leaving the default false.
        if (liveParticipant.getCameraState() != null) {
            cameraState = liveParticipant.getCameraState() == 1;
        }
        if (liveParticipant.getMicState() != null) {
            micState = liveParticipant.getMicState() == 1;
        }
        userAttributes = liveParticipant.getUserAttributes();
        liveRoomId = liveParticipant.getLiveRoomId();
        // A null PK state leaves pkState at 0, so 0 can mean either "sent as 0" or "not sent".
        if (liveParticipant.getPkState() != null) {
            pkState = liveParticipant.getPkState();
        }
        mediaUid = liveParticipant.getMediaUid();
        pkId = liveParticipant.getPkId();
        pkLiveRoomId = liveParticipant.getPkLiveRoomId();
    }

    /**
     * 获取serialVersionUID
     *
     * @return long
     */
    public static long getSerialVersionUID() {
        // Returns the serialization constant.
        return serialVersionUID;
    }

    /**
     * 与会人类型
     *
     * @return int 与会人类型
     */
    public int getBusinessRole() {
        return businessRole;
    }

    /**
     * 设置与会人类型
     *
     * @param businessRole businessRole
     */
    public void setBusinessRole(int businessRole) {
        this.businessRole = businessRole;
    }

    /**
     * getCombinedId
     *
     * @return 返回 combinedId
     */
    public String getCombinedId() {
        // Computed on each call from the current userId and deviceId, not stored, so changing
        // either one through its setter changes the result.
        return CombinedIdUtil.combineIds(userId, deviceId);
    }

    /**
     * 昵称
     *
     * @return 昵称
     */
    public String getName() {
        // Falls back only when name is null or empty. For example, with name "" and extensions
        // holding "_nickname_media_service_" mapped to "host01", it returns "host01" and keeps it
        // in name, so a later setExtensions no longer affects it. If the key is missing the result
        // is null and the lookup is repeated on the next call.
        if (TextUtils.isEmpty(name)) {
            if (extensions != null) {
                name = extensions.get("_nickname_media_service_");
            }
        }
        return name;
    }

    /**
     * Setting null or an empty string turns the extensions fallback back on for the next getName
     * call.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 获取媒体角色
     *
     * @return 角色
     */
    public int getRole() {
        return role;
    }

    /**
     * 设置媒体角色
     *
     * @param role 角色
     */
    public void setRole(int role) {
        this.role = role;
    }

    /**
     * 与会人用户ID
     *
     * @return 用户ID
     */
    public String getUserId() {
        return userId;
    }

    /**
     * 设置userId
     *
     * @param userId userId
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 站点ID
     *
     * @return 站点ID
     */
    public String getSiteId() {
        return siteId;
    }

    /**
     * 与会人状态
     *
     * @return 与会人状态
     */
    public int getState() {
        return state;
    }

    /**
     * 设置与会人状态
     *
     * @param state 与会人状态
     */
    public void setState(int state) {
        this.state = state;
    }

    /**
     * 摄像头状态
     *
     * @return 摄像头状态
     */
    public boolean isCameraState() {
        return cameraState;
    }

    /**
     * 设置摄像头状态
     *
     * @param cameraState cameraState
     */
    public void setCameraState(boolean cameraState) {
        this.cameraState = cameraState;
    }

    /**
     * 麦克风状态
     *
     * @return 麦克风状态
     */
    public boolean isMicState() {
        // Holds the boolean form; the copy constructors set it to true only when the source code
        // is 1.
        return micState;
    }

    /**
     * 设置麦克风状态
     *
     * @param micState micState
     */
    public void setMicState(boolean micState) {
        this.micState = micState;
    }

    /**
     * 获取终端类型
     *
     * @return 终端类型
     */
    public Integer getTerminalType() {
        return terminalType;
    }

    /**
     * 设置终端类型
     *
     * @param terminalType terminalType
     */
    public void setTerminalType(Integer terminalType) {
        this.terminalType = terminalType;
    }

    /**
     * 用户头像URL
     *
     * @return 用户头像URL
     */
    public String getImageUrl() {
        // Same fallback and caching as getName, using the "_imageUrl_media_service_" key: an empty
        // URL is replaced by the extensions value and stored in imageUrl.
        if (TextUtils.isEmpty(imageUrl)) {
            if (extensions != null) {
                imageUrl = extensions.get("_imageUrl_media_service_");
            }
        }
        return imageUrl;
    }

    /**
     * 设置用户头像URL
     *
     * @param imageUrl imageUrl
     */
    public void setImageUrl(String imageUrl) {
        // Setting null or an empty string lets getImageUrl look in the extensions again.
        this.imageUrl = imageUrl;
    }

    /**
     * 共享状态
     *
     * @return 共享状态
     */
    public int getShareState() {
        return shareState;
    }

    /**
     * 设置ShareState
     *
     * @param shareState shareState
     */
    public void setShareState(int shareState) {
        this.shareState = shareState;
    }

    /**
     * 设置SiteId
     *
     * @param siteId siteId
     */
    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    /**
     * 获取扩展字段
     *
     * @return 扩展字段
     */
    public Map<String, String> getExtensions() {
        // Returns the field itself, so changes made to the returned map show up in the name and
        // image fallbacks; it may be null.
        return extensions;
    }

    /**
     * 设置扩展字段
     *
     * @param extensions extensions
     */
    public void setExtensions(Map<String, String> extensions) {
        // Null is accepted; getName and getImageUrl then skip their fallback and return the stored
        // field.
        this.extensions = extensions;
    }

    /**
     * joinTime
     *
     * @return joinTime
     */
    public String getJoinTime() {
        return joinTime;
    }

    /**
     * 设置JoinTime
     *
     * @param joinTime joinTime
     */
    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    /**
     * getDeviceId
     *
     * @return 返回 deviceId
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * setDeviceId
     *
     * @param deviceId deviceId
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * getDeviceType
     *
     * @return 返回 deviceType
     */
    public String getDeviceType() {
        return deviceType;
    }

    /**
     * setDeviceType
     *
     * @param deviceType deviceType
     */
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * getAnnotationDocId
     *
     * @return 返回 annotationDocId
     */
    public String getAnnotationDocId() {
        return annotationDocId;
    }

    /**
     * setAnnotationDocId
     *
     * @param annotationDocId annotationDocId
     */
    public void setAnnotationDocId(String annotationDocId) {
        this.annotationDocId = annotationDocId;
    }

    /**
     * getKickParticipantDevices
     *
     * @return 返回 kickParticipantDevices
     */
    public List<ParticipantDevice> getKickParticipantDevices() {
        return kickParticipantDevices;
    }

    /**
     * setKickParticipantDevices
     *
     * @param kickMembers kickMembers
     */
    public void setKickParticipantDevices(List<ParticipantDevice> kickMembers) {
        this.kickParticipantDevices = kickMembers;
    }

    /**
     * userAttributes
     *
     * @return 返回 userAttributes
     */
    public String getUserAttributes() {
        return userAttributes;
    }

    /**
     * setUserAttributes
     *
     * @param userAttributes userAttributes
     */
    public void setUserAttributes(String userAttributes) {
        this.userAttributes = userAttributes;
    }

    /**
     * getFromUserDevice
     *
     * @return 返回 fromUserDevice
     */
    public LiveParticipant getFromUserDevice() {
        return fromUserDevice;
    }

    /**
     * setFromUserDevice
     *
     * @param fromUserDevice fromUserDevice
     */
    public void setFromUserDevice(LiveParticipant fromUserDevice) {
        this.fromUserDevice = fromUserDevice;
    }

    /**
     * 返回 joinIndex
     *
     * @return 返回 joinIndex
     */
    public Integer getJoinIndex() {
        return joinIndex;
    }

    /**
     * 设置 joinIndex
     *
     * @param joinIndex joinIndex
     */
    public void setJoinIndex(Integer joinIndex) {
        this.joinIndex = joinIndex;
    }

    /**
     * getBlackType
     *
     * @return 返回 blackType
     */
    public int getBlackType() {
        return blackType;
    }

    /**
     * setBlackType
     *
     * @param blackType blackType
     */
    public void setBlackType(int blackType) {
        this.blackType = blackType;
    }

    /**
     * getBlackEndTime
     *
     * @return 返回 blackEndTime
     */
    public long getBlackEndTime() {
        // 0 when never set; no constructor fills it.
        return blackEndTime;
    }

    /**
     * setBlackEndTime
     *
     * @param blackEndTime blackEndTime
     */
    public void setBlackEndTime(long blackEndTime) {
        this.blackEndTime = blackEndTime;
    }

    /**
     * getMediaPosition
     *
     * @return 返回 mediaPosition
     */
    public int getMediaPosition() {
        return mediaPosition;
    }

    /**
     * setMediaPosition
     *
     * @param mediaPosition mediaPosition
     */
    public void setMediaPosition(int mediaPosition) {
        this.mediaPosition = mediaPosition;
    }

    /**
     * getMediaUid
     *
     * @return 返回 mediaUid
     */
    public String getMediaUid() {
        return mediaUid;
    }

    /**
     * setMediaUid
     *
     * @param mediaUid mediaUid
     */
    public void setMediaUid(String mediaUid) {
        this.mediaUid = mediaUid;
    }

    /**
     * getLiveRoomId
     *
     * @return 返回 liveRoomId
     */
    public String getLiveRoomId() {
        return liveRoomId;
    }

    /**
     * setLiveRoomId
     *
     * @param liveRoomId liveRoomId
     */
    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    /**
     * getPkState
     *
     * @return 返回 pkState
     */
    public int getPkState() {
        // 0 by default and also when a PKParticipant supplied no PK state.
        return pkState;
    }

    /**
     * setPkState
     *
     * @param pkState pkState
     */
    public void setPkState(int pkState) {
        this.pkState = pkState;
    }

    /**
     * getPkId
     *
     * @return 返回 pkId
     */
    public String getPkId() {
        return pkId;
    }

    /**
     * setPkId
     *
     * @param pkId pkId
     */
    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    /**
     * getPkLiveRoomId
     *
     * @return 返回 pkLiveRoomId
     */
    public String getPkLiveRoomId() {
        return pkLiveRoomId;
    }

    /**
     * setPkLiveRoomId
     *
     * @param pkLiveRoomId pkLiveRoomId
     */
    public void setPkLiveRoomId(String pkLiveRoomId) {
        this.pkLiveRoomId = pkLiveRoomId;
    }
}
