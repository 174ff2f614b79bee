/*
 * Deprecated callback taking two strings; held in the builder's resultCallback field.
 */
package com.huawei.hms.imsnssdk.api.message;

@Deprecated
public interface StringPairCallback {
    void onStringPair(String first, String second);
}
