package com.huawei.appmarket.sdk.foundation.gcd;

/**
 * How a work item runs: SERIAL items one at a time in order, CONCURRENT items on the shared pool.
 */
public enum DispatchQoS {
    SERIAL,
    CONCURRENT
}
