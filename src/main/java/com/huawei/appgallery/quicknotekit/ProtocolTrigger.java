/*
 * Eager singleton that passes agreement dialog results to observers held by string key in a
 * ConcurrentHashMap. An observer registered under a key receives every notifyResult call until it
 * is unregistered with that same key. Registering again under an existing key replaces the earlier
 * observer.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ProtocolTrigger {
    private static final ProtocolTrigger instance = new ProtocolTrigger();
    private final ConcurrentHashMap<String, OnSettingResultListener> observers = new ConcurrentHashMap<>();

    private ProtocolTrigger() {
    }

    public static ProtocolTrigger getInstance() {
        return instance;
    }

    public static String observerKey(Object context) {
        // Class name followed by hashCode: a class a.B whose hash is 42 gives a.B42. A null
        // context throws NullPointerException.
        return context.getClass().getName() + context.hashCode();
    }

    public void unregisterObserver(String key) {
        AgreementItem.instance.info("ProtocolTrigger", "unregisterObserver, key = " + key);
        observers.remove(key);
    }

    public void notifyResult(String type, int result, boolean isFirstUse) {
        AgreementItem.instance.info("ProtocolTrigger", "notifyResult, dialogId = " + type + " action = " + result + " result = " + isFirstUse);

        // The entry set is weakly consistent, so observers added or removed during delivery may or
        // may not be called, and no ConcurrentModificationException is thrown.
        for (Map.Entry<String, OnSettingResultListener> entry : observers.entrySet()) {
            OnSettingResultListener observer = entry.getValue();
            if (observer != null) {
                observer.onSettingResult(type, result, isFirstUse);
            }
        }
    }

    public void registerObserver(String key, OnSettingResultListener observer) {
        AgreementItem.instance.info("ProtocolTrigger", "registerObserver, key = " + key);
        // ConcurrentHashMap rejects nulls, so a null key or observer throws NullPointerException.
        observers.put(key, observer);
    }
}
