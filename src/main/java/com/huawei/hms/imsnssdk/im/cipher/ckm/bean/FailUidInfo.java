package com.huawei.hms.imsnssdk.im.cipher.ckm.bean;

/**
 * One entry of the failUidList a create-chat-key response carries: a user the key could not be
 * created for.
 */
public class FailUidInfo {
}
