// Stand-in for the key-foundation (KFS) SDK's CipherAlg: the cipher transformations it offers.
package com.huawei.wisesecurity.kfs.crypto.cipher;

public enum CipherAlg {
    AES_GCM("AES/GCM/NoPadding");

    private final String transformation;

    CipherAlg(String transformation) {
        this.transformation = transformation;
    }

    public String getTransformation() {
        return transformation;
    }
}
