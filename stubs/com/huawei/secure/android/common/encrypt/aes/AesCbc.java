// Stand-in for the secure-android SDK's AesCbc: AES-CBC of text, output as hexadecimal text of IV and ciphertext.
package com.huawei.secure.android.common.encrypt.aes;

import com.huawei.secure.android.common.encrypt.utils.EncryptUtil;
import com.huawei.secure.android.common.util.HexUtil;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCbc {
    private static final int IV_LENGTH = 16;

    public static String encrypt(String text, String key) {
        if (text == null || key == null) {
            return "";
        }
        try {
            byte[] iv = EncryptUtil.generateSecureRandom(IV_LENGTH);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AesKeys.keyBytes(key), "AES"), new IvParameterSpec(iv));
            return HexUtil.byteArray2HexStr(iv) + HexUtil.byteArray2HexStr(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            return "";
        }
    }

    public static String decrypt(String encrypted, String key) {
        if (encrypted == null || key == null) {
            return "";
        }
        byte[] all = HexUtil.hexStr2ByteArray(encrypted);
        if (all.length <= IV_LENGTH) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AesKeys.keyBytes(key), "AES"),
                    new IvParameterSpec(Arrays.copyOf(all, IV_LENGTH)));
            return new String(cipher.doFinal(all, IV_LENGTH, all.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            return "";
        }
    }
}
