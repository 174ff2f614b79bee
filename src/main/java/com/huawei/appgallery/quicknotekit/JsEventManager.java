/*
 * Holds, in one process-wide instance, the set of reporter classes registered for events and a map
 * from session id to that session's reporter. Both collections are concurrent, so registration and
 * session removal may come from any thread.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Keeps the plugin classes that report events to pages, and the reporters each session created.
 */
public final class JsEventManager {
    private static final JsEventManager INSTANCE = new JsEventManager();

    /**
     * A copy-on-write set keeps each class once, even if it is registered twice.
     */
    private final Set<Class<? extends IEventReporter>> eventClasses = new CopyOnWriteArraySet<>();

    private final Map<String, IEventReporter> sessionReporters = new ConcurrentHashMap<>();

    private JsEventManager() {
    }

    public static JsEventManager getInstance() {
        return INSTANCE;
    }

    public void registerEventClass(Class<? extends IEventReporter> eventClass) {
        eventClasses.add(eventClass);
    }

    public void removeSession(String sessionId) {
        // Null ids are skipped because ConcurrentHashMap rejects null keys.
        if (sessionId != null) {
            sessionReporters.remove(sessionId);
        }
    }
}
