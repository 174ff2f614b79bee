/*
 * Holds the aliases of two per-user work keys, one for wrapping user private keys and one for
 * group keys, loading each usage's KeyInfo record or generating and inserting it when absent.
 * initWorkKey, which UserKeyManager.init calls, must run before the sk methods,
 * encryptWithGkWorkKey or getGkWorkKeyAlias, because those throw 7458003 while the alias is null.
 * Private-key operations go through KeyStoreUtil with the algorithm of the fixed AES_GCM strategy.
 * Group-key operations go through KiAESCipher with an algorithm chosen by the caller.
 */
package com.huawei.wisesecurity.keyindex.service.key;

import com.huawei.wisesecurity.keyindex.KiContext;
import com.huawei.wisesecurity.keyindex.constant.KeyInfoUsage;
import com.huawei.wisesecurity.keyindex.crypto.KiAESCipher;
import com.huawei.wisesecurity.keyindex.crypto.WKEnum;
import com.huawei.wisesecurity.keyindex.dao.KeyInfoDBHelper;
import com.huawei.wisesecurity.keyindex.dao.entity.KeyInfo;
import com.huawei.wisesecurity.keyindex.exception.KiException;
import com.huawei.wisesecurity.keyindex.log.LogKi;
import com.huawei.wisesecurity.keyindex.utils.KeyStoreUtil;
import com.huawei.wisesecurity.keyindex.utils.KeyUtil;
import com.huawei.wisesecurity.kfs.crypto.cipher.CipherAlg;

public class WorkKeyManager {
    private static final String TAG = "WorkKeyManager";

    /**
     * Eager single instance; the aliases it stores are set by initWorkKey and shared by all
     * callers.
     */
    private static WorkKeyManager instance = new WorkKeyManager();

    /**
     * Used both as the strategy when a work key is generated and for the cipher algorithm of every
     * sk encrypt and decrypt.
     */
    public static final WKEnum WORK_KEY_STRATEGY = WKEnum.AES_GCM;

    /**
     * 私钥对应的工作密钥别名
     *
     */
    private String skWorkKey;

    /**
     * 群组密钥对应的工作密钥别名
     *
     */
    private String gkWorkKey;

    private WorkKeyManager() {

    }

    public static WorkKeyManager getInstance() {
        return instance;
    }


    /**
     * 初始化工作密钥，不存在时生成
     *
     * @throws KiException exception
     */
    void initWorkKey() throws KiException {
        // Both aliases are reassigned on each call, so a later call for a different context user
        // switches them to that user's work keys.
        this.skWorkKey = initWorkKey(KeyInfoUsage.ENCRYPT_SK);
        this.gkWorkKey = initWorkKey(KeyInfoUsage.ENCRYPT_GROUP_KEY);
    }

    /**
     * Looks up the work key record for the current KiContext user and this usage, generating and
     * inserting one only when absent; either way only its alias is kept.
     */
    private String initWorkKey(KeyInfoUsage keyInfoUsage) throws KiException {
        String uid = KiContext.getContext().getUserInfo().getUid();

        KeyInfo keyInfo = KeyInfoDBHelper.getWorkKeyKeyInfo(uid, keyInfoUsage);
        String uidWorkKeyAlias;

        if (keyInfo == null) {
            keyInfo = KeyUtil.generateWorkKey(uid, WORK_KEY_STRATEGY , keyInfoUsage);
            KeyInfoDBHelper.insert(keyInfo);
            LogKi.i(TAG, "generate work key OK, usage:" + keyInfoUsage.getDescription());
        } else {
            LogKi.i(TAG, "load work key OK, usage:" + keyInfoUsage.getDescription());
        }
        uidWorkKeyAlias = keyInfo.getAlias();

        return uidWorkKeyAlias;
    }

    /**
     * Throws 7458003 until initWorkKey has set the group-key alias.
     */
    private String getGkWorkKey() throws KiException {
        if (gkWorkKey == null) {
            LogKi.e(TAG, "group key enc work key is null");
            throw new KiException(7458003, "group key enc work key is null");
        }
        return gkWorkKey;
    }

    /**
     * Throws 7458003 until initWorkKey has set the private-key alias.
     */
    private String getSkWorkKey() throws KiException {
        if (skWorkKey == null) {
            LogKi.e(TAG, "key pair private enc work key is null");
            throw new KiException(7458003, "key pair private enc work key is null");
        }
        return skWorkKey;
    }

    public String getGkWorkKeyAlias() throws KiException {
        return getGkWorkKey();
    }

    /**
     * Takes the alias from the caller instead of gkWorkKey, so it works without initWorkKey and
     * can decrypt under an alias other than the current one.
     */
    public byte[] decryptWithGkWorkKey(String workKeyAlias, CipherAlg cipherAlg, String cipherText)
        throws KiException {
        return new KiAESCipher().withCipherAlg(cipherAlg)
                .withWorkKeyAlias(workKeyAlias)
                .withCipherText(cipherText)
                .doWorkKeyDecrypt();
    }

    /**
     * 使用群组密钥对应的工作密钥加密
     */
    public String encryptWithGkWorkKey(CipherAlg cipherAlg, byte[] message) throws KiException {
        // Always encrypts under the current gk alias, the same value getGkWorkKeyAlias returns and
        // decryptWithGkWorkKey accepts.
        return new KiAESCipher().withCipherAlg(cipherAlg)
                .withWorkKeyAlias(getGkWorkKey())
                .withPlainText(message)
                .doWorkKeyEncrypt();
    }

    /**
     * 使用工作密钥解密用户私钥
     */
    byte[] decryptWithSkWorkKey(String sk, String ivStr) throws KiException {
        // sk and ivStr are the stored encrypted private key and IV strings; a null sk alias throws
        // 7458003 before KeyStoreUtil decrypts anything.
        return KeyStoreUtil.getInstance().decryptWithSecretKey(WORK_KEY_STRATEGY.getCipherAlg(),
                getSkWorkKey(),
                sk,
                ivStr);
    }

    /**
     * 使用工作密钥加密私钥
     */
    public String encryptWithSkWorkKey(byte[] sk, byte[] iv) throws KiException {
        // Counterpart of decryptWithSkWorkKey, using the same fixed algorithm and sk alias with an
        // IV supplied by the caller.
        return KeyStoreUtil.getInstance()
                .encryptWithSecretKey(WORK_KEY_STRATEGY.getCipherAlg(), getSkWorkKey(), sk, iv);
    }
}
