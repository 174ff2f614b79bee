// Stand-in for the secure-android SDK's EncryptUtil: secure random bytes and strings.
package com.huawei.secure.android.common.encrypt.utils;

import java.security.SecureRandom;

public class EncryptUtil {
    private static volatile boolean bouncycastleFlag;
    private static final SecureRandom RANDOM = new SecureRandom();

    /** The SDK picks a BouncyCastle DRBG with this flag; the platform SecureRandom serves either way. */
    public static void setBouncycastleFlag(boolean flag) {
        bouncycastleFlag = flag;
    }

    public static SecureRandom genSecureRandom() {
        return RANDOM;
    }

    public static byte[] generateSecureRandom(int length) {
        byte[] bytes = new byte[Math.max(length, 0)];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    /** Hexadecimal text of the given number of random bytes. */
    public static String generateSecureRandomStr(int length) {
        return HexUtil.byteArray2HexStr(generateSecureRandom(length));
    }
}
