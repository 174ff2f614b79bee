/*
 * Static entry point for JavaScript bridge sessions bound to WebViews. createSession initialises
 * JsBridgeSettings for the view's context, binds a new JsBridgeSession and stores it in a map
 * keyed by its generated id. destroySession removes and releases the session and also clears the
 * id from JsEventManager. Plugin classes register their annotated methods with
 * ServiceMethodRegistry. QuickNoteBaseActivity is registered once, when this class loads.
 */
package com.huawei.appgallery.quicknotekit;

import android.webkit.WebView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsBridgeManager {
    /**
     * createSession and destroySession synchronize on this map itself.
     */
    private static final Map<String, JsBridgeSession> sessionMap = new HashMap<>();

    static {
        registerPlugin(QuickNoteBaseActivity.class);
    }

    public static String createSession(WebView webView) {
        JsBridgeSettings.init(webView.getContext());
        JsBridgeSession session = new JsBridgeSession();
        session.bindWebView(webView);
        String sessionId = session.getSessionId();
        synchronized (sessionMap) {
            sessionMap.put(sessionId, session);
        }

        return sessionId;
    }

    /**
     * The config is applied before the session is created, so the new session sees the cache
     * setting. A null config leaves the current setting unchanged.
     */
    public static String createSessionWithConfig(WebView webView, BridgeConfig config) {
        if (config != null) {
            JsBridgeSettings.setCacheEnabled(config.cacheEnabled);
        }

        return createSession(webView);
    }

    public static void applyConfig(BridgeConfig config) {
        if (config == null) {
            return;
        }

        JsBridgeSettings.setCacheEnabled(config.cacheEnabled);
    }

    public static void registerCallback(JsHostCallback callback) {
        JsCallbackManager.getInstance();
        JsCallbackManager.setCallback(callback);
    }

    public static  void registerPlugin(Class<? extends JsBridgePlugin> pluginCls) {
        ServiceMethodRegistry.getInstance().scanAnnotatedMethods(pluginCls);
        // Only plugins that also implement IEventReporter are added to the event manager.
        if (IEventReporter.class.isAssignableFrom(pluginCls)) {
            JsEventManager.getInstance().registerEventClass((Class) pluginCls);
        }
    }

    public static void destroySession(String sessionId) {
        synchronized (sessionMap) {
            JsBridgeSession session = sessionMap.remove(sessionId);
            if (session != null) {
                session.release();
            }
        }
        JsEventManager.getInstance().removeSession(sessionId);
    }

    /**
     * Clears the ids from JsCallbackManager only; unlike destroySession, it leaves sessionMap and
     * the event manager as they are.
     */
    public static void removeSessions(List<String> sessionIds) {
        if (sessionIds != null) {
            for (String sessionId : sessionIds) {
                JsCallbackManager.getInstance().removeSession(sessionId);
            }
        }
    }

    public static final class BridgeConfig {
        /**
         * Both this field and the builder's default to true, so a builder with no setter call
         * yields a config with cache enabled.
         */
        private boolean cacheEnabled = true;

        public static final class BridgeConfigBuilder {
            private boolean cacheEnabled = true;

            public BridgeConfig.BridgeConfigBuilder setCacheEnabled(boolean enabled) {
                this.cacheEnabled = enabled;
                return this;
            }

            public BridgeConfig build() {
                BridgeConfig config = new BridgeConfig();
                config.cacheEnabled = this.cacheEnabled;
                return config;
            }
        }
    }
}
