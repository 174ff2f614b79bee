/*
 * Performs AES-CTR string encryption with a hex-encoded key. aesEncrypt draws a random 16-byte IV,
 * encrypts the UTF-8 bytes and returns "1:<base64 ciphertext>:<base64 iv>"; aesDecrypt splits on
 * ':' and reverses those steps. Both catch every exception, log it and return their input string
 * unchanged. The layout matches ConfEncryptManager.encodeKeyAndIv.
 */
package com.huawei.cloudservice.mediasdk.common.encrypt;

import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.hms.common.util.Base64Utils;
import com.huawei.secure.android.common.util.HexUtil;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtilAM {
    /**
     * 加密算法-AES
     */
    public static final String KEY_ALGORITHM = "AES";
    /**
     * 算法模式：以AES为对称加密算法，以CTR为数据块的加密模式，不需要填充
     */
    public static final String CIPHER_ALGORITHM = "AES/CTR/NoPadding";
    private static final String TAG = "EncryptUtilAM";

    /**
     *  解密
     * @param pkey 解密密钥
     * @param cipher 密文
     * @return 解密的明文
     */
    public static String aesDecrypt(String pkey, String cipher) {
        Logger.e(TAG, "aesDecrypt ");
        try {
            // The key size follows from the hex length: for example, 64 hex characters give 32
            // bytes, which means AES-256. A length that is not a valid AES key size fails at init
            // and falls to the catch.
            byte[] tmpkey = HexUtil.hexStr2ByteArray(pkey);
            // The leading "1" field is not checked. Input with fewer than three fields throws on
            // indexing, and the catch handles it.
            String[] apartCrypt = cipher.split(":");
            byte[] iv = Base64Utils.decode(apartCrypt[2]);
            IvParameterSpec ivParams = new IvParameterSpec(iv);
            SecretKeySpec key = new SecretKeySpec(tmpkey, KEY_ALGORITHM);
            Cipher signet = Cipher.getInstance(CIPHER_ALGORITHM);
            signet.init(Cipher.DECRYPT_MODE, key, ivParams);
            byte[] result = signet.doFinal(Base64Utils.decode(apartCrypt[1]));
            return new String(result, StandardCharsets.UTF_8);
        } catch (Exception e) {
            Logger.e(TAG, "aesDecrypt e" + e.getMessage());
        }
        // After any failure the caller gets the ciphertext string back unchanged.
        return cipher;
    }

    /**
     * 加密
     * @param pkey 加密密钥
     * @param data 明文
     * @return 密文
     */
    public static String aesEncrypt(String pkey, String data) {
        Logger.e(TAG, "aesEncrypt ");
        try {
            byte[] tmpkey = HexUtil.hexStr2ByteArray(pkey);
            SecretKeySpec key = new SecretKeySpec(tmpkey, KEY_ALGORITHM);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            SecureRandom rnd = new SecureRandom();
            // CTR mode needs an IV the size of one AES block, 16 bytes; a fresh random IV on each
            // call keeps the same key from reusing a counter stream.
            byte[] iv = new byte[16];
            rnd.nextBytes(iv);
            IvParameterSpec ivParams = new IvParameterSpec(iv);
            cipher.init(Cipher.ENCRYPT_MODE, key, ivParams);
            byte[] encryData = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            String encryStr = Base64Utils.encode(encryData);
            // Removes any line breaks from the ciphertext part so that it contains no characters
            // besides the Base64 text before the ':' separators.
            String tmpEncryStr = Pattern.compile("\n").matcher(encryStr).replaceAll("");
            return "1" + ":" + tmpEncryStr + ":" + Base64Utils.encode(iv);
        } catch (Exception e) {
            Logger.e(TAG, "aesEncrypt e" + e.getMessage());
        }
        // After any failure the caller gets the plaintext back unchanged.
        return data;
    }
}
