package com.huawei.sns.security;

import android.util.Base64;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-GCM over UTF-8 text: the key bytes are the AES key, the password bytes are bound to the
 * text as associated data, and the result is Base64 of the random 12-byte IV followed by the
 * cipher text.
 */
public final class CipherUtil {
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";

    private static final int IV_BYTES = 12;

    private static final int TAG_BITS = 128;

    private CipherUtil() {
    }

    public static String encrypt(String text, byte[] key, byte[] password)
            throws GeneralSecurityException, UnsupportedEncodingException {
        byte[] iv = new byte[IV_BYTES];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(TAG_BITS, iv));
        cipher.updateAAD(password);
        byte[] sealed = cipher.doFinal(text.getBytes("UTF-8"));
        byte[] output = new byte[IV_BYTES + sealed.length];
        System.arraycopy(iv, 0, output, 0, IV_BYTES);
        System.arraycopy(sealed, 0, output, IV_BYTES, sealed.length);
        return Base64.encodeToString(output, Base64.NO_WRAP);
    }

    /**
     * Returns an empty string when the text is not such a cipher text or was sealed under another
     * key or password.
     */
    public static String decrypt(String text, byte[] key, byte[] password) throws UnsupportedEncodingException {
        try {
            byte[] input = Base64.decode(text, Base64.NO_WRAP);
            if (input.length <= IV_BYTES) {
                return "";
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                    new GCMParameterSpec(TAG_BITS, input, 0, IV_BYTES));
            cipher.updateAAD(password);
            return new String(cipher.doFinal(input, IV_BYTES, input.length - IV_BYTES), "UTF-8");
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            HwsnsLogger.error("CipherUtil", "decrypt failed.");
            return "";
        }
    }
}
