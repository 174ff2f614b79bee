package com.huawei.wisesecurity.keyindex.crypto;

import com.huawei.wisesecurity.keyindex.exception.KiCryptoException;
import com.huawei.wisesecurity.kfs.crypto.cipher.CipherAlg;
import com.huawei.wisesecurity.kfs.util.ByteUtil;

import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AESCipher -- AES GCM (128 bit tag) OR AES CBC
 */
public class DataAESCipher {
    private byte[] cipherText;

    private Key key;

    // GCMParameterSpec or IvParameterSpec
    private AlgorithmParameterSpec parameterSpec;

    private byte[] plainText;

    private CipherAlg alg;

    /**
     * DataAESCipher constructor
     *
     * @param alg cipher alg
     */
    public DataAESCipher(CipherAlg alg) {
        this.alg = alg;
    }

    /**
     * decrypt cipherText before need should withCipherText withKey withIv
     * 
     * @return plainText
     * @throws KiCryptoException exception
     */
    public byte[] doDecrypt() throws KiCryptoException {
        try {
            if (cipherText == null || key == null || alg == null) {
                throw new KiCryptoException("decrypt data get error param");
            }

            // A new Cipher is created per call, so no state carries over between operations.
            Cipher cipher = Cipher.getInstance(alg.getTransformation());
            cipher.init(Cipher.DECRYPT_MODE, key, parameterSpec);
            return cipher.doFinal(cipherText);
        } catch (Exception e) {
            throw new KiCryptoException("decrypt data error : " + e.getMessage());
        }
    }

    /**
     * encrypt plainText before need should withPlainText withKey withIv
     * 
     * @return cipherText
     * @throws KiCryptoException exception
     */
    public byte[] doEncrypt() throws KiCryptoException {
        try {
            if (plainText == null || key == null || alg == null) {
                throw new KiCryptoException("encrypt data get error param");
            }

            Cipher cipher = Cipher.getInstance(alg.getTransformation());
            cipher.init(Cipher.ENCRYPT_MODE, key, parameterSpec);
            return cipher.doFinal(plainText);
        } catch (Exception e) {
            throw new KiCryptoException("encrypt data error : " + e.getMessage());
        }
    }

    /**
     * set with cipherText
     * 
     * @param data input param
     * @return this
     */
    public DataAESCipher withCipherText(byte[] data) {
        this.cipherText = ByteUtil.clone(data);
        return this;
    }

    /**
     * set with iv
     * 
     * @param iv input param
     * @return this
     * @throws KiCryptoException exception
     */
    public DataAESCipher withIv(byte[] iv) throws KiCryptoException {
        // Call this only after the constructor has set alg. A null alg makes this switch throw
        // NullPointerException, and any alg other than AES_CBC or AES_GCM is rejected.
        switch (alg) {
            case AES_CBC: {
                parameterSpec = new IvParameterSpec(iv);
                break;
            }
            case AES_GCM: {
                // 128 is the GCM tag length in bits, so encryption output is 16 bytes longer than
                // the plaintext: 10 bytes in gives 26 bytes out. Decryption needs the same IV and
                // tag length.
                parameterSpec = new GCMParameterSpec(128, iv);
                break;
            }
            default:
                throw new KiCryptoException("unsupported cipher alg");
        }
        return this;
    }

    /**
     * set with key
     * 
     * @param keyBytes input param
     * @return this
     * @throws KiCryptoException exception
     */
    public DataAESCipher withKey(byte[] keyBytes) throws KiCryptoException {
        try {
            // SecretKeySpec rejects a null or empty array. A key with the wrong length for AES is
            // only reported later, by Cipher.init inside doEncrypt or doDecrypt.
            this.key = new SecretKeySpec(keyBytes, "AES");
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
    public DataAESCipher withPlainText(byte[] data) {
        this.plainText = ByteUtil.clone(data);
        return this;
    }

}
