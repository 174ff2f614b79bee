/*
 * Encrypts and decrypts strings with the library's AesCbc routines, fetching the key from the
 * context on every call; null or empty input returns an empty string before any key lookup.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.secure.android.common.encrypt.aes.AesCbc;

public class AesCrypto {
    public static String decrypt(Context ctx, String encData) {
        if (TextUtils.isEmpty(encData)) {
            return "";
        }
        String key = com.huawei.hms.opendevice.h.b(ctx);
        return AesCbc.decrypt(encData, key);
    }

    public static String encrypt(Context ctx, String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        String plainKey = com.huawei.hms.opendevice.h.b(ctx);
        return AesCbc.encrypt(data, plainKey);
    }
}
