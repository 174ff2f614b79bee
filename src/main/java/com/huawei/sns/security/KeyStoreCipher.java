package com.huawei.sns.security;

import android.text.TextUtils;

import com.huawei.secure.android.common.encrypt.keystore.aes.AesGcmKS;

/**
 * Reads a database key that an earlier version stored encrypted under a key-store alias (the
 * encrypt_type2 record).
 */
public final class KeyStoreCipher {
    private KeyStoreCipher() {
    }

    public static String decrypt(String alias, String encryptedKey) throws SNSDBKeyException {
        String dbKey = AesGcmKS.decrypt(alias, encryptedKey);
        if (TextUtils.isEmpty(dbKey)) {
            throw new SNSDBKeyException("decrypt key store db key failed");
        }
        return dbKey;
    }
}
