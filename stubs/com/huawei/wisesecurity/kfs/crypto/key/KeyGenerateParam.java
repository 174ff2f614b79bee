// Stand-in for the key-foundation (KFS) SDK's KeyGenerateParam: alias, size and purpose of a key to generate.
package com.huawei.wisesecurity.kfs.crypto.key;

public class KeyGenerateParam {
    private final String alias;
    private final int keyLen;
    private final KfsKeyPurpose purpose;

    public KeyGenerateParam(String alias, int keyLen, KfsKeyPurpose purpose) {
        this.alias = alias;
        this.keyLen = keyLen;
        this.purpose = purpose;
    }

    public String getAlias() {
        return alias;
    }

    public int getKeyLen() {
        return keyLen;
    }

    public KfsKeyPurpose getPurpose() {
        return purpose;
    }
}
