/*
 * Returns a SecureRandom, using the platform's strong instance on API 26 and above and a named
 * instance below it. Any failure falls back to the default SecureRandom constructor, so callers
 * never receive null.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Build;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class SecureRandomFactory {
    private static final String TAG = "SecureRandomFactory";

    public static SecureRandom getSecureRandom() {
        SecureRandom secureRandom;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                HwsnsLogger.info(TAG, "Android API 26 use SecureRandom getInstanceStrong");
                return SecureRandom.getInstanceStrong();
            }
            HwsnsLogger.info(TAG, "Android API low 26 use SecureRandom getInstance");
            return SecureRandom.getInstance("");
        } catch (NoSuchAlgorithmException e) {
            HwsnsLogger.error(TAG, "NoSuchAlgorithmException");
            secureRandom = new SecureRandom();
            return secureRandom;
        } catch (Throwable e) {
            HwsnsLogger.error(TAG, "OtherException");
            secureRandom = new SecureRandom();
            return secureRandom;
        }
    }
}
