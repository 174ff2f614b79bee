// Stand-in for the key-foundation (KFS) SDK's CipherAlg: the cipher transformations it offers.
package com.huawei.wisesecurity.kfs.crypto.cipher;

public enum CipherAlg {
    AES_GCM("AES/GCM/NoPadding", 12),
    AES_CBC("AES/CBC/PKCS5Padding", 16);

    private final String transformation;
    private final int ivLen;

    CipherAlg(String transformation, int ivLen) {
        this.transformation = transformation;
        this.ivLen = ivLen;
    }

    /** The IV length in bytes the algorithm takes. */
    public int getIvLen() {
        return ivLen;
    }

    public String getTransformation() {
        return transformation;
    }
}
