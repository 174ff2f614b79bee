/*
 * Resolves service URLs through the GRS SDK and caches them in memory per service name. init must
 * succeed before any lookup; until then, or after clearCache, the getters return null. Each getter
 * returns a cached URL while it is younger than the expiry, and otherwise fetches the full URL map
 * synchronously and merges it in.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.hms.framework.network.grs.GrsApi;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GrsRouting {

    /**
     * Drive lookups and other URL lookups use separate locks and separate timestamps, so
     * refreshing one does not block the other.
     */
    private static final Object driveLock = new Object();

    private static final Object urlLock = new Object();

    private static boolean initialized = false;

    /**
     * Holds one synchronized map per service name; init creates it, and the getters assume it is
     * there once initialized is true.
     */
    private static Map<String, Map<String, String>> urlCache = new HashMap<>();

    /**
     * 缓存过期时间
     */
    private static final long EXPIRED_TIMEOUT = 10 * 60 * 60 * 1000;

    static {
        List<String> services = new ArrayList<>();
        services.add("terms");
        Collections.unmodifiableList(services);
    }

    private static String serviceName;

    /**
     * Both timestamps start at class load, so the first cached value is treated as fresh for ten
     * hours from then: 10 × 60 × 60 × 1000 = 36,000,000 ms.
     */
    private static long driveExpiredTime = System.currentTimeMillis();

    private static long urlTime = System.currentTimeMillis();

    public static String getDriveUrl(Context context) {
        if (!initialized) {
            return null;
        }
        String url = urlCache.get(serviceName).get("drive");
        // A missing key forces a refetch on every call, because the age check only applies when a
        // URL is cached.
        if (url != null && (System.currentTimeMillis() - driveExpiredTime < GrsRouting.EXPIRED_TIMEOUT)) {
            return url;
        }
        synchronized (driveLock) {
            Map<String, String> urls = GrsApi.synGetGrsUrls(serviceName);
            if (null != urls) {
                urlCache.get(serviceName).putAll(urls);
            }
            // The timestamp is reset even when the fetch returns null, so an existing stale URL is
            // then reused for another ten hours.
            driveExpiredTime = System.currentTimeMillis();
        }
        return urlCache.get(serviceName).get("drive");
    }

    public static String getUrl(String urlName) {
        if (!initialized) {
            return null;
        }
        String url = urlCache.get(serviceName).get(urlName);
        if (url != null && (System.currentTimeMillis() - urlTime < GrsRouting.EXPIRED_TIMEOUT)) {
            return url;
        }
        synchronized (urlLock) {
            Map<String, String> urls = GrsApi.synGetGrsUrls(serviceName);
            if (null != urls) {
                urlCache.get(serviceName).putAll(urls);
            }
            urlTime = System.currentTimeMillis();
        }
        return urlCache.get(serviceName).get(urlName);
    }

    /**
     * Empties the map but keeps it, and forces the SDK cache to expire; lookups return null until
     * init succeeds again.
     */
    public static synchronized void clearCache() {
        initialized = false;
        Map<String, String> services = urlCache.get(serviceName);
        if (null != services) {
            services.clear();
        }
        GrsApi.forceExpire();
    }

    public static synchronized void init(Context context, String countryCode) {
        AppLog.info("GRSRouting", "grs init with countryCode:" + countryCode);
        // The service name is refreshed on every call, including calls made after initialization
        // has already succeeded.
        serviceName = context.getResources().getString(DocsKitResources.docskit_hicloud_service_name);
        if (initialized) {
            return;
        }
        urlCache.put(serviceName, Collections.synchronizedMap(new HashMap<>()));
        GrsBaseInfo grsBaseInfo = new GrsBaseInfo();
        grsBaseInfo.setRegCountry(countryCode);
        int value = GrsApi.grsSdkInit(context, grsBaseInfo);
        // Only a return value of 0 counts as success; on any other value, the next init creates a
        // fresh map and retries.
        initialized = value == 0;
    }

    public static String getConsumerUrl() {
        return getUrl("consumer");
    }

    public static String getTermsUrl() {
        return getUrl("terms");
    }
}
