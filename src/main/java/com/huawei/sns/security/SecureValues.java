package com.huawei.sns.security;

import java.security.SecureRandom;

/**
 * Random values made once per install and kept in a private preference file, so the keys made
 * from them stay the same across starts.
 */
final class SecureValues {
    private static final String FILE_NAME = "sns_security_values";

    private SecureValues() {
    }

    /**
     * The Base64 value stored under the name, made from the given number of random bytes the
     * first time it is asked for.
     */
    static synchronized String get(KeyPreferences preferences, String name, int byteCount) {
        String value = preferences.getString(name);
        if (value.isEmpty()) {
            byte[] bytes = new byte[byteCount];
            new SecureRandom().nextBytes(bytes);
            value = BytesCodec.encode(bytes);
            preferences.putString(name, value);
        }
        return value;
    }

    static String get(String name, int byteCount) {
        return get(new KeyPreferences(FILE_NAME), name, byteCount);
    }
}
