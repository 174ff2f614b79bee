/*
 * Holds one user's long-term key pair (LPK), current middle-term key pair (MPK) and one-time key
 * pairs (OPKs), loading each from the KeyInfo database and generating any that are missing. init
 * must run first: it sets the uid, initializes the work keys that wrap the private keys, and loads
 * or creates the LPK. The two build methods then load or create the MPK and OPKs, cache them in
 * opkKeyInfoMap and unRegisteredOpkList, and serialize the public keys as request parameters.
 * refreshLpkStatus, refreshOtkStatus and refreshOneTimeKeyPair set records REGISTERED, while
 * setTmpKeyUsed, clearOPKStatus and refreshOneTimeKeyPair set them USED. getKeyEntry decrypts the
 * LPK together with the MPK or an OPK chosen by index.
 */
package com.huawei.wisesecurity.keyindex.service.key;

import com.huawei.wisesecurity.keyindex.config.CommonCfg;
import com.huawei.wisesecurity.keyindex.config.CryptoVersionUtil;
import com.huawei.wisesecurity.keyindex.config.KiConfig;
import com.huawei.wisesecurity.keyindex.constant.KeyInfoStatus;
import com.huawei.wisesecurity.keyindex.constant.KeyInfoType;
import com.huawei.wisesecurity.keyindex.constant.KeyInfoUsage;
import com.huawei.wisesecurity.keyindex.crypto.ec.ECKeyPair;
import com.huawei.wisesecurity.keyindex.dao.KeyInfoDBHelper;
import com.huawei.wisesecurity.keyindex.dao.entity.KeyInfo;
import com.huawei.wisesecurity.keyindex.exception.KiException;
import com.huawei.wisesecurity.keyindex.log.LogKi;
import com.huawei.wisesecurity.keyindex.remote.NetUtil;
import com.huawei.wisesecurity.keyindex.remote.entity.OPK;
import com.huawei.wisesecurity.keyindex.utils.Base64Util;
import com.huawei.wisesecurity.keyindex.utils.KeyUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Manager User Key
 */
public class UserKeyManager {

    private final static String TAG = "KeyManager";

    /**
     * Single eagerly created instance shared by all callers; its cached key state belongs to
     * whichever uid was last passed to init.
     */
    private static UserKeyManager instance = new UserKeyManager();

    /**
     * current uid
     */
    private String                      uid;

    /**
     * LPK KeyInfo
     */
    private KeyInfo                     lpkKeyInfo;

    /**
     * current middle term Key Info
     */
    private KeyInfo                     mpkKeyInfo;

    /**
     * all one time key info
     */
    private Map<Integer, KeyInfo>       opkKeyInfoMap;

    /**
     * un registered opk
     */
    private List<OPK>                   unRegisteredOpkList;

    private UserKeyManager() {

    }

    public static UserKeyManager getInstance() {
        return instance;
    }

    /**
     * init user key manager
     *
     * @param uid user id
     * @throws KiException exception
     */
    public void init(String uid) throws KiException {
        // Both caches are replaced on every init, so OPK state cached by an earlier build call is
        // dropped even when the uid is unchanged.
        opkKeyInfoMap = new ConcurrentHashMap<>();
        unRegisteredOpkList = new ArrayList<>();
        // uid must be non-null. On the first call this.uid is null, so destroy runs; on a user
        // switch it also drops the previous user's LPK and MPK records.
        if (!uid.equals(this.uid)) {
            destroy();
        }
        this.uid = uid;

        LogKi.i(TAG, "[RegisterKey] ----- init work key start");
        // Decrypting any private key here goes through the sk work key, which stays unset until
        // initWorkKey runs.
        WorkKeyManager.getInstance().initWorkKey();
        LogKi.i(TAG, "[RegisterKey] ----- init work key end");
        initLongTermKeyPair();
    }

    /**
     * Reuses the stored LPK for the uid or, when none exists, generates one with key index 0 and
     * persists it; the record is reloaded from the database on every init.
     */
    private void initLongTermKeyPair() throws KiException {
        LogKi.i(TAG, "[RegisterKey] ----- init lpk start");

        lpkKeyInfo = KeyInfoDBHelper.getLongTermKeyInfo(uid);

        if (lpkKeyInfo == null) {
            lpkKeyInfo = KeyUtil.generateKeyPair(uid, KeyInfoType.L_KEYPAIR, KeyInfoUsage.L_KEYPAIR, 0);
            KeyInfoDBHelper.insert(lpkKeyInfo);
            LogKi.i(TAG, "generate lpk OK");
        }
        LogKi.i(TAG, "[RegisterKey] ----- init lpk end");
    }

    /**
     * Requires init to have set lpkKeyInfo; writes the REGISTERED status to both the cached record
     * and the database.
     */
    public void refreshLpkStatus() {
        lpkKeyInfo.setStatus(KeyInfoStatus.REGISTERED.getId());
        KeyInfoDBHelper.update(lpkKeyInfo);
    }

    private void destroy() {
        lpkKeyInfo = null;
        mpkKeyInfo = null;
        opkKeyInfoMap.clear();
        unRegisteredOpkList.clear();
    }

    /**
     * Reads the cached LPK status, so it reflects refreshLpkStatus calls but not database changes
     * made after init by other code.
     */
    public boolean isLPKRegistered() {
        return lpkKeyInfo.getStatus() == KeyInfoStatus.REGISTERED.getId();
    }

    /**
     * Returns the public key as stored, in the Base64 form that getLongKeyEntry decodes.
     */
    public String getLpkPublicKey() {
        return lpkKeyInfo.getPkValue();
    }

    /**
     * Reuses an MPK the database reports as unused; only when none exists is a new one created
     * under an index from KiConfig.generateKeyIdx and inserted, so repeated build calls keep the
     * same MPK until the helper stops returning it.
     */
    private void initMiddleTermKeyPair() throws KiException {
        LogKi.i(TAG, "[RegisterKey] ----- init mpk start");
        mpkKeyInfo = KeyInfoDBHelper.getUnusedMiddleTermKeyInfo(uid);

        if (mpkKeyInfo == null) {
            int mpkIdx = KiConfig.generateKeyIdx(uid);
            mpkKeyInfo = KeyUtil.generateKeyPair(uid, KeyInfoType.M_KEYPAIR, KeyInfoUsage.M_KEYPAIR, mpkIdx);
            KeyInfoDBHelper.insert(mpkKeyInfo);
            LogKi.i(TAG, "generate mpk OK");
        }
        LogKi.i(TAG, "[RegisterKey] ----- init mpk end");

    }

    /**
     * Always reads the MPK from the database rather than the cached mpkKeyInfo, so an older MPK
     * index can still be resolved; a missing record throws 7460002.
     */
    private ECKeyPair getMpkKeyPair(int mpkKeyIdx) throws KiException {
        KeyInfo keyInfo = KeyInfoDBHelper.getMiddleTermKeyInfo(uid, mpkKeyIdx);
        if (keyInfo == null) {
            String errorMsg = "mpk key info is null, keyIdx:" + mpkKeyIdx;
            LogKi.e(TAG, errorMsg);
            throw new KiException(7460002, errorMsg);
        }

        return new ECKeyPair(decryptPriKeyKeyInfo(keyInfo), Base64Util.decode(keyInfo.getPkValue()));
    }

    /**
     * Checks the OPK cache filled by initOneTimeKeyPair first and falls back to the database, so
     * OPKs not loaded in this session still resolve; absent in both throws 7460002.
     */
    private ECKeyPair getOpkKeyPair(int opkKeyIdx) throws KiException {
        KeyInfo keyInfo = opkKeyInfoMap.get(opkKeyIdx);
        if (keyInfo == null) {
            keyInfo = KeyInfoDBHelper.getOneTimeKeyInfo(uid, opkKeyIdx);
        }
        if (keyInfo == null) {
            String errorMsg = "key info is null, keyIdx:" + opkKeyIdx;
            LogKi.e(TAG, errorMsg);
            throw new KiException(7460002, errorMsg);
        }

        return new ECKeyPair(decryptPriKeyKeyInfo(keyInfo), Base64Util.decode(keyInfo.getPkValue()));
    }

    /**
     * Syncs local OPK statuses with the set of indices the server reports. Example: remote {3,4},
     * local REGISTERED {2,3} and local 4 unregistered gives 4 REGISTERED and 2 USED with the
     * current time.
     */
    public void refreshOneTimeKeyPair(Set<Integer> remoteOpks) throws KiException {
        List<KeyInfo> registeredOpks = KeyInfoDBHelper.getRegisteredOneTimeKeyPair(uid);

        List<KeyInfo> updateKeyInfo = new ArrayList<>();

        for (Integer remoteOpkKeyIndex : remoteOpks) {
            KeyInfo opkKeyInfo = KeyInfoDBHelper.getOneTimeKeyInfo(uid, remoteOpkKeyIndex);
            // Indices with no local record are skipped, and keys already REGISTERED are left out
            // of the batch write.
            if (opkKeyInfo != null && opkKeyInfo.getStatus() != KeyInfoStatus.REGISTERED.getId()) {
                opkKeyInfo.setStatus(KeyInfoStatus.REGISTERED.getId());
                updateKeyInfo.add(opkKeyInfo);
            }
        }

        long now = System.currentTimeMillis();
        for (KeyInfo registeredOpk : registeredOpks) {
            if (!remoteOpks.contains(registeredOpk.getKeyIdx())) {
                registeredOpk.setStatus(KeyInfoStatus.USED.getId());
                registeredOpk.setUsedTime(now);
                updateKeyInfo.add(registeredOpk);
            }
        }

        // All changes are written in one batch, and nothing is written when no status changed.
        if (updateKeyInfo.size() > 0) {
            KeyInfoDBHelper.update(updateKeyInfo);
            LogKi.i(TAG, "update available one time key pair OK, count:" + updateKeyInfo.size());
        }
    }

    /**
     * Rebuilds both OPK caches from the unused OPKs in the database and tops the pool back up to
     * initKeyCount when it has fallen to the threshold percentage or below.
     */
    private void initOneTimeKeyPair(int initKeyCount, int uploadOPKThreshold) throws KiException {
        LogKi.i(TAG, "[RegisterKey] ----- init opk start");
        // Percentage of initKeyCount, rounded: with initKeyCount 100 and uploadOPKThreshold 20
        // this is 20.
        long uploadThresholdCount = Math.round(initKeyCount * uploadOPKThreshold / 100.0);
        List<KeyInfo> opkKeyInfoList = KeyInfoDBHelper.getUnusedOneTimeKeyInfo(uid);
        // Cleared on every call so that repeated builds never upload the same key twice, and the
        // cache holds only keys that are still unused.
        unRegisteredOpkList.clear();
        opkKeyInfoMap.clear();
        for (KeyInfo keyInfo : opkKeyInfoList) {
            opkKeyInfoMap.put(keyInfo.getKeyIdx(), keyInfo);
            // Unused keys that are already registered stay in the cache for lookups but are not
            // queued for upload again.
            if (keyInfo.getStatus() == KeyInfoStatus.UN_REGISTERED.getId()) {
                unRegisteredOpkList.add(new OPK(keyInfo.getPkValue(), keyInfo.getKeyIdx()));
            }
        }

        // With the numbers above, 15 remaining keys give 100 - 15 = 85 new keys, while 21
        // remaining generate none.
        if (opkKeyInfoList.size() <= uploadThresholdCount) {
            // generate opk
            int newOpkCount = initKeyCount - opkKeyInfoList.size();
            for (int i = 0; i < newOpkCount; i++) {
                // Each new OPK gets its own index and is persisted before being cached and queued,
                // so the queued list matches stored records.
                int opkKeyIdx = KiConfig.generateKeyIdx(uid);
                KeyInfo keyInfo = KeyUtil.generateKeyPair(uid, KeyInfoType.O_KEYPAIR, KeyInfoUsage.O_KEYPAIR,
                        opkKeyIdx);
                KeyInfoDBHelper.insert(keyInfo);
                opkKeyInfoMap.put(opkKeyIdx, keyInfo);
                unRegisteredOpkList.add(new OPK(keyInfo.getPkValue(), opkKeyIdx));
            }
            LogKi.i(TAG, "generate opk OK, count:" + newOpkCount);
        }

        LogKi.i(TAG, "init opk OK, opk count:" + opkKeyInfoMap.size());
        LogKi.i(TAG, "[RegisterKey] ----- init opk end");
    }

    /**
     * Marks every OPK the database lists as REGISTERED as USED in one batch update, and writes
     * nothing when there are none.
     */
    private void clearOPKStatus() throws KiException {
        List<KeyInfo> registeredKeys = KeyInfoDBHelper.getRegisteredOneTimeKeyPair(uid);
        if (registeredKeys.size() > 0) {
            for (KeyInfo keyInfo : registeredKeys) {
                keyInfo.setStatus(KeyInfoStatus.USED.getId());
            }

            KeyInfoDBHelper.update(registeredKeys);
            LogKi.i(TAG, "clear opk status OK");
        }
    }

    /**
     * The null check gives KiException 7458000 instead of a NullPointerException, which covers
     * getLongKeyEntry before init. Decryption passes the stored encrypted private key and its IV
     * to the sk work key.
     */
    private byte[] decryptPriKeyKeyInfo(KeyInfo keyInfo) throws KiException {
        if (keyInfo == null) {
            LogKi.e(TAG, "keyInfo is null when decrypt");
            throw new KiException(7458000, "keyInfo is null when decrypt");
        }
        return WorkKeyManager.getInstance().decryptWithSkWorkKey(keyInfo.getSkValue(), keyInfo.getSkIv());
    }

    /**
     * generate register pub key parameters
     *
     * @param commonCfg KI Config
     * @return register pub key parameters
     * @throws KiException exception
     */
    public String buildRegisterPubKeyParam(CommonCfg commonCfg) throws KiException {
        // 初始化mpk
        initMiddleTermKeyPair();

        // 将已注册上线的OPK状态置为已使用
        clearOPKStatus();

        // 初始化opk
        initOneTimeKeyPair(commonCfg.getOTKCount(), commonCfg.getUploadOTKThreshold());

        // Runs after the three init steps. clearOPKStatus runs before initOneTimeKeyPair, so the
        // OPK load sees registered keys already set to USED. opks then carries only the
        // UN_REGISTERED OPKs queued by that load, alongside the LPK and the current MPK.
        NetUtil.ParamBuilder paramBuilder = new NetUtil.ParamBuilder().withParam("lpk", lpkKeyInfo.getPkValue())
            .withParam("mpk", mpkKeyInfo.getPkValue()).withParam("mpkIdx", mpkKeyInfo.getKeyIdx())
            .withParam("opks", unRegisteredOpkList)
            .withParam("cryptoVersion", CryptoVersionUtil.getSDKCryptoVersionStr());

        return paramBuilder.build();
    }

    /**
     * generate check opk & mpk parameters
     *
     * @param commonCfg KI Config
     * @return register check opk & mpk parameters
     * @throws KiException exception
     */
    public String buildCheckOPKMPKParam(CommonCfg commonCfg) throws KiException {
        // 初始化mpk
        initMiddleTermKeyPair();

        // 初始化opk
        initOneTimeKeyPair(commonCfg.getOTKCount(), commonCfg.getUploadOTKThreshold());

        // 检查是否需要更新
        if (!(unRegisteredOpkList.size() > 0 || mpkKeyInfo.getStatus() == KeyInfoStatus.UN_REGISTERED.getId())) {
            // Null means nothing to send: no OPK is queued and the MPK is not UN_REGISTERED.
            return null;
        }

        // opks is always included, possibly as an empty list when only the MPK needs registering.
        NetUtil.ParamBuilder paramBuilder = new NetUtil.ParamBuilder().withParam("opks", unRegisteredOpkList);

        // MPK fields are added only while it is UN_REGISTERED, so an MPK that is already
        // registered is not resent.
        if (mpkKeyInfo.getStatus() == KeyInfoStatus.UN_REGISTERED.getId()) {
            paramBuilder.withParam("mpk", mpkKeyInfo.getPkValue()).withParam("mpkIdx", mpkKeyInfo.getKeyIdx());
        }

        return paramBuilder.build();
    }

    /**
     * Requires a prior build call, which sets mpkKeyInfo and fills opkKeyInfoMap; it marks the MPK
     * and every cached OPK REGISTERED in one batch, including OPKs that were already registered.
     */
    public void refreshOtkStatus() {
        List<KeyInfo> keyInfoList = new ArrayList<>();
        mpkKeyInfo.setStatus(KeyInfoStatus.REGISTERED.getId());
        keyInfoList.add(mpkKeyInfo);
        for (Map.Entry<Integer, KeyInfo> entry : opkKeyInfoMap.entrySet()) {
            entry.getValue().setStatus(KeyInfoStatus.REGISTERED.getId());
            keyInfoList.add(entry.getValue());
        }
        KeyInfoDBHelper.update(keyInfoList);

    }

    /**
     * set current KeyPair Used
     *
     * @param mpkIdx mpkIdx
     * @param opkIdx opkIdx
     * @throws KiException Exception
     */
    public void setTmpKeyUsed(int mpkIdx, int opkIdx) throws KiException {
        KeyInfo keyInfo = null;
        // An OPK index takes precedence, and the MPK is used only when opkIdx is 0 or less.
        // Example: mpkIdx 5 with opkIdx 7 marks OPK 7 USED and leaves MPK 5 unchanged.
        if (opkIdx > 0) {
            keyInfo = KeyInfoDBHelper.getOneTimeKeyInfo(uid, opkIdx);
            if (keyInfo == null) {
                String errMsg = "opk key info is not exists, keyIdx:" + opkIdx;
                LogKi.e(TAG, errMsg);
                throw new KiException(7460002, errMsg);
            }
        } else if (mpkIdx > 0) {
            keyInfo = KeyInfoDBHelper.getMiddleTermKeyInfo(uid, mpkIdx);
            if (keyInfo == null) {
                String errMsg = "mpk key info is not exists, keyIdx:" + mpkIdx;
                LogKi.e(TAG, errMsg);
                throw new KiException(7460002, errMsg);
            }
        } else {
            // When both indices are 0 or negative there is no key to mark, so this throws 7458000.
            throw new KiException(7458000, "getMyKeyEntry get error mpkIdx and opkIdx");
        }

        keyInfo.setStatus(KeyInfoStatus.USED.getId());
        keyInfo.setUsedTime(System.currentTimeMillis());
        KeyInfoDBHelper.update(keyInfo);
    }

    /**
     * remove used keys beyond the time limit
     *
     * @param timeLimit time limit
     * @throws KiException exception
     */
    public void removeUsedKeys(int timeLimit) throws KiException {
        // Pruning itself happens in the database helper; only a positive deletion count is logged.
        int deleteItems = KeyInfoDBHelper.removeUsedKeys(uid, timeLimit);
        if (deleteItems > 0) {
            LogKi.i(TAG, "remove used key OK, count:" + deleteItems);
        }
    }

    /**
     * get keyEntry contain uid myLpk,mpk or opk
     *
     * @param mpkIdx mpk key id
     * @param opkIdx opk key id
     * @return key entry
     * @throws KiException exception
     */
    public KeyEntry getKeyEntry(int mpkIdx, int opkIdx) throws KiException {
        // Same selection rule as setTmpKeyUsed: a positive opkIdx wins over mpkIdx, and neither
        // being positive throws 7458000. The returned entry holds decrypted private keys for both
        // pairs; KeyEntry.destroy replaces them with empty arrays.
        KeyEntry keyEntry = getLongKeyEntry();
        ECKeyPair tpkPair;
        if (opkIdx > 0) {
            tpkPair = getOpkKeyPair(opkIdx);
        } else if (mpkIdx > 0) {
            tpkPair = getMpkKeyPair(mpkIdx);
        } else {
            LogKi.e(TAG, "getKeyEntry get error mpkIdx and opkIdx");
            throw new KiException(7458000, "getKeyEntry get error mpkIdx and opkIdx");
        }

        keyEntry.setMyTpkPair(tpkPair);
        return keyEntry;
    }

    /**
     * get keyEntry contain uid myLpk
     *
     * @return key entry
     * @throws KiException exception
     */
    public KeyEntry getLongKeyEntry() throws KiException {
        // Builds a fresh pair on each call from the cached LPK record, decrypting the private key
        // and Base64-decoding the public key.
        ECKeyPair myLpkPair = new ECKeyPair(decryptPriKeyKeyInfo(lpkKeyInfo),
                Base64Util.decode(lpkKeyInfo.getPkValue()));
        KeyEntry keyEntry = new KeyEntry();
        keyEntry.setMyLpkPair(myLpkPair);

        return keyEntry;
    }
}
