/*
 * Wraps the Android key store as a lazily loaded singleton. getInstance loads AndroidKeyStore once
 * into the shared static keyStore. After that, createSecretKey generates symmetric keys under an
 * alias, and the encrypt and decrypt methods run AES with the key found by that alias. Keys read
 * from the store are cached per alias in keyMap. Store failures are logged and rethrown as
 * KiException with one error code, while cipher failures become KiCryptoException.
 */
package com.huawei.wisesecurity.keyindex.utils;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.huawei.wisesecurity.keyindex.crypto.WKEnum;
import com.huawei.wisesecurity.keyindex.exception.KiCryptoException;
import com.huawei.wisesecurity.keyindex.exception.KiException;
import com.huawei.wisesecurity.keyindex.log.LogKi;
import com.huawei.wisesecurity.kfs.crypto.cipher.CipherAlg;
import com.huawei.wisesecurity.kfs.crypto.cipher.aes.AESCipher;
import com.huawei.wisesecurity.kfs.exception.CryptoException;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGenerator;

/**
 * Key store util.
 */
public class KeyStoreUtil {
    private static final String TAG = "KeyStoreUtil";
    private static KeyStoreUtil instance = new KeyStoreUtil();
    /**
     * Assigned only by initKeyStore after loading succeeds; volatile so threads calling
     * getInstance see the loaded store, and null means no load has succeeded yet.
     */
    private static volatile KeyStore keyStore;
    private static final String PROVIDER_ANDROID_KEYSTORE = "AndroidKeyStore";

    /**
     * Per-alias cache filled only by getKey; nothing in this class removes entries.
     */
    private Map<String, Key> keyMap = new ConcurrentHashMap<>();
    /**
     * Single lock shared by encrypt and decrypt, so at most one cipher operation runs at a time
     * across all aliases.
     */
    private static final Object OBJECT = new Object();

    private KeyStoreUtil() {
    }

    /**
     * Gets instance.
     *
     * @return Instance
     * @throws KiException the exception
     */
    public static KeyStoreUtil getInstance() throws KiException {
        // A failed load leaves keyStore null, so the next call retries initKeyStore rather than
        // returning an instance with no store.
        if (keyStore == null) {
            initKeyStore();
        }
        return instance;
    }

    /**
     * Gets the key for the alias, caching keys loaded from the key store.
     */
    private Key getKey(String alias) throws KiException {
        Key key;
        if (keyMap.containsKey(alias)) {
            key = keyMap.get(alias);
        } else {
            try {
                key = keyStore.getKey(alias, null);
                // A missing key is not cached, so that alias is looked up again on each call and
                // is cached once its key exists.
                if (key != null) {
                    keyMap.put(alias, key);
                }
            } catch (KeyStoreException | NoSuchAlgorithmException | UnrecoverableKeyException e) {
                String errMsg = "getSecretKey failed, " + e.getMessage();
                LogKi.e(TAG, errMsg);
                throw new KiException(7458005, errMsg);
            }
        }
        return key;
    }

    private boolean hasAlias(String alias) throws KiException {
        try {
            // Reports false while the store is not loaded, which lets createSecretKey go on to
            // generate the key.
            return keyStore != null && keyStore.containsAlias(alias);
        } catch (KeyStoreException e) {
            String errMsg = "hasAlias failed, " + e.getMessage();
            LogKi.e(TAG, errMsg);
            throw new KiException(7458005, errMsg);
        }
    }

    private static synchronized void initKeyStore() throws KiException {
        try {
            KeyStore store = KeyStore.getInstance(PROVIDER_ANDROID_KEYSTORE);
            // AndroidKeyStore is opened by loading with a null parameter; the field is set only
            // after this succeeds.
            store.load(null);
            keyStore = store;
            LogKi.i(TAG, "initKeyStore OK");
        } catch (KeyStoreException | CertificateException | IOException | NoSuchAlgorithmException e) {
            String errMsg = "initKeyStore failed, " + e.getMessage();
            LogKi.e(TAG, errMsg);
            throw new KiException(7458005, errMsg);
        }
    }

    /**
     * Create a new AES secret key
     *
     * @param alias  alias
     * @param wkEnum work key parameters
     * @throws KiException the exception
     */
    public void createSecretKey(String alias, WKEnum wkEnum) throws KiException {
        // An existing alias keeps its key, even if it was made with different wkEnum settings, so
        // repeated calls never replace it.
        if (hasAlias(alias)) {
            LogKi.i(TAG, "alias already exists");
            return;
        }
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(wkEnum.getAlgorithm(), PROVIDER_ANDROID_KEYSTORE);
            // The key may encrypt, decrypt, sign and verify, with mode, padding, digest and size
            // from wkEnum; randomized encryption is off so encryptWithSecretKey can pass its own
            // IV, which AndroidKeyStore otherwise rejects.
            KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec.Builder(alias,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT
                            | KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY)
                    .setBlockModes(wkEnum.getBlockMode())
                    .setEncryptionPaddings(wkEnum.getEncryptionPadding())
                    .setDigests(wkEnum.getDigest())
                    .setRandomizedEncryptionRequired(false)
                    .setKeySize(wkEnum.getKeySize())
                    .build();
            keyGenerator.init(keyGenParameterSpec);
            // The key lives only in AndroidKeyStore under the alias; getKey later loads it by that
            // alias.
            keyGenerator.generateKey();
            LogKi.i(TAG, "create secretKey for alias(" + alias + ") OK");
        } catch (NoSuchAlgorithmException | NoSuchProviderException | InvalidAlgorithmParameterException e) {
            String errMsg = "createSecretKey failed, " + e.getMessage();
            throw new KiException(7458005, errMsg);
        }
    }

    /**
     * Decrypt sk with sk work key
     *
     * @param alg          aes strategy
     * @param keyAlias     key alias
     * @param encryptedStr encrypted string
     * @param skIv         base64 iv
     * @return decrypted sk
     */
    @SuppressWarnings("AlibabaLowerCamelCaseVariableNaming")
    public byte[] decryptWithSecretKey(
            CipherAlg alg,
            String keyAlias,
            String encryptedStr,
            String skIv
    ) throws KiException {
        byte[] skBytes;
        synchronized (OBJECT) {
            try {
                // IV and ciphertext both arrive as Base64 and are decoded here; bad Base64 throws
                // KiException from Base64Util, not KiCryptoException.
                skBytes = new AESCipher.Builder()
                        .withAlg(alg)
                        .withKey(getKey(keyAlias))
                        .withIv(Base64Util.decode(skIv))
                        .build()
                        .getDecryptHandler()
                        .from(Base64Util.decode(encryptedStr))
                        .to();
            } catch (CryptoException e) {
                String errMsg = "decryptKeyPairSk failed, " + e.getMessage();
                LogKi.e(TAG, errMsg);
                throw new KiCryptoException(errMsg);
            }
        }
        return skBytes;
    }

    /**
     * Encrypt data with sk work key
     *
     * @param alg      aes strategy
     * @param keyAlias key alias
     * @param data     data
     * @param skIv     iv
     * @return encrypted data
     */
    @SuppressWarnings("AlibabaLowerCamelCaseVariableNaming")
    public String encryptWithSecretKey(CipherAlg alg, String keyAlias,
                                          byte[] data, byte[] skIv) throws KiException {
        String encSk;
        synchronized (OBJECT) {
            try {
                // The IV is taken as raw bytes but the ciphertext is returned as Base64, so
                // callers must Base64 the IV themselves for decryptWithSecretKey to read it back.
                encSk = new AESCipher.Builder()
                        .withAlg(alg)
                        .withKey(getKey(keyAlias))
                        .withIv(skIv)
                        .build()
                        .getEncryptHandler()
                        .from(data)
                        .toBase64();
            } catch (CryptoException e) {
                String errMsg = "encryptWithSkWorkKey failed, " + e.getMessage();
                LogKi.e(TAG, errMsg);
                throw new KiCryptoException(errMsg);
            }
        }
        return encSk;
    }
}
