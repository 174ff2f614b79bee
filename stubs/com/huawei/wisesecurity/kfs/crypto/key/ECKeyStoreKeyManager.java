// Stand-in for the key-foundation (KFS) SDK's ECKeyStoreKeyManager: generates an EC (NIST P) key pair in the Android key store.
package com.huawei.wisesecurity.kfs.crypto.key;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.huawei.wisesecurity.kfs.exception.CryptoException;
import com.huawei.wisesecurity.kfs.exception.KfsException;

import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;

public class ECKeyStoreKeyManager implements KfsKeyManager {

    @Override
    public void generate(KeyGenerateParam param) throws KfsException {
        if (param == null || param.getAlias() == null) {
            throw new KfsException("key alias is required");
        }
        int purposes = param.getPurpose() == KfsKeyPurpose.PURPOSE_SIGN
                ? KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY
                : KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, "AndroidKeyStore");
            generator.initialize(new KeyGenParameterSpec.Builder(param.getAlias(), purposes)
                    .setKeySize(param.getKeyLen())
                    .setDigests(KeyProperties.DIGEST_SHA256)
                    .build());
            generator.generateKeyPair();
        } catch (GeneralSecurityException | RuntimeException e) {
            throw new CryptoException("generate EC key failed: " + e.getMessage(), e);
        }
    }
}
