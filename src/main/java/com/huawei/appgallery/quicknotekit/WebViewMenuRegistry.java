/*
 * Static registry from menu keys to WebViewMenuAction classes. createMenuItem builds a new action
 * on each call through the no-argument constructor. It returns null for an unknown key or when
 * instantiation fails.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.HashMap;
import java.util.Map;

public class WebViewMenuRegistry {

    /**
     * This is a plain shared HashMap with no synchronization.
     */
    private static Map<String, Class<? extends WebViewMenuAction>> menuMap = new HashMap<>();

    public static WebViewMenuAction createMenuItem(String str) {
        Class cls = menuMap.get(str);
        if (cls == null) {
            return null;
        }
        try {
            return (WebViewMenuAction) cls.newInstance();
        }
        catch (Exception e) {
            AGWebViewLogger.INSTANCE.error("WebViewMenuRegister", "createMenuItem error");
            return null;
        }
    }

    public static Map<String, Class<? extends WebViewMenuAction>> getMenuMap() {
        // Returns the live map, so changes made through it affect later lookups.
        return menuMap;
    }

    public static void registerMenuItem(String str, Class<? extends WebViewMenuAction> cls) {
        // Registering the same key again replaces the earlier class.
        menuMap.put(str, cls);
    }
}
