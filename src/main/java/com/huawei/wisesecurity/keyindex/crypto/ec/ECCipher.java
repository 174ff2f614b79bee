package com.huawei.wisesecurity.keyindex.crypto.ec;

import com.huawei.wisesecurity.keyindex.nativelib.KiLib;

/**
 * EC API Utilities
 */
public class ECCipher {
    /**
     * get an ECHandler using native library 【default】 or Java implementation as fallback if native library load
     * failure.
     *
     * @return ECHandler
     */
    public static ECHandler getHandler() {
        // Checked on every call, so each handler is picked by the current library load state.
        if (KiLib.isLoadLibrarySuccess()) {
            return new NativeECHandler();
        } else {
            return new JavaECHandler();
        }
    }
}
