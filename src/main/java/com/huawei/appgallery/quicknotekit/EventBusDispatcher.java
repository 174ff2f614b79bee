/*
 * Process-wide registry of video event listeners: it reuses ObjectCache's string-keyed map and
 * forwards each event to every listener in it.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.videokit.impl.eventbus.VideoEvent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EventBusDispatcher extends ObjectCache<EventBusDispatcher.EventListener> {
    private static EventBusDispatcher instance = null;

    public static EventBusDispatcher getInstance() {
        if (null == instance) {
            instance = new EventBusDispatcher();
        }
        return instance;
    }

    public void dispatchEvent(VideoEvent event) {
        ConcurrentHashMap<String, EventListener> concurrentHashMap = this.map;
        // A null or empty map means the event is dropped.
        if (concurrentHashMap != null && concurrentHashMap.size() > 0) {
            // ConcurrentHashMap iteration does not throw if listeners are added or removed during
            // dispatch.
            for (Map.Entry<String, EventListener> entry : this.map.entrySet()) {
                entry.getValue().onEvent(event);
            }
        }
    }

    public interface EventListener {
        void onEvent(VideoEvent videoEvent);
    }
}
