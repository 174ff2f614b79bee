/*
 * Persists and restores the per-service crypto version map in preferences under
 * keyindex.cryptoversion, as JSON mapping each service type to its raw version string. It also
 * stores the SDK's supported versions as JSON under keyindex.sdkcryptoversion. Saving turns each
 * CryptoVersion back into its raw string, and loading parses each string again through
 * CryptoVersion.fromString, so stored versions are rechecked against the current SDK limits. All
 * preference access goes through KiContext's application context, so setAppContext must run first.
 */
package com.huawei.wisesecurity.keyindex.config;

import android.os.Build;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.GenericTypeHolder;
import com.huawei.wisesecurity.keyindex.KiContext;
import com.huawei.wisesecurity.keyindex.exception.KiException;
import com.huawei.wisesecurity.keyindex.utils.JSONUtil;
import com.huawei.wisesecurity.keyindex.utils.KiPreference;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class CryptoVersionUtil {
    /**
     * The single supported-version set; getSDKCryptoVersion returns it on every API level.
     */
    private static final SDKCryptoVersion SDK_CRYPTO_VERSION_V1 = new SDKCryptoVersion(3, 1, 2, 1, 2, 1);
    private static final String CRYPTO_VERSION_KEY = "keyindex.cryptoversion";
    private static final String SDK_CRYPTO_VERSION_KEY = "keyindex.sdkcryptoversion";

    /**
     * Empty or null strings are skipped, so those services are left out of the result instead of
     * failing; any other malformed string throws from fromString and aborts the whole map.
     */
    public static Map<String, CryptoVersion> genCryptoVersionFromStringMap(Map<String, String> map)
            throws KiException {
        Map<String, CryptoVersion> ret = new HashMap<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String cryptoStr = entry.getValue();
            if (TextUtils.isEmpty(cryptoStr)) {
                continue;
            }
            CryptoVersion cryptoVersion = CryptoVersion.fromString(cryptoStr);
            ret.put(entry.getKey(), cryptoVersion);
        }
        return ret;
    }

    /**
     * Entries without a raw string, such as ones built with the map constructor and a null string,
     * are left out of what gets saved.
     */
    private static Map<String, String> genStringMapFromCryptoVersion(Map<String, CryptoVersion> map) {
        Map<String, String> ret = new HashMap<>();
        for (Map.Entry<String, CryptoVersion> entry : map.entrySet()) {
            String cryptoStr = entry.getValue().getRawCvStr();
            if (TextUtils.isEmpty(cryptoStr)) {
                continue;
            }
            ret.put(entry.getKey(), cryptoStr);
        }
        return ret;
    }

    /**
     * Returns null, not an empty map, when nothing has been saved, so callers must handle that
     * case.
     */
    public static Map<String, CryptoVersion> getLocalCryptoVersion() throws KiException {
        String localMapStr = KiPreference.getString(KiContext.getContext().getAppContext(),
                CRYPTO_VERSION_KEY, "");
        if (TextUtils.isEmpty(localMapStr)) {
            return null;
        }
        Type typeOfT = new GenericTypeHolder<Map<String, String>>() {
        }.getType();
        Map<String, String> cryptoVersionMap = (Map) JSONUtil.fromJson(localMapStr, typeOfT);
        return genCryptoVersionFromStringMap(cryptoVersionMap);
    }

    public static String getLocalSDKCryptoVersionStr() {
        return KiPreference.getString(KiContext.getContext().getAppContext(), SDK_CRYPTO_VERSION_KEY, "");
    }

    public static SDKCryptoVersion getSDKCryptoVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? SDK_CRYPTO_VERSION_V1 : SDK_CRYPTO_VERSION_V1;
    }

    public static String getSDKCryptoVersionStr() {
        SDKCryptoVersion sdkCryptoVersion = getSDKCryptoVersion();
        return JSONUtil.toJson(sdkCryptoVersion);
    }

    public static void saveCryptoVersion(Map<String, CryptoVersion> cryptoVersionMap) {
        Map<String, String> stringMap = genStringMapFromCryptoVersion(cryptoVersionMap);
        KiPreference.putString(KiContext.getContext().getAppContext(), CRYPTO_VERSION_KEY,
                JSONUtil.toJson(stringMap));
    }

    public static void updateLocalSDKCryptoVersion() {
        KiPreference.putString(KiContext.getContext().getAppContext(), SDK_CRYPTO_VERSION_KEY,
                getSDKCryptoVersionStr());
    }
}
