package com.huawei.cloudservice.mediasdk.common.bean;

/**
 * Asks to join an RTC channel: the app, the channel and its type, the user and role in it, the
 * media provider and whether media data is encrypted.
 */
public class JoinChannelReq extends CommonTokenReq {
}
