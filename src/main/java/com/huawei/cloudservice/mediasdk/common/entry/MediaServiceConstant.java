/*
 * Gathers the media SDK's shared int and String constants in one place. These cover accept/refuse
 * and true/false flags, state codes for PK, stream players, connections, conferences and live
 * rooms, player result and error codes, IM login results, terminal types, audio routes and scenes,
 * network timeouts, and the text keys and format strings. Nothing here holds state or runs code;
 * callers compare numbers or strings against these fields. Many groups reuse the same small
 * integers (0, 1, 2, -1), so a value only has meaning inside the group the receiving code expects,
 * and constants from different groups must not be compared with each other.
 */
package com.huawei.cloudservice.mediasdk.common.entry;

/**
 * As an interface, every field is implicitly public static final and can be read as
 * MediaServiceConstant.NAME without any instance.
 */
public interface MediaServiceConstant {

    /**
     * Accept is 0 and refuse is 1, the reverse of FLAG_TRUE (1) and FLAG_FALSE (0) below, so an
     * accepted PK answer read as a true/false flag would come out as false.
     */
    public static final int FLAG_PK_ACCEPT = 0;

    public static final int FLAG_PK_REFUSE = 1;

    public static final int FLAG_TRUE = 1;

    public static final int FLAG_FALSE = 0;

    /**
     * PK states run in order: 0 not started, 1 started, 2 ended; any value above 2 falls outside
     * this set.
     */
    public static final int STATE_PK_NOT_START = 0;
    public static final int STATE_PK_STARTED = 1;
    public static final int STATE_PK_END = 2;

    public static final String API_DYNAMIC_UPDATE = "api://conference/DynamicUpdate/update";

    /**
     * gzip.
     */
    public static final String GZIP = "gzip";

    /**
     * UTF-8.
     */
    public static final String UTF_8 = "UTF-8";

    /**
     * not_check.
     */
    public static final String NOT_CHECK = "not_check";

    /**
     * Audio profiles are consecutive from 0 (default) to 4 (high music), so a range check of 0 to
     * 4 covers all five defined profiles.
     */
    public static final int AUDIO_PROFILE_DEFAULT = 0;
    public static final int AUDIO_PROFILE_SPEECH = 1;
    public static final int AUDIO_PROFILE_MUSIC = 2;
    public static final int AUDIO_PROFILE_MUSIC_STANDARD = 3;
    public static final int AUDIO_PROFILE_MUSIC_HIGH = 4;

    /**
     * 从ws获取token、
     */
    public static final int NEED_WS_TOKEN = 1;

    /**
     * 不需要从ws获取token.
     */
    public static final int NO_NEED_WS_TOKEN = 0;

    /**
     * 以下常量用于Stream播放状态.
     */
    public static final int PLAYER_IDLE = 0;
    /**
     * In this stream player set playing is 1 and opening is 5, while the separate MCU set further
     * down (PLAYER_STATE_) uses 1 for opening and 3 for playing. A value read against the wrong
     * set is misreported, e.g. 1 means playing here but opening there.
     */
    public static final int PLAYER_PLAYING = 1;
    public static final int PLAYER_PAUSE = 2;
    public static final int PLAYER_STOPPED = 3;
    public static final int PLAYER_FAILED = 4;
    public static final int PLAYER_OPENING = 5;


    /**
     * The high stream is 0 and the low stream 1, so a stream type left at zero selects the high
     * stream.
     */
    public static final int VIDEO_STREAM_HIGH = 0;
    public static final int VIDEO_STREAM_LOW = 1;

    /**
     * Mirror modes are 0, 1 and 2, with auto as 0, so a mode left at the int default of zero means
     * auto.
     */
    public static final int VIDEO_MIRROR_MODE_AUTO = 0;

    public static final int VIDEO_MIRROR_MODE_ENABLED = 1;

    public static final int VIDEO_MIRROR_MODE_DISABLED = 2;


    /**
     * Generic switch values: 0 off and 1 on, the same convention the camera, mic, link mic and
     * conference permission constants below follow.
     */
    public static final int DISABLE = 0;

    public static final int ENABLE = 1;

    /**
     * invalid .
     */
    public static final int INVALID = -1;
    /**
     * MEDIA_ROLE_UNKNOWN.
     */
    public static final int MEDIA_ROLE_UNKNOWN = -1;

    /**
     * Attendee is 0 and chairman 1; unknown is -1, the same number as INVALID and
     * MEDIA_ROLE_UNKNOWN.
     */
    public static final int USER_ROLE_ATTENDEE = 0;

    public static final int USER_ROLE_CHAIRMAN = 1;

    public static final int USER_ROLE_UNKNOWN = -1;

    /**
     * Timeouts are written as seconds times 1000: connect is 20 * 1000 = 20000, while read and
     * write are each 10 * 1000 = 10000, so connecting is given twice as long as a single read or
     * write.
     */
    public static final int CONNECT_TIME = 20 * 1000;

    public static final int READ_TIME = 10 * 1000;

    public static final int WRITE_TIME = 10 * 1000;

    /**
     * Connection states start at 1 (connected), then 2 disconnected and 3 reconnecting; none is 0,
     * so an int field left unset matches none of them.
     */
    public static final int CONNECT_STATE_CONNECTED = 1;

    public static final int CONNECT_STATE_DISCONNECT = 2;

    public static final int CONNECT_STATE_RECONNECTING = 3;

    public static final int STUCK_TIME = 3;

    public static final int AUDIO_VOLUME_INDICATION_SMOOTH = 3;
    /**
     * AUDIO_VOLUME_INDICATION_INTERVAL.
     */
    public static final int AUDIO_VOLUME_INDICATION_INTERVAL = 1000;

    /**
     * 音频负载类型.
     * 默认类型
     */
    public static final int AUDIO_SCENE_DEFAULT = 0;
    /**
     * 会议类型
     */
    public static final int AUDIO_SCENE_MEETING = 1;
    /**
     * 教育类型
     */
    public static final int AUDIO_SCENE_EDUCATION = 2;
    /**
     * 音乐类型
     */
    public static final int AUDIO_SCENE_MUSIC = 3;

    /**
     * 直播类型.
     */
    public static final int AUDIO_SCENE_LIVE = 4;

    /**
     * 视频渲染模式：Hidden填满view且裁掉多余部分.
     */
    public static final int VIDEO_RENDER_MODE_HIDDEN = 1;

    /**
     * 视频渲染模式：Fit完整显示, 可能出现黑边.
     */
    public static final int VIDEO_RENDER_MODE_FIT = 2;

    /**
     * 视频渲染模式：Fill非等比例拉伸.
     */
    public static final int VIDEO_RENDER_MODE_FILL = 4;


    /**
     * blackboard.
     */
    public static final String BLACKBOARD_STREAM = "1000";

    /**
     * whiteBoard.
     */
    public static final String WHITE_BOARD = "1002";

    /**
     * NetSend.
     */
    public static final String NET_SEND = "1004";

    /**
     * CAMERA_STREAM.
     */
    public static final String CAMERA_STREAM = "1001";

    /**
     * PLAY_BACK.
     */
    public static final String PLAY_BACK = "1003";

    /**
     * The key's text is exactly its own field name.
     */
    public static final String SURFACE_VIEW_VALUE = "SURFACE_VIEW_VALUE";

    public static final int SPEAKER_MIN_VOLUME = 20;

    /**
     * Sharing uses 1 for started and 0 for stopped.
     */
    public static final int SHARE_STATE_START = 1;

    public static final int SHARE_STATE_STOP = 0;

    /**
     * Video is 0 and audio 1, so a media type left at zero compares equal to video.
     */
    public static final int MEDIA_TYPE_VIDEO = 0;

    public static final int MEDIA_TYPE_AUDIO = 1;

    /**
     * The following Strings are key names, and in several the stored text differs from the field
     * name, e.g. CHANGE_NAME_KEY holds changename and USER_HEAD_IMG holds head_imd, so search by
     * value when tracing where a key is read.
     */
    public static final String GROUP_ID = "groupId";

    public static final String CHANGE_NAME_KEY = "changename";

    public static final String EXIT_INITIATIVE = "exit_initiative";

    /**
     * The text is wrapped in underscores and carries the _media_service_ suffix, like
     * IMAGE_URL_KEY below; the exact text, underscores included, is the key.
     */
    public static final String NICK_NAME_KEY = "_nickname_media_service_";

    public static final String SITE_ID_KEY = "_siteId_";

    /**
     * USER_NAME_KEY.
     */
    public static final String USER_NAME_KEY = "username";

    public static final String DEVICEID_URL_KEY = "deviceId";


    public static final String IMAGE_URL_KEY = "_imageUrl_media_service_";

    public static final String USER_HEAD_IMG = "head_imd";

    /**
     * Rejecting a waiting user is 0 and agreeing is 1.
     */
    public static final int REJECT_WAITING_USER_TYPE = 0;

    public static final int AGREE_WAITING_USER_TYPE = 1;

    /**
     * server default user id length 128.
     */
    public static final int MEDIA_SERVER_DEFAULT_USER_ID_LENGTH = 128;

    /**
     * LinkMic mic off value.
     */
    public static final int LINK_MIC_OFF = 0;

    public static final int LINK_MIC_ON = 1;

    /**
     * Abort reasons start at 1: 1 for cancel and 2 for kick; 0 is not a defined reason.
     */
    public static final int ABORT_LINK_REASON_CANCEL = 1;

    public static final int ABORT_LINK_REASON_KICK = 2;

    /**
     * User states are 1 online and 2 offline, with no state at 0.
     */
    public static final int USER_STATE_ONLINE = 1;

    public static final int USER_STATE_OFFLINE = 2;

    /**
     * Permission flags use 1 to allow and 0 to prohibit, for both camera and mic.
     */
    public static final int ALLOW_OPEN_CAMERA = 1;

    public static final int PROHIBIT_OPEN_CAMERA = 0;

    public static final int ALLOW_OPEN_MIC = 1;

    public static final int PROHIBIT_OPEN_MIC = 0;

    public static final int CONFERENCE_MEDIA_PERMISSION_OFF = 0;

    public static final int CONFERENCE_MEDIA_PERMISSION_ON = 1;

    /**
     * 会议类型：预约会议.
     */
    public static final int CONF_TYPE_APPOINTMENT = 0;

    /**
     * 会议类型：即时会议.
     */
    public static final int CONF_TYPE_INSTANT = 1;

    /**
     * 会议结束原因.
     */
    public static final int CONF_END_REASON_NORMAL = 0;

    /**
     * End reasons run from 0 (normal) to 5 (unknown) without gaps, so any number above 5 lies
     * outside the set.
     */
    public static final int CONF_END_REASON_ABORT = 1;

    public static final int CONF_END_REASON_EXPIRED = 2;

    public static final int CONF_END_REASON_NETWORK = 3;

    public static final int CONF_END_REASON_KICKOUT = 4;

    public static final int CONF_END_REASON_UNKNOW = 5;

    /**
     * 音频路由selected 值.默认值.
     */
    public static final int AUDIO_ROUTE_DEFAULT = -1;
    /**
     * 音频路由selected 值.handset 耳机.
     */
    public static final int AUDIO_ROUTE_HEADSET = 0;
    /**
     * 音频路由selected 值.headsetnomic 耳机,无麦克风.
     */
    public static final int AUDIO_ROUTE_HEADSETNOMIC = 2;
    /**
     * 音频路由selected 值.headsetbluetooth.
     */
    public static final int AUDIO_ROUTE_HEADSETBLUETOOTH = 5;
    /**
     * 音频路由selected 值.headsetEarpice 听筒.
     */
    public static final int AUDIO_ROUTE_EARPIECE = 1;
    /**
     * 音频路由selected 值.headsetSpeaker 扬声器.
     */
    public static final int AUDIO_ROUTE_SPEAKERPHONE = 3;

    /**
     * 音频路由selected 值.headsetLouderspeaker 扬声器.
     */
    public static final int AUDIO_ROUTE_LOUDSPEAKER = 4;

    /**
     * init surface view.
     */
    public static final int SURFACE_VIEW_TAG = 10;

    /**
     * 直播事件：用户在房间有效.
     */
    public static final int LIVE_ACCESS_ROOM = 1;
    /**
     * 直播事件：对接RTC媒体服务器完成.
     */
    public static final int LIVE_ACCESS_RTC = 2;
    /**
     * 直播事件：对接CDN完成.
     */
    public static final int LIVE_ACCESS_MEDIA = 3;
    /**
     * 直播事件：未知错误.
     */
    public static final int LIVE_ACCESS_UNKNOW = 0;
    /**
     * huawei audio route invalid route.
     */
    public static final String AUDIO_ROUTE_BLUETOOTH_SETTING = "{\"che.audio.force.bluetooth.a2dp\":0}";

    /**
     * 低流设置参数.
     */
    public static final String LOW_BIT_RATE_STREAM_PARAMETER = "{\"che.video.lowBitRateStreamParameter\":%1$s}";
    /**
     *  媒体服务端操作成功.
     */
    public static final int SUCCESS = 0;
    /**
     * 媒体服务端操作失败.
     */
    public static final int FAIL = -1;
    /**
     * url解析错误.
     */
    public static final int URL_PARSE_ERROR = 102;
    /**
     * 播放地址未初始化.
     */
    public static final int NOT_INIT_URL = 101;
    /**
     * 播放源地址错误.
     */
    public static final int INVALID_URL = 100;
    /**
     * 播放地址已播放完全,主动停止播放或播放过程中遇到异常结束播放.
     */
    public static final int PLAYER_END = 103;
    /**
     * HVC  DS播放地址未打开成功.
     */
    public static final int OPEN_URL_NOT_COMLETE = 104;
    /**
     * HVC  DS播放打开超时,请保证网络通畅,播放地址合法.
     */
    public static final int OPEN_URL_TIME_OUT = 108;
    /**
     * 没有设置surView不能播放.
     */
    public static final int INVALID_SURFACE = 106;
    /**
     * 播放失败错误码.
     */
    public static final int CODE_ERROR = 105;

    /**
     * 播放格式.
     */
    public static final String PLAY_FORMAT_FLV = "FLV";

    /**
     * Play formats are upper-case Strings: FLV, HLS and RTMP.
     */
    public static final String PLAY_FORMAT_HLS = "HLS";

    public static final String PLAY_FORMAT_RTMP = "RTMP";

    /**
     * MCU播放器状态.
     */
    public static final int PLAYER_STATE_IDLE = 0;

    /**
     * MCU player states run 0 idle, 1 opening, 2 open completed, 3 playing, 4 paused, 5 playback
     * completed, then 7 stopped and 100 failed.
     */
    public static final int PLAYER_STATE_OPENING = 1;

    public static final int PLAYER_STATE_OPEN_COMPLETED = 2;

    public static final int PLAYER_STATE_PLAYING = 3;

    public static final int PLAYER_STATE_PAUSED = 4;

    public static final int PLAYER_STATE_PLAYBACK_COMPLETED = 5;

    /**
     * 解码器停止.
     */
    public static final int DECODER_ABNORMALLY_STOPPED = 107;

    /**
     * This state set has no 6; the 107 declared just above belongs to the player result codes,
     * which span 100 to 108, not to this state list.
     */
    public static final int PLAYER_STATE_STOPPED = 7;

    /**
     * Failed is 100, the same number as the INVALID_URL result code, so the field a value came
     * from decides its meaning.
     */
    public static final int PLAYER_STATE_FAILED = 100;
    /**
     * 无错误.
     */
    public static final int PLAYER_ERROR_NONE = 0;

    /**
     * Player errors are 0 for none and then negative from -1 to -12; -1 here equals FAIL and
     * INVALID.
     */
    public static final int PLAYER_ERROR_INVALID_ARGUMENTS = -1;
    /**
     * 内部错误.
     */
    public static final int PLAYER_ERROR_INTERNAL = -2;
    /**
     * 没可用资源.
     */
    public static final int PLAYER_ERROR_NO_RESOURCE = -3;
    /**
     * 输入url无法识别.
     */
    public static final int PLAYER_ERROR_INVALID_MEDIA_SOURCE = -4;
    /**
     * 未知url类型.
     */
    public static final int PLAYER_ERROR_UNKNOWN_STREAM_TYPE = -5;
    /**
     * player没有被初始化.
     */
    public static final int PLAYER_ERROR_OBJ_NOT_INITIALIZED = -6;
    /**
     * 不支持的编解码器,从视频得到的片段.
     */
    public static final int PLAYER_ERROR_CODEC_NOT_SUPPORTED = -7;
    /**
     * 视频渲染view，初始化失败 或 其它内部的。
     */
    public static final int PLAYER_ERROR_VIDEO_RENDER_FAILED = -8;
    /**
     * (SDK相关错误)当前状态不支持这个操作.
     */
    public static final int PLAYER_ERROR_INVALID_STATE = -9;
    /**
     * URL找不到,连接服务错误,有权限问题.
     */
    public static final int PLAYER_ERROR_URL_NOT_FOUND = -10;
    /**
     * (网络相关错误)连接无效或一般的网络不允许.
     */
    public static final int PLAYER_ERROR_INVALID_CONNECTION_STATE = -11;
    /**
     * SRC服务缓存不足.
     */
    public static final int PLAY_ERROR_SRC_BUFFER_UNDERFLOW = -12;
    /**
     * im sdk 登录成功.
     */
    public static final int IM_LOGIN_SUCCESS = 0;
    /**
     * im sdk 登录未连接网络（请检查网络连接）.
     */
    public static final int IM_LOGIN_NO_NETWORK = 1;
    /**
     * im sdk 用户已登录，连接断开（请用户重新登录）.
     */
    public static final int IM_LOGIN_DISCONNECT = 2;
    /**
     * im sdk 连接服务器失败（请检查网络，并重新登录）.
     */
    public static final int IM_LOGIN_HOST_FAILED = 3;
    /**
     * im sdk 认证成功，连接服务器失败（如网络不稳定，间隙性断网，引起连接服务器失败,稍候会有自动重连，无需用户操作。如果是用户短期内，多次登录或密码输入错误，则很可能是鉴权服务未做防暴力破解策略，请优化相应的策略，避免该问题的发生）.
     */
    public static final int IM_LOGIN_CONNECT_FAILED = 4;
    /**
     * im sdk 网络未连接导致登录认证失败（请检查网络连接并重新登录）.
     */
    public static final int IM_LOGIN_AUTH_FAILED = 5;
    /**
     * im sdk 发送登录认证时网络超时（请检查网络连接并重新登录）.
     */
    public static final int IM_LOGIN_AUTH_TIMEOUT = 6;
    /**
     * im sdk 服务端返回的登录鉴权的错误码（请根据服务端返回的错误码具体查找原因，鉴权服务主动返回，通常是输入登录密码错误或用户maplelogin被关闭,或者就是鉴权服务器内部错误）.
     */
    public static final int IM_LOGIN_AUTH_FAILED_ST = 7;
    /**
     * im sdk client id 冲突，不允许重复登录.
     */
    public static final int IM_LOGIN_CONNECT_CONFLICT = 8;
    /**
     * im sdk client版本不支持.
     */
    public static final int IM_LOGIN_UNSUPPORTED_VERSION = 9;
    /**
     * im sdk client id 非法.
     */
    public static final int IM_LOGIN_INVALID_ID = 10;
    /**
     * im sdk 子模块操作出错,登录失败.
     */
    public static final int IM_LOGIN_SUB_MODULE_FAIL = 11;
    /**
     * im sdk 模块主动调用登出，退出登录，并销毁连接.
     */
    public static final int IM_LOGIN_MODULE_CALL_LOGOUT = 12;


    /**
     * 终端类型 安卓手机.
     */
    public static final int TERMINAL_TYPE_ANDROID_PHONE = 0;

    /**
     * 终端类型 Windows终端.
     */
    public static final int TERMINAL_TYPE_WINDOWS_PC = 1;

    /**
     * 终端类型 安卓PAD.
     */
    public static final int TERMINAL_TYPE_ANDROID_PAD = 2;

    /**
     * 终端类型 安卓TV终端.
     */
    public static final int TERMINAL_TYPE_ANDROID_TV = 3;

    /**
     * 终端类型 安卓BOARD终端， 行业平板.
     */
    public static final int TERMINAL_TYPE_ANDROID_BOARD = 4;

    /**
     * 终端类型 IPAD.
     */
    public static final int TERMINAL_TYPE_IPAD = 5;

    /**
     * 本地终端类型 Mac终端.
     */
    public static final int TERMINAL_TYPE_MAC_PC = 6;

    /**
     * 直播流参数初始化.
     */
    public static final int LIVE_EVENT_INIT = 0;

    /**
     * 直播流参数触发事件：用户进入房间.
     */
    public static final int LIVE_EVENT_ROOM_ENTER = 1;
    /**
     * 直播流参数触发事件：用户退出房间.
     */
    public static final int LIVE_EVENT_ROOM_EXIT = 2;
    /**
     * 直播流参数触发事件：对接RTC完成.
     */
    public static final int LIVE_EVENT_RTC_ENTER = 3;
    /**
     * 直播流参数触发事件：退出RTC媒体服务器.
     */
    public static final int LIVE_EVENT_RTC_EXIT = 4;
    /**
     * 直播流参数触发事件：对接CDN完成.
     */
    public static final int LIVE_EVENT_MEDIA_ENTER = 5;
    /**
     * 直播流参数触发事件：退出CDN.
     */
    public static final int LIVE_EVENT_MEDIA_EXIT = 6;
    /**
     * 订阅直播.
     */
    public static final int LIVE_EVENT_SUBSCRIBE = 20;
    /**
     * 取消订阅直播.
     */
    public static final int LIVE_EVENT_UNSUBSCRIBE = 21;

    /**
     * 直播状态订阅错误类型.
     * liveEvent的token校验错误.
     */
    public static final int LIVE_EVENT_TOKEN_ERROR = 10;

    /**
     * liveEvent的token校验即将过期.
     */
    public static final int LIVE_EVENT_TOKEN_WILL_EXPIRED = 11;
    /**
     * liveEvent的RTC媒体服务器异常.
     */
    public static final int LIVE_EVENT_ERROR_RTC = 30;
    /**
     * liveEvent的CDN媒体服务器异常.
     */
    public static final int LIVE_EVENT_ERROR_UNAVAILABLE = 31;

    /**
     * liveEvent的CDN连接是否断开.
     */
    public static final int LIVE_EVENT_RTC_UNAVAILABLE = 29;

    /**
     * liveEvent的CDN心跳是否断开.
     */
    public static final int LIVE_EVENT_ERROR_HEARTBEAT = 31;

    /**
     * 直播暂停.
     */
    public static final int LIVE_HANDLE_PAUSE = 0;

    /**
     * 直播恢复.
     */
    public static final int LIVE_HANDLE_RESUME = 1;

    /**
     * 直播状态.
     */
    public static final int LIVE_STATUS_INIT = 0;

    /**
     * Live status runs 0 init, 1 online, 2 offline.
     */
    public static final int LIVE_STATUS_ONLINE = 1;

    public static final int LIVE_STATUS_OFFLINE = 2;

    /**
     * 直播用户类型.
     */
    public static final int LIVE_USER_TYPE_ALL = 0;

    /**
     * Live user types are 0 to 3: all, RTC, CDN and link mic.
     */
    public static final int LIVE_USER_TYPE_RTC = 1;

    public static final int LIVE_USER_TYPE_CDN = 2;

    public static final int LIVE_USER_TYPE_LINKMIC = 3;

    /**
     * CDN事件.
     */
    public static final int CDN_EVENT_JOIN_RTC = 1;

    /**
     * CDN events start at 1: join RTC, then 2 start live cast, then 3 update live cast.
     */
    public static final int CDN_EVENT_START_CDN_LIVE_CAST = 2;

    public static final int CDN_EVENT_UPDATE_CDN_LIVE_CAST = 3;

    public static final String CDN_RECORD_DESKTOP = "desktop";

    /**
     * The text for the video record type is main, not video, while the desktop type's text is
     * desktop.
     */
    public static final String CDN_RECORD_VIDEO = "main";

    /**
     * 主播角色.
     */
    public static final int CLIENT_ROLE_ANCHOR = 1;

    /**
     * 观众.
     */
    public static final int CLIENT_ROLE_AUDIENCE = 2;

    /**
     * 用户播放URL就绪.
     */
    public static final int LIVE_ROLE_ROOM = 0;
    /**
     * 用户可发送消息
     */
    public static final int LIVE_ROLE_MEDIA = 1;
    /**
     * 用户可互动（发送消息、连麦）.
     */
    public static final int LIVE_ROLE_RTC = 2;
    /**
     * 直播管理员 （直播间的管理员 选举成员）.
     */
    public static final int LIVE_ROLE_ROOM_MANAGER = 3;
    /**
     * 直播讲师.
     */
    public static final int LIVE_ROLE_ANCHOR = 2;
    /**
     * 直播间的创建人，拥有最高权限.
     */
    public static final int LIVE_ROLE_ROOM_OWNER = 1;

    /**
     * 直播嘉宾.
     */
    public static final int LIVE_ROLE_RTC_AUDIENCE = 4;

    /**
     * CDN audience is 5, following the guest value 4 above.
     */
    public static final int LIVE_ROLE_CDN_AUDIENCE = 5;

    /**
     * 直播禁止聊天，加入房间的用户不能发言，或者communicate接口的返回值为false.
     */
    public static final int LIVE_ROOM_ALL_CHAT_DISABLED = 0;
    /**
     * 直播允许聊天.
     */
    public static final int LIVE_ROOM_ALL_CHAT_ENABLED = 1;


    /**
     * 直播用户角色 全局发言权限 只有讲师和管理员可以发言.
     */
    public static final int ALL_SHARE_DISABLE = 0;
    /**
     * 直播用户角色 全局发言权限 所有人可以发言.
     */
    public static final int ALL_SHARE_ENABLE = 1;

    /**
     * -1, like the other unknown values in this interface.
     */
    public static final int MEDIA_PROVIDER_UNKNOWN = -1;

    /**
     * 默认为最大可显示的人数16个.
     */
    public static final int DEFAULT_MAX_MEDIA_NUMBER = 16;

    /**
     * A fixed run of six asterisks.
     */
    public static final String CONFUSION_CHARS = "******";
}
