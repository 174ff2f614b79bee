/*
 * Base event receiver whose two callbacks do nothing unless a subclass overrides them.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.LinkedHashMap;

public class EventSink {
    public void onEvent(String str) {
    }

    public void onEventMap(LinkedHashMap<String, String> linkedHashMap) {
    }
}
