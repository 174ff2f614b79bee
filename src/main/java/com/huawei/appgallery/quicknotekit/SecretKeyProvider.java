/*
 * Returns a random key part from secure shared preferences, generating 16 random bytes and saving
 * them as hex on first use, so later calls return the same string.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.secure.android.common.encrypt.utils.EncryptUtil;
import com.huawei.secure.android.common.encrypt.utils.HexUtil;

public class SecretKeyProvider extends AnalyticsProxy {
    public static String getOrCreateKeyPart() {
        BaseSharedPref secureSharedPreferences = new SecureSharedPreferences("appgallery_base_key_1");
        String string = secureSharedPreferences.getString("part_1", null);
        if (TextUtils.isEmpty(string)) {
            EncryptUtil.setBouncycastleFlag(true);
            // 16 bytes become a 32-character hex string.
            string = HexUtil.byteArray2HexStr(EncryptUtil.generateSecureRandom(16));
            secureSharedPreferences.putString("part_1", string);
        }
        return string;
    }
}
