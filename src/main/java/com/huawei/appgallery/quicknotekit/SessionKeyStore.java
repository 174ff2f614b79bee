/*
 * Holds a process-wide singleton map from integer ids to session key strings. storeNewKey builds a
 * key from a random UUID and stores it; storeKey puts a caller-supplied key under the id.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.secure.android.common.util.SafeString;

import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

public class SessionKeyStore {
    private static final SessionKeyStore INSTANCE = new SessionKeyStore();

    private HashMap<Integer, String> keyStore = new HashMap<>();

    private SessionKeyStore() {
    }

    /**
     * A UUID string without hyphens has 32 hex characters, so the padding step returns it
     * unchanged.
     */
    private String generateRandomKey() {
        String uuidTime = UUID.randomUUID().toString();
        String randomKey = SafeString.replace(uuidTime, "-", "");
        return padToBlockSize(randomKey);
    }

    /**
     * Left-pads content shorter than 16 characters with '0', first padding with spaces and then
     * turning whitespace into zeros, so "abc" becomes "0000000000000abc". Whitespace already
     * inside the content also becomes '0'. Null or empty content, or content of 16 or more
     * characters, is returned as it is.
     */
    private String padToBlockSize(String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        final int blockSize = 16;
        if (content.length() >= blockSize) {
            return content;
        }
        String squareResult = String.format(Locale.ENGLISH, "%16s", content);
        try {
            squareResult = squareResult.replaceAll("\\s", "0");
        } catch (Exception patternException) {
            // do nothing
        }
        return squareResult;
    }

    public static SessionKeyStore getInstance() {
        return INSTANCE;
    }

    public void storeNewKey(int keyId) {
        String sessionKey = generateRandomKey();
        storeKey(sessionKey, keyId);
    }

    public void storeKey(String sessionKey, int keyId) {
        // A repeated id replaces the key stored earlier.
        keyStore.put(keyId, sessionKey);
    }
}
