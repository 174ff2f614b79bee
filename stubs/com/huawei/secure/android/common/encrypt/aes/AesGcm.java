// Stand-in for the secure-android SDK's AesGcm: AES-GCM of text, output as hexadecimal text of IV and ciphertext.
package com.huawei.secure.android.common.encrypt.aes;

import com.huawei.secure.android.common.encrypt.utils.EncryptUtil;
import com.huawei.secure.android.common.util.HexUtil;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesGcm {
    private static final int IV_LENGTH = 12;

    public static String encrypt(String text, String key, String associatedData) {
        if (text == null || key == null) {
            return "";
        }
        try {
            byte[] iv = EncryptUtil.generateSecureRandom(IV_LENGTH);
            Cipher cipher = cipher(Cipher.ENCRYPT_MODE, key, iv, associatedData);
            byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return HexUtil.byteArray2HexStr(iv) + HexUtil.byteArray2HexStr(encrypted);
        } catch (GeneralSecurityException e) {
            return "";
        }
    }

    public static String decrypt(String encrypted, String key, String associatedData) {
        if (encrypted == null || key == null) {
            return "";
        }
        byte[] all = HexUtil.hexStr2ByteArray(encrypted);
        if (all.length <= IV_LENGTH) {
            return "";
        }
        try {
            byte[] iv = Arrays.copyOf(all, IV_LENGTH);
            Cipher cipher = cipher(Cipher.DECRYPT_MODE, key, iv, associatedData);
            return new String(cipher.doFinal(all, IV_LENGTH, all.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            return "";
        }
    }

    public static String decrypt(String encrypted, String key) {
        return decrypt(encrypted, key, null);
    }

    private static Cipher cipher(int mode, String key, byte[] iv, String associatedData) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(AesKeys.keyBytes(key), "AES"), new GCMParameterSpec(128, iv));
        if (associatedData != null) {
            cipher.updateAAD(associatedData.getBytes(StandardCharsets.UTF_8));
        }
        return cipher;
    }
}
