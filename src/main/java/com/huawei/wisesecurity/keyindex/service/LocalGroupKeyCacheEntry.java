/*
 * Keeps a stored group key ready in memory. The constructor first decrypts the LocalGroupKey
 * through DefaultGroupKeyHandler. If the native library loaded, it then encrypts the plain key
 * again natively under a new random IV. getGroupKey returns the plain key through native
 * decryption. It falls back to decrypting the kept LocalGroupKey with the work key when there is
 * no native ciphertext or the native call throws.
 */
package com.huawei.wisesecurity.keyindex.service;

import com.huawei.wisesecurity.keyindex.config.CryptoVersion;
import com.huawei.wisesecurity.keyindex.entity.groupkey.LocalGroupKey;
import com.huawei.wisesecurity.keyindex.exception.KiException;
import com.huawei.wisesecurity.keyindex.log.LogKi;
import com.huawei.wisesecurity.keyindex.nativelib.KiLib;
import com.huawei.wisesecurity.keyindex.service.groupkey.DefaultGroupKeyHandler;
import com.huawei.wisesecurity.keyindex.service.groupkey.GroupKeyHandler;
import com.huawei.wisesecurity.keyindex.utils.KeyUtil;
import com.huawei.wisesecurity.kfs.crypto.cipher.CipherAlg;

/**
 * local group key in memory cache
 */
public class LocalGroupKeyCacheEntry {
    private static final String TAG = "LocalGroupKeyCacheEntry";

    private CryptoVersion cryptoVersion;

    private byte[] iv; // iv used to encrypt local group key in memory

    private byte[] secGroupKey; // local group key encrypted by the native library

    LocalGroupKey localGroupKey;

    public LocalGroupKeyCacheEntry(LocalGroupKey localGroupKey) throws KiException {
        GroupKeyHandler handler = new DefaultGroupKeyHandler();

        byte[] groupKey = handler.decryptLocalGroupKey(localGroupKey);

        // A new random IV sized by the AES-GCM IV length is drawn for each entry. It is created
        // even when the native library did not load, and then nothing uses it.
        iv = KeyUtil.generateRandomBytes(CipherAlg.AES_GCM.getIvLen());
        if (KiLib.isLoadLibrarySuccess()) {
            secGroupKey = KiLib.kiEncryptGroupKey(groupKey, iv);
        }
        cryptoVersion = CryptoVersion.fromString(localGroupKey.getCryptoVersion());

        // The source LocalGroupKey is kept so that getGroupKey can always fall back to work-key
        // decryption.
        this.localGroupKey = localGroupKey;
    }

    public CryptoVersion getCryptoVersion() {
        return cryptoVersion;
    }

    public byte[] getGroupKey() throws KiException {
        if (secGroupKey != null) {
            try {
                return KiLib.kiDecryptGroupKey(secGroupKey, iv);
            } catch (Throwable e) {
                LogKi.w(TAG, "KiLib kiDecryptGroupKey error : " + e.getMessage());
                return new DefaultGroupKeyHandler().decryptLocalGroupKey(localGroupKey);
            }
        } else {
            return new DefaultGroupKeyHandler().decryptLocalGroupKey(localGroupKey);
        }
    }
}
