/*
 * Name-keyed factory. A static map links type names to classes, and create builds the class
 * registered under a name through its no-arg constructor.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.HashMap;
import java.util.Map;

public class LiveSettingsRegistry {
    private static String tag = "LiveSettings";
    private static Map<String, Class<?>> registry = new HashMap();

    static {
        register("single", SingleTranscodingConfig.class);
        register("lining", TranscodingConfig.class);
    }

    public static void register(String str, Class<?> cls) {
        registry.put(str, cls);
    }

    /**
     * Logs and returns null both for unknown names and for classes that cannot be instantiated.
     */
    public static Object create(String str) {
        Class<?> cls = registry.get(str);
        if (cls == null) {
            AppLogs.LOG.error(tag, "LiveSettings type is not registered:" + str);
            return null;
        }
        try {
            return cls.newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            AppLogs.LOG.error(tag, "LiveSettings type is not registered:" + str);
            return null;
        }
    }
}
