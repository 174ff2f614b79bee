/*
 * Looks up string resources by a hashed name: the key is hashed with SHA-256, turned into an
 * "agc_"-prefixed resource name and resolved as a string in the given package, with the caller's
 * default returned whenever any step finds nothing.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class HashedStringResolver implements StringResolver {
    private final Context context;
    private final String packageName;

    HashedStringResolver(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    /**
     * The name is "agc_" followed by the HexUtils2.bytesToHex text of the SHA-256 digest of the
     * key's UTF-8 bytes; if the encoding or algorithm is unavailable it returns an empty string,
     * which resolve treats as a miss.
     */
    private static String buildResourceKey(String input) {
        try {
            return "agc_" + HexUtils2.bytesToHex(sha256(input.getBytes("UTF-8")));
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
            return "";
        }
    }

    private static byte[] sha256(byte[] bytes) throws NoSuchAlgorithmException {
        return MessageDigest.getInstance("SHA-256").digest(bytes);
    }

    @Override
    public String resolve(String key, String defaultValue) {
        String resName = buildResourceKey(key);
        if (TextUtils.isEmpty(resName)) {
            return defaultValue;
        }
        // getIdentifier returns 0 when no string resource by that name exists in packageName.
        int resourceId = context.getResources().getIdentifier(resName, "string", packageName);
        if (resourceId == 0) {
            return defaultValue;
        }
        // Covers the case where an identifier was found but its value still can't be loaded.
        try {
            return context.getResources().getString(resourceId);
        } catch (Resources.NotFoundException e) {
            return defaultValue;
        }
    }
}
