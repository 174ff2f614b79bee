package com.huawei.wisesecurity.ucs.kms.util;

import com.huawei.secure.android.common.encrypt.utils.EncryptUtil;
import com.huawei.wisesecurity.ucs.common.log.LogUcs;
import com.huawei.wisesecurity.ucs_kms.MessageBuilder;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * Two random sources: EncryptUtil's generator, or SHA1PRNG falling back to the platform default.
 */
public class SecureRandomUtil {
    private static final String TAG = "SecureRandomUtil";

    /**
     * generate random bytes.
     *
     * @param length key length
     * @return the random bytes
     */
    public static byte[] generateRandomBytes(int length) {
        return EncryptUtil.generateSecureRandom(length);
    }

    /**
     * Gets random bytes using the SHA1PRNG.
     *
     * @param length 生成的随机数的长度
     * @return 生成的随机数组
     */
    public static byte[] getSecureRandom(int length) {
        // Length is in bytes. Zero yields an empty array, and a negative length throws
        // NegativeArraySizeException before any generator is touched.
        byte[] byteKey = new byte[length];
        try {
            SecureRandom.getInstance("SHA1PRNG").nextBytes(byteKey);
        } catch (NoSuchAlgorithmException e) {
            LogUcs.e(TAG, MessageBuilder.start("Get secure random error.").append(e.getMessage()).toString());
            // Fall back to the default generator instead of returning zero bytes
            new SecureRandom().nextBytes(byteKey);
        }
        // Always filled by one of the two generators.
        return byteKey;
    }
}
