package com.huawei.sns.security;

import android.content.Context;

/**
 * The install's security settings: the salt of the key seed (Base64) and the general message key.
 */
public final class SecurityConfig {
    private static final String FILE_NAME = "sns_security_config";

    private static final int SALT_BYTES = 16;

    /** 24 random bytes give a 32-character Base64 key, whose UTF-8 bytes make an AES-256 key. */
    private static final int KEY_BYTES = 24;

    private static volatile SecurityConfig instance;

    private final KeyPreferences preferences;

    private SecurityConfig(Context context) {
        preferences = new KeyPreferences(context, FILE_NAME);
    }

    public static SecurityConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (SecurityConfig.class) {
                if (instance == null) {
                    instance = new SecurityConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public String getSeed() {
        return SecureValues.get(preferences, "seed", SALT_BYTES);
    }

    public String getKey() {
        return SecureValues.get(preferences, "key", KEY_BYTES);
    }
}
