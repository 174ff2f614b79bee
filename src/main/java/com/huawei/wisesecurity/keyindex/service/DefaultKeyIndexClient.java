/*
 * Implements the client API as a stateful facade with a required call order: initKeyIndexSdk must
 * succeed before registerPubKey, and registerPubKey must succeed before every other operation
 * except getDeviceId and getCryptoVersion. Two volatile flags enforce this order. Data calls run
 * an AES cipher with a key the caller supplies. Message calls and wrapGroupKey instead use the
 * group key held in a parsed local group key, cached per serialized string. Group-key work is
 * delegated to DefaultGroupKeyHandler, and the group-key and registration calls send a report
 * event in finally once past the state checks. Most public methods turn unexpected exceptions into
 * KiException code 7458003.
 */
package com.huawei.wisesecurity.keyindex.service;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.wisesecurity.keyindex.KiContext;
import com.huawei.wisesecurity.keyindex.config.CryptoVersion;
import com.huawei.wisesecurity.keyindex.crypto.DataAESCipher;
import com.huawei.wisesecurity.keyindex.entity.PublicKey;
import com.huawei.wisesecurity.keyindex.entity.groupkey.EncryptGroupKeyResult;
import com.huawei.wisesecurity.keyindex.entity.groupkey.LocalGroupKey;
import com.huawei.wisesecurity.keyindex.entity.groupkey.Sender;
import com.huawei.wisesecurity.keyindex.entity.groupkey.WrappedGroupKey;
import com.huawei.wisesecurity.keyindex.entity.groupkey.WrappedGroupKeys;
import com.huawei.wisesecurity.keyindex.entity.req.DecryptDataReq;
import com.huawei.wisesecurity.keyindex.entity.req.DecryptMessageReq;
import com.huawei.wisesecurity.keyindex.entity.req.EncryptDataReq;
import com.huawei.wisesecurity.keyindex.entity.req.EncryptMessageReq;
import com.huawei.wisesecurity.keyindex.entity.req.GenerateGroupKeyReq;
import com.huawei.wisesecurity.keyindex.entity.req.InitKeyIndexSdkReq;
import com.huawei.wisesecurity.keyindex.entity.req.ReEncryptGroupKeyReq;
import com.huawei.wisesecurity.keyindex.entity.req.RegisterPubKeyReq;
import com.huawei.wisesecurity.keyindex.entity.req.WrapGroupKeyReq;
import com.huawei.wisesecurity.keyindex.entity.rsp.DecryptDataRsp;
import com.huawei.wisesecurity.keyindex.entity.rsp.DecryptMessageRsp;
import com.huawei.wisesecurity.keyindex.entity.rsp.EncryptDataRsp;
import com.huawei.wisesecurity.keyindex.entity.rsp.EncryptMessageRsp;
import com.huawei.wisesecurity.keyindex.entity.rsp.GenerateGroupKeyRsp;
import com.huawei.wisesecurity.keyindex.entity.rsp.ReEncryptGroupKeyRsp;
import com.huawei.wisesecurity.keyindex.entity.rsp.WrapGroupKeyRsp;
import com.huawei.wisesecurity.keyindex.exception.ExceptionHandler;
import com.huawei.wisesecurity.keyindex.exception.KiException;
import com.huawei.wisesecurity.keyindex.log.LogKi;
import com.huawei.wisesecurity.keyindex.report.KfsReporter;
import com.huawei.wisesecurity.keyindex.report.KiServiceReportMsgBuilder;
import com.huawei.wisesecurity.keyindex.service.groupkey.DefaultGroupKeyHandler;
import com.huawei.wisesecurity.keyindex.service.groupkey.GroupKeyHandler;
import com.huawei.wisesecurity.keyindex.service.key.UserKeyManager;
import com.huawei.wisesecurity.keyindex.service.registerkey.DefaultRegisterKeyHandler;
import com.huawei.wisesecurity.keyindex.service.registerkey.RegisterKeyHandler;
import com.huawei.wisesecurity.keyindex.utils.JSONUtil;
import com.huawei.wisesecurity.keyindex.utils.KeyUtil;
import com.huawei.wisesecurity.kfs.crypto.cipher.CipherAlg;
import com.huawei.wisesecurity.kfs.crypto.cipher.aes.AESCipher;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.spec.SecretKeySpec;

public class DefaultKeyIndexClient implements KeyIndexClient {
    /**
     * Set only by a successful initKeyIndexSdk and never cleared; volatile so a flag set on one
     * thread is seen by calls made on other threads.
     */
    private volatile boolean IS_INITED = false;

    /**
     * Set only after registerPubKey finishes its synchronized block without an exception; a later
     * failed registration leaves it true if it was already set.
     */
    private volatile boolean IS_REGISTERD = false;

    /**
     * Lock that serializes registerPubKey, so concurrent registrations cannot interleave the user
     * info update with the handler steps.
     */
    private final Object object = new Object();

    private static final String TAG = "DefaultKeyIndexClient";

    /**
     * Kept for KfsReporter.onEvent, which every reported operation calls in its finally block.
     */
    private Context context;

    /**
     * Keyed by the full serialized local group key string, so each distinct string gets its own
     * entry; nothing in this class removes entries.
     */
    private Map<String, LocalGroupKeyCacheEntry> localGroupKeyMap = new ConcurrentHashMap<>();

    /**
     * Stores the context in the shared KiContext as well as in this instance; KeyIndex.getClient
     * calls this package-private constructor once per process.
     */
    DefaultKeyIndexClient(Context context) throws KiException {
        KiContext.getContext().setAppContext(context);
        this.context = context;
    }

    /**
     * Callers run this before their try block, so this failure is not logged as an error, not
     * passed to ExceptionHandler and not reported.
     */
    private void checkInit() throws KiException {
        if (!IS_INITED) {
            throw new KiException(7458008, "initKeyIndexSdk not called");
        }
    }

    /**
     * Placed like checkInit in every caller. Passing it also means KiContext user info exists,
     * because registerPubKey sets that info before raising the flag.
     */
    private void checkRegister() throws KiException {
        if (!IS_REGISTERD) {
            throw new KiException(7458009, "registerPubKey not called");
        }
    }

    /**
     * Fills the sender block attached to wrapped group keys: the raw crypto version string, the
     * epk and lpk produced by encryptGroupKey, and appId and uid read from the KiContext user
     * info.
     */
    private Sender genSender(CryptoVersion cryptoVersion, String epk, String lpk) throws KiException {
        Sender sender = new Sender();
        KiContext.UserInfo userInfo = KiContext.getContext().getUserInfo();
        sender.setCryptoVersion(cryptoVersion.getRawCvStr());
        sender.setEpk(epk);
        sender.setLpk(lpk);
        sender.setAppId(userInfo.getAppId());
        sender.setUid(userInfo.getUid());
        return sender;
    }

    private LocalGroupKeyCacheEntry getLocalGroupKeyCache(String localGroupKey)
            throws KiException {
        // On a miss the string is parsed and device-checked once, then stored; later hits skip
        // both parsing and the deviceId check.
        if (localGroupKeyMap.containsKey(localGroupKey)) {
            LogKi.d(TAG, "get group key from cache");
            return localGroupKeyMap.get(localGroupKey);
        }
        // A parse failure or a device mismatch throws before the put, so invalid strings are never
        // cached.
        LocalGroupKeyCacheEntry localGroupKeyCacheEntry =
                new LocalGroupKeyCacheEntry(parseLocalGroupKey(localGroupKey));
        localGroupKeyMap.put(localGroupKey, localGroupKeyCacheEntry);
        return localGroupKeyCacheEntry;
    }

    /**
     * Deserializes the string and validates its fields with checkParam. It then rejects any key
     * whose deviceId differs from this device's id, using code 7460001.
     */
    private LocalGroupKey parseLocalGroupKey(String localGroupKeyStr) throws KiException {
        LocalGroupKey localGroupKey = LocalGroupKey.fromJson(localGroupKeyStr);
        localGroupKey.checkParam();
        if (!localGroupKey.getDeviceId().equals(KiContext.getContext().getDeviceId())) {
            throw new KiException(7460001,
                    "local group key deviceId not match");
        }
        return localGroupKey;
    }

    @Override
    public DecryptDataRsp decryptData(DecryptDataReq req) throws KiException {
        LogKi.i(TAG, "decryptData start, transId : " + req.getTransId());
        checkInit();
        checkRegister();
        try {
            req.checkParam();
            // The algorithm is picked by both the version string and a type from the request, so
            // decryption must use the same pair that encryptData used.
            CipherAlg cUpkAlg = CryptoVersion.fromString(req.getCryptoVersion())
                .getCipherAlgByType(req.getCryptoVersionType());
            // Key, IV and ciphertext all come from the caller; nothing is cached or looked up
            // here.
            byte[] plainText = new DataAESCipher(cUpkAlg).withKey(req.getKey())
                .withIv(req.getIv())
                .withCipherText(req.getCipherText())
                .doDecrypt();
            return new DecryptDataRsp(plainText);
        } catch (KiException kiException) {
            LogKi.e(TAG, "decryptData get KiException : " + kiException.getMessage());
            ExceptionHandler.handle(kiException);
            throw kiException;
        } catch (Exception e) {
            // Unlike the KiException branch, other failures are wrapped as 7458003 without an
            // error log or an ExceptionHandler call.
            throw new KiException(7458003,
                    "decryptData get exception : " + e.getMessage());
        } finally {
            LogKi.i(TAG, "decryptData end");
        }
    }

    @Override
    public DecryptMessageRsp decryptMessage(DecryptMessageReq req) throws KiException {
        LogKi.i(TAG, "decryptMessage start, transId : " + req.getTransId());
        checkInit();
        checkRegister();
        try {
            req.checkParam();
            // The first lookup of a given string also checks that the key belongs to this device.
            LocalGroupKeyCacheEntry localGroupKeyCache = getLocalGroupKeyCache(req.getLocalGroupKey());
            byte[] gk = localGroupKeyCache.getGroupKey();
            // Message calls always use the "MC" algorithm of the local key's crypto version, so
            // encryptMessage and decryptMessage agree as long as they are given the same local
            // group key.
            CipherAlg cipherAlg =
                localGroupKeyCache.getCryptoVersion().getCipherAlgByType("MC");
            // The IV must be the one returned by encryptMessage; the raw group key bytes are
            // wrapped as an AES SecretKeySpec.
            byte[] plainText = new AESCipher.Builder().withAlg(cipherAlg)
                .withKey(new SecretKeySpec(gk, "AES"))
                .withIv(req.getIv())
                .build()
                .getDecryptHandler()
                .from(req.getCipherText())
                .to();
            return new DecryptMessageRsp(plainText);
        } catch (KiException kiException) {
            LogKi.e(TAG, "decryptMessage get KiException : " + kiException.getMessage());
            ExceptionHandler.handle(kiException);
            throw kiException;
        } catch (Exception e) {
            throw new KiException(7458003,
                    "decryptMessage get exception : " + e.getMessage());
        } finally {
            LogKi.i(TAG, "decryptMessage end");
        }
    }

    @Override
    public EncryptDataRsp encryptData(EncryptDataReq req) throws KiException {
        LogKi.i(TAG, "encryptData start, transId : " + req.getTransId());
        checkInit();
        checkRegister();
        try {
            req.checkParam();
            CipherAlg cUpkAlg = CryptoVersion.fromString(req.getCryptoVersion())
                .getCipherAlgByType(req.getCryptoVersionType());
            byte[] iv;
            // An empty request IV means one is generated at the algorithm's length; for example,
            // if getIvLen returns 12, then 12 random bytes are drawn. A non-empty IV is used as
            // given.
            if (req.getIv().length != 0) {
                iv = req.getIv();
            } else {
                iv = KeyUtil.generateRandomBytes(cUpkAlg.getIvLen());
            }
            byte[] cipherText = new DataAESCipher(cUpkAlg).withKey(req.getKey())
                .withIv(iv)
                .withPlainText(req.getPlainText())
                .doEncrypt();
            // The IV actually used is returned so the caller can pass it back to decryptData.
            return new EncryptDataRsp(iv, cipherText);
        } catch (KiException kiException) {
            LogKi.e(TAG, "encryptData get KiException : " + kiException.getMessage());
            ExceptionHandler.handle(kiException);
            throw kiException;
        } catch (Exception e) {
            throw new KiException(7458003,
                    "encryptData get exception : " + e.getMessage());
        } finally {
            LogKi.i(TAG, "encryptData end");
        }
    }

    @Override
    public EncryptMessageRsp encryptMessage(EncryptMessageReq req) throws KiException {
        LogKi.i(TAG, "encryptMessage start, transId : " + req.getTransId());
        checkInit();
        checkRegister();
        try {
            req.checkParam();
            LocalGroupKeyCacheEntry localGroupKeyCache = getLocalGroupKeyCache(req.getLocalGroupKey());
            byte[] gk = localGroupKeyCache.getGroupKey();
            CipherAlg cipherAlg =
                localGroupKeyCache.getCryptoVersion().getCipherAlgByType("MC");
            // A fresh random IV is drawn for every message, and callers cannot supply one here,
            // unlike encryptData.
            byte[] iv = KeyUtil.generateRandomBytes(cipherAlg.getIvLen());
            byte[] cipherText = new AESCipher.Builder().withAlg(cipherAlg)
                .withKey(new SecretKeySpec(gk, "AES"))
                .withIv(iv)
                .build()
                .getEncryptHandler()
                .from(req.getPlainText())
                .to();
            // The arguments are ciphertext then IV, the reverse of the EncryptDataRsp constructor.
            return new EncryptMessageRsp(cipherText, iv);
        } catch (KiException kiException) {
            LogKi.e(TAG, "encryptMessage get KiException : " + kiException.getMessage());
            ExceptionHandler.handle(kiException);
            throw kiException;
        } catch (Exception e) {
            throw new KiException(7458003,
                    "encryptMessage get exception : " + e.getMessage());
        } finally {
            LogKi.i(TAG, "encryptMessage end");
        }
    }

    @Override
    public GenerateGroupKeyRsp generateGroupKey(GenerateGroupKeyReq req) throws KiException {
        LogKi.i(TAG, "generateGroupKey start, transId : " + req.getTransId());
        checkInit();
        checkRegister();
        // The builder is created after the state checks, so an uninitialised or unregistered call
        // sends no report event.
        KiServiceReportMsgBuilder kfsReportBuilder = KiServiceReportMsgBuilder
                .buildEntry("generateGroupKey", req.getTransId());
        try {
            req.checkParam();
            // The crypto version comes from KiContext by service type, not from any existing local
            // group key.
            CryptoVersion cryptoVersion = KiContext.getContext().getCryptoVersion(req.getServiceType());
            GroupKeyHandler groupKeyHandler = new DefaultGroupKeyHandler();
            // 生成组密钥
            byte[] groupKey = groupKeyHandler.genGroupKey(cryptoVersion);
            // The member public keys are parsed from the request. The same raw group key is then
            // wrapped for that list and also turned into this device's local group key.
            ArrayList<PublicKey> publicKeyList = KeyUtil.parsePublicKeys(req.getPublicKeys());
            // 对成员公钥列表加密组密钥
            EncryptGroupKeyResult encryptGroupKeyResult =
                    groupKeyHandler.encryptGroupKey(publicKeyList, groupKey, cryptoVersion);
            LogKi.i(TAG, "generate group key list OK");
            // 生成本地组密钥
            LocalGroupKey localGroupKey = groupKeyHandler.genLocalGroupKey(groupKey, cryptoVersion);
            LogKi.i(TAG, "generate local group key OK");
            WrappedGroupKeys wrappedGroupKeys = new WrappedGroupKeys();
            // Sender data is taken from the wrap result, so the wrapped keys and their sender
            // block share one crypto version.
            wrappedGroupKeys.setSender(genSender(cryptoVersion,
                    encryptGroupKeyResult.getEpk(), encryptGroupKeyResult.getLpk()));
            wrappedGroupKeys.setGroupKeys(encryptGroupKeyResult.getGroupKeys());
            GenerateGroupKeyRsp rsp = new GenerateGroupKeyRsp();
            // The local group key is returned as JSON, the form later passed to the message calls,
            // wrapGroupKey and getCryptoVersion; it is not cached here, only on first use.
            rsp.setLocalGroupKey(JSONUtil.toJson(localGroupKey));
            rsp.setWrappedGroupKeys(wrappedGroupKeys);
            // Fail infos from the handler are returned with the response rather than thrown by
            // this method.
            rsp.setFailInfo(encryptGroupKeyResult.getFailInfos());
            kfsReportBuilder.buildSuccess();
            return rsp;
        } catch (KiException kiException) {
            kfsReportBuilder.buildFail(kiException);
            LogKi.e(TAG, "generateGroupKey get KiException : " + kiException.getMessage());
            ExceptionHandler.handle(kiException);
            throw kiException;
        } catch (Exception e) {
            // Unlike the data calls, here unexpected exceptions are recorded in the report and
            // logged before being wrapped.
            kfsReportBuilder.buildFail(e);
            String errMsg = "generateGroupKey get Exception : " + e.getMessage();
            LogKi.e(TAG, errMsg);
            throw new KiException(7458003, errMsg);
        } finally {
            // Runs after success and failure alike, once buildSuccess or buildFail has recorded
            // the outcome.
            KfsReporter.onEvent(context, kfsReportBuilder);
            LogKi.i(TAG, "generateGroupKey end");
        }
    }

    /**
     * Needs neither init nor registration. It also bypasses the cache, so the string is parsed and
     * device-checked on every call. Null or empty input fails with 7458000 before parsing.
     */
    @Override
    public String getCryptoVersion(String localGroupKeyStr) throws KiException {
        try {
            if (TextUtils.isEmpty(localGroupKeyStr)) {
                throw new KiException(7458000,
                        "get empty local group key");
            }
            LocalGroupKey localGroupKey = parseLocalGroupKey(localGroupKeyStr);
            return localGroupKey.getCryptoVersion();
        } catch (KiException kiException) {
            LogKi.e(TAG, "getCryptoVersion get KiException : " + kiException.getMessage());
            ExceptionHandler.handle(kiException);
            throw kiException;
        } catch (Exception e) {
            throw new KiException(7458003,
                    "getCryptoVersion get exception : " + e.getMessage());
        }
    }

    @Override
    public String getDeviceId() throws KiException {
        // Works before init or registration and reads the id directly from KiContext.
        return KiContext.getContext().getDeviceId();
    }

    @Override
    public String getLpkPublicKey() throws KiException {
        // Unlike getDeviceId, this requires registration; it has no wrapping, so exceptions from
        // the checks or from UserKeyManager propagate unchanged.
        checkInit();
        checkRegister();
        return UserKeyManager.getInstance().getLpkPublicKey();
    }

    @Override
    public void initKeyIndexSdk(InitKeyIndexSdkReq req) throws KiException {
        try {
            LogKi.i(TAG, "initKeyIndexSdk start, transId : " + req.getTransId());
            // The flag is raised only after validation, logger setup and the appId store all
            // succeed; calling this again reruns all three with the new request.
            req.checkParam();
            LogKi.init(req.getLogInstance());
            KiContext.getContext().setAppId(req.getAppId());
            IS_INITED = true;
        } catch (KiException kiException) {
            LogKi.e(TAG, "initKeyIndexSdk get KiException : " + kiException.getMessage());
            ExceptionHandler.handle(kiException);
            throw kiException;
        } catch (Exception e) {
            String errMsg = "initKeyIndexSdk get Exception : " + e.getMessage();
            LogKi.e(TAG, errMsg);
            throw new KiException(7458003, errMsg);
        } finally {
            LogKi.i(TAG, "initKeyIndexSdk end");
        }
    }

    @Override
    public ReEncryptGroupKeyRsp reEncryptGroupKey(ReEncryptGroupKeyReq req) throws KiException {
        LogKi.i(TAG, "reEncryptGroupKey start, transId : " + req.getTransId());
        checkInit();
        checkRegister();
        KiServiceReportMsgBuilder kfsReportBuilder = KiServiceReportMsgBuilder
                .buildEntry("reEncryptGroupKey", req.getTransId());
        try {
            req.checkParam();
            // The wrapped group key arrives as JSON and is validated before the handler turns it
            // into a LocalGroupKey, which is returned as JSON and not cached here.
            WrappedGroupKey wrappedGroupKey = JSONUtil.fromJson(
                    req.getWrappedGroupKey(), WrappedGroupKey.class);
            wrappedGroupKey.checkParam();
            DefaultGroupKeyHandler groupKeyHandler = new DefaultGroupKeyHandler();
            LocalGroupKey localGroupKey = groupKeyHandler.reEncryptGroupKey(wrappedGroupKey);
            LogKi.i(TAG, "generate local group key OK");
            kfsReportBuilder.buildSuccess();
            return new ReEncryptGroupKeyRsp(JSONUtil.toJson(localGroupKey));
        } catch (KiException kiException) {
            kfsReportBuilder.buildFail(kiException);
            LogKi.e(TAG, "reEncryptGroupKey get KiException : " + kiException.getMessage());
            ExceptionHandler.handle(kiException);
            throw kiException;
        } catch (Exception e) {
            kfsReportBuilder.buildFail(e);
            String errMsg = "reEncryptGroupKey get Exception : " + e.getMessage();
            LogKi.e(TAG, errMsg);
            throw new KiException(7458003, errMsg);
        } finally {
            KfsReporter.onEvent(context, kfsReportBuilder);
            LogKi.i(TAG, "reEncryptGroupKey end");
        }
    }

    @Override
    public void registerPubKey(RegisterPubKeyReq req) throws KiException {
        LogKi.i(TAG, "registerPubKey start, transId : " + req.getTransId());
        // Only init is required, because this call is what raises the registration flag.
        checkInit();
        KiServiceReportMsgBuilder kfsReportBuilder = KiServiceReportMsgBuilder
                .buildEntry("registerPubKey", req.getTransId());
        try {
            req.checkParam();
            // The uid is recorded on the report before locking, so a failure inside the lock is
            // still reported with it.
            kfsReportBuilder.setUid(req.getUid());
            synchronized (object) {
                // User info is set before the handler runs, so the update stays in place even if
                // registration later fails.
                KiContext.getContext().setUserInfo(req.getUid(), req.getSerCountry());
                RegisterKeyHandler registerKeyHandler = new DefaultRegisterKeyHandler(req.getTransId(), req.getAT());
                registerKeyHandler.init();
                // If the handler reports that registration is needed, registerPubKey runs and its
                // failure aborts the call. Otherwise the four maintenance steps run in order; an
                // exception from any of them is only logged, skips the remaining steps, and the
                // client still counts as registered.
                if (registerKeyHandler.needRegisterPubKey()) {
                    registerKeyHandler.registerPubKey();
                } else {
                    try {
                        registerKeyHandler.heartBeat();
                        registerKeyHandler.checkOPKMPK();
                        registerKeyHandler.checkLocalSDKCryptoVersion();
                        registerKeyHandler.removeUsedKeys();
                    } catch (Exception e) {
                        // 异常仅记录日志，不中断注册流程
                        LogKi.e(TAG, "registerPubKey get Exception : " + e.getMessage());
                    }
                }
            }
            IS_REGISTERD = true;
            kfsReportBuilder.buildSuccess();
        } catch (KiException kiException) {
            kfsReportBuilder.buildFail(kiException);
            LogKi.e(TAG, "registerPubKey get KiException : " + kiException.getMessage());
            // The transaction id and access token are passed to ExceptionHandler together with the
            // KiException; no other method in this class passes extra info.
            Bundle extraSIFInfo = new Bundle();
            extraSIFInfo.putString("transactionId", req.getTransId());
            extraSIFInfo.putString("accessToken", req.getAT());
            ExceptionHandler.handle(kiException, extraSIFInfo);
            throw kiException;
        } catch (Exception e) {
            kfsReportBuilder.buildFail(e);
            String errMsg = "registerPubKey get Exception : " + e.getMessage();
            LogKi.e(TAG, errMsg);
            throw new KiException(7458003, errMsg);
        } finally {
            KfsReporter.onEvent(context, kfsReportBuilder);
            LogKi.i(TAG, "registerPubKey end");
        }
    }

    @Override
    public WrapGroupKeyRsp wrapGroupKey(WrapGroupKeyReq req) throws KiException {
        LogKi.i(TAG, "wrapGroupKey start, transId : " + req.getTransId());
        checkInit();
        checkRegister();
        KiServiceReportMsgBuilder kfsReportBuilder = KiServiceReportMsgBuilder
                .buildEntry("wrapGroupKey", req.getTransId());
        try {
            req.checkParam();
            // Public keys are parsed before the cache lookup, so a bad key list fails before the
            // local group key is parsed.
            ArrayList<PublicKey> publicKeyList = KeyUtil.parsePublicKeys(req.getPublicKeys());
            LogKi.i(TAG, "parse public key list OK");
            // get gk and crypto version from local group key cache
            LocalGroupKeyCacheEntry localGroupKeyCache = getLocalGroupKeyCache(req.getLocalGroupKey());
            byte[] gk = localGroupKeyCache.getGroupKey();
            // Wrapping reuses the group key and crypto version of an existing local group key
            // instead of generating a new one, so the wrapped copies hold the same key bytes as
            // the local group key.
            CryptoVersion cryptoVersion = localGroupKeyCache.getCryptoVersion();
            GroupKeyHandler groupKeyHandler = new DefaultGroupKeyHandler();
            EncryptGroupKeyResult encryptGroupKeyResult =
                    groupKeyHandler.encryptGroupKey(publicKeyList, gk, cryptoVersion);
            LogKi.i(TAG, "generate group key list OK");
            WrappedGroupKeys wrappedGroupKeys = new WrappedGroupKeys();
            wrappedGroupKeys.setSender(genSender(cryptoVersion,
                    encryptGroupKeyResult.getEpk(), encryptGroupKeyResult.getLpk()));
            wrappedGroupKeys.setGroupKeys(encryptGroupKeyResult.getGroupKeys());
            WrapGroupKeyRsp rsp = new WrapGroupKeyRsp();
            rsp.setWrappedGroupKeys(wrappedGroupKeys);
            rsp.setFailInfo(encryptGroupKeyResult.getFailInfos());
            kfsReportBuilder.buildSuccess();
            return rsp;
        } catch (KiException kiException) {
            kfsReportBuilder.buildFail(kiException);
            LogKi.e(TAG, "wrapGroupKey get KiException : " + kiException.getMessage());
            ExceptionHandler.handle(kiException);
            throw kiException;
        } catch (Exception e) {
            kfsReportBuilder.buildFail(e);
            String errMsg = "wrapGroupKey get Exception : " + e.getMessage();
            LogKi.e(TAG, errMsg);
            throw new KiException(7458003, errMsg);
        } finally {
            KfsReporter.onEvent(context, kfsReportBuilder);
            LogKi.i(TAG, "wrapGroupKey end");
        }
    }
}
