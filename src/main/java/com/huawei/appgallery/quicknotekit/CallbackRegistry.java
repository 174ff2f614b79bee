/*
 * Declares an empty nested interface; the constructor creates an ExtendedArrayMap without storing
 * it.
 */
package com.huawei.appgallery.quicknotekit;

public class CallbackRegistry {

    public CallbackRegistry() {
        new ExtendedArrayMap<>();
    }

    public interface Callback2 {
    }
}
