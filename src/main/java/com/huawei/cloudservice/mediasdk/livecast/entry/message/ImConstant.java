/*
 * Shared IM constants: chat types as ints, group types as string codes, device and push-token
 * types, and negative results for message sending.
 */
package com.huawei.cloudservice.mediasdk.livecast.entry.message;

public interface ImConstant {
    /**
     * 会话类型
     *
     */
    int CHAT_TYPE_GROUP = 0;

    int CHAT_TYPE_SINGLE = 1;

    /* 群组类型 */
    String GROUP_TYPE_NORMAL = "0";

    /**
     * Group types are strings, unlike the int chat types, so compare them with equals rather than
     * ==.
     */
    String GROUP_TYPE_FAMILY = "1";

    String GROUP_TYPE_FAMILY_MEMBER_SHARE = "2";


    String GROUP_TYPE_SESSION = "3";

    String GROUP_TYPE_CLASS = "4";

    String GROUP_TYPE_TEAM = "5";

    String GROUP_TYPE_LIVE = "6";

    /**
     * DEVICE_TYPE
     *
     */
    int DEVICE_TYPE_IM = 0;

    /**
     * TYPE_PUSH_TOKEN
     *
     */
    int TYPE_PUSH_TOKEN_IM = 0;

    int SEND_MSG_NO_LOGIN = -1;

    int SEND_MSG_TOO_OFTEN = -2;

}
