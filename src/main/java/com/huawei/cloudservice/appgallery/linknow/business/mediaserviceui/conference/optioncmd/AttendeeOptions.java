/*
 * Names the attendee and meeting operations that a command can report. Each OptionCmd returns one
 * constant from getOption, and OptionCmdFactory uses these constants as map keys. If two commands
 * report the same constant, only the later one in the factory array is kept. Many constants come
 * in pairs, such as MUTE and CANCEL_MUTE.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd;

/**
 * enum attendee's operation
 *
 */
public enum AttendeeOptions
{
    APPLY_CHAIRMAN,

    RELEASE_CHAIRMAN,

    SET_CHAIRMAN,

    RAISE_HAND,

    CANCEL_RAISE_HAND,

    CANCEL_RAISE_HAND_ATTENDEE,

    BROADCAST,

    CANCEL_BROADCAST,

    MUTE,

    CANCEL_MUTE,

    MUTE_ATTENDEE,

    CANCEL_MUTE_ATTENDEE,

    MUTE_ALL,

    UNMUTE_ALL,

    FORBID_ALL_OPEN_MIC,

    ALLOW_ALL_OPEN_MIC,

    SCREEN_SHARE,

    SCREEN_SHARE_CLOSE,

    RENAME,

    HANG_UP,

    RECALL,

    ENABLE_BEAUTY,

    DISABLE_BEAUTY,

    SWITCH_CAMERA,

    OPEN_CAMERA,

    CLOSE_CAMERA,

    OPEN_CAMERA_ATTENDEE,

    CLOSE_CAMERA_ATTENDEE,

    CHOOSE_SEE,

    CANCEL_CHOOSE_SEE,

    LOCK_UNLOCK,

    KICK_OUT,

    RE_INVITE,

    CLOSE_ALL_SHARE,

    OPEN_ALL_SHARE,

    ENABLE_BG_BLUR,

    DISABLE_BG_BLUR,

    BG_SET,

    CLOSE_ALL_CAMERA,

    OPEN_ALL_CAMERA,

    FORBID_OPEN_CAMERA,

    ALLOW_OPEN_CAMERA,

    OPEN_SAFE_DRIVE,

    CLOSE_SAFE_DRIVE,
}
