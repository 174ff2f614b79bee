// Stand-in for the HMS base SDK's SHA256: the SHA-256 digest of bytes.
package com.huawei.hms.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class SHA256 {
    private SHA256() {
    }

    public static byte[] digest(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data == null ? new byte[0] : data);
        } catch (NoSuchAlgorithmException e) {
            return new byte[0];
        }
    }
}
