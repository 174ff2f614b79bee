/*
 * Fetches key_material from SecureValues with a 32-byte length and decodes its Base64 into bytes.
 */
package com.huawei.sns.security;

/**
 * The install's 256-bit key material.
 */
public final class KeyMaterialSource {
    private static final int KEY_BYTES = 32;

    private KeyMaterialSource() {
    }

    public static byte[] getKeyMaterial() {
        return BytesCodec.decode(SecureValues.get("key_material", KEY_BYTES));
    }
}
