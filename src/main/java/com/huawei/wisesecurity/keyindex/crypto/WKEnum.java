/*
 * Bundles the parameters of a work key in one constant: version 1, AES in GCM mode, no padding, a
 * SHA-256 digest and a key size of 128. Getters expose these values, and unlike the other version
 * enums it keeps no version lookup table, so callers use the constant directly.
 */
package com.huawei.wisesecurity.keyindex.crypto;

import com.huawei.wisesecurity.kfs.crypto.cipher.CipherAlg;

/**
 * WK enum
 */
public enum WKEnum {

    /**
     * ALG
     */
    AES_GCM(1, CipherAlg.AES_GCM, "AES", "GCM", "NoPadding", "SHA-256", 128);

    /**
     * These fields have package access, so code in this package can read them without going
     * through the getters.
     */
    String algorithm;

    String blockMode;

    CipherAlg cipherAlg;

    String digest;

    String encryptionPadding;

    int keySize;

    private int version;

    WKEnum(int version, CipherAlg cipherAlg, String algorithm, String blockMode, String encryptionPadding,
            String digest, int keySize) {
        this.version = version;
        this.cipherAlg = cipherAlg;
        this.algorithm = algorithm;
        this.blockMode = blockMode;
        this.encryptionPadding = encryptionPadding;
        this.digest = digest;
        this.keySize = keySize;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public String getBlockMode() {
        return blockMode;
    }

    public CipherAlg getCipherAlg() {
        return cipherAlg;
    }

    public String getDigest() {
        return digest;
    }

    public String getEncryptionPadding() {
        return encryptionPadding;
    }

    public int getKeySize() {
        return keySize;
    }

    public int getVersion() {
        return version;
    }
}
