/*
 * Decrypts the stored FAQ config string with AES-GCM, using the key from FaqKeyProvider and
 * reading the ciphertext through SpUtils under r_config and faq_normal_config.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.phoneservice.feedbackcommon.utils.SpUtils;
import com.huawei.secure.android.common.encrypt.aes.AesGcm;

public class FaqConfigReader {
    public static String loadFaqConfig(Context context) {
        String pwd = FaqKeyProvider.getKey(context);
        String enc = SpUtils.getString(context, "r_config", "faq_normal_config");
        return AesGcm.decrypt(enc, pwd);
    }

}
