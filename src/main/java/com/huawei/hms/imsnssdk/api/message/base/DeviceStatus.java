package com.huawei.hms.imsnssdk.api.message.base;

/**
 * Whether another device of the account has signed in or out.
 */
public enum DeviceStatus {
    LOGIN,
    LOGOUT
}
