/*
 * Singleton created on first use, exposing a public SharedService field. The nested holder class
 * defers creation until the first getInstance call.
 */
package com.huawei.appgallery.quicknotekit;

public class SharedHolder {
    public SharedService service;

    public static SharedHolder getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Returns null until something assigns the field.
     */
    public SharedService getService() {
        return service;
    }

    private static class InstanceHolder {
        public static SharedHolder instance = new SharedHolder();

        public static SharedHolder getInstance() {
            return InstanceHolder.instance;
        }
    }
}
