// Stand-in for the secure-android SDK's RootKeyUtil: a root key derived (PBKDF2) from four key parts.
package com.huawei.secure.android.common.encrypt.utils;

import java.security.GeneralSecurityException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class RootKeyUtil {
    private static final int ITERATIONS = 10000;
    private final byte[] rootKey;

    private RootKeyUtil(byte[] rootKey) {
        this.rootKey = rootKey;
    }

    /** Derives the root key from the three component parts, salted with the fourth (hexadecimal) part. */
    public static RootKeyUtil newInstance(String part1, String part2, String part3, String salt) {
        String password = String.valueOf(part1) + part2 + part3;
        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            byte[] saltBytes = HexUtil.hexStr2ByteArray(salt);
            if (saltBytes.length == 0) {
                saltBytes = String.valueOf(salt).getBytes(java.nio.charset.StandardCharsets.UTF_8);
            }
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), saltBytes, ITERATIONS, 128);
            return new RootKeyUtil(factory.generateSecret(spec).getEncoded());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("root key derivation failed", e);
        }
    }

    public byte[] getRootKey() {
        return rootKey.clone();
    }
}
