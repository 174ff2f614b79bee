/*
 * Exposes a fixed long constant, computed once when the class initializes.
 */
package com.huawei.appgallery.quicknotekit;

public class ConstantHolder {
    public static final long VALUE = computeValue();

    public static long computeValue() {
        return 13567093877454647L;
    }
}
