/*
 * getInstance returns the static field as it stands, which may be null.
 */
package com.huawei.appgallery.quicknotekit;

public abstract class StateObserverHolder {

    private static StateObserver instance;

    public static StateObserver getInstance() {
        return instance;
    }
}
