/*
 * Returns ChainedStringResolver's shared instance when the API level is 33 or higher, and
 * IdentityStringProcessor's otherwise.
 */
package com.huawei.appgallery.quicknotekit;

public class StorageFactory {

    public static StringTransformer createStorage() {
        if (RomAdapterUtils.getApiLevel() >= 33) {
            return ChainedStringResolver.getInstance();
        } else {
            return IdentityStringProcessor.getInstance();
        }
    }
}
