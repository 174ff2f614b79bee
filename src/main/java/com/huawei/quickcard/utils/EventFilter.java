/*
 * Runs a callback once on the main thread after a delay, with at most one pending callback per key
 * hash: the callback sits in a map and a Handler message whose what is that hash triggers it.
 */
package com.huawei.quickcard.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

public class EventFilter {
    private static Map<Integer, Callback> callbacks = new HashMap();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                EventFilter.dispatchMessage(msg.what);
            }
        }
    };

    public interface Callback {
        void onTimeout();
    }

    static void dispatchMessage(int hash) {
        invokeCallback(hash);
    }

    // Schedules the callback on the main thread after the delay, keyed by the object's hash code.
    public static synchronized void postCallback(Object key, boolean overwrite, long duration, Callback callback) {
        if (key != null) {
            if (callback != null) {
                // Without overwrite a pending callback for the same hash is kept and this one
                // dropped; with overwrite it replaces it and the delay restarts. Distinct keys
                // with equal hashCodes share one slot.
                if (overwrite || !callbacks.containsKey(Integer.valueOf(key.hashCode()))) {
                    callbacks.put(Integer.valueOf(key.hashCode()), callback);
                    mainHandler.removeMessages(key.hashCode());
                    mainHandler.sendEmptyMessageDelayed(key.hashCode(), duration);
                }
            }
        }
    }

    private static synchronized void invokeCallback(int hash) {
        // Removed before running, so each post fires at most once; the callback runs while holding
        // the class lock.
        Callback callback = callbacks.remove(Integer.valueOf(hash));
        if (callback != null) {
            callback.onTimeout();
        }
    }
}
