// Stand-in for the HMS GRS SDK's route source: service keys resolve to base URLs of this machine, from system properties.
package com.huawei.hms.framework.network.grs;

import java.util.HashMap;
import java.util.Map;

/**
 * Resolution order for a key of a service: the property "grs.url.SERVICE.KEY", then
 * "grs.url.SERVICE", then "grs.base.url", then http://127.0.0.1:8080 (the backend stand-in).
 */
public final class GrsRoutes {
    public static final String BASE_URL_PROPERTY = "grs.base.url";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080";
    private static final String[] KNOWN_KEYS = {"ROOT", "ROOTWS", "WEB", "SERVER"};

    private GrsRoutes() {
    }

    public static String url(String serviceName, String key) {
        String exact = System.getProperty("grs.url." + serviceName + "." + key);
        if (exact != null) {
            return exact;
        }
        String service = System.getProperty("grs.url." + serviceName);
        if (service != null) {
            return service;
        }
        return System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
    }

    /** Every key known for the service: the common ones and any set by property, each with its URL. */
    public static Map<String, String> urls(String serviceName) {
        Map<String, String> urls = new HashMap<>();
        for (String key : KNOWN_KEYS) {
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
