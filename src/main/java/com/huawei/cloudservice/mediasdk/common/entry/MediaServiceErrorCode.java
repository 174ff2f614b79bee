/*
 * Collects the numeric error codes of the media SDK, grouped by source. HTTP failures reuse HTTP
 * status numbers (400, 401, 403, 404), and the websocket heartbeat code is 405. Conference codes
 * sit in the 2000s, whiteboard codes in 2118 to 2125, live codes mostly in the 3000s, and SDK
 * internal codes in the 5000s. Callers compare a returned int with these fields. Deprecated codes
 * keep their numbers, so a new code that reused one would be read with the old meaning.
 */
package com.huawei.cloudservice.mediasdk.common.entry;

/**
 * As an interface, every field is implicitly public static final and can be read without an
 * instance.
 */
public interface MediaServiceErrorCode {

    /**
     * =======================HTTP 错误码==================================.
     */
    /**
     * http error 未授权
     */
    public static final int MS_ERR_HTTP_NO_AUTH = 401;

    /**
     * http not found 接口404异常
     */
    public static final int MS_ERR_HTTP_NOT_FOUND = 404;

    /**
     * http 接口 403 异常 鉴权失败
     */
    public static final int MS_ERR_AUTH_FAIL = 403;

    /**
     * http 接口 不是同一租户
     */
    public static final int MS_ERR_HTTP_AUTH_FAIL_CROSS_TENANT = 400;

    /**
     * =======================ws 错误码==================================.
     */
    /**
     * WS心跳异常，需要重新连接WS
     */
    public static final int MS_ERR_WS_HEART_FAIL = 405;


    /**
     * =======================会议业务 错误码==================================.
     */

    /**
     * 不是同一业务（一场会议需要有个enhanceMeetingSource）
     */
    public static final int NOT_THE_SAME_BUSINESS = 2078;

    /**
     * 用户无权限.
     */
    public static final int MS_ERR_USER_NO_PERMISSION = 2028;

    /**
     * ws会议不存在.
     */
    public static final int MS_ERR_CONF_NOT_EXIT = 2001;

    /**
     * ws会议未开始错误
     */
    public static final int MS_ERR_CONF_NOT_BEGIN = 2002;

    /**
     * ws会议未结束错误
     */
    @Deprecated
    public static final int MS_ERR_CONF_NOT_END = 2003;

    /**
     * ws会议结束，当前用户未出席（进行其他操作，获取用户信息）
     */
    @Deprecated
    public static final int MS_ERR_CONF_USER_NOT_ATTEND = 2004;

    /**
     * 会议已结束
     */
    public static final int MS_ERR_CONF_ALREADY_END = 2005;


    /**
     * ws会议密码错误
     */
    public static final int MS_ERR_CONF_WRONG_PASSWORD = 2006;

    /**
     * ws会议无主持人
     */
    public static final int MS_ERR_CONF_NO_CHAIRMAN = 2007;
    /**
     * ws会议房间已被锁
     */
    public static final int MS_ERR_CONF_LOCKED = 2008;

    /**
     * 参会方数量达到上限
     */
    public static final int MS_ERR_CONF_EXCEED_LIMIT = 2009;

    /**
     * ws会议已经被异常终止
     */
    @Deprecated
    public static final int MS_ERR_CONF_ABORT = 2010;

    /**
     * ws会议加入主题错误
     */
    public static final int MS_ERR_CONF_TOPIC_RICK_CONTROL = 2042;


    /**
     * 2043 follows the topic code 2042, but the conference codes are not declared in numeric order
     * (2033 and 2032 come next), so scan the whole interface before picking a free number.
     */
    public static final int MS_ERR_CONF_NO_AUTH_FOR_OPEN_CONF = 2043;

    /**
     * ws会议无权限加入当前会议.
     */
    public static final int MS_ERR_CONF_UNABLE_TO_JOIN = 2033;

    /**
     * ws 会议待验证模式下，外部用户点击加入会议.
     */
    public static final int MS_ERR_JOIN_WAITING_ROOM_INTERNAL = 2032;

    /**
     * 嘉宾未进入会议前，无权限观看会议分享。
     */
    public static final int MS_ERR_PAGE_NOT_SHARE = 2055;

    /**
     * 主持人未开始因此不允许加入.
     */
    public static final int MS_ERR_JOIN_BEFORE_HOST = 2060;

    /**
     * 复合端版本冲突，不允许加入会议.
     */
    public static final int MS_ERR_JOIN_MULTI_TERMINAL_VERSION_CONFLICT = 2061;


    /**
     * =======================白板错误码==================================.
     */
    /**
     * 白板创建doc失败.
     */
    @Deprecated
    public static final int MS_ERR_WHITEBOARD_CREATE_DOC_ERROR = 2120;


    /**
     * 白板创建page失败.
     */
    @Deprecated
    public static final int MS_ERR_WHITEBOARD_CREATE_PAGE_ERROR = 2121;

    /**
     * 白板内部错误.
     */
    @Deprecated
    public static final int MS_ERR_WHITEBOARD_INTERNAL_ERROR = 2118;

    /**
     * 白板开始标注失败.
     */
    @Deprecated
    public static final int MS_ERR_WHITEBOARD_START_ANNOTATE_ERROR = 2119;

    /**
     * Deprecated whiteboard codes 2122 to 2124 carry no description; 2118 to 2121 and 2125 make up
     * the rest of the whiteboard range.
     */
    @Deprecated
    public static final int MS_ERR_WHITEBOARD_STOP_ANNOTATE_ERROR = 2122;

    @Deprecated
    public static final int MS_ERR_WHITEBOARD_QUERY_DOC_ERROR = 2123;

    @Deprecated
    public static final int MS_ERR_WHITEBOARD_QUERY_ANNOTATION_SEQ_ERROR = 2124;

    /**
     * 白板不支持的标注类型.
     */
    @Deprecated
    public static final int MS_ERR_WHITEBOARD_UNSUPPORTED_ANNOTATION_TYPE_ERROR = 2125;


    /**
     *  ===========================直播业务  错误码==================================.
     */

    public static final int MS_ERR_LIVE_ROLE_ERROR = 3001;

    /**
     * 2018 is declared among the live codes but uses a number from the conference range, unlike
     * 3001 and 3007.
     */
    public static final int LIVE_ROOM_CLOSED = 2018;

    /**
     * 3007 is the only live code in the 3000 range besides 3001.
     */
    public static final int MS_ERR_LINK_NOT_APPLIED = 3007;


    /**
     * 媒体sdk内部错误，sdk升级.
     */
    public static final int MS_ERR_SDK_UPDATE = 5000;

    /**
     * 媒体sdk内部错误，输入地址或者密码次数过多，超过上限，输入错误.
     */
    public static final int MS_ERR_INPUT_PASSWORD_LIMIT = 5004;
}
