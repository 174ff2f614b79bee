/*
 * Creates an AES key inside the Android keystore under the given name after checking its bit size.
 * Nothing is returned, so the key can only be reached later by that name through the keystore. A
 * bad size fails with code 4014, and provider or parameter failures fail with 4002.
 */
package com.huawei.wisesecurity.ucs_kms;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.huawei.wisesecurity.ucs.common.exception.UcsException;

import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.Arrays;
import java.util.List;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * AES key generator.
 */
public class AesKeyGenerator implements KeyGenerateHandler {
    /**
     * key size enum list.
     */
    @SuppressWarnings("checkstyle:MagicNumber")
    public List<Integer> aesKeySizes = Arrays.asList(128, 192, 256);

    @Override
    public void generateKey(String keyName, int keyLen) throws UcsException {
        // Sizes are in bits and are checked against the public, non-final list at call time. For
        // example, 192 passes, but 200 is rejected with 4014 before the keystore is touched.
        if (!aesKeySizes.contains(keyLen)) {
            throw new UcsException(4014L, "Aes key size invalid.");
        }

        try {
            // The "AndroidKeyStore" provider keeps the key material inside the keystore, so only
            // the alias is usable afterwards.
            KeyGenerator keyGenerator = KeyGenerator
                    .getInstance("AES", "AndroidKeyStore");

            // The same key is allowed for encryption, decryption, signing and verification.
            final int keyPurpose = KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT
                    | KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY;
            // Turning off randomized encryption lets callers supply their own IV. The key is
            // limited to GCM or CBC, with no padding or PKCS7 padding, and to the SHA-256/384/512
            // digests.
            KeyGenParameterSpec keyGenSpec =
                    new KeyGenParameterSpec.Builder(keyName, keyPurpose)
                            .setDigests(KeyProperties.DIGEST_SHA256,
                                    KeyProperties.DIGEST_SHA384,
                                    KeyProperties.DIGEST_SHA512)
                            .setKeySize(keyLen)
                            .setRandomizedEncryptionRequired(false)
                            .setBlockModes(KeyProperties.BLOCK_MODE_GCM, KeyProperties.BLOCK_MODE_CBC)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE,
                                    KeyProperties.ENCRYPTION_PADDING_PKCS7)
                            .build();

            keyGenerator.init(keyGenSpec);
            SecretKey secretKey = keyGenerator.generateKey();

            // A null result is treated as a failure so the caller never assumes a key exists when
            // none was made.
            if (secretKey == null) {
                throw new UcsException(4002L, "Generate key with aes error.");
            }
        } catch (NoSuchAlgorithmException | NoSuchProviderException | InvalidAlgorithmParameterException e) {
            // The provider's message is appended so the cause of the failure is kept in the 4002
            // error.
            throw new UcsException(4002, MessageBuilder.start("Generate key with aes error. ")
                    .append(e.getMessage()).toString());
        }
    }
}
