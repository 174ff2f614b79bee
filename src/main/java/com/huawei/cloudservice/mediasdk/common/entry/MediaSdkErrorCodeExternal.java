/*
 * Declares the integer error codes the SDK reports, grouped into numeric bands: generic codes 0 to
 * 15 plus -10, control codes from 11000, management codes from 12000, live and PK codes in 13xxx,
 * whiteboard codes in 14xxx, P2P codes in 15xxx, server codes in 20xxx and 22xxx, and RTC codes
 * from 30000. Most banded codes are written as a base constant plus an offset, so the base fixes
 * where the band starts; the whiteboard, live, PK and P2P codes are literals instead. Every value
 * is an implicitly static final compile-time constant, which callers can use directly in switch
 * cases.
 */
package com.huawei.cloudservice.mediasdk.common.entry;

/**
 * Public error code declaration of media SDK
 */
public interface MediaSdkErrorCodeExternal {

    /**
     * Generic error code
     */
    int MS_ERR_OK = 0;

    /**
     * Generic codes run consecutively from 1 to 15, with 0 meaning success.
     */
    int MS_ERR_INVALID_PARAM = 1;

    int MS_ERR_NULL = 2;

    int MS_ERR_NO_PRIVILEGE = 3;

    int MS_ERR_STATE = 4;

    int MS_ERR_NO_NETWORK = 5;

    int MS_ERR_SEND_MSG_FAILED = 6;

    int MS_ERR_NO_PERMISSION = 7;

    int MS_ERR_NO_USER_PROVIDER = 8;

    int MS_ERR_ALREADY_JOIN = 9;

    int MS_ERR_NO_SUCH_USER = 10;

    int RTC_LOAD_FAIL = 11;

    int RTC_LOAD_FAIL_NEED_LOAD = 12;

    int RTC_UN_SUPPORT = 13;

    int MS_ERR_EXEC_FAIL = 14;

    int MS_ERR_API_CALLED_INVALID = 15;

    /**
     * Task runnable error
     */
    int MS_ERR_TASK_RUNNABLE = -10;

    /**
     * SDK basic base
     */
    int BASE_MEDIA_SERVER_ERROR_CODE = 20000;
    /**
     * RTC codes are 30000 plus an offset; MS_ERR_RTC_OK equals the base itself, so 30000 is a
     * success value and RTC failures run from 30001 to 30024.
     */
    int BASE_RTC_ERROR_CODE = 30000;
    /**
     * These three values are two-digit numbers, unlike the five-digit bases around them, and no
     * expression in this interface combines them with another constant.
     */
    int BASE_HW_RTC_PREFIX = 35;
    int BASE_AGORA_RTC_PREFIX = 36;
    int BASE_SPARK_RTC_PREFIX = 37;
    int BASE_FRAME_ERROR_CODE = 40000;
    /**
     * Control codes are 11000 plus an offset; MS_ERR_HTTP_FAIL is the literal 11004, which sits
     * between MS_ERR_HTTP_RESPONSE_INVALID (11003) and MS_ERR_WS_FAIL (11005).
     */
    int BASE_MEDIA_SDK_CONTROL_ERROR_CODE = 11000;
    int BASE_MEDIA_SDK_MANAGE_ERROR_CODE = 12000;
    /**
     * The whiteboard codes below are literals 14001 to 14008, not this base plus an offset, so
     * changing the base would not move them.
     */
    int BASE_MEDIA_SDK_WHITEBOARD_ERROR_CODE = 14000;
    /**
     * SDK needs update
     */
    int MS_ERR_SDK_NEED_UPDATE = 20001;
    /**
     * HTTP request failed
     */
    int MS_ERR_HTTP_FAIL = 11004;

    /**
     * HTTP no permission
     */
    int MS_ERR_HTTP_NO_AUTH = 20401;

    /**
     * Authentication failed
     */
    int MS_ERR_AUTH_FAIL = 20403;
    /**
     * The HTTP resource is not available
     */
    int MS_ERR_HTTP_NOT_FOUND = 20404;

    /**
     * Joining before the host
     */
    int MS_ERR_JOIN_BEFORE_HOST = 22060;
    int MS_ERR_JOIN_WAITING_ROOM = 22032;

    /**
     * RTC error codes
     */
    int MS_ERR_RTC_OK = BASE_RTC_ERROR_CODE;
    /**
     * Offsets give consecutive values, for example MS_ERR_RTC_FAIL = 30000 + 1 = 30001 and
     * MS_ERR_RTC_PARAM = 30000 + 4 = 30004.
     */
    int MS_ERR_RTC_FAIL = BASE_RTC_ERROR_CODE + 1;
    int MS_ERR_RTC_INIT_FAIL = BASE_RTC_ERROR_CODE + 2;
    int MS_ERR_RTC_INVALID_APP_ID = BASE_RTC_ERROR_CODE + 3;
    int MS_ERR_RTC_PARAM = BASE_RTC_ERROR_CODE + 4;
    int MS_ERR_RTC_NOT_SUPPORT = BASE_RTC_ERROR_CODE + 5;
    int MS_ERR_RTC_REQ_PERMISSION = BASE_RTC_ERROR_CODE + 6;
    int MS_ERR_RTC_RIGHT_MISMATCH = BASE_RTC_ERROR_CODE + 7;

    /**
     * Invoking sequence error
     */
    int MS_ERR_RTC_INVOKE_SEQUENCE_FAIL = BASE_RTC_ERROR_CODE + 8;
    /**
     * Follows the sequence error at 30008 as 30009.
     */
    int MS_ERR_RTC_NOT_INIT = BASE_RTC_ERROR_CODE + 9;

    /**
     * Encryption failed.
     */
    int MS_ERR_RTC_ENCRYPT_FAIL = BASE_RTC_ERROR_CODE + 10;
    int MS_ERR_RTC_NET_FAIL = BASE_RTC_ERROR_CODE + 11;
    /**
     * Audio port is not available
     */
    int MS_ERR_RTC_AUDIO_PORT_UNAVAILABLE = BASE_RTC_ERROR_CODE + 12;
    int MS_ERR_RTC_INVALID_CHANNEL_AREA = BASE_RTC_ERROR_CODE + 13;
    int MS_ERR_RTC_JOIN_CHANNEL_REJECT = BASE_RTC_ERROR_CODE + 14;
    int MS_ERR_RTC_INVALID_CHANNEL_NAME_ID = BASE_RTC_ERROR_CODE + 15;
    /**
     * Evaluates to 30016; the kick-out code after it is 30017.
     */
    int MS_ERR_RTC_TOKEN_EXPIRED = BASE_RTC_ERROR_CODE + 16;
    int MS_ERR_RTC_KICK_OUT = BASE_RTC_ERROR_CODE + 17;
    int MS_ERR_RTC_SERVER_FAIL = BASE_RTC_ERROR_CODE + 18;
    int MS_ERR_RTC_STATUS_BUSY = BASE_RTC_ERROR_CODE + 19;
    int MS_ERR_RTC_SERVICE_UNREACHABLE = BASE_RTC_ERROR_CODE + 20;
    int MS_ERR_RTC_AUTH_FAIL = BASE_RTC_ERROR_CODE + 21;
    int MS_ERR_RTC_AUTH_RETRY = BASE_RTC_ERROR_CODE + 22;

    /**
     * Server time not in sync.
     */
    int MS_ERR_RTC_AUTH_CLOCK_SYNC = BASE_RTC_ERROR_CODE + 23;
    /**
     * Parse url failed
     */
    int MS_ERR_RTC_URL_NOT_RIGHT = BASE_RTC_ERROR_CODE + 24;

    /**
     * HTTP and WS error codes
     */
    int MS_ERR_WS_TIMEOUT_CODE = BASE_MEDIA_SDK_CONTROL_ERROR_CODE + 1;
    /**
     * With base 11000 these give 11002 and 11003; the WS failure and the two key-negotiation codes
     * then take 11005, 11006 and 11007.
     */
    int MS_ERR_WS_REQUEST_ERROR = BASE_MEDIA_SDK_CONTROL_ERROR_CODE + 2;
    int MS_ERR_HTTP_RESPONSE_INVALID = BASE_MEDIA_SDK_CONTROL_ERROR_CODE + 3;
    int MS_ERR_WS_FAIL = BASE_MEDIA_SDK_CONTROL_ERROR_CODE + 5;
    int MS_ERR_CONF_NEGOTIATE_KEY_NULL = BASE_MEDIA_SDK_CONTROL_ERROR_CODE + 6;
    int MS_ERR_CONF_NEGOTIATE_KEY_STR_NULL = BASE_MEDIA_SDK_CONTROL_ERROR_CODE + 7;

    //RTC init timed out
    int MS_ERR_RTC_INIT_TIMEOUT = BASE_MEDIA_SDK_CONTROL_ERROR_CODE + 8;
    /**
     * The RTC init codes resolve to 11008 (timeout), 11009 (error) and 11010 (pre-init
     * unsupported).
     */
    int MS_ERR_RTC_INIT_ERROR = BASE_MEDIA_SDK_CONTROL_ERROR_CODE + 9;
    int MS_ERR_RTC_PRE_INIT_UN_SUPPORT = BASE_MEDIA_SDK_CONTROL_ERROR_CODE + 10;

    /**
     *
     * Conference management error code
     */
    int MS_ERR_CONF_END = BASE_MEDIA_SDK_MANAGE_ERROR_CODE + 1;
    /**
     * Management codes run 12001 to 12007; the attendee and audience waiting-room joins are 12006
     * and 12007.
     */
    int MS_ERR_CONF_CANCELED = BASE_MEDIA_SDK_MANAGE_ERROR_CODE + 2;
    int MS_ERR_CONF_ABORT = BASE_MEDIA_SDK_MANAGE_ERROR_CODE + 3;
    int MS_ERR_CONF_JOIN_FAIL = BASE_MEDIA_SDK_MANAGE_ERROR_CODE + 4;
    int MS_ERR_CONF_EXCEPTION = BASE_MEDIA_SDK_MANAGE_ERROR_CODE + 5;
    int MS_ERR_CONF_JOIN_ATTENDEE_WAITING_ROOM = BASE_MEDIA_SDK_MANAGE_ERROR_CODE + 6;
    int MS_ERR_CONF_JOIN_AUDIENCE_WAITING_ROOM = BASE_MEDIA_SDK_MANAGE_ERROR_CODE + 7;

    /**
     * Whiteboard Error code
     */
    int MS_ERR_WHITEBOARD_INTERNAL_ERROR = 14001;
    int MS_ERR_WHITEBOARD_START_ANNOTATE_ERROR = 14002;
    int MS_ERR_WHITEBOARD_CREATE_DOC_ERROR = 14003;
    int MS_ERR_WHITEBOARD_CREATE_PAGE_ERROR = 14004;
    int MS_ERR_WHITEBOARD_STOP_ANNOTATE_ERROR = 14005;
    int MS_ERR_WHITEBOARD_QUERY_DOC_ERROR = 14006;
    int MS_ERR_WHITEBOARD_QUERY_ANNOTATION_SEQ_ERROR = 14007;
    int MS_ERR_WHITEBOARD_UNSUPPORTED_ANNOTATION_TYPE_ERROR = 14008;

    /**
     * Public live error codes
     */
    int MS_ERR_LIVE_PARAM_ERROR = 13007;
    /**
     * Declaration order differs from numeric order: the parameter error 13007 is listed first,
     * then 13002 to 13006, then 13008 to 13010.
     */
    int MS_ERR_LIVE_CDN_SERVICE_NOT_EXIST = 13002;
    int MS_ERR_LIVE_CDN_SERVICE_UPDATE = 13003;
    int MS_ERR_LIVE_STATUS_ERROR = 13004;
    int MS_ERR_LIVE_TOKEN_ERROR = 13005;
    int MS_ERR_LIVE_IM_FAIL = 13006;
    int MS_ERR_LIVE_JOIN = 13008;
    int MS_ERR_LIVE_INTERNAL_FAIL = 13009;
    int MS_ERR_LINK_NOT_APPLIED = 13010;

    /**
     * PK Error code
     */
    int MS_ERR_PK_RTC = 13101;
    /**
     * PK codes are 13101 to 13103, then 13111 for the end failure.
     */
    int MS_ERR_PK_MEDIA_RELY = 13102;
    int MS_ERR_PK_TIME_OUT = 13103;
    int MS_ERR_PK_END_FAIL = 13111;

    /**
     * P2P Error code
     */
    int MS_ERR_P2P_APPLY = 15002;
    /**
     * P2P codes continue consecutively from 15002 up to 15010.
     */
    int MS_ERR_P2P_QUERY = 15003;
    int MS_ERR_P2P_JOIN = 15004;
    int MS_ERR_P2P_RTC_CREATE = 15005;
    int MS_ERR_P2P_RTC_JOIN = 15006;
    int MS_ERR_P2P_OFFHOOK = 15007;
    int MS_ERR_P2P_TIMEOUT = 15008;
    int MS_ERR_P2P_GROUP_KEY = 15009;
    int MS_ERR_P2P_PUBLIC_KEY = 15010;
}
