package com.huawei.wisesecurity.keyindex.crypto.key;

/**
 * handler for generating secret key.
 */
public interface SecretKeyHandler {
    /**
     * Returns new random key material of the length set by secretKeyAlg.
     */
    byte[] genSecretKey(SecretKeyAlg secretKeyAlg);
}
