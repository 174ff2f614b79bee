package com.huawei.wisesecurity.keyindex.utils;

import com.huawei.wisesecurity.keyindex.exception.KiException;
import com.huawei.wisesecurity.kfs.crypto.digest.DigestAlg;
import com.huawei.wisesecurity.kfs.crypto.digest.KfsDigest;
import com.huawei.wisesecurity.kfs.exception.CryptoException;

import java.util.Locale;

/**
 * Digest util.
 */
public class DigestUtil {
    /**
     * Do digest.
     *
     * @param rawData Raw data string
     * @return sha256 hex string
     * @throws KiException the exception
     */
    public static String digestHex(String rawData) throws KiException {
        try {
            // Locale.US keeps the upper-casing of the hex digits independent of the device's
            // default locale, so equal inputs always give equal strings.
            return KfsDigest.getDigestHandler(DigestAlg.SHA256).from(rawData).digestHex().toUpperCase(Locale.US);
        } catch (CryptoException e) {
            // Only digest failures are converted here, and the result is an upper-case hex
            // SHA-256.
            throw new KiException(7458003, "digest data get exception, " + e.getMessage());
        }
    }
}
