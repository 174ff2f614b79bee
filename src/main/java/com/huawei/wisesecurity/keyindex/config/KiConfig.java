/*
 * Keeps the key-index SDK's local state in app preferences through KiPreference: increasing
 * counters for aliases and for each user's key indexes, the last access time, and a common config
 * stored as JSON. It also parses a bundled assets JSON file into two static defaults.
 * loadDefaultConfig must run before setDefaultConfig, because until then both fields are null and
 * setDefaultConfig would pass nulls to KiContext. Every method reaches storage through the
 * application context held by KiContext.
 */
package com.huawei.wisesecurity.keyindex.config;

import android.text.TextUtils;

import com.huawei.wisesecurity.keyindex.KiContext;
import com.huawei.wisesecurity.keyindex.exception.KiException;
import com.huawei.wisesecurity.keyindex.log.LogKi;
import com.huawei.wisesecurity.keyindex.remote.entity.ConfigResponse;
import com.huawei.wisesecurity.keyindex.utils.DigestUtil;
import com.huawei.wisesecurity.keyindex.utils.JSONUtil;
import com.huawei.wisesecurity.keyindex.utils.KiPreference;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class KiConfig {
    private static final String TAG = "KiConfig";

    private static final String DEFAULT_CONFIG_FILENAME = "keyindex-config.json";

    private static final String KEY_IDX_KEY_PREFIX = "keyindex.keyidx";

    private static final String ALIAS_KEY = "keyindex.alias";
    private static final String COMMON_CONFIG_KEY = "keyindex.commonconfig";
    private static final String LAST_ACCESS_TIME_KEY = "keyindex.lat";

    private static final String ALIAS_PREFIX = "KeyIndexAlias";

    private static final int LAST_ACCESS_TIME_DEFAULT = 0;
    private static final int KEY_IDX_DEFAULT = 0;
    private static final int ALIAS_INDEX_DEFAULT = 0;

    /**
     * Null until loadDefaultConfig succeeds, and read only by setDefaultConfig.
     */
    private static CommonCfg DEFAULT_COMMON_CFG; // NOSONAR: default config from assets json file

    private static Map<String, CryptoVersion> DEFAULT_CRYPTO_VERSION; // NOSONAR: default config from assets json file

    /**
     * remove local data
     */
    public static void clearData() {
        KiPreference.clear(KiContext.getContext().getAppContext());
    }

    /**
     * generate a new alias
     */
    public static String generateAlias() {
        // The counter is incremented first and then read back, so the first alias is
        // KeyIndexAlias1: the stored value goes from the default 0 to 1.
        updateIndex(ALIAS_KEY, ALIAS_INDEX_DEFAULT);

        return ALIAS_PREFIX + getCurrentIndex(ALIAS_KEY, ALIAS_INDEX_DEFAULT);
    }

    /**
     * generate a new keyIdx
     */
    public static int generateKeyIdx(String uid) throws KiException {
        // The uid is hashed, so each user gets a separate counter stored under keyindex.keyidx
        // plus the hex digest. The first call for a uid returns 1, and later calls return 2, 3 and
        // so on.
        String uidDigested = DigestUtil.digestHex(uid);

        updateIndex(KEY_IDX_KEY_PREFIX + uidDigested, KEY_IDX_DEFAULT);

        return getCurrentIndex(KEY_IDX_KEY_PREFIX + uidDigested, KEY_IDX_DEFAULT);
    }

    private static String getAssetsText(String fileName) throws KiException {
        try (InputStream inputStream = KiContext.getContext().getAppContext().getAssets().open(fileName);
             BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            final StringBuilder result = new StringBuilder();
            String line;

            // readLine strips line breaks, so the file's lines are joined with nothing between
            // them.
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }

            return result.toString();
        } catch (IOException e) {
            String message = "open default config file failed, fileName:" + fileName;
            LogKi.e(TAG, message);
            throw new KiException(7458003, message);
        }
    }

    private static int getCurrentIndex(String key, int defaultIdx) {
        return KiPreference.getInt(KiContext.getContext().getAppContext(), key, defaultIdx);
    }

    /**
     * get last access time;
     */
    public static long getLastAccessTime() {
        // Returns 0 when no time has been stored yet.
        return KiPreference.getLong(KiContext.getContext().getAppContext(),
                LAST_ACCESS_TIME_KEY, LAST_ACCESS_TIME_DEFAULT);
    }

    /**
     * get local common cfg
     *
     * @return local common cfg
     * @throws KiException throw exception when json error
     */
    public static CommonCfg getLocalCommonCfg() throws KiException {
        String commonConfig = KiPreference.getString(KiContext.getContext().getAppContext(),
                COMMON_CONFIG_KEY, "");

        // When nothing has been saved, or an empty string was saved, this returns null rather than
        // throwing, so callers must check for null.
        if (TextUtils.isEmpty(commonConfig)) {
            return null;
        }

        return JSONUtil.fromJson(commonConfig, CommonCfg.class);
    }

    /**
     * load default config params
     */
    public static void loadDefaultConfig() throws KiException {
        ConfigResponse configResponse = JSONUtil
                .fromJson(getAssetsText(DEFAULT_CONFIG_FILENAME), ConfigResponse.class);

        DEFAULT_COMMON_CFG = configResponse.getCommonCfg();

        // The crypto config arrives as a string map and is converted to CryptoVersion values under
        // the same keys.
        DEFAULT_CRYPTO_VERSION = CryptoVersionUtil
                .genCryptoVersionFromStringMap(configResponse.getCryptoCfg());

        LogKi.i(TAG, "load default config OK");
    }

    /**
     * save common cfg
     */
    public static void saveCommonCfg(CommonCfg commonCfg) {
        KiPreference.putString(KiContext.getContext().getAppContext(), COMMON_CONFIG_KEY,
                JSONUtil.toJson(commonCfg));
    }

    /**
     * set default configs
     */
    public static void setDefaultConfig() {
        KiContext.getContext().setConfig(DEFAULT_COMMON_CFG, DEFAULT_CRYPTO_VERSION);
    }

    private static void updateIndex(String key, int defaultIdx) {
        // Read, add one, write: a key that was never written reads as defaultIdx, so the first
        // update stores defaultIdx + 1.
        int tempIndex = getCurrentIndex(key, defaultIdx) + 1;

        KiPreference.putInt(KiContext.getContext().getAppContext(), key, tempIndex);
    }

    /**
     * update last access time
     */
    public static void updateLastAccessTime() {
        // Stored as epoch milliseconds from the system clock.
        KiPreference.putLong(KiContext.getContext().getAppContext(), LAST_ACCESS_TIME_KEY,
                System.currentTimeMillis());
    }
}
