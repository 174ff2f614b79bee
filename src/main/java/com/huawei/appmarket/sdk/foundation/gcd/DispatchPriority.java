package com.huawei.appmarket.sdk.foundation.gcd;

/**
 * Priority of a concurrent work item.
 */
public enum DispatchPriority {
    NORMAL
}
