package com.huawei.sns.security;

import com.huawei.secure.android.common.encrypt.keystore.aes.AesGcmKS;

/**
 * Encrypts the database key for the encrypt_type1 record, under a key-store key of its own.
 * Either call returns an empty string when the work fails.
 */
public final class DbKeyCipher {
    private static final String ALIAS = "com.huawei.android.sns.db.type1";

    private DbKeyCipher() {
    }

    public static String encrypt(String dbKey) {
        return AesGcmKS.encrypt(ALIAS, dbKey);
    }

    public static String decrypt(String encryptedKey) {
        return AesGcmKS.decrypt(ALIAS, encryptedKey);
    }
}
