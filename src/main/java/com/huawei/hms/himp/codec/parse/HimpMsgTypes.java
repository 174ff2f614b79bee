/*
 * Maps each HIMP message type to the numeric code carried in the type byte of a packet header, in
 * both directions. PacketFramer.frame writes a constant's code through getByte and reads value
 * directly to pick the payload size limit, while parse and get turn a received code back into a
 * constant. Both lookups hold the same mapping and return null for any code that has no constant.
 */
package com.huawei.hms.himp.codec.parse;

public enum HimpMsgTypes {
    /**
     * Codes must stay unique: a repeated code would be a duplicate case label in get, and parse
     * would return the first declared constant.
     */
    LOGIN(0x0001),
    LOGOUT(0x0002),
    SUCCESS(0x0003),
    ERROR(0x0004),
    IQ(0x0005),
    CONFIG(0x0006),

    //异步消息顶层type定义
    MESSAGE(0x0007),            //payload：HimpMessage.Message
    /**
     * PacketFramer treats MESSAGE like the chat types from 0x003C upward and caps its payload at
     * 400 KB instead of 6 MB.
     */
    ANSWER(0x0008),             //payload：HimpMessage.Answer
    CONFLICT(0x0009),
    /**
     * Codes 0x000A, 0x000D to 0x0013 and 0x0028 have no constant, so parse and get return null for
     * them.
     */
    ANSWER_SM(0x000B),
    ANSWER_TIMELINE(0x000C),

    //频道取消订阅
    UNSUB_CHANNEL(0x0014),
    //消息模块取消订阅
    UNSUB_MODULE(0x0015),
    //未读消息上报
    UNREAD_MSG_REPORT(0x0016),
    //未读消息拉取
    UNREAD_MSG(0x0017),
    SYNC_SEQ(0x0018),
    //订阅消息模块
    SUB_MODULE(0x0019),
    //频道订阅
    SUB_CHANNEL(0x001A),

    //cov会话已读上报
    COV_TERMINAL_READ(0x001B),
    //撤回消息
    RETRACT_MSG(0x001C),
    //cov会话会话已读回执
    RES_TERMINAL_READ(0x001D),
    //拒绝消息
    REJECT_MSG(0x001E),
    //cov会话会话已读拉取
    QUERY_COV_TERMINAL_READ(0x001F),
    //推送通知token注册/反注册
    PUSH_TOKEN(0x0020),
    //异步消息心跳
    PING(0x0021),
    //同账号在线设备列表拉取
    ONLINE_DEVICE(0x0022),
    //离线消息拉取
    OFFLINE_MSG_RANGE(0x0023),
    //全局通知，实时消息
    NOTICES(0x0024),

    //群成员拉取
    MEMBERS_QUERY_MSG(0x0025),
    //服务端异常错误码通知
    M_CODE(0x0026),
    //踢人下线
    KICK_OFF(0x0027),

    //消息批量删除
    DELETE_MSG(0x0029),
    //会话删除
    DELETE_CONVERSATION(0x002A),
    //会话列表存储
    COV_MSG(0x002B),
    //拉取会话列表
    COV_LIST(0x002C),
    //会话免打扰
    CONV_NO_DISTURB(0x002D),
    //上报消息状态
    CLIENT_READ_MSG(0x002E),
    //拉取消息状态
    CLIENT_READ(0x002F),
    //多端配置
    CONFIGURATION(0x0030),
    MRTHOD(0x0031),
    //拉取在线设备列表
    ONLINE_TERMINALS(0x0032),
    //查询会话是否设置消息免打扰
    GET_CONV_NO_DISTURB(0x0033),

    //单聊文本
    P2P_TEXT(0x003C),
    //单聊 VCARD(节点或成员名片)
    P2P_VCARD(0x003D),
    //单聊图片消息
    P2P_MEDIA_IMAGE(0x003E),
    //单聊语音消息
    P2P_MEDIA_AUDIO(0x003F),
    //单聊视频消息
    P2P_MEDIA_VIDEO(0x0040),
    //单聊文件消息
    P2P_MEDIA_FILE(0x0041),
    //单聊链接消息
    P2P_MEDIA_LINK(0x0042),

    //群聊文本消息
    GRP_TEXT(0x0046),
    //群聊VCARD(节点或成员名片)
    GRP_VCARD(0x0047),
    //群聊图片消息
    GRP_MEDIA_IMAGE(0x0048),
    //群聊语音消息
    GRP_MEDIA_AUDIO(0x0049),
    //群聊视频消息
    GRP_MEDIA_VIDEO(0x004A),
    //群聊文件消息
    GRP_MEDIA_FILE(0x004B),
    //群聊链接消息
    GRP_MEDIA_LINK(0x004C),

    //聊天密钥通知
    NOTIFY_CHAT_KEY(0x0050),
    //助手消息通知
    NOTIFY_ASSISTANT(0x0051),
    //群信息变更
    NOTIFY_GRP_INFO(0x0052),
    //群成员变更
    NOTIFY_GRP_MEMBER(0x0053),
    /**
     * Every code at or above P2P_TEXT (0x003C) falls under PacketFramer's 400 KB payload cap, so a
     * new type given a high code inherits that cap.
     */
    LIVE_CTRL_CUSTOM(0x0054),
    //自定义消息
    CUSTOM(0x0055),
    //统计信息通知
    NOTIFY_STAT_INFO(0x0056),
    //撤回消息通知
    NOTIFY_RETRACT(0x0057),

    /**
     * An ordinary code, not a fallback: unknown codes give null from parse and get, never this
     * constant.
     */
    MSG_UNKNOWN(0x0064);

    /**
     * The wire code, read directly by PacketFramer; it differs from ordinal(), e.g. MESSAGE has
     * ordinal 6 but value 7.
     */
    int value;

    private HimpMsgTypes(int type) {
        this.value = type;
    }

    /**
     * Scans values() in declaration order and returns the first match, so each call is linear and
     * copies the values array; get gives the same answer through a switch.
     */
    public static HimpMsgTypes parse(int type) {
        for (HimpMsgTypes typetmp : HimpMsgTypes.values()) {
            if (typetmp.value == type) {
                return typetmp;
            }
        }
        // E.g. parse(0x0028) ends here; callers must handle null.
        return null;
    }

    /**
     * Turns the code into its decimal string and parses it back, so 0x0057 becomes "87" and then
     * byte 87; a code above 127 would throw NumberFormatException, which no current constant
     * reaches.
     */
    public byte getByte() {
        return Byte.parseByte(value + "");
    }

    public int getValue() {
        return value;
    }

    /**
     * Same mapping as parse but with literal cases, so a constant added to the enum also needs a
     * case here, or get returns null while parse finds it.
     */
    public static HimpMsgTypes get(int value) {
        switch (value) {
            case 0x0001: return LOGIN;
            case 0x0002: return LOGOUT;

            case 0x0003: return SUCCESS;
            case 0x0004: return ERROR;
            case 0x0005: return IQ;
            case 0x0006: return CONFIG;

            // 异步消息顶层type
            case 0x0007: return MESSAGE;
            case 0x0008: return ANSWER;
            case 0x0009: return CONFLICT;
            case 0x000B: return ANSWER_SM;
            case 0x000C: return ANSWER_TIMELINE;

            //  频道取消订阅
            case 0x0014: return UNSUB_CHANNEL;
            //消息模块取消订阅
            case 0x0015: return UNSUB_MODULE;
            //未读消息上报
            case 0x0016: return UNREAD_MSG_REPORT;
            //未读消息拉取
            case 0x0017: return UNREAD_MSG;
            case 0x0018: return SYNC_SEQ;
            //订阅消息模块
            case 0x0019: return SUB_MODULE;
            //频道订阅
            case 0x001A: return SUB_CHANNEL;

            case 0x001B: return COV_TERMINAL_READ;
            case 0x001C: return RETRACT_MSG;
            case 0x001D: return RES_TERMINAL_READ;
            case 0x001E: return REJECT_MSG;
            case 0x001F: return QUERY_COV_TERMINAL_READ;
            case 0x0020: return PUSH_TOKEN;
            case 0x0021: return PING;
            case 0x0022: return ONLINE_DEVICE;
            case 0x0023: return OFFLINE_MSG_RANGE;
            case 0x0024: return NOTICES;

            case 0x0025: return MEMBERS_QUERY_MSG;
            case 0x0026: return M_CODE;
            case 0x0027: return KICK_OFF;

            case 0x0029: return DELETE_MSG;
            case 0x002A: return DELETE_CONVERSATION;
            case 0x002B: return COV_MSG;
            case 0x002C: return COV_LIST;
            case 0x002D: return CONV_NO_DISTURB;
            case 0x002E: return CLIENT_READ_MSG;
            case 0x002F: return CLIENT_READ;
            case 0x0030: return CONFIGURATION;
            case 0x0031: return MRTHOD;
            case 0x0032: return ONLINE_TERMINALS;
            case 0x0033: return GET_CONV_NO_DISTURB;

            //单聊
            case 0x003C: return P2P_TEXT;
            case 0x003D: return P2P_VCARD;
            case 0x003E: return P2P_MEDIA_IMAGE;
            case 0x003F: return P2P_MEDIA_AUDIO;
            case 0x0040: return P2P_MEDIA_VIDEO;
            case 0x0041: return P2P_MEDIA_FILE;
            case 0x0042: return P2P_MEDIA_LINK;
            //群聊
            case 0x0046: return GRP_TEXT;
            case 0x0047: return GRP_VCARD;
            case 0x0048: return GRP_MEDIA_IMAGE;
            case 0x0049: return GRP_MEDIA_AUDIO;
            case 0x004A: return GRP_MEDIA_VIDEO;
            case 0x004B: return GRP_MEDIA_FILE;
            case 0x004C: return GRP_MEDIA_LINK;

            case 0x0050: return NOTIFY_CHAT_KEY;
            case 0x0051: return NOTIFY_ASSISTANT;
            case 0x0052: return NOTIFY_GRP_INFO;
            case 0x0053: return NOTIFY_GRP_MEMBER;
            case 0x0054: return LIVE_CTRL_CUSTOM;
            case 0x0055: return CUSTOM;
            case 0x0056: return NOTIFY_STAT_INFO;
            case 0x0057: return NOTIFY_RETRACT;

            case 0x0064: return MSG_UNKNOWN;
            // Covers the gaps in the table, negative values and anything above 0x0064.
            default: return null;
        }
    }
}
