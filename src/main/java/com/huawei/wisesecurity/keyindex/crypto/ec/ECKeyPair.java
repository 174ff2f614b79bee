/*
 * Carries an EC private key and public key as bytes. The constructor, setters and byte getters
 * copy the arrays, so no caller holds the stored ones, and the B64 getters return Base64 text of
 * the same bytes.
 */
package com.huawei.wisesecurity.keyindex.crypto.ec;

import com.huawei.wisesecurity.keyindex.utils.Base64Util;
import com.huawei.wisesecurity.kfs.util.ByteUtil;

/**
 * ECDH KEY_PAIR object.
 */
public class ECKeyPair {
    private byte[] privateKey;

    private byte[] publicKey;

    public ECKeyPair(byte[] privateKey, byte[] publicKey) {
        this.privateKey = ByteUtil.clone(privateKey);
        this.publicKey = ByteUtil.clone(publicKey);
    }

    public byte[] getPrivateKey() {
        return ByteUtil.clone(privateKey);
    }

    public String getPrivateKeyB64() {
        return Base64Util.encode(privateKey);
    }

    public byte[] getPublicKey() {
        return ByteUtil.clone(publicKey);
    }

    public String getPublicKeyB64() {
        return Base64Util.encode(publicKey);
    }

    public void setPrivateKey(byte[] privateKey) {
        this.privateKey = ByteUtil.clone(privateKey);
    }

    public void setPublicKey(byte[] publicKey) {
        this.publicKey = ByteUtil.clone(publicKey);
    }
}
