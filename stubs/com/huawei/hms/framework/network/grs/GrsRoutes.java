// Stand-in for the HMS GRS SDK's route source: service keys resolve to base URLs of this machine, from system properties.
package com.huawei.hms.framework.network.grs;

import java.util.HashMap;
import java.util.Map;

/**
 * Resolution order for a key of a service: the property "grs.url.SERVICE.KEY", then, for a key of a site
 * ("CKM.CN"), "grs.url.SERVICE.CKM", then "grs.url.SERVICE", then "grs.base.url", then http://127.0.0.1:8080
 * (the backend stand-in).
 */
public final class GrsRoutes {
    public static final String BASE_URL_PROPERTY = "grs.base.url";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080";
    private static final String[] KNOWN_KEYS = {"ROOT", "ROOTWS", "WEB", "SERVER"};
    private static final String[] APP_SERVER_KEYS = {"STORE", "UC", "MW", "DES", "SNS", "CARD", "WEB"};

    /** The route configuration: the keys each service of the app names (other services get KNOWN_KEYS). */
    private static final Map<String, String[]> SERVICE_KEYS = new HashMap<>();

    static {
        SERVICE_KEYS.put("com.huawei.welinknow", APP_SERVER_KEYS);
        SERVICE_KEYS.put("com.huawei.cloud.onlinecourse", APP_SERVER_KEYS);
        SERVICE_KEYS.put("com.huawei.cloud.hianalytics.aspg", new String[] {"ROOTV2"});
        SERVICE_KEYS.put("drive", new String[] {"drive", "terms"});
    }

    private GrsRoutes() {
    }

    public static String url(String serviceName, String key) {
        String exact = System.getProperty("grs.url." + serviceName + "." + key);
        if (exact == null && key != null && key.indexOf('.') > 0) {
            exact = System.getProperty("grs.url." + serviceName + "." + key.substring(0, key.indexOf('.')));
        }
        if (exact != null) {
            return exact;
        }
        String service = System.getProperty("grs.url." + serviceName);
        if (service != null) {
            return service;
        }
        return System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
    }

    /** Every key of the service's route (the common ones if it has none) and any set by property, each with its URL. */
    public static Map<String, String> urls(String serviceName) {
        Map<String, String> urls = new HashMap<>();
        String[] keys = SERVICE_KEYS.get(serviceName);
        for (String key : keys != null ? keys : KNOWN_KEYS) {
            urls.put(key, url(serviceName, key));
        }
        String prefix = "grs.url." + serviceName + ".";
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith(prefix)) {
                String key = name.substring(prefix.length());
                urls.put(key, url(serviceName, key));
            }
        }
        return urls;
    }
}
