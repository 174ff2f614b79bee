// Stand-in for the secure-android SDK's WorkKeyCryptUtil: AES-CBC of a work key under a root key.
package com.huawei.secure.android.common.encrypt.utils;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class WorkKeyCryptUtil {

    public static byte[] encryptWorkKey2Byte(byte[] workKey, RootKeyUtil rootKey, byte[] iv) {
        return crypt(Cipher.ENCRYPT_MODE, workKey, rootKey, iv);
    }

    public static byte[] decryptWorkKey2Byte(byte[] encrypted, RootKeyUtil rootKey, byte[] iv) {
        return crypt(Cipher.DECRYPT_MODE, encrypted, rootKey, iv);
    }

    private static byte[] crypt(int mode, byte[] input, RootKeyUtil rootKey, byte[] iv) {
        if (input == null || rootKey == null || iv == null || iv.length != 16) {
            return new byte[0];
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(rootKey.getRootKey(), "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            return new byte[0];
        }
    }
}
