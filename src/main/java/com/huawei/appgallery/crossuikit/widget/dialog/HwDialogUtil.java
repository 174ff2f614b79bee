/*
 * Process-wide static stores, keyed by dialog UUID, that hold the listener and the last
 * configuration for HwDialogFragment instances so a recreated fragment can recover them. Each map
 * keeps insertion order and drops its oldest entry once its size exceeds five.
 */
package com.huawei.appgallery.crossuikit.widget.dialog;

import android.content.res.Configuration;

import java.util.LinkedHashMap;
import java.util.Map;

public class HwDialogUtil {

    private static Map<String, DialogListener> listeners =
            new LinkedHashMap<String, DialogListener>() {
                @Override
                protected boolean removeEldestEntry(final Map.Entry<String, DialogListener> eldest) {
                    // The check runs after each put, so adding a sixth key evicts the first one
                    // added. Putting an existing key again does not move it, because insertion
                    // order is kept.
                    return size() > 5;
                }
            };

    private static Map<String, Configuration> configurations =
            new LinkedHashMap<String, Configuration>() {
                @Override
                protected boolean removeEldestEntry(Map.Entry<String, Configuration> eldest) {
                    return size() > 5;
                }
            };

    public static Configuration getConfiguration(String uuid) {
        return configurations.get(uuid);
    }

    public static void putConfiguration(String uuid, Configuration configuration) {
        configurations.put(uuid, configuration);
    }

    public static void putListener(String uuid, DialogListener listener) {
        listeners.put(uuid, listener);
    }

    public static DialogListener getListener(String uuid) {
        return listeners.get(uuid);
    }
}
