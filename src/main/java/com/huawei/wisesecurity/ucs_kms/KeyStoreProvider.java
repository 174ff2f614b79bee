package com.huawei.wisesecurity.ucs_kms;

import com.huawei.wisesecurity.ucs.common.exception.UcsException;

/**
 * The key store backends by the store name that key records carry: "android" for the Android
 * key store, "mbed" for the service's own native store.
 */
public final class KeyStoreProvider {
    private static final KeyStoreBackend ANDROID_BACKEND = new KmsAndroidService();

    private static final KeyStoreBackend MBED_BACKEND = new KmsNativeService();

    private KeyStoreProvider() {
    }

    public static KeyStoreBackend getBackend(String keyStore) throws UcsException {
        if ("android".equals(keyStore)) {
            return ANDROID_BACKEND;
        }
        if ("mbed".equals(keyStore)) {
            return MBED_BACKEND;
        }
        throw new UcsException(4013L, "Unknown key store: " + keyStore);
    }
}
