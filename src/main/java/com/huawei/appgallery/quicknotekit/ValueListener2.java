package com.huawei.appgallery.quicknotekit;

/**
 * Listener of an ObservableValue: told once when added, then of every value change and every
 * dispatched event.
 */
public interface ValueListener2<T> {
    default void onAdded() {
    }

    void onValueChanged(Object value);

    void onEvent(T eventData);
}
