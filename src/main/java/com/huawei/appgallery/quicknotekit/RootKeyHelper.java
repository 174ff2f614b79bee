/*
 * Lazily builds one shared RootKeyUtil from three key parts and a random value. The random value
 * is persisted in secure shared preferences, so every later start uses the same inputs.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.secure.android.common.encrypt.utils.EncryptUtil;
import com.huawei.secure.android.common.encrypt.utils.RootKeyUtil;
import com.huawei.secure.android.common.util.HexUtil;

public class RootKeyHelper {

    private static final String KEY_ROOT_APPGALLERY_V4 = "appgallery.root.iv.key.param";

    private static volatile RootKeyUtil rootKey;

    private static final Object classLock = new Object();

    public static RootKeyUtil getRootKey() {
        // Double-checked locking: the volatile field lets readers skip the lock once it is set,
        // and the second check stops two threads from both building the key.
        if (rootKey == null) {
            synchronized (classLock) {
                if (rootKey == null) {
                    String secretKeyPart = SecretKeyProvider.getOrCreateKeyPart();
                    String baseKeyPart2 = WorkKeyManager2.getBaseKeyPart2();
                    String secureKeyPart = SecureKeyProvider.getOrCreateKeyPart();
                    BaseSharedPref sharedPreferences = new SecureSharedPreferences("DeviceSessionV4");
                    String randomStr = sharedPreferences.getString(KEY_ROOT_APPGALLERY_V4, null);
                    // On first use, 16 secure random bytes are stored as 32 hex characters; later
                    // runs reuse the stored value.
                    if (TextUtils.isEmpty(randomStr)) {
                        EncryptUtil.setBouncycastleFlag(true);
                        byte[] secureRandom = EncryptUtil.generateSecureRandom(16);
                        randomStr = HexUtil.byteArray2HexStr(secureRandom);
                        sharedPreferences.putString(KEY_ROOT_APPGALLERY_V4, randomStr);
                    }
                    rootKey = RootKeyUtil.newInstance(secretKeyPart, baseKeyPart2, secureKeyPart, randomStr);
                }
            }
        }
        return rootKey;
    }
}
