package com.huawei.appgallery.quicknotekit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the callback the host registered for the JS bridge and the callback state each session
 * keeps.
 */
public final class JsCallbackManager {
    private static final JsCallbackManager INSTANCE = new JsCallbackManager();

    private static volatile JsHostCallback callback;

    private final Map<String, Map<String, Object>> sessionCallbacks = new ConcurrentHashMap<>();

    private JsCallbackManager() {
    }

    public static JsCallbackManager getInstance() {
        return INSTANCE;
    }

    public static void setCallback(JsHostCallback hostCallback) {
        callback = hostCallback;
    }

    public void removeSession(String sessionId) {
        if (sessionId != null) {
            sessionCallbacks.remove(sessionId);
        }
    }
}
