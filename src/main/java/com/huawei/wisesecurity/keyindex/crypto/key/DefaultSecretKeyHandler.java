package com.huawei.wisesecurity.keyindex.crypto.key;

import com.huawei.wisesecurity.keyindex.utils.KeyUtil;

public class DefaultSecretKeyHandler implements SecretKeyHandler {
    /**
     * gen secret key
     *
     * @param secretKeyAlg
     *            {@link SecretKeyAlg}
     * @return secretKey
     */
    @Override
    public byte[] genSecretKey(SecretKeyAlg secretKeyAlg) {
        // The length is in bytes. For example, LEN_256 gives 32 random bytes.
        return KeyUtil.generateRandomBytes(secretKeyAlg.getLen());
    }
}
