/*
 * Returns a 16-byte random value as a 32-character hex string. It is created on first use and
 * saved in secure shared preferences, so later calls return the same value.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.secure.android.common.encrypt.utils.EncryptUtil;
import com.huawei.secure.android.common.encrypt.utils.HexUtil;

public final class SecureKeyProvider {
    public static String getOrCreateKeyPart() {
        BaseSharedPref secureSharedPreferences = new SecureSharedPreferences("appgallery_base_key_3");
        String string = secureSharedPreferences.getString("part_3", null);
        // An empty stored value counts as missing, so it is replaced by a new one.
        if (TextUtils.isEmpty(string)) {
            EncryptUtil.setBouncycastleFlag(true);
            string = HexUtil.byteArray2HexStr(EncryptUtil.generateSecureRandom(16));
            secureSharedPreferences.putString("part_3", string);
        }
        return string;
    }
}
