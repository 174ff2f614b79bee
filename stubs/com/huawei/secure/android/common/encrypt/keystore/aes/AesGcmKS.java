// Stand-in for the secure-android SDK's AesGcmKS: AES-GCM under a key kept by alias in the Android key store.
package com.huawei.secure.android.common.encrypt.keystore.aes;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.huawei.hmf.services.internal.ApplicationContext;
import com.huawei.secure.android.common.encrypt.utils.EncryptUtil;
import com.huawei.secure.android.common.util.HexUtil;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesGcmKS {
    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";
    private static final String FALLBACK_STORE = "aes_gcm_ks_keys";
    private static final int IV_LENGTH = 12;

    public static byte[] encrypt(String alias, byte[] plain) {
        if (alias == null || plain == null) {
            return new byte[0];
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key(alias));
            byte[] iv = cipher.getIV();
            byte[] encrypted = cipher.doFinal(plain);
            byte[] out = Arrays.copyOf(iv, iv.length + encrypted.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return out;
        } catch (GeneralSecurityException | RuntimeException e) {
            return new byte[0];
        }
    }

    public static byte[] decrypt(String alias, byte[] encrypted) {
        if (alias == null || encrypted == null || encrypted.length <= IV_LENGTH) {
            return new byte[0];
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key(alias), new GCMParameterSpec(128, encrypted, 0, IV_LENGTH));
            return cipher.doFinal(encrypted, IV_LENGTH, encrypted.length - IV_LENGTH);
        } catch (GeneralSecurityException | RuntimeException e) {
            return new byte[0];
        }
    }

    public static String encrypt(String alias, String plain) {
        if (plain == null) {
            return "";
        }
        return HexUtil.byteArray2HexStr(encrypt(alias, plain.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decrypt(String alias, String encrypted) {
        byte[] plain = decrypt(alias, HexUtil.hexStr2ByteArray(encrypted));
        return plain.length == 0 ? "" : new String(plain, StandardCharsets.UTF_8);
    }

    private static synchronized SecretKey key(String alias) throws GeneralSecurityException {
        KeyStore keyStore;
        try {
            keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
            keyStore.load(null);
        } catch (GeneralSecurityException | java.io.IOException e) {
            return fallbackKey(alias);
        }
        KeyStore.Entry entry = keyStore.getEntry(alias, null);
        if (entry instanceof KeyStore.SecretKeyEntry) {
            return ((KeyStore.SecretKeyEntry) entry).getSecretKey();
        }
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE);
        generator.init(new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setKeySize(256)
                .build());
        return generator.generateKey();
    }

    /** Where no Android key store exists (a host JVM), the key is kept in the app's private preferences. */
    private static SecretKey fallbackKey(String alias) {
        Context context = ApplicationContext.getContext();
        if (context == null) {
            throw new IllegalStateException("no key store and no context");
        }
        SharedPreferences preferences = context.getSharedPreferences(FALLBACK_STORE, Context.MODE_PRIVATE);
        String stored = preferences.getString(alias, null);
        byte[] keyBytes = stored == null ? null : HexUtil.hexStr2ByteArray(stored);
        if (keyBytes == null || keyBytes.length != 32) {
            keyBytes = EncryptUtil.generateSecureRandom(32);
            preferences.edit().putString(alias, HexUtil.byteArray2HexStr(keyBytes)).commit();
        }
        return new SecretKeySpec(keyBytes, "AES");
    }
}
