package com.huawei.wisesecurity.keyindex.crypto;

import android.text.TextUtils;

import com.huawei.wisesecurity.keyindex.exception.KiCryptoException;
import com.huawei.wisesecurity.keyindex.exception.KiException;
import com.huawei.wisesecurity.keyindex.utils.Base64Util;
import com.huawei.wisesecurity.keyindex.utils.KeyStoreUtil;
import com.huawei.wisesecurity.keyindex.utils.KeyUtil;
import com.huawei.wisesecurity.kfs.crypto.cipher.CipherAlg;
import com.huawei.wisesecurity.kfs.crypto.cipher.CipherFactory;
import com.huawei.wisesecurity.kfs.exception.CryptoException;
import com.huawei.wisesecurity.kfs.util.ByteUtil;

import java.security.Key;

import javax.crypto.spec.SecretKeySpec;

/**
 * KiAESCipher -- AES encryption with a common key or a key store work key,
 * output format "base64(iv):base64(cipherText)"
 */
public class KiAESCipher {
    /**
     * This separates the Base64 IV from the Base64 body. Base64 text never contains ':', so a
     * well-formed value splits into exactly two parts.
     */
    private static final String SEPARATER = ":";

    /**
     * Must be set through withCipherAlg before any operation, because all four operations reject a
     * null alg.
     */
    private CipherAlg alg;

    private String cipherText;

    private Key key;

    private byte[] plainText;

    private String workKeyAlias;

    /**
     * decrypt data with common Key
     *
     * @return plainText
     * @throws KiCryptoException exception
     */
    public byte[] doCommonKeyDecrypt() throws KiCryptoException {
        try {
            if (cipherText == null || key == null || alg == null) {
                throw new KiCryptoException("common key decrypt data get error param");
            }
            // String.split drops trailing empty strings. A value ending in ':' or lacking the
            // separator gives one part, an extra ':' gives three, and both are rejected below.
            String[] strArray = cipherText.split(SEPARATER);
            if (strArray.length != 2) {
                throw new KiCryptoException("common key get cipher text with error format");
            }

            byte[] iv = Base64Util.decode(strArray[0]);
            byte[] cipherBody = Base64Util.decode(strArray[1]);
            return CipherFactory.getCipher(alg, key, iv, null).getDecryptHandler().from(cipherBody).to();
        } catch (CryptoException | KiException e) {
            throw new KiCryptoException("common key decrypt data error : " + e.getMessage());
        }
    }

    /**
     * encrypt data with common Key
     *
     * @return cipherText
     * @throws KiCryptoException exception
     */
    public String doCommonKeyEncrypt() throws KiCryptoException {
        try {
            if (plainText == null || key == null || alg == null) {
                throw new KiCryptoException("common key encrypt data get error param");
            }
            // A fresh random IV of alg.getIvLen() bytes is made per call, so the same plaintext
            // encrypts differently each time. The IV goes out in clear as the first field because
            // decryption needs it.
            byte[] iv = KeyUtil.generateRandomBytes(alg.getIvLen());
            String cipherResult = CipherFactory.getCipher(alg, key, iv, null).getEncryptHandler().from(plainText)
                    .toBase64();
            return Base64Util.encode(iv) + SEPARATER + cipherResult;
        } catch (CryptoException e) {
            throw new KiCryptoException("common key encrypt data error : " + e.getMessage());
        }
    }

    /**
     * decrypt data after check input param
     *
     * @return plainText
     * @throws KiCryptoException exception
     */
    public byte[] doWorkKeyDecrypt() throws KiCryptoException {
        try {
            // The work key path uses the key store entry named by workKeyAlias and ignores the key
            // field. A null or empty alias is rejected.
            if (cipherText == null || TextUtils.isEmpty(workKeyAlias) || alg == null) {
                throw new KiCryptoException("work key decrypt data get error param");
            }
            String[] strArray = cipherText.split(SEPARATER);
            if (strArray.length != 2) {
                throw new KiCryptoException("work key get cipher text with error format");
            }

            String ivBase64 = strArray[0];
            String cipherTextBase64 = strArray[1];
            // Both parts are passed still Base64 encoded, with the body before the IV, unlike the
            // argument order in encryption.
            return KeyStoreUtil.getInstance().decryptWithSecretKey(alg, workKeyAlias, cipherTextBase64, ivBase64);
        } catch (KiException e) {
            throw new KiCryptoException("work key decrypt data error : " + e.getMessage());
        }
    }

    /**
     * encrypt data after check input param
     *
     * @return cipherText
     * @throws KiCryptoException exception
     */
    public String doWorkKeyEncrypt() throws KiCryptoException {
        try {
            if (plainText == null || TextUtils.isEmpty(workKeyAlias) || alg == null) {
                throw new KiCryptoException("work key encrypt data get error param");
            }

            byte[] iv = KeyUtil.generateRandomBytes(alg.getIvLen());
            // Here the IV goes in as raw bytes, and the body comes back already Base64 encoded.
            String cipherTextBase64 = KeyStoreUtil.getInstance().encryptWithSecretKey(alg, workKeyAlias, plainText, iv);
            return Base64Util.encode(iv) + SEPARATER + cipherTextBase64;
        } catch (KiException e) {
            throw new KiCryptoException("work key encrypt data error : " + e.getMessage());
        }
    }

    /**
     * set with alg
     *
     * @param alg input param
     * @return this
     */
    public KiAESCipher withCipherAlg(CipherAlg alg) {
        this.alg = alg;
        return this;
    }

    /**
     * set with cipherText
     *
     * @param data input cipherText
     * @return this
     */
    public KiAESCipher withCipherText(String data) {
        this.cipherText = data;
        return this;
    }

    /**
     * set with key
     *
     * @param data input param
     * @return this
     * @throws KiCryptoException exception
     */
    public KiAESCipher withKey(byte[] data) throws KiCryptoException {
        try {
            // This key is used only by the common key path. SecretKeySpec rejects null or empty
            // input, and that error is rewrapped.
            this.key = new SecretKeySpec(data, "AES");
        } catch (Exception e) {
            throw new KiCryptoException("gen key error : " + e.getMessage());
        }
        return this;
    }

    /**
     * set with message
     *
     * @param data input param
     * @return this
     */
    public KiAESCipher withPlainText(byte[] data) {
        this.plainText = ByteUtil.clone(data);
        return this;
    }

    /**
     * set with work key alias
     *
     * @param workKeyAlias alias
     * @return this
     */
    public KiAESCipher withWorkKeyAlias(String workKeyAlias) {
        this.workKeyAlias = workKeyAlias;
        return this;
    }

}
