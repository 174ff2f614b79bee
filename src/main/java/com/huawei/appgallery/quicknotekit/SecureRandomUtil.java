/*
 * Switches EncryptUtil's BouncyCastle flag on once at class load, before the first call can
 * request random bytes from it.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.secure.android.common.encrypt.utils.EncryptUtil;

public class SecureRandomUtil {
    static {
        EncryptUtil.setBouncycastleFlag(true);
    }

    /**
     * Generates 16 secure random bytes.
     *
     * @return bytes
     */
    public static byte[] generateSecureRandomBytes() {
        return EncryptUtil.generateSecureRandom(16);
    }
}
