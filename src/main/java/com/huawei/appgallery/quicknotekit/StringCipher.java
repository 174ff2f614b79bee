package com.huawei.appgallery.quicknotekit;

import com.huawei.secure.android.common.util.HexUtil;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts stored strings with AES/CBC under the app's work key. The IV and the cipher text travel
 * as hex text.
 */
public final class StringCipher {
    private static final String TAG = "StringCipher";

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private static final int IV_LENGTH = 16;

    private static final StringCipher INSTANCE = new StringCipher();

    private final SecureRandom random = new SecureRandom();

    public static StringCipher getInstance() {
        return INSTANCE;
    }

    public String generateIv() {
        byte[] iv = new byte[IV_LENGTH];
        random.nextBytes(iv);
        return HexUtil.byteArray2HexStr(iv);
    }

    /**
     * Null when the value cannot be encrypted.
     */
    public String encrypt(String value, String ivHex) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, workKey(), new IvParameterSpec(HexUtil.hexStr2ByteArray(ivHex)));
            return HexUtil.byteArray2HexStr(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            AppLogger.error(TAG, "encrypt failed");
            return null;
        }
    }

    /**
     * Null when the text was not encrypted with this work key.
     */
    public String decrypt(String cipherHex, String ivHex) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, workKey(), new IvParameterSpec(HexUtil.hexStr2ByteArray(ivHex)));
            return new String(cipher.doFinal(HexUtil.hexStr2ByteArray(cipherHex)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            AppLogger.error(TAG, "decrypt failed");
            return null;
        }
    }

    private static SecretKeySpec workKey() {
        return new SecretKeySpec(HexUtil.hexStr2ByteArray(WorkKeyManager2.getInstance().getWorkKey()), "AES");
    }
}
