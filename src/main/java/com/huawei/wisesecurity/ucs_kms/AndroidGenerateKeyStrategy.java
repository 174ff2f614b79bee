/*
 * Key strategy backed by the Android keystore. Both operations need API level 24 or higher. On
 * success, each records in shared preferences which store and algorithm hold the key, using the
 * same "keyAlias_name" string as the preference key. Any exception, including the version check's
 * own UcsException, is caught and passed to the inherited fallback strategy. If no fallback is
 * set, the base class rethrows the error with the original message.
 */
package com.huawei.wisesecurity.ucs_kms;

import android.content.Context;
import android.os.Build;

import com.huawei.wisesecurity.ucs.common.exception.UcsException;
import com.huawei.wisesecurity.ucs.common.log.LogUcs;
import com.huawei.wisesecurity.ucs.common.utils.SpUtil;
import com.huawei.wisesecurity.ucs.kms.request.KeyInfo;
import com.huawei.wisesecurity.ucs.kms.request.KmsKeyCtx;

public class AndroidGenerateKeyStrategy extends KeyGenerateStrategy {
    private static final String TAG = "AndroidGenerateKeyStrategy";

    /**
     * Used both for the shared-preference writes and for the backend key lookup.
     */
    public Context context;

    public AndroidGenerateKeyStrategy(Context context) {
        this.context = context;
    }

    @Override
    public KeyInfo getKey(String namespace, String keyAlias) throws UcsException {
        LogUcs.i(TAG, "Start to get key use android key store.");
        try {
            // The version check throws inside the try block on purpose, so old devices go to the
            // fallback instead of failing directly.
            if (Build.VERSION.SDK_INT < 24) {
                throw new UcsException(4102L, "Android keystore can not use in current version.");
            }
            // Asks the "android" backend for the key. The algorithm it reports is what gets
            // recorded, so the stored entry reflects the actual key.
            KeyInfo keyInfo = KeyStoreProvider.getBackend("android").getKeyInfo(namespace, context, keyAlias);
            // Records where the key is stored.
            SpUtil.putString(keyAlias + "_" + namespace, KeyAlgCodec
                    .encode("android", keyInfo.getKeyAlgorithm().getInnerIndex()), context);
            return keyInfo;
        } catch (Exception e) {
            LogUcs.e(TAG, "Android get key error. Msg is {0}", e.getMessage());
            // The error code is chosen in the base class: 300024 when no fallback exists,
            // otherwise the fallback's own result.
            return fallbackGetKey(namespace, keyAlias, e);
        }
    }

    @Override
    public void generateKey(KmsKeyCtx kmsKeyCtx, String keyAlias) throws UcsException {
        LogUcs.i(TAG, "Start to generate key use android key store.");
        try {
            if (Build.VERSION.SDK_INT < 24) {
                throw new UcsException(4102L, "Android keystore can not use in current version.");
            }
            // The generator map is keyed by the algorithm's inner index as a string. An index with
            // no registered generator is rejected with 4014, which is then also routed to the
            // fallback.
            String generateKeyType = String.valueOf(kmsKeyCtx.innerGetKeyAlg());
            if (CacheLocator.generators.get(generateKeyType) == null) {
                throw new UcsException(4014L, "Unknown generateKeyType.");
            }
            // The keystore entry name is keyAlias + "_" + the context alias, which matches the
            // preference key written next, so the two stay paired.
            CacheLocator.generators.get(generateKeyType).generateKey(keyAlias + "_" + kmsKeyCtx.getAlias(), kmsKeyCtx.getKeyLen());
            // Records where the key is stored.
            SpUtil.putString(keyAlias + "_" + kmsKeyCtx.getAlias(), KeyAlgCodec
                    .encode("android", kmsKeyCtx.innerGetKeyAlg()), context);
        } catch (Exception e) {
            LogUcs.e(TAG, "Android generate key error. Msg is {0}", e.getMessage());
            // Without a fallback, the base class rethrows as 4002 with the caught message.
            fallbackGenerateKey(kmsKeyCtx, keyAlias, e);
        }
    }
}
