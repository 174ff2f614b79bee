/*
 * Turns RTC and conference role-change events into ConfControllerListener callbacks. It tracks
 * whether the local user is currently an RTC broadcaster. When the local user is converted to
 * attendee before becoming a broadcaster, onUserRoleChanged only sets a pending flag.
 * onSelfRtcRoleChanged sends that chairman-convert callback later, once the RTC role goes from 2
 * to 1. onMediaRoleChanged ignores media-role changes of the local user, which reach the listener
 * through onSelfRtcRoleChanged instead. Every callback is skipped while no listener is set.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.util.StringUtils2;
import com.huawei.cloudservice.mediasdk.conference.api.ConfControllerListener;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;

/**
 * 用户身份管理类
 *
 */
public class UserRoleManager {
    private static final String TAG = "UserRoleManager";

    private final ConferenceUserManager conferenceUserManager;

    private ConfControllerListener listener;

    /**
     * Set when the local user was converted to attendee while not an RTC broadcaster. It is
     * cleared once the deferred convert callback is sent on the switch to broadcaster.
     */
    private boolean pendingAttendeeConvert = false;

    private boolean isRtcBroadcaster = false;

    /**
     * 构造函数
     *
     * @param conferenceUserManager 会议用户管理类
     */
    public UserRoleManager(ConferenceUserManager conferenceUserManager) {
        this.conferenceUserManager = conferenceUserManager;
    }

    /**
     * 自身rtc角色变化回调
     *
     * @param role 角色
     * @param userRole 新角色更改
     */
    public void onSelfRtcRoleChanged(int role, int userRole) {
        Logger.i(TAG, "onSelfRtcRoleChanged, " + "user: "
                + (conferenceUserManager.getSelfInfo() == null
                        ? null : StringUtils2.toSafeString(conferenceUserManager.getSelfInfo().getUserId()))
                + "previousRole" + role + " newUserRole: " + userRole);
        // rtc角色：1 主播，2 观众
        isRtcBroadcaster = (userRole == 1);
        // isRtcBroadcaster is updated before this check, so it follows the RTC role even when self
        // info is missing.
        if (conferenceUserManager.getSelfInfo() == null) {
            Logger.e(TAG, "conferenceUserManage or selfInfo is null");
            return;
        }
        if (role == 2 && userRole == 1) {
            Logger.i(TAG, "mediaRole to broadCaster, callback");
            if (listener != null) {
                listener.onAudienceMediaRightChanged(conferenceUserManager.getSelfInfo(), userRole);
            }
            // Sends the deferred attendee conversion only after the media-right callback and only
            // when a listener exists. Without a listener the flag stays set.
            if (listener != null && pendingAttendeeConvert) {
                listener.onChairmanConvertRole(conferenceUserManager.getSelfInfo(), true);
                pendingAttendeeConvert = false;
            }
        } else if (role == 1 && userRole == 2) {
            Logger.i(TAG, "mediaRole to audience, callback");
            if (listener != null) {
                listener.onAudienceMediaRightChanged(conferenceUserManager.getSelfInfo(), userRole);
            }
        }
    }

    /**
     * set监听
     *
     * @param listener 事件回调监听
     */
    public void setControllerListener(ConfControllerListener listener) {
        this.listener = listener;
    }

    /**
     * 媒体角色

     */
    public void onMediaRoleChanged(ConfUserInfo info, int role, int userRole) {
        Logger.i(TAG, "onMediaRoleChanged, " + "user: " + StringUtils2.toSafeString(info.getUserId())
                + "previousRole" + role + " newUserRole: " + userRole);
        if (conferenceUserManager == null || conferenceUserManager.getSelfInfo() == null) {
            Logger.e(TAG, "conferenceUserManage or selfInfo is null");
            return;
        }
        ConfUserInfo self = conferenceUserManager.getSelfInfo();
        // Changes to the local user are skipped here, because onSelfRtcRoleChanged reports them
        // once RTC confirms the new role.
        if (self.getCombinedId().equals(info.getCombinedId())) {
            Logger.i(TAG, "self mediaRoleChanged, waiting rtc");
            return;
        }
        // A user whose role is 0 gets the attendee media-right callback, and every other user gets
        // the audience one.
        if (info.getRole() == 0) {
            if (listener != null) {
                listener.onAttendeeMediaRightChanged(info, userRole);
                return;
            }
        }
        if (listener != null) {
            listener.onAudienceMediaRightChanged(info, userRole);
        }
    }

    /**
     * 用户角色
     *
     * @param info     人员信息
     * @param role     角色信息
     * @param userRole 用户角色
     */
    public void onUserRoleChanged(ConfUserInfo info, int role, int userRole) {
        Logger.i(TAG, "onUserRoleChanged, " + "user: " + StringUtils2.toSafeString(info.getUserId())
                + "previousRole" + role + " newUserRole: " + userRole);
        if (conferenceUserManager == null || conferenceUserManager.getSelfInfo() == null) {
            Logger.e(TAG, "conferenceUserManage or selfInfo is null");
            return;
        }
        boolean isConvertToManager = true;
        // A change from role 2 to 0 is reported as convert-to-manager true, and 0 to 2 as false.
        // Any other pair of roles sends nothing.
        if (userRole == 0 && role == 2) {
            boolean isSelfConvert = conferenceUserManager.getSelfInfo().getCombinedId().equals(info.getCombinedId());
            // If this is the local user and RTC has not yet made it a broadcaster, the callback
            // waits for onSelfRtcRoleChanged.
            if (isSelfConvert && !isRtcBroadcaster) {
                Logger.i(TAG, "self be converted to attendee, waiting RTC");
                pendingAttendeeConvert = true;
                return;
            } else {
                Logger.i(TAG, "convert to attendee, callback");
                if (listener != null) {
                    listener.onChairmanConvertRole(info, isConvertToManager);
                }
            }
        } else if (userRole == 2 && role == 0) {
            isConvertToManager = false;
            Logger.i(TAG, "convert to audience, callback");
            if (listener != null) {
                listener.onChairmanConvertRole(info, isConvertToManager);
            }
        }
    }
}
