package com.huawei.wisesecurity.ucs_kms;

import com.huawei.wisesecurity.ucs.common.exception.UcsException;

/**
 * Generates a key of one algorithm in the Android key store under the given entry name.
 */
public interface KeyGenerateHandler {
    void generateKey(String keyName, int keyLen) throws UcsException;
}
