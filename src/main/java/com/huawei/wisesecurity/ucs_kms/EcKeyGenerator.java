/*
 * Generates an EC signing key of 256 bits through the kfs keystore key manager, under the given
 * name. No other size is accepted. Manager failures are logged and rethrown as UcsException 4002
 * with their message.
 */
package com.huawei.wisesecurity.ucs_kms;

import com.huawei.wisesecurity.kfs.crypto.key.ECKeyStoreKeyManager;
import com.huawei.wisesecurity.kfs.crypto.key.KeyGenerateParam;
import com.huawei.wisesecurity.kfs.crypto.key.KfsKeyManager;
import com.huawei.wisesecurity.kfs.crypto.key.KfsKeyPurpose;
import com.huawei.wisesecurity.kfs.exception.KfsException;
import com.huawei.wisesecurity.ucs.common.exception.UcsException;
import com.huawei.wisesecurity.ucs.common.log.LogUcs;

/**
 * EC NIST P-256 key generator.
 */
public class EcKeyGenerator implements KeyGenerateHandler {

    @Override
    public void generateKey(String keyName, int keyLen) throws UcsException {
        // For example, 384 is rejected with 4014 before any key manager is created.
        if (keyLen != 256) {
            throw new UcsException(4014L, "EC NIST P key size invalid.");
        }

        KfsKeyManager keyManager = new ECKeyStoreKeyManager();

        try {
            // The key is created for signing only, unlike the AES and HMAC keys, which also allow
            // encryption.
            keyManager.generate(new KeyGenerateParam(keyName, keyLen, KfsKeyPurpose.PURPOSE_SIGN));
        } catch (KfsException e) {
            LogUcs.e("EcGenerateKey", "android generateKey error ", e);
            throw new UcsException(4002L, MessageBuilder.start("Generate key with ec error. ")
                    .append(e.getMessage()).toString());
        }
    }

}
