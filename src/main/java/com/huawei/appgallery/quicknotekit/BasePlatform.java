/*
 * Base for platforms with a one-time init and a config loader. init runs initProxy, which stores
 * the country code from PushSettings through CountryCodeStore, and then initExtra; the platform
 * counts as initialized only when both return true. initExtra returns false here, so init fails
 * unless a subclass overrides it. loadConfig waits for a Base64-encoded JSON config from
 * ConfigServiceCache and copies out only the keys it is asked for.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.pushservice.impl.ConfigServiceCache;
import com.huawei.appgallery.pushservice.impl.PushSettings;
import com.huawei.secure.android.common.util.SafeBase64;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BasePlatform {
    /** 初始化标识 **/
    private boolean initialized = false;

    /**
     * Blocks the calling thread until the config task finishes. Returns one entry per name in
     * params, holding the key's string value, or "" when the JSON lacks that key. An empty config,
     * a parse error, an interruption or a failed task all return an empty map.
     */
    protected Map<String, String> loadConfig(String configName, String... params) {
        Map<String, String> config = new HashMap<String, String>();
        try {
            String tmp = TaskUtils.awaitResult(ConfigServiceCache.getInstance().getConfig(
                    configName, 604800000L));
            if (StringUtils2.isEmpty(tmp)) {
                PushServiceLogger.INSTANCE.error("Platform", "get config empty");
                return config;
            }
            String configString = new String(
                    SafeBase64.decode(tmp, 0),
                    StandardCharsets.UTF_8);
            JSONObject configJson = new JSONObject(configString);
            for (String str : params) {
                config.put(str, configJson.optString(str));
            }
        } catch (JSONException e) {
            PushServiceLogger.INSTANCE.error("Platform", "config parse error");
        } catch (InterruptedException e) {
            PushServiceLogger.INSTANCE.error("Platform", "get config InterruptedException");
        } catch (ExecutionException e) {
            PushServiceLogger.INSTANCE.error("Platform", "get config ExecutionException");
        }
        return config;
    }

    public abstract boolean isEnabled();

    /**
     * @param context 上下文，请传入applicationContext，避免内存泄漏
     */
    public boolean init(Context context) {
        PushServiceLogger.INSTANCE.info("Platform", "init");
        // After one successful call, later calls return true at once without setting up again.
        // After a failure the flag stays false, so the next call retries both steps.
        if (initialized) {
            return true;
        }
        boolean proxied = initProxy(context);
        if (proxied) {
            proxied = initExtra(context);
        }
        initialized = proxied;
        if (proxied) {
            PushServiceLogger.INSTANCE.info("Platform", "init success");
        } else {
            PushServiceLogger.INSTANCE.error("Platform", "init failure");
        }
        return proxied;
    }

    public abstract String getPlatformName();

    protected boolean initProxy(Context context) {
        PushServiceLogger.INSTANCE.info("Platform", "init proxy setting");
        PushServiceLogger.INSTANCE.info("Platform", "set country code");
        String countryCode = PushSettings.getInstance().getCountryCode();
        if (TextUtils.isEmpty(countryCode)) {
            PushServiceLogger.INSTANCE.error(
                    "Platform", "countryCode empty, init failure");
            return false;
        }
        PushServiceLogger.INSTANCE.info("Platform", "ProxySettings set Country Code success");
        CountryCodeStore.setCountryCode(context, countryCode);
        return true;
    }

    public abstract int getPlatformType();

    protected boolean initExtra(Context context) {
        return false;
    }
}
