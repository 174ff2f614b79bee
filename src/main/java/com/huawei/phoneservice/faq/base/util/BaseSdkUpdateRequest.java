package com.huawei.phoneservice.faq.base.util;

/**
 * A request waiting for a renewed SDK setting: registered with FaqSdk, it is called back with the
 * old and new value whenever a setting is saved, and resends its request.
 */
public abstract class BaseSdkUpdateRequest<T> {
    private final T request;

    public BaseSdkUpdateRequest(T request) {
        this.request = request;
    }

    public abstract void onCallback(String key, String oldValue, String newValue, T request);

    final void update(String key, String oldValue, String newValue) {
        onCallback(key, oldValue, newValue, request);
    }
}
