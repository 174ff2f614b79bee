/*
 * Eagerly created singleton that encrypts and decrypts strings with AES-GCM and also generates
 * random nonces. It uses the work key from WorkKeyManager2 together with associated data supplied
 * by the caller. Failures are logged and turned into an empty string instead of an exception, so
 * callers must treat an empty result as a possible failure. decrypt is an alias for
 * decryptOrEmpty.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.secure.android.common.encrypt.aes.AesGcm;
import com.huawei.secure.android.common.encrypt.utils.EncryptUtil;
import com.huawei.secure.android.common.util.HexUtil;

/**
 * 安全加密类
 *
 */
public final class SecurityCrypto {

    /**
     * 日志标识
     */
    private static final String TAG = "SecurityEncrypt";

    /**
     * 单例对象
     */
    private static SecurityCrypto instance = new SecurityCrypto();

    /**
     * 私有构造方法
     */
    private SecurityCrypto() {
    }

    public static SecurityCrypto getInstance() {
        return instance;
    }

    /**
     * 产生16进制的12字节随机数
     * @return 随机数
     */
    public String generateNonce() {
        // Sets the library's Bouncy Castle flag before drawing 12 secure random bytes, which are
        // returned hex-encoded.
        EncryptUtil.setBouncycastleFlag(true);
        return HexUtil.byteArray2HexStr(EncryptUtil.generateSecureRandom(12));
    }

    public String decrypt(String text, String assType) {
        return decryptOrEmpty(text, assType);
    }

    /**
     * 加密文本字符串
     *
     * @param text    明文
     * @return 密文
     */
    public String encrypt(String text, String associatedData) {
        // Stays empty unless encryption succeeds. Decryption needs the same associated data that
        // is passed here.
        String result = "";
        try {
            result = AesGcm.encrypt(text, WorkKeyManager2.getInstance().getWorkKey(), associatedData);
            AppLogger2.info(TAG, "encrypt successfully.");
        } catch (Exception e) {
            AppLogger2.error(TAG, "encrypt failed.");
        }
        return result;
    }

    /**
     * newDecrypt文本字符串，失败时不抛出异常，返回""
     *
     * @param text    密文
     * @return 明文
     */
    public String decryptOrEmpty(String text, String associatedData) {
        try {
            // This succeeds only with the same work key and associated data that encrypt used.
            // Otherwise the exception is logged and an empty string is returned.
            return AesGcm.decrypt(text, WorkKeyManager2.getInstance().getWorkKey(), associatedData);
        } catch (Exception e) {
            AppLogger2.warning(TAG, "newDecrypt failed.");
        }
        return "";
    }
}
