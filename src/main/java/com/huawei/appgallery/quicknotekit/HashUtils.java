/*
 * Hashes strings with SHA-256, uppercasing in Locale.US so the result ignores device locale, and
 * builds "sns" keys from a type and hashed id.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.secure.android.common.encrypt.hash.SHA;

import java.util.Locale;

public class HashUtils {

    public static String sha256Upper(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        return SHA.sha256Encrypt(value).toUpperCase(Locale.US);
    }

    public static String buildSnsKey(String id, String type) {
        // An empty or null id hashes to null, giving a key ending in "_null".
        return "sns" + type + "_" + sha256Upper(id);
    }
}
