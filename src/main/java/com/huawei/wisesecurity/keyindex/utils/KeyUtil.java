/*
 * Builds KeyInfo records for new keys. generateKeyPair makes an X25519 pair whose private key is
 * encrypted by the work key manager, while generateWorkKey creates a key inside AndroidKeyStore
 * and records only its alias. Two helpers map numeric key types to labels and parse a JSON array
 * of public keys.
 */
package com.huawei.wisesecurity.keyindex.utils;

import com.huawei.appgallery.quicknotekit.GenericTypeHolder;
import com.huawei.secure.android.common.encrypt.utils.EncryptUtil;
import com.huawei.wisesecurity.keyindex.config.KiConfig;
import com.huawei.wisesecurity.keyindex.constant.KeyInfoStatus;
import com.huawei.wisesecurity.keyindex.constant.KeyInfoType;
import com.huawei.wisesecurity.keyindex.constant.KeyInfoUsage;
import com.huawei.wisesecurity.keyindex.crypto.WKEnum;
import com.huawei.wisesecurity.keyindex.crypto.ec.ECCipher;
import com.huawei.wisesecurity.keyindex.crypto.ec.ECCurveEnum;
import com.huawei.wisesecurity.keyindex.crypto.ec.ECKeyPair;
import com.huawei.wisesecurity.keyindex.dao.entity.KeyInfo;
import com.huawei.wisesecurity.keyindex.entity.PublicKey;
import com.huawei.wisesecurity.keyindex.exception.KiException;
import com.huawei.wisesecurity.keyindex.service.key.WorkKeyManager;

import java.util.ArrayList;

/**
 * Key util.
 */
public class KeyUtil {
    /**
     * Generate secure random byte [ ].
     *
     * @param len the len
     * @return the byte [ ]
     */
    public static byte[] generateRandomBytes(int len) {
        return EncryptUtil.generateSecureRandom(len);
    }

    public static KeyInfo generateKeyPair(
            String uid,
            KeyInfoType keyInfoType,
            KeyInfoUsage usage,
            int keyIdx
    ) throws KiException {
        ECKeyPair ecKeyPair = ECCipher.getHandler().genKeyPair(ECCurveEnum.X25519);

        // 使用sk WorkKey加密sk
        byte[] fileIv = KeyUtil.generateRandomBytes(
                WorkKeyManager.WORK_KEY_STRATEGY.getCipherAlg().getIvLen());
        // A fresh random IV, sized for the work key cipher, is drawn per pair and stored as Base64
        // in skIv, since decrypting the private key later needs it.
        String encSk = WorkKeyManager.getInstance().encryptWithSkWorkKey(ecKeyPair.getPrivateKey(), fileIv);

        KeyInfo keyInfo = new KeyInfo();
        keyInfo.setUid(uid);
        keyInfo.setAlias("");
        keyInfo.setKeyType(keyInfoType.getId());
        keyInfo.setSkValue(encSk);
        keyInfo.setPkValue(Base64Util.encode(ecKeyPair.getPublicKey()));
        keyInfo.setSkIv(Base64Util.encode(fileIv));
        keyInfo.setKeyIdx(keyIdx);
        // New pairs start as UN_REGISTERED, whereas work keys start as NORMAL.
        keyInfo.setStatus(KeyInfoStatus.UN_REGISTERED.getId());
        keyInfo.setUsage(usage.getId());
        return keyInfo;
    }

    public static KeyInfo generateWorkKey(
            String uid,
            WKEnum wkEnum,
            KeyInfoUsage usage
    ) throws KiException {
        // If the key store already holds this alias, createSecretKey keeps that key and this
        // record points to it.
        String skWrapAlias = KiConfig.generateAlias();
        // 在AndroidKeyStore中创建密钥
        KeyStoreUtil.getInstance().createSecretKey(skWrapAlias, wkEnum);
        KeyInfo sKeyInfo = new KeyInfo();
        sKeyInfo.setUid(uid);
        sKeyInfo.setAlias(skWrapAlias);
        sKeyInfo.setKeyType(KeyInfoType.WORK_KEY.getId());
        // The record holds no key material: the secret stays in AndroidKeyStore and is reached
        // through the alias.
        sKeyInfo.setKeyIdx(0);
        sKeyInfo.setStatus(KeyInfoStatus.NORMAL.getId());
        sKeyInfo.setUsage(usage.getId());
        return sKeyInfo;
    }

    public static String getKeyInfoTypeStr(int keyInfoType) {
        // Ids 1 to 4 map to fixed labels, e.g. 4 gives "WorkKey"; any other value, such as 0,
        // gives "unknown key type".
        switch (keyInfoType) {
            case 1:
                return "LPK";
            case 2:
                return "MPK";
            case 3:
                return "OPK";
            case 4:
                return "WorkKey";
            default:
                return "unknown key type";
        }
    }

    public static ArrayList<PublicKey> parsePublicKeys(String publicKeyString) throws KiException {
        try {
            // The anonymous GenericTypeHolder subclass carries the full ArrayList<PublicKey> type
            // for Gson; any failure, including JSONUtil's KiException for null or malformed input,
            // is rewrapped with one code.
            return JSONUtil.fromJson(publicKeyString,
                    new GenericTypeHolder<ArrayList<PublicKey>>() {
                    }.getType());
        } catch (Exception e) {
            throw new KiException(7458000,
                    "parse publicKeys error : " + e.getMessage());
        }
    }
}
