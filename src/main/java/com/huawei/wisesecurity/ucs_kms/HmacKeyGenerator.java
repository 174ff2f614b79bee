/*
 * Creates an HMAC-SHA256 key inside the Android keystore under the given name after validating its
 * bit length. Nothing is returned, so later use goes through the alias. A bad length fails with
 * code 4014, and provider or parameter errors fail with 4002.
 */
package com.huawei.wisesecurity.ucs_kms;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.huawei.wisesecurity.ucs.common.exception.UcsException;

import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * Hmac key generator.
 */
public class HmacKeyGenerator implements KeyGenerateHandler {

    @Override
    public void generateKey(String keyName, int keyLen) throws UcsException {
        // Accepts whole-byte lengths from 256 to 512 bits. For example, 264 passes because 264 % 8
        // is 0, while 260 fails on the modulus and 520 fails on the upper bound.
        if (keyLen < 256 || keyLen > 512 || (keyLen % 8) != 0) {
            throw new UcsException(4014L, "Hmac key size invalid.");
        }

        try {
            // The algorithm is always HmacSHA256, whatever the key length.
            KeyGenerator keyGenerator = KeyGenerator
                    .getInstance(KeyProperties.KEY_ALGORITHM_HMAC_SHA256,
                            "AndroidKeyStore");

            final int keyPurpose = KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT
                    | KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY;

            // Only SHA-256 is listed as a digest, which matches the HmacSHA256 algorithm chosen
            // above.
            KeyGenParameterSpec keyGenSpec =
                    new KeyGenParameterSpec.Builder(keyName, keyPurpose)
                            .setDigests(KeyProperties.DIGEST_SHA256).
                            setKeySize(keyLen)
                            .build();

            keyGenerator.init(keyGenSpec);
            SecretKey secretKey = keyGenerator.generateKey();

            // A null key is reported as a generation failure rather than as silent success.
            if (secretKey == null) {
                throw new UcsException(4002L, "Generate key with Hmac error.");
            }
        } catch (NoSuchAlgorithmException | NoSuchProviderException | InvalidAlgorithmParameterException e) {
            throw new UcsException(4002L, MessageBuilder.start("Generate key with Hmac error. ")
                    .append(e.getMessage()).toString());
        }
    }
}
