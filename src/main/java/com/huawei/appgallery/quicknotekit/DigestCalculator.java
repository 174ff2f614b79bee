package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.hms.imsnssdk.im.util.log.LogX;

/**
 * Reads the numbers the IM server sends as text (seqs, versions, service ids, result codes).
 * Empty or non-numeric text gives the default instead of throwing.
 */
public final class DigestCalculator {
    private DigestCalculator() {
    }

    public static long parseLong(String text) {
        return parseLong(text, 0L);
    }

    public static long parseLong(String text, long defaultValue) {
        if (TextUtils.isEmpty(text)) {
            return defaultValue;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            LogX.warn("DigestCalculator", "parseLong meet NumberFormatException");
            return defaultValue;
        }
    }

    public static int parseInt(String text) {
        return parseInt(text, 0);
    }

    public static int parseInt(String text, int defaultValue) {
        if (TextUtils.isEmpty(text)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            LogX.warn("DigestCalculator", "parseInt meet NumberFormatException");
            return defaultValue;
        }
    }

    public static long toLong(String text) {
        return parseLong(text);
    }

    public static long parseSeqValue(String seq) {
        return parseLong(seq);
    }

    public static long parseVersion(String version) {
        return parseLong(version);
    }

    public static int parseResultCode(String resultCode) {
        return parseInt(resultCode);
    }
}
