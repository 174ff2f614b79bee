/*
 * Keeps one shared instance, created when the class is initialized and returned by every
 * getInstance call.
 */
package com.huawei.appgallery.quicknotekit;

public class DefaultSingletonService extends ListenerRegistry3 {
    private static DefaultSingletonService instance = new DefaultSingletonService();

    public static DefaultSingletonService getInstance() {
        return instance;
    }
}
