/*
 * Mutable, serializable model of one conference participant: identity ids, display names, roles,
 * camera, mic and share states, volume and an extension map. Lombok generates the accessors not
 * written here. Callers keep an instance and refresh it in place through mergeControlUser, fed by
 * a control notification's AttendeeInfo, or mergeNewUser, fed by another ConfUserInfo. The two
 * merges copy different field sets and treat empty names differently. equals and hashCode cover
 * every instance field, so any state change, even volume, makes two snapshots of one user unequal.
 */
package com.huawei.cloudservice.mediasdk.conference.entry;

import android.text.TextUtils;

import androidx.annotation.IntDef;

import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.util.CombinedIdUtil;
import com.huawei.cloudservice.mediasdk.common.util.StringUtils2;
import com.huawei.cloudservice.mediasdk.conference.bean.control.AttendeeInfo;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import lombok.Getter;
import lombok.Setter;

/**
 * Conference user
 */
@Setter
@Getter
public class ConfUserInfo implements Serializable, Cloneable {
    /**
     * Lint-only constants with source retention. For the local side, ON means media resources are
     * set up; for a remote member, ON means it has connected media.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({MediaState.MEDIA_STATE_OFF, MediaState.MEDIA_STATE_ON})
    public @interface MediaState {
        int MEDIA_STATE_OFF = 0; // 本端: 未布放媒体资源；对端: 对端成员未连媒体
        int MEDIA_STATE_ON = 1; // 本端: 已布放媒体资源；对端: 对端成员已连媒体
    }

    /**
     * Values are not in rank order: attendee is 0, chairman 1, audience 2; -1, the field's
     * default, means no role assigned yet.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({UserRole.USER_ROLE_UNKNOWN, UserRole.USER_ROLE_CHAIRMAN, UserRole.USER_ROLE_ATTENDEE,
            UserRole.USER_ROLE_AUDIENCE})
    public @interface UserRole {
        int USER_ROLE_UNKNOWN = -1; // 未定义角色
        int USER_ROLE_CHAIRMAN = 1; // 主席
        int USER_ROLE_ATTENDEE = 0; // 非主席
        int USER_ROLE_AUDIENCE = 2; // 观众
    }

    /**
     * Broadcaster may send audio and video, audience may not; -1 means undefined.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({MediaRole.MEDIA_ROLE_UNKNOWN, MediaRole.MEDIA_ROLE_BROADCASTER, MediaRole.MEDIA_ROLE_AUDIENCE})
    public @interface MediaRole {
        int MEDIA_ROLE_UNKNOWN = -1; // 媒体角色未定义
        int MEDIA_ROLE_BROADCASTER = 1; // 可发送音视频
        int MEDIA_ROLE_AUDIENCE = 2; // 不可发送音视频
    }

    /**
     * An explicit id keeps Java serialization from computing one from the class shape.
     */
    private static final long serialVersionUID = -9082840865444705387L;

    private static final String TAG = "ConfUserInfo";

    /**
     * user share state
     */
    public static final int NOT_SHARE_STATE = 0;
    /**
     * With NOT_SHARE_STATE, these are the values stored in shareState.
     */
    public static final int SHARE_STATE = 1;

    /**
     * Values for state; the default 0 matches neither.
     */
    public static final int USER_STATE_ONLINE = 1;
    public static final int USER_STATE_OFFLINE = 2;

    /**
     * user media id
     */
    private String mediaUid = null;

    /**
     * 用户是否加入rtc房间
     */
    private boolean rtcJoined = false;

    /**
     * 是否为降级和恢复通知
     */
    private boolean isFallbackOrRecover;

    /**
     * 需要重新设置参会人播放状态
     */
    private boolean reconnectUpdate = false;

    /**
     * user nickName
     */
    private String nickName;

    /**
     * 修改后的别名
     */
    private String changeName;

    /**
     * 终端侧自定义的备注名称
     */
    private String remarkName;

    /**
     * 用户头像
     */
    private String headImg;

    /**
     * user role, 主席/普通与会者/观众
     */
    @UserRole private int role = UserRole.USER_ROLE_UNKNOWN;

    /**
     * user media role
     */
    @MediaRole private int mediaRole;

    /**
     * 摄像头状态
     */
    private boolean enableCamera;

    /**
     * 话筒状态
     */
    private boolean enableMic;

    /**
     * 举手状态
     */
    private boolean raiseHanded;

    /**
     * 改变该参会人是否为锁定状态
     */
    private boolean locked;

    /**
     * user state
     */
    private int state;

    /**
     * 本地录制状态
     */
    private int localRecordState;

    /**
     * user media state.用户媒体状态
     */
    @MediaState private int mediaState;

    /**
     * share mediaUid
     */
    private String shareMediaUid = null;

    /**
     * current participant volume
     */
    private int curVolume;

    /**
     * With deviceId, makes up the id from getCombinedId; neither merge method changes it.
     */
    private String userId;

    /**
     * Replaced by both merge methods, which also changes getCombinedId.
     */
    private String deviceId;

    private String siteId;

    /**
     * 终端类型
     */
    private int terminalType;

    /**
     * 入会顺序，索引
     */
    private int joinIndex;

    /**
     * Mobile操作系统
     */
    private String OSType;

    /**
     * Extended field
     */
    private Map<String, String> extensions = new HashMap<>();

    /**
     * share state: share or not share
     */
    private int shareState;

    /**
     * group id
     */
    private long groupId;

    /**
     * Leaves role at USER_ROLE_UNKNOWN, extensions as an empty HashMap and other numbers at 0.
     */
    public ConfUserInfo() {
    }

    public ConfUserInfo(String userId) {
        this.userId = userId;
    }

    public ConfUserInfo(String userId, String deviceId) {
        this.userId = userId;
        this.deviceId = deviceId;
    }

    /**
     * deviceId and siteId stay null, so getCombinedId receives a null device part.
     */
    public ConfUserInfo(String userId, String nickName, @UserRole int role) {
        this.userId = userId;
        this.role = role;
        this.nickName = nickName;
    }

    public ConfUserInfo(String userId, String siteId, String nickName, @UserRole int role) {
        this.userId = userId;
        this.siteId = siteId;
        this.nickName = nickName;
        this.role = role;
    }

    /**
     * equals calls this on the other object, so a subclass overriding it can refuse to equal a
     * plain ConfUserInfo and keep equality symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof ConfUserInfo;
    }

    /**
     * Object.clone copies fields shallowly, so the copy shares the same extensions map; assign a
     * new map on one side before editing entries. The catch cannot run for this Cloneable class
     * and would only yield a blank user.
     */
    @Override
    public Object clone() {
        ConfUserInfo clone;
        try {
            clone = (ConfUserInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            clone = new ConfUserInfo();
            Logger.e(TAG, "Impossible case");
        }
        return clone;
    }

    /**
     * Nicknames compare through getNickName, so null and "" are equal; all other fields compare
     * raw, including curVolume and the rtc flags.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ConfUserInfo)) {
            return false;
        }
        ConfUserInfo other = (ConfUserInfo) o;
        if (!other.canEqual(this)) {
            return false;
        }
        return Objects.equals(getUserId(), other.getUserId())
                && Objects.equals(getDeviceId(), other.getDeviceId())
                && Objects.equals(getMediaUid(), other.getMediaUid())
                && Objects.equals(getSiteId(), other.getSiteId())
                && isRtcJoined() == other.isRtcJoined()
                && isFallbackOrRecover() == other.isFallbackOrRecover()
                && isReconnectUpdate() == other.isReconnectUpdate()
                && Objects.equals(getNickName(), other.getNickName())
                && Objects.equals(getChangeName(), other.getChangeName())
                && Objects.equals(getRemarkName(), other.getRemarkName())
                && getRole() == other.getRole()
                && getMediaRole() == other.getMediaRole()
                && isEnableCamera() == other.isEnableCamera()
                && isEnableMic() == other.isEnableMic()
                && isRaiseHanded() == other.isRaiseHanded()
                && isLocked() == other.isLocked()
                && getState() == other.getState()
                && getMediaState() == other.getMediaState()
                && getShareState() == other.getShareState()
                && Objects.equals(getShareMediaUid(), other.getShareMediaUid())
                && getCurVolume() == other.getCurVolume()
                && Objects.equals(getHeadImg(), other.getHeadImg())
                && Objects.equals(getExtensions(), other.getExtensions())
                && getGroupId() == other.getGroupId()
                && Objects.equals(getOSType(), other.getOSType())
                && getTerminalType() == other.getTerminalType()
                && getJoinIndex() == other.getJoinIndex()
                && getLocalRecordState() == other.getLocalRecordState();
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 59 and adds one field's hash: null objects add 43, booleans 79
        // for true and 97 for false. E.g. with a null userId the first step gives 1 * 59 + 43 =
        // 102. The fields match those equals compares, keeping the two consistent.
        final int prime = 59;
        int result = 1;
        String userId = getUserId();
        result = result * prime + (userId == null ? 43 : userId.hashCode());
        String deviceId = getDeviceId();
        result = result * prime + (deviceId == null ? 43 : deviceId.hashCode());
        String mediaUid = getMediaUid();
        result = result * prime + (mediaUid == null ? 43 : mediaUid.hashCode());
        String siteId = getSiteId();
        result = result * prime + (siteId == null ? 43 : siteId.hashCode());
        result = result * prime + (isRtcJoined() ? 79 : 97);
        result = result * prime + (isFallbackOrRecover() ? 79 : 97);
        result = result * prime + (isReconnectUpdate() ? 79 : 97);
        String nickName = getNickName();
        result = result * prime + (nickName == null ? 43 : nickName.hashCode());
        String changeName = getChangeName();
        result = result * prime + (changeName == null ? 43 : changeName.hashCode());
        String remarkName = getRemarkName();
        result = result * prime + (remarkName == null ? 43 : remarkName.hashCode());
        result = result * prime + getRole();
        result = result * prime + getMediaRole();
        result = result * prime + (isEnableCamera() ? 79 : 97);
        result = result * prime + (isEnableMic() ? 79 : 97);
        result = result * prime + (isRaiseHanded() ? 79 : 97);
        result = result * prime + (isLocked() ? 79 : 97);
        result = result * prime + getState();
        result = result * prime + getMediaState();
        result = result * prime + getShareState();
        String shareMediaUid = getShareMediaUid();
        result = result * prime + (shareMediaUid == null ? 43 : shareMediaUid.hashCode());
        result = result * prime + getCurVolume();
        String headImg = getHeadImg();
        result = result * prime + (headImg == null ? 43 : headImg.hashCode());
        Map<String, String> extensions = getExtensions();
        result = result * prime + (extensions == null ? 43 : extensions.hashCode());
        long groupId = getGroupId();
        // Folds the long's high half into the low half, e.g. groupId 1L << 32 contributes 1.
        result = result * prime + (int) (groupId ^ (groupId >>> 32));
        String osType = getOSType();
        result = result * prime + (osType == null ? 43 : osType.hashCode());
        result = result * prime + getTerminalType();
        result = result * prime + getJoinIndex();
        result = result * prime + getLocalRecordState();
        return result;
    }

    /**
     * Reads the fields directly in the order remark, changed, nick; e.g. empty remark, changeName
     * "A", nickName "B" gives "A". Returns "" instead of null when all three are empty.
     */
    public String getDisplayName() {
        if (!TextUtils.isEmpty(remarkName)) {
            return remarkName;
        } else if (!TextUtils.isEmpty(changeName)) {
            return changeName;
        } else if (!TextUtils.isEmpty(nickName)) {
            return nickName;
        }
        return "";
    }

    public int getMediaUidAsInt() {
        return StringUtils2.parseIntSafely(mediaUid);
    }

    /**
     * Never null: a null or empty nickname reads as "", which equals, hashCode and the
     * mergeNewUser check rely on.
     */
    public String getNickName() {
        return !TextUtils.isEmpty(nickName) ? nickName : "";
    }

    /**
     * Recomputed on each call, so it follows deviceId when a merge replaces it.
     */
    public String getCombinedId() {
        return CombinedIdUtil.combineIds(getUserId(), getDeviceId());
    }

    public boolean isEnableCamera() {
        return this.enableCamera;
    }

    public boolean isEnableMic() {
        return this.enableMic;
    }

    public boolean isRaiseHanded() {
        return this.raiseHanded;
    }

    /**
     * 是否为主席
     * @return true为主席，false为非主席
     */
    public boolean isChairman() {
        // Unknown, attendee and audience all give false.
        return role == UserRole.USER_ROLE_CHAIRMAN;
    }

    public boolean isLocked() {
        return this.locked;
    }

    public boolean isRtcJoined() {
        return this.rtcJoined;
    }

    public boolean isFallbackOrRecover() {
        return this.isFallbackOrRecover;
    }

    public boolean isReconnectUpdate() {
        return this.reconnectUpdate;
    }

    /**
     * Method: 根据系统通知更新本地信息
     *
     * @param inputUser attendee info from the control notification
     */
    public void mergeControlUser(AttendeeInfo inputUser) {
        // Boxed flags count as on only when non-null and positive; e.g. camera 2 gives true, while
        // 0 or null gives false. inputUser itself must not be null.
        this.enableCamera = inputUser.getCamera() != null && inputUser.getCamera() > 0;
        this.raiseHanded = inputUser.getRaiseHands() != null && inputUser.getRaiseHands() > 0;
        this.enableMic = inputUser.getMic() != null && inputUser.getMic() > 0;
        // From here on fields are overwritten as given, so a null nickname, mediaUid or extensions
        // replaces the held value. userId, changeName, remarkName, headImg, state, locked,
        // curVolume, groupId and the rtc flags are left as they were.
        this.nickName = inputUser.getNickname();
        this.mediaUid = inputUser.getMediaUid();
        this.mediaState = inputUser.getMediaState();
        this.shareMediaUid = inputUser.getShareMediaUid();
        // A null from inputUser replaces the initial empty HashMap, so getExtensions can return
        // null afterwards.
        this.extensions = inputUser.getExtensions();
        this.shareState = inputUser.getShareState();
        this.siteId = inputUser.getSiteId();
        this.deviceId = inputUser.getDeviceId();
        this.OSType = inputUser.getOSType();
        this.terminalType = inputUser.getTerminalType();
        this.joinIndex = inputUser.getJoinIndex();
        this.role = inputUser.getRole();
        this.mediaRole = inputUser.getMediaRole();
        this.localRecordState = inputUser.getLocalRecordState();
    }

    /**
     * Method: 根据info更新用户信息
     *
     * @param info (ConfUserInfo)
     */
    public void mergeNewUser(ConfUserInfo info) {
        // Null info is a no-op. userId, changeName, state, locked, curVolume, groupId and the rtc
        // flags are not copied.
        if (info == null) {
            return;
        }
        this.enableCamera = info.isEnableCamera();
        this.raiseHanded = info.isRaiseHanded();
        this.enableMic = info.isEnableMic();
        // Ids, states and extensions are overwritten even when info's value is null or empty.
        this.mediaUid = info.getMediaUid();
        this.mediaState = info.getMediaState();
        this.shareMediaUid = info.getShareMediaUid();
        this.extensions = info.getExtensions();
        this.shareState = info.getShareState();
        this.siteId = info.getSiteId();
        this.deviceId = info.getDeviceId();
        this.OSType = info.getOSType();
        this.terminalType = info.getTerminalType();
        this.joinIndex = info.getJoinIndex();
        this.role = info.getRole();
        this.mediaRole = info.getMediaRole();
        this.localRecordState = info.getLocalRecordState();
        // Unlike the fields above, names and head image keep their current value when the incoming
        // one is empty; getNickName already maps null to "", so this check covers both.
        if (!TextUtils.isEmpty(info.getNickName())) {
            this.nickName = info.getNickName();
        }
        if (!TextUtils.isEmpty(info.getRemarkName())) {
            this.remarkName = info.getRemarkName();
        }
        if (!TextUtils.isEmpty(info.getHeadImg())) {
            this.headImg = info.getHeadImg();
        }
    }

    /**
     * set user role
     * @param role(@UserRole): "1"为主席，"2"为观众，"0"为与会者
     */
    public void setRole(@UserRole int role) {
        // @UserRole is checked by lint only; any int is stored, and isChairman tests for 1 alone.
        this.role = role;
    }

    /**
     * set user media role
     * @param mediaRole(@MediaRole): "1"为可发送音视频, "2"为不可发送音视频
     */
    public void setMediaRole(@MediaRole int mediaRole) {
        // Not validated; any int is stored.
        this.mediaRole = mediaRole;
    }

    /**
     * set enable camera
     * @param enableCamera: false没有打开，true已打开
     */
    public void setEnableCamera(boolean enableCamera) {
        this.enableCamera = enableCamera;
    }

    /**
     * Remark name wins in getDisplayName; setting null or "" lets changeName or nickName show
     * instead.
     */
    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }
}
