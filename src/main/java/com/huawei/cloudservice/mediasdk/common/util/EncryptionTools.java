/*
 * Process-wide wrapper around a key-index crypto library. A lazily created single instance holds
 * the locally generated EC key pair and wraps or unwraps group keys against a peer's public key.
 * Library exceptions are logged rather than thrown, so callers must check results: wrapGroupKey
 * gives null and unwrapGroupKey gives an empty array. A failed generateKeyPair leaves the pair
 * null, which makes getPublicKeyB64 return null. generateKeyPair must run before getKeyPair or
 * getPublicKeyB64 yield a usable key.
 */
package com.huawei.cloudservice.mediasdk.common.util;

import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.secure.android.common.util.HexUtil;
import com.huawei.wisesecurity.keyindex.crypto.ec.ECKeyPair;
import com.huawei.wisesecurity.keyindex.exception.KiException;
import com.huawei.wisesecurity.keyindex.service.meeting.KeyIndexTool;
import com.huawei.wisesecurity.keyindex.service.meeting.WrappedGroupKey;
import com.huawei.wisesecurity.keyindex.utils.KeyUtil;

/**
 * 加解密工具类
 *
 */
public class EncryptionTools {
    private static final String TAG = "EncrypTools";
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile EncryptionTools instance;
    private ECKeyPair keyPair;

    private EncryptionTools() {

    }

    public static EncryptionTools getInstance() {
        if (instance == null) {
            synchronized (EncryptionTools.class) {
                if (instance == null) {
                    instance = new EncryptionTools();
                    Logger.i(TAG, "Build Encryption's");
                }
            }
        }
        return instance;
    }

    public ECKeyPair getKeyPair() {
        return keyPair;
    }

    /**
     * 加密
     *
     * @param groupKey      groupKey
     * @param peerPublicKey peerPublicKey
     * @param version       version
     * @return 返回值
     */
    public WrappedGroupKey wrapGroupKey(byte[] groupKey, ECKeyPair peerPublicKey, String version) {
        // Stays null when the library throws, so null is the failure signal for this method.
        WrappedGroupKey encryptMsg = null;
        try {
            encryptMsg = KeyIndexTool.wrapGroupKey(groupKey, peerPublicKey, version);
        } catch (KiException e) {
            Logger.e(TAG, "encrypt exception");
        }
        return encryptMsg;
    }

    /**
     * 生成秘钥
     *
     * @param capacity 秘钥长度
     */
    public void generateKeyPair(int capacity) {
        Logger.i(TAG, "begin generateKeyPair");
        try {
            keyPair = KeyIndexTool.genECKeyPair(capacity);
        } catch (KiException e) {
            // A failure also discards any earlier pair, so getKeyPair returns null until a later
            // call succeeds.
            keyPair = null;
            Logger.e(TAG, "generateKeyPair exception");
        }
        Logger.i(TAG, "end generateKeyPair");
    }

    /**
     * 解密
     *
     * @param wrappedData   wrappedData
     * @param peerPublicKey peerPublicKey
     * @param privateKey    privateKey
     * @param version       version
     */
    public byte[] unwrapGroupKey(byte[] wrappedData, byte[] peerPublicKey, ECKeyPair privateKey, String version) {
        byte[] decryptMsg;
        try {
            decryptMsg = KeyIndexTool.unwrapGroupKey(wrappedData, peerPublicKey, privateKey, version);
        } catch (KiException e) {
            // An empty array, not null, marks a failed unwrap, so callers should test the length.
            decryptMsg = new byte[0];
            Logger.e(TAG, "decrypt exception");
        }
        return decryptMsg;
    }

    /**
     * 获取签名公钥
     *
     * @return string
     */
    public String getPublicKeyB64() {
        // Reads the field once into a local, so the null check and the call use the same pair even
        // if generateKeyPair replaces it in between.
        ECKeyPair pair = keyPair;
        return pair == null ? null : pair.getPublicKeyB64();
    }

    /**
     * Returns the hex text of the bytes from KeyUtil.generateRandomBytes(length). On any exception
     * it returns the hex text of an empty array instead of throwing.
     */
    public String generateRandomHex(int length) {
        byte[] secureRandom;
        try {
            secureRandom = KeyUtil.generateRandomBytes(length);
            return HexUtil.byteArray2HexStr(secureRandom);
        } catch (Exception e) {
            Logger.e(TAG, "generate secure random error" + e.getMessage());
            secureRandom = new byte[0];
        }
        return HexUtil.byteArray2HexStr(secureRandom);
    }
}
