package com.huawei.appgallery.quicknotekit;

/**
 * The AES encryption key taken from the front of the derived key material.
 */
public class AesKey {
    private final byte[] key;

    public AesKey(byte[] key) {
        this.key = key;
    }

    public byte[] getKey() {
        return key;
    }
}
