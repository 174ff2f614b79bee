/*
 * Adapts a javax.crypto.Mac for the named algorithm to the ByteTransformer contract. setKey must
 * run before update, finish or transform, and each doFinal resets the Mac to its keyed state so
 * further MACs reuse the key.
 */
package com.huawei.appgallery.quicknotekit;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class MacHasher implements ByteTransformer {

    private String algorithm;

    private Mac mac;

    private int macLength;

    public MacHasher(String algorithm) {
        this.algorithm = algorithm;

        try {
            mac = Mac.getInstance(algorithm);
            macLength = mac.getMacLength();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public int getBlockSize() {
        return macLength;
    }

    @Override
    public void setKey(byte[] key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(key, algorithm);

            mac.init(secretKey);
        } catch (InvalidKeyException e) {
            throw new RuntimeException(e);
        }
    }

    public void update(byte[] bytes, int offset, int len) {
        try {
            mac.update(bytes, offset, len);
        } catch (IllegalStateException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the MAC over every byte passed to update since the last finish, transform or key
     * change.
     */
    public byte[] finish() {
        return mac.doFinal();
    }

    @Override
    public byte[] transform(byte[] bytes) {
        // Bytes already fed through update are included ahead of the given bytes.
        return mac.doFinal(bytes);
    }
}
