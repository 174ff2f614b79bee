package com.huawei.onlinecourse.impl.im.constant;

/**
 * SNS消息状态常量
 *
 */
public class SNSMessageConstant {
    /**
     * 消息状态：发送中
     */
    public static final int STATUS_SENDING = 2;

    /**
     * 消息状态：发送失败
     */
    public static final int STATUS_FAIL = 0;

    /**
     * 消息状态：发送成功
     */
    public static final int STATUS_SUCCESS = 1;
}
