/*
 * Keeps one process-wide 16-byte work key, handed out as a hex string, and creates it on first
 * use. From API 23 the key is stored encrypted under an AesGcmKS keystore alias; below that it is
 * encrypted with RootKeyHelper.getRootKey() and a stored random IV. Both forms live in the
 * DeviceSessionV4 preferences, which also hold the pad flag and service zone, while the session
 * token lives only in memory.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.secure.android.common.encrypt.keystore.aes.AesGcmKS;
import com.huawei.secure.android.common.encrypt.utils.EncryptUtil;
import com.huawei.secure.android.common.encrypt.utils.RootKeyUtil;
import com.huawei.secure.android.common.encrypt.utils.WorkKeyCryptUtil;
import com.huawei.secure.android.common.util.HexUtil;

public final class WorkKeyManager2 {
    private static final byte[] keyLock = new byte[0];
    private static final Object instanceLock = new Object();
    /**
     * volatile lets the unlocked first check in getInstance see a fully built instance.
     */
    private static volatile WorkKeyManager2 instance = null;
    private volatile String workKey = null;
    /**
     * -1 means not read yet; isPad fills both fields on first use.
     */
    private int padState = -1;
    private int padFlag = -1;
    private final SecureSharedPreferences store;
    private String sessionToken;

    private WorkKeyManager2(Context context) {
        store = new SecureSharedPreferences("DeviceSessionV4");
    }

    /**
     * Reads the IV first so that it exists before a new key is encrypted with it. getWorkKeyLegacy
     * later decrypts with that same stored IV, so the two entries must stay in step.
     */
    private String getEncryptedWorkKey() {
        String encryptedWorkKey = store.getString("appstore.work.secret.key.param.ex", null);
        byte[] ivKey = getIvKey();
        if (TextUtils.isEmpty(encryptedWorkKey)) {
            EncryptUtil.setBouncycastleFlag(true);
            encryptedWorkKey = HexUtil.byteArray2HexStr(
                WorkKeyCryptUtil.encryptWorkKey2Byte(EncryptUtil.generateSecureRandom(16),
                    RootKeyHelper.getRootKey(), ivKey));
            store.putString("appstore.work.secret.key.param.ex", encryptedWorkKey);
        }
        return encryptedWorkKey;
    }

    /**
     * Creates 16 random bytes once, stores them as 32 hex chars, and returns them decoded back to
     * bytes.
     */
    private byte[] getIvKey() {
        String byteIvKeyStr = store.getString("appstore.work.iv.key.param.ex", null);
        if (TextUtils.isEmpty(byteIvKeyStr)) {
            EncryptUtil.setBouncycastleFlag(true);
            byteIvKeyStr = HexUtil.byteArray2HexStr(EncryptUtil.generateSecureRandom(16));
            store.putString("appstore.work.iv.key.param.ex", byteIvKeyStr);
        }
        return HexUtil.hexStr2ByteArray(byteIvKeyStr);
    }

    /**
     * Uses a separate preference file. The 16 random bytes are created once and returned as 32 hex
     * chars, not decoded.
     */
    public static String getBaseKeyPart2() {
        BaseSharedPref pref = new SecureSharedPreferences("linknow_base_key_2");
        String keyHex = pref.getString("part_2", null);
        if (TextUtils.isEmpty(keyHex)) {
            EncryptUtil.setBouncycastleFlag(true);
            keyHex = HexUtil.byteArray2HexStr(EncryptUtil.generateSecureRandom(16));
            pref.putString("part_2", keyHex);
        }
        return keyHex;
    }

    public static WorkKeyManager2 getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new WorkKeyManager2(ApplicationWrapper.getInstance().getContext());
                }
            }
        }
        return instance;
    }

    private String getWorkKeyByVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? getWorkKeyFromKeyStore() : getWorkKeyLegacy();
    }

    /**
     * On the first call it generates 16 bytes, stores their keystore-encrypted hex, and returns
     * the plain hex directly. Later calls decrypt the stored value back to the same 32-char hex.
     */
    private String getWorkKeyFromKeyStore() {
        String aesKeyHex = store.getString("appstore.work.secret.key.param.ks", null);
        if (TextUtils.isEmpty(aesKeyHex)) {
            EncryptUtil.setBouncycastleFlag(true);
            byte[] aesKey = EncryptUtil.generateSecureRandom(16);
            byte[] encrypt = AesGcmKS.encrypt("com.huawei.welinknow_workkey_aes_alias", aesKey);
            aesKeyHex = HexUtil.byteArray2HexStr(encrypt);
            store.putString("appstore.work.secret.key.param.ks", aesKeyHex);
            return HexUtil.byteArray2HexStr(aesKey);
        } else {
            byte[] encrypt = HexUtil.hexStr2ByteArray(aesKeyHex);
            encrypt = AesGcmKS.decrypt("com.huawei.welinknow_workkey_aes_alias", encrypt);
            return HexUtil.byteArray2HexStr(encrypt);
        }
    }

    private String getWorkKeyLegacy() {
        RootKeyUtil rootKey = RootKeyHelper.getRootKey();
        byte[] encryptedKeyBytes = HexUtil.hexStr2ByteArray(getEncryptedWorkKey());
        byte[] decryptedKey = WorkKeyCryptUtil.decryptWorkKey2Byte(encryptedKeyBytes, rootKey, getIvKey());
        return HexUtil.byteArray2HexStr(decryptedKey);
    }

    public int getPadFlag() {
        return store.getInt("appstore.devic.is.pad.param", 0);
    }

    public void setPadFlag(int padFlag) {
        store.edit().putInt("appstore.devic.is.pad.param", padFlag).commit();
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getServiceZone() {
        return store.getString("appstore.service.zone", "");
    }

    public String getSessionToken() {
        return sessionToken;
    }

    /**
     * The key is derived once per process under keyLock; later calls return the cached string
     * without touching storage or the keystore.
     */
    public String getWorkKey() {
        if (workKey == null) {
            synchronized (keyLock) {
                if (workKey == null) {
                    workKey = getWorkKeyByVersion();
                }
            }
        }
        return workKey;
    }

    /**
     * A stored flag of 1 returns true at once. Otherwise DeviceTypeDetector runs once and its
     * result is kept in padFlag. Both fields are read once per instance, so a later setPadFlag
     * does not change what isPad returns.
     */
    public boolean isPad() {
        if (-1 == padState) {
            padState = WorkKeyManager2.getInstance().getPadFlag();
        }
        if (padState == 1) {
            return true;
        }
        if (-1 == padFlag) {
            padFlag = DeviceTypeDetector.isTabletDevice() ? 1 : 0;
        }
        return padFlag == 1;
    }
}
