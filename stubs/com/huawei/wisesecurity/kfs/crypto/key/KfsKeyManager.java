// Stand-in for the key-foundation (KFS) SDK's KfsKeyManager: generates keys in a key store.
package com.huawei.wisesecurity.kfs.crypto.key;

import com.huawei.wisesecurity.kfs.exception.KfsException;

public interface KfsKeyManager {
    void generate(KeyGenerateParam param) throws KfsException;
}
