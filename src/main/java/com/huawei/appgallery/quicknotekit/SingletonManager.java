/*
 * Lazily created singleton: getInstance builds the one instance under a static lock on first call,
 * and the constructor runs initialize, which is empty.
 */
package com.huawei.appgallery.quicknotekit;

public final class SingletonManager {
    private static SingletonManager sInstance;
    private static final Object sLock = new Object();

    private SingletonManager() {
        initialize();
    }

    public static SingletonManager getInstance() {
        synchronized (sLock) {
            if (sInstance == null) {
                sInstance = new SingletonManager();
            }
            return sInstance;
        }
    }

    public void initialize() {
    }
}
