/*
 * Gets and creates keys through the "mbed" key store backend and the native library, then saves an
 * encoded backend-and-algorithm value in shared preferences under the key "<authToken>_<keyName>".
 * Any exception in either method is logged and handed to the parent class's fallback method.
 */
package com.huawei.wisesecurity.ucs_kms;

import android.content.Context;

import com.huawei.wisesecurity.ucs.common.exception.UcsException;
import com.huawei.wisesecurity.ucs.common.log.LogUcs;
import com.huawei.wisesecurity.ucs.common.utils.SpUtil;
import com.huawei.wisesecurity.ucs.kms.nativelib.KmsLib;
import com.huawei.wisesecurity.ucs.kms.request.KeyInfo;
import com.huawei.wisesecurity.ucs.kms.request.KmsKeyCtx;

/**
 * key generate strategy
 */
public class MbedKeyStrategy extends KeyGenerateStrategy {
    public Context context;

    /**
     * MbedKeyStrategy
     *
     * @param context application context
     */
    public MbedKeyStrategy(Context context) {
        this.context = context;
    }

    @Override
    public KeyInfo getKey(String keyName, String authToken) throws UcsException {
        try {
            LogUcs.i("MbedKeyStrategy", "Start to get key use ucs key store.");
            // A null context here would reach the backend unchecked, so the constructor's argument
            // must be set.
            KeyInfo keyInfo= KeyStoreProvider.getBackend("mbed").getKeyInfo(keyName,context,authToken);
            // For token "tok" and key "k1", the preference key is "tok_k1".
            SpUtil.putString(authToken + "_" + keyName, KeyAlgCodec.encode("mbed",keyInfo.getKeyAlgorithm().getInnerIndex()),context);
            return keyInfo;
        } catch (Exception e) {
            LogUcs.e("MbedKeyStrategy", "Mbed get key error.Msg is {0}",  e.getMessage());
            // Exceptions from the lookup and from the preference write both end up here, and the
            // fallback's result is returned.
            return fallbackGetKey(keyName, authToken, e);
        }
    }

    @Override
    public void generateKey(KmsKeyCtx keyCtx, String authToken) throws UcsException {
        try {
            LogUcs.i("MbedKeyStrategy", "Start to generate key use ucs key store.");
            // Checks the native library before calling into it; a failure goes to the fallback.
            KmsLib.checkNativeLibrary();
            KmsLib.mbedGenerateKey(keyCtx.innerGetKeyAlg(), keyCtx.getKeyLen(), context.getFilesDir().getCanonicalPath(), authToken, keyCtx.getAlias());
            // Written only if native generation returned without throwing.
            SpUtil.putString(authToken + "_" + keyCtx.getAlias(),
                KeyAlgCodec.encode("mbed",keyCtx.innerGetKeyAlg()),context);
        } catch (Exception e) {
            LogUcs.e("MbedKeyStrategy", "Mbed generate key error.Msg is {0}",  e.getMessage());
            fallbackGenerateKey(keyCtx, authToken, e);
        }
    }
}
