/*
 * Resolves service base URLs through a GRS client. A singleton keeps one client for the current
 * country code, maps the build's GRS_ENV to a REST or WebSocket lookup key, and caches results.
 * init or updateCountryCode has to run first, and until a client exists the default-country
 * lookups log an error and return an empty string. Site lookups map a site id to a country code,
 * build a one-off client for that country, and cache the URL per site id. The default-country base
 * URLs sit in two fields that are cleared when the country changes, and only getInstance uses
 * locking.
 */
package com.huawei.cloudservice.mediasdk.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.GrsClient;

import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * grs工具类
 *
 */
public class GrsUtil {
    private static final String TAG = "GrsUtil";

    /**
     * The conference service name serves both REST and WebSocket lookups; the other name is used
     * only by getBireportUrl.
     */
    private static final String GRS_SERVICE_NAME = "com.huawei.cloud.conference";

    private static final String GRS_BIREPORT_NAME = "com.huawei.cloud.hianalytics.aspg";

    private static final String MIRROR = "MIRROR";

    private static final String SECURITY = "SECURITY";

    private static final String TEST = "TEST";

    private static final String DEV = "DEV";

    private static final String ROOT = "ROOT";

    private static final String MIRRORWS = "MIRRORWS";

    private static final String SECURITYWS = "SECURITYWS";

    private static final String TESTWS = "TESTWS";

    private static final String DEVWS = "DEVWS";

    private static final String ROOTWS = "ROOTWS";

    private static volatile GrsUtil instance;
    /**
     * Static and shared across calls. It is filled only when a valid environment is found, so an
     * empty value means the BuildConfig scan has not yet succeeded.
     */
    private static volatile String cachedGrsEnv = "";

    private Context context;

    private String countryCode;

    private GrsClient grsClient;

    /**
     * Default-country base URLs, where empty means not fetched yet. init clears both on a country
     * change, and updateCountryCode and refreshOnCountryChange clear them as well.
     */
    private String cachedBaseUrl = "";

    private String cachedWsBaseUrl = "";

    /**
     * Site id to country code, filled in the constructor. getSiteCountryCodes returns this same
     * map, so entries a caller changes affect later site lookups.
     */
    private Map<String, String> siteCountryCodes = new HashMap<>();

    /**
     * Per-site caches keyed by site id. Entries are never removed, so a country change leaves them
     * in place.
     */
    private Map<String, String> wsUrlCache = new HashMap<>();
    private Map<String, String> restUrlCache = new HashMap<>();
    /**
     * Retry budget for fetchGrsUrl. getWsUrlBySiteId resets it to zero before each site lookup.
     */
    private int retryCount = 0;

    private GrsUtil() {
        siteCountryCodes.put("1", "CN");
        siteCountryCodes.put("5", "AE");
        siteCountryCodes.put("7", "AD");
        siteCountryCodes.put("8", "RU");
    }

    /**
     * Retries by recursion while the lookup comes back null or empty, with up to three extra
     * tries, so one call makes at most four lookups before yielding an empty string. The counter
     * is not reset here, so retries used by one call count against the next unless the caller
     * resets it.
     */
    private String fetchGrsUrl(GrsClient client, String grsKey) {
        String wsUrl = client.synGetGrsUrl(GRS_SERVICE_NAME, grsKey);
        if (TextUtils.isEmpty(wsUrl)) {
            if (retryCount < 3) {
                retryCount++;
                wsUrl = fetchGrsUrl(client, grsKey);
            } else {
                wsUrl = "";
            }
        }

        return wsUrl;
    }

    /**
     * Compares the getter's value with the stored code. When they differ, it re-runs init with
     * that code and then clears both cached base URLs.
     */
    private void refreshOnCountryChange() {
        if (!TextUtils.equals(getCountryCode(), countryCode)) {
            Logger.i(TAG, "New CountryCode is not equal to old CountryCode");
            countryCode = getCountryCode();
            init(context, countryCode);
            cachedBaseUrl = "";
            cachedWsBaseUrl = "";
        }
    }

    /**
     * 读取GrsEnv
     */
    public static String readGrsEnv() {
        // The reflection scan repeats on every call until it finds a valid value.
        if (!TextUtils.isEmpty(cachedGrsEnv)) {
            return cachedGrsEnv;
        }

        // The names are tried in order, and the first class with a valid GRS_ENV wins. A missing
        // class or field is only logged, and the scan moves on to the next name.
        List<String> versions = Arrays.asList("com.huawei.cloudservice.mediasdkmusic.BuildConfig",
                "com.huawei.cloudservice.mediasdkphone.BuildConfig");
        for (String version : versions) {
            try {
                Class<?> clazz = Class.forName(version);
                Field env = clazz.getDeclaredField("GRS_ENV");
                String grsEnv = (String) env.get(null);
                // Only these five values are cached. Any other value, such as "beta", leaves the
                // cache empty, and the key lookups then fall back to the root keys.
                if (!TextUtils.isEmpty(grsEnv) && (TextUtils.equals(grsEnv, "dev")
                        || TextUtils.equals(grsEnv, "mirror")
                        || TextUtils.equals(grsEnv, "security")
                        || TextUtils.equals(grsEnv, "online")
                        || TextUtils.equals(grsEnv, "test"))) {
                    cachedGrsEnv = grsEnv;
                    Logger.d(TAG, "read GrsEnv from BuildConfig is " + cachedGrsEnv);
                    // 根据优先级，前者优先级较高，找到立即返回
                    break;
                }
            } catch (Exception e) {
                Logger.d(TAG, "read from BuildConfig exception:" + version);
            }
        }

        return cachedGrsEnv;
    }

    /**
     * url去掉path，返回基础地址
     */
    private String stripUrlPath() {
        try {
            String url = getConferenceGrsUrl();
            String path = new URL(url).getPath();
            if (!TextUtils.isEmpty(path) && !"/".equals(path)) {
                return url.replace(path, "");
            }
            return url;
        } catch (MalformedURLException e) {
            Logger.i(TAG, "uconference parse url exception:" + e.getClass().getSimpleName());
            return "";
        }
    }

    private String getRestGrsKey() {
        String grsEnv = readGrsEnv();

        // readGrsEnv never returns null here, because the cache starts as an empty string. An
        // unset environment therefore falls to the default root key.
        switch (grsEnv) {
            case "security":
                return SECURITY;
            case "test":
                return TEST;
            case "dev":
                return DEV;
            case "mirror":
                return MIRROR;
            case "online":
                return ROOT;
            case "beta":
            default:
                return ROOT;
        }
    }

    private String getWsGrsKey() {
        String grsEnv = readGrsEnv();

        // Same environment mapping as getRestGrsKey, but returning the WebSocket keys.
        switch (grsEnv) {
            case "security":
                return SECURITYWS;
            case "test":
                return TESTWS;
            case "dev":
                return DEVWS;
            case "mirror":
                return MIRRORWS;
            case "online":
                return ROOTWS;
            case "beta":
            default:
                return ROOTWS;
        }
    }

    public static synchronized GrsUtil getInstance() {
        if (instance == null) {
            instance = new GrsUtil();
        }

        return instance;
    }

    /**
     * Grs请求
     */
    private String getConferenceGrsUrl() {
        String grsKey = getRestGrsKey();
        long startTime = System.currentTimeMillis();
        // Uses only the default-country client, with no retry and no caching, and returns whatever
        // the client gives, including an empty string.
        if (grsClient != null) {
            String urlReturn = grsClient.synGetGrsUrl(GRS_SERVICE_NAME, grsKey);
            Logger.d(TAG, "synGetGrsUrl byKey:" + grsKey
                    + " cast:" + (System.currentTimeMillis() - startTime)
                    + " at Thread：" + Thread.currentThread().getName());
            return urlReturn;
        } else {
            Logger.e(TAG, "grs client is null, maybe grs not init.");
        }
        return "";
    }

    // 获取上报地址
    public String getBireportUrl() {
        long startTime = System.currentTimeMillis();
        String grsKey = getRestGrsKey();
        Logger.i(TAG, "getBireportUrl grsKey:" + grsKey);
        try {
            if (grsClient != null) {
                String urlReturn = grsClient.synGetGrsUrl(GRS_BIREPORT_NAME, grsKey);
                // A null lookup becomes an empty string. Only the NullPointerException path below
                // returns null, which makes it the one case without a string result.
                if (urlReturn == null) {
                    urlReturn = "";
                }
                Logger.d(TAG, "synGetGrsUrl byKey:" + grsKey
                        + " cast:" + (System.currentTimeMillis() - startTime)
                        + " at Thread：" + Thread.currentThread().getName());
                return urlReturn;
            } else {
                Logger.e(TAG, "grs client is null, maybe grs not init.");
            }
            return "";
        } catch (NullPointerException e) {
            Logger.e(TAG, "grs client is null, NullPointerException.");
            return null;
        }
    }

    public String getUConferenceUrl(String siteId) {
        Logger.i(TAG, "getUConferenceUrl siteId = " + siteId);
        String url;
        // With no site id, the default-country REST URL is returned uncached.
        if (TextUtils.isEmpty(siteId)) {
            return getConferenceGrsUrl();
        }

        url = restUrlCache.get(siteId);
        if (!TextUtils.isEmpty(url)) {
            Logger.i(TAG, "get restUrl from cache, url = " + url);
        } else {
            String code = siteCountryCodes.get(siteId);
            // An unknown site id falls back to the default-country URL and is not cached, so it is
            // looked up again on the next call.
            if (TextUtils.isEmpty(code)) {
                Logger.e(TAG, "getUConferenceUrl, unsupport siteid countryCode is null");
                url = getConferenceGrsUrl();
            } else {
                Logger.i(TAG, "getUConferenceUrl code = " + code);
                GrsBaseInfo baseInfo = new GrsBaseInfo();
                baseInfo.setRegCountry(code);
                baseInfo.setSerCountry(code);
                // Builds a one-off client for the site's country from the application context
                // stored by init. An empty result is still stored, but the cache check treats
                // empty as missing, so it is fetched again next time.
                GrsClient grsClientTemp = new GrsClient(context, baseInfo);
                url = grsClientTemp.synGetGrsUrl(GRS_SERVICE_NAME, getRestGrsKey());
                restUrlCache.put(siteId, url);
                Logger.i(TAG, "getUConferenceUrl rest url = " + url);
            }
        }

        return url;
    }

    public void init(Context context, String countryCode) {
        Logger.i(TAG, "grs init");
        // A literal "null" country code is rejected along with an empty one. A rejected call
        // leaves the previous context and client untouched.
        if (context == null || (TextUtils.isEmpty(countryCode) || "null".equalsIgnoreCase(countryCode))) {
            Logger.e(TAG, "init error: context or countryCode is null.");
            return;
        }

        this.context = context.getApplicationContext();
        // The cached base URLs are cleared only when the country actually changes, but the client
        // is rebuilt on every valid call.
        if (!TextUtils.equals(this.countryCode, countryCode)) {
            cachedBaseUrl = "";
            cachedWsBaseUrl = "";
        }
        this.countryCode = countryCode;
        GrsBaseInfo baseInfo = new GrsBaseInfo();
        baseInfo.setRegCountry(countryCode);
        baseInfo.setSerCountry(countryCode);
        grsClient = new GrsClient(this.context, baseInfo);
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getWsUrlBySiteId(String siteId) {
        String wsBaseUrl;
        retryCount = 0;
        if (TextUtils.isEmpty(siteId)) {
            Logger.e(TAG, "getWsUrlBySiteId siteid is null");
            return getWebSocketBaseUrl();
        }

        Logger.i(TAG, "getWsUrlBySiteId ,siteId = " + siteId);
        wsBaseUrl = wsUrlCache.get(siteId);
        // Unlike the REST path, an empty WebSocket lookup is retried through fetchGrsUrl before
        // the result is cached.
        if (TextUtils.isEmpty(wsBaseUrl)) {
            String code = siteCountryCodes.get(siteId);
            if (TextUtils.isEmpty(code)) {
                Logger.e(TAG, "unsupport siteid countryCode is null");
                wsBaseUrl = getWebSocketBaseUrl();
                Logger.i(TAG, "siteId = " + siteId
                        + " wsUrl = " + wsBaseUrl);
            } else {
                GrsBaseInfo baseInfo = new GrsBaseInfo();
                baseInfo.setRegCountry(code);
                baseInfo.setSerCountry(code);
                GrsClient tempGrsClient = new GrsClient(context, baseInfo);
                String grsWsKey = getWsGrsKey();
                Logger.i(TAG, "getWsUrlBySiteId "
                        + " GRS_SERVICE_NAME = " + GRS_SERVICE_NAME
                        + "---grsWsKey = " + grsWsKey);
                wsBaseUrl = fetchGrsUrl(tempGrsClient, grsWsKey);
                wsUrlCache.put(siteId, wsBaseUrl);
                Logger.i(TAG, "getWsUrlBySiteId,"
                        + " siteId = " + siteId
                        + " wsUrl = " + wsBaseUrl);
            }
        } else {
            Logger.i(TAG, "siteId = " + siteId
                    + " wsUrl = " + wsBaseUrl);
        }
        return wsBaseUrl;
    }

    public Map<String, String> getSiteCountryCodes() {
        return siteCountryCodes;
    }

    public void updateCountryCode(String countryCode) {
        if (TextUtils.isEmpty(countryCode)) {
            Logger.e(TAG, "update error: countryCode is null.");
            return;
        }
        // Without an earlier successful init there is no stored code. In that case only the code
        // is recorded and no client is built.
        if (this.countryCode == null) {
            Logger.w(TAG, "init failed, old country is null, new country is " + countryCode);
            this.countryCode = countryCode;
            return;
        }
        if (this.countryCode.equals(countryCode)) {
            Logger.w(TAG, "newCountryCode equals oldCountryCode");
            return;
        }

        cachedBaseUrl = "";
        cachedWsBaseUrl = "";
        this.countryCode = countryCode;
        // Sets only the registration country, whereas init sets both the registration and the
        // service country.
        GrsBaseInfo baseInfo = new GrsBaseInfo();
        baseInfo.setRegCountry(countryCode);
        grsClient = new GrsClient(context, baseInfo);
        Logger.i(TAG, "CountryCode updated, contryCode is " + countryCode);
    }

    public String getBaseUrl() {
        refreshOnCountryChange();
        // Fills the REST base URL lazily from the default-country lookup with its path removed. An
        // empty result is not kept, so the next call retries.
        if (TextUtils.isEmpty(cachedBaseUrl)) {
            cachedBaseUrl = stripUrlPath();
        }

        return cachedBaseUrl;
    }

    /**
     * 获取websocket地址
     *
     * @return websocket地址
     */
    public String getWebSocketBaseUrl() {
        refreshOnCountryChange();
        // A null or empty lookup result stored below counts as missing here, so the next call asks
        // the client again.
        if (!TextUtils.isEmpty(cachedWsBaseUrl)) {
            Logger.i(TAG, "get baseWsUrl from cache, WsUrl is " + cachedWsBaseUrl);
            return cachedWsBaseUrl;
        }

        String grsWsKey = getWsGrsKey();
        Logger.e(TAG, "getWebSocketBaseUrl ");
        if (grsClient != null) {
            cachedWsBaseUrl = grsClient.synGetGrsUrl(GRS_SERVICE_NAME, grsWsKey);
            Logger.i(TAG, "baseWsUrl is " + cachedWsBaseUrl);
            return cachedWsBaseUrl;
        } else {
            Logger.e(TAG, "grs client is null, maybe grs not init.");
        }
        return "";
    }
}
