package com.huawei.appgallery.quicknotekit;

/**
 * Something that listeners of T can register with.
 */
public interface ListenerSource<T> {
    void addListener(Listener<T> listener);

    void removeListener(Listener<T> listener);

    /**
     * A listener of T.
     */
    interface Listener<T> {
    }
}
