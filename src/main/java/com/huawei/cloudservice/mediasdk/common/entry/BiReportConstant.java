/*
 * Collects the constants that BI reporting code shares: integer event ids for audio, video and
 * stat reports, the JSON keys under which report fields are written, and string values such as
 * stage names and media types. As interface fields they are implicitly public, static and final,
 * so callers read them directly without an instance. The key strings mix upper-case and camel-case
 * spellings, and some pairs differ only in case, so using the constant instead of a retyped
 * literal keeps the spelling exact.
 */
package com.huawei.cloudservice.mediasdk.common.entry;

/**
 * BI info report definition
 *
 */
public interface BiReportConstant {
    /**
     * Android usual bi event id
     */
    int EVENT_ID_TYPE_AUDIO_LOCAL = 10;
    /**
     * The event ids run consecutively from 10 to 14: local audio, remote audio, local video,
     * remote video, then stats.
     */
    int EVENT_ID_TYPE_AUDIO_REMOTE = 11;
    int EVENT_ID_TYPE_VIDEO_LOCAL = 12;
    int EVENT_ID_TYPE_VIDEO_REMOTE = 13;
    int EVENT_ID_TYPE_STAT = 14;

    //json key
    String KEY_CONF_ID = "confId";
    /**
     * KEY_CONF_UID writes "uid", a separate key from KEY_CONF_SELF_UID's "selfUid" and
     * KEY_USER_ID's "userId".
     */
    String KEY_CONF_UID = "uid";
    String KEY_APP_ID = "APPID";
    String KEY_JOIN_DELAY = "joinDelay";
    String KEY_ALL_DELAY = "allDelay";
    String KEY_ALL_PROVIDER = "provider";
    String KEY_ALLOW_UNMUTED = "allowUnmuted";
    /**
     * KEY_ALL_DELAY_TIME writes "connectDelay", a different key from KEY_ALL_DELAY's "allDelay".
     */
    String KEY_ALL_DELAY_TIME = "connectDelay";
    String KEY_LOCK_CONF = "lock";
    String KEY_HAND_UP = "up";
    String KEY_CHANNEL_ID = "CHANNELID";
    String KEY_CLIENT_IP = "CLIENTIP";
    String KEY_NET_TYPE = "NETTYPE";
    String KEY_RTC_PROVIDER = "VENDER";
    String KEY_DESCRIPTION = "description";
    String KEY_TX_QUALITY = "TXQUALITY";
    String KEY_RX_QUALITY = "RXQUALITY";
    String ROM_VERSION = "ROMVERSION";
    String KEY_METRIC_DATA = "METRICDATA";
    String KEY_CONF_SELF_UID = "selfUid";
    String KEY_STAGE = "stage";
    String KEY_USER_ID = "userId";
    String KEY_MEDIA_TYPE = "mediaType";
    String KEY_MEDIA_UID = "mediaUid";
    String KEY_HANDLE_ENABLE = "enable";
    /**
     * These camel-case keys are distinct from KEY_TX_QUALITY and KEY_RX_QUALITY, whose values are
     * the upper-case "TXQUALITY" and "RXQUALITY".
     */
    String KEY_NETWORK_TXQUALITY = "txQuality";
    String KEY_NETWORK_RXQUALITY = "rxQuality";
    String KEY_ERROR_CODE = "errorCode";
    String KEY_NAME = "name";
    String KEY_JOIN_CONF = "join_conf";
    String KEY_QUERY_CONF = "query_conf";
    String KEY_JOIN_CAMERA_STATE = "join_camera_state";
    /**
     * json key for api log
     */
    String KEY_API_LOG_API = "api";
    String KEY_API_LOG_COST_TIME = "callTime";

    String KEY_API_LOG_CALLER = "caller";
    String VALUE_API_LOG_CALLER = "uconferencesdk";

    String KEY_API_LOG_CALLEE = "callee";

    //json value
    Long CONF_REPORT_INTERVAL = 60 * 1000L;
    String VALUE_STAGE_SETBACK = "SetBacGroud";
    String VALUE_STAGE_MUTE_ALL = "MuteAll";
    String VALUE_STAGE_ON_RTC_STATS = "onRtcStats";
    String VALUE_STAGE_KICK_OUT = "KickOut";
    String VALUE_STAGE_SWITCH_CAMERA = "SwitchCamera";
    String VALUE_STAGE_CHANGE_NAME = "ChangeName";
    String VALUE_STAGE_LOCK_CONF = "LockConf";
    String VALUE_STAGE_SET_CHAIRMAN = "SetChairman";
    String VALUE_STAGE_APPLY_CHAIRMAN = "ApplyChairman";
    String VALUE_STAGE_HAND = "Hand";
    String VALUE_STAGE_CALL = "Call";
    String VALUE_STAGE_BEAUTY = "Beauty";
    String VALUE_STAGE_BROADCAST = "Broadcast";
    String VALUE_STAGE_BGBRU = "BgBlu";
    String VALUE_STAGE_CAMERA_USER = "HandleCamera";
    String VALUE_STAGE_CAMERA_ALL = "CameraAll";
    String VALUE_STAGE_MUTE_USER = "HandleMic";
    String VALUE_STAGE_MY_CAMERA = "MyCamera";
    String VALUE_STAGE_MY_MIC = "MyMic";
    String VALUE_STAGE_ON_LOCAL_AUDIO_STATS = "onLocalAudioStats";
    String VALUE_STAGE_ON_REMOTE_AUDIO_STATS = "onRemoteAudioStats";
    String VALUE_STAGE_ON_LOCAL_VIDEO_STATS = "onLocalVideoStats";
    String VALUE_STAGE_ON_REMOTE_VIDEO_STATS = "onRemoteVideoStats";
    String VALUE_STAGE_ON_NETWORK_QUALITY = "onNetworkQuality";
    String VALUE_MEDIA_TYPE_AUDIO = "audio";
    String VALUE_MEDIA_TYPE_VIDEO = "video";
    String VALUE_STAGE_CONFDELAY = "ConfDelay";
    /**
     * The background-type values are 1 and 2 while BG_SET_ERROR_PICTURE is also 1, so an int alone
     * does not say which of these sets it belongs to.
     */
    int BG_SET_TYPE_BLUR = 1;
    int BG_SET_TYPE_REPLACE = 2;
    int BG_SET_ERROR_PICTURE = 1;
}
