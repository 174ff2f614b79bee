/*
 * Gives names to the integer codes for conference events, so code can compare an event type
 * against names instead of bare numbers. The codes fall into two blocks, 101 to 128 and 202 to
 * 229. Inside those blocks, 105 to 108, 203 to 207, 210 and 211 have no name here. Interface
 * fields are implicitly public static final compile-time constants and are inlined into callers,
 * so changing a value requires recompiling every class that uses it.
 */
package com.huawei.cloudservice.mediasdk.conference.bean;

/**
 * 会议事件类型
 *
 **/
public interface ConfEventType {
    int CONF_MUTE_MICROPHOE_ALLOW_OPERATE = 101;

    int CONF_UNMUTE_MICROPHOE_ALLOW_OPERATE = 102;

    int CONF_MUTE_MICROPHOE_NOT_ALLOW_OPERATE = 103;

    int CONF_UNMUTE_MICROPHOE_NOT_ALLOW_OPERATE = 104;

    int CONF_LOCK_SCREEN = 109;

    int CONF_LOCK_SCREEN_CANCEL = 110;

    int CONF_LOCK_CONFERENCE = 111;

    int CONF_LOCK_CONFERENCE_CANCEL = 112;

    int CONF_CONFERENCE_EXIT = 113;

    int CONF_EXTEND_CONFERENCE = 114;

    int CONF_ALL_SHARE_ENABLE = 115;

    int CONF_ALL_SHARE_DISABLE = 116;

    int MEDIA_PROVIDER_CHANGED_NOTIFY = 117;

    int CONF_ALL_INVITE_UNMUTE = 118;

    int CONF_ALL_MUTE = 119;

    int CONF_ALL_ALLOW_OPEN_MIC = 120;

    int CONF_ALL_PROHIBIT_OPEN_MIC = 121;

    int CONF_ENABLE_CAMERA_OPERATE = 122;

    int CONF_CAMERA_ALLOW_OPERATE = 124;

    int CONF_CAMERA_NOT_ALLOW_OPERATE = 125;

    /**
     * Declared after 124 and 125 but numbered 123, so declaration order here does not follow the
     * numbers.
     */
    int CONF_UNABLE_CAMERA_OPERATE = 123;

    int CONF_CANCEL = 126;

    int CONF_BUSINESS_STATE_CHANGE = 127;

    int CONF_SWITCH_WAITING_ROOM = 128;

    int CONF_USER_EXIT_CONFERENCE = 202;

    int CONF_APPLY_CHAIRMAN = 208;

    int CONF_RELEASE_CHAIRMAN = 209;

    int CONF_CHAIRMAN_MUTE = 212;

    int CONF_CHAIRMAN_MUTE_CANCEL = 213;

    int CONF_CHAIRMAN_CLOSE_CAMBRA = 214;

    int CONF_CHAIRMAN_OPEN_CAMBRA = 215;

    int CONF_KICK_OUT_USER = 216;

    int CONF_CHAIRMAN_PUTDOWN_HAND = 217;

    int CONF_UPDATE_USER_INFO = 218;

    int CONF_CHANGE_CHAIRMAN = 219;

    int CONF_SHARE_INVITED = 220;

    int CONF_SHARE_APPLY = 221;

    int CONF_AGREE_SHARE_APPLY = 222;

    int CONF_STOP_SHARE_APPLY = 223;

    int CONF_NOTIFY_APP_DATA = 224;

    int CONF_NOTIFY_USER_JOIN_WAITING = 225;

    int CONF_NOTIFY_AGREE_USER_JOIN_CONF = 226;

    int CONF_NOTIFY_REJECT_USER_JOIN_CONF = 227;

    int CONF_NOTIFY_HOST_JOIN = 228;

    int CONF_SWITCH_USER_ROLE = 229;
}
