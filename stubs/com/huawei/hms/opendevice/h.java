// Stand-in for the HMS open-device SDK's local key holder (minified name opendevice.h): the app's key for local AES encryption, made once per install.
package com.huawei.hms.opendevice;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.secure.android.common.encrypt.utils.EncryptUtil;
import com.huawei.secure.android.common.util.HexUtil;

public final class h {
    private static final String PREFERENCES = "hms_opendevice_key";

    private h() {
    }

    /** The install's 128-bit key as hexadecimal text. */
    public static synchronized String b(Context context) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String key = preferences.getString("key", null);
        if (key == null || key.length() != 32) {
            key = HexUtil.byteArray2HexStr(EncryptUtil.generateSecureRandom(16));
            preferences.edit().putString("key", key).commit();
        }
        return key;
    }
}
