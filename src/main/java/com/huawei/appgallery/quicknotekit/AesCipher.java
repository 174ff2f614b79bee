/*
 * Encrypts a whole byte array in one call with a caller-supplied key and initialization vector,
 * returning the ciphertext padded to a multiple of 16 bytes.
 */
package com.huawei.appgallery.quicknotekit;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES in CBC mode with PKCS#5 padding.
 */
public final class AesCipher {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private AesCipher() {
    }

    public static byte[] encrypt(byte[] data, byte[] iv, SecretKeySpec key) throws InvalidKeyException,
        NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException,
        IllegalBlockSizeException, BadPaddingException {
        // A new Cipher is made per call, so concurrent callers share no cipher state.
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // CBC takes a 16-byte IV, and any other length makes init throw
        // InvalidAlgorithmParameterException.
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
        // Padding always adds 1 to 16 bytes, so 20 input bytes give 32 and an empty array gives
        // 16.
        return cipher.doFinal(data);
    }
}
