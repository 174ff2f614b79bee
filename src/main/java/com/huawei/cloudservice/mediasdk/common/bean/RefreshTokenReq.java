package com.huawei.cloudservice.mediasdk.common.bean;

/**
 * Asks for new tokens of an RTC channel: the channel, the user and role in it, and the current
 * media schedule token.
 */
public class RefreshTokenReq extends CommonTokenReq {
}
