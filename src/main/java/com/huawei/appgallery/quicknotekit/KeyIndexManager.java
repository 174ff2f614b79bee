/*
 * Process-wide singleton around a KeyIndexClient for message and data encryption, group-key
 * handling and device queries. initKeyIndex must run first: it creates the client, then on the
 * cipher executor initializes the SDK and registers a public key, releasing initLatch when that
 * work ends, whether it succeeded or failed. The initialized and registered flags make those steps
 * run once until a reset call clears them. Every method except getDeviceId and getLpkPublicKey
 * builds a request tagged with the caller's transId and runs it through RequestExecutor with the
 * caller's ModuleHandler. Those methods turn an IMException into an IMCipherException, report it
 * to HianalyticsHelper under a matching crash type and rethrow it.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.imsnssdk.api.IMCipherException;
import com.huawei.hms.imsnssdk.api.IMException;
import com.huawei.hms.imsnssdk.api.ModuleHandler;
import com.huawei.hms.imsnssdk.api.message.base.AccountInfo;
import com.huawei.hms.imsnssdk.im.hianalytics.HianalyticsHelper;
import com.huawei.hms.imsnssdk.im.util.log.LogX;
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
import com.huawei.wisesecurity.keyindex.exception.KiException;
import com.huawei.wisesecurity.keyindex.log.ILogKi;
import com.huawei.wisesecurity.keyindex.service.KeyIndex;
import com.huawei.wisesecurity.keyindex.service.KeyIndexClient;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public class KeyIndexManager {
    /**
     * Null until initKeyIndex creates it, then reused across resets; the request suppliers use it
     * without a null check.
     */
    private KeyIndexClient keyIndexClient;
    /**
     * True only after initKeyIndexSdk succeeds; cleared on its failure and on a reset call.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Set before the register request is sent, not after it succeeds, and cleared again when that
     * request fails or on a reset.
     */
    private AtomicBoolean registered = new AtomicBoolean(false);

    private KeyIndexManager() {
    }

    /**
     * The holder class is initialized on the first getInstance call, and class initialization
     * creates the instance once even when several threads make that first call together.
     */
    private static class SingletonHolder {
        static final KeyIndexManager instance = new KeyIndexManager();
    }

    public static KeyIndexManager getInstance() {
        return KeyIndexManager.SingletonHolder.instance;
    }

    public CryptoData encryptMsg(String userId, byte[] data, String transId, ModuleHandler callback) throws IMCipherException {
        LogX.info("KeyIndexManager", "start to encryptMsg");
        CryptoData encryptedData = new CryptoData();
        final EncryptMessageReq req = new EncryptMessageReq(userId, data);
        req.setTransId(transId);
        try {
            EncryptMessageRsp rsp = RequestExecutor.execute(new ThrowingSupplier<EncryptMessageRsp, KiException>() {
                @Override
                public EncryptMessageRsp call() throws KiException {
                    return keyIndexClient.encryptMessage(req);
                }
            }, callback);
            // The IV comes from the service response because the request carries none; decryptMsg
            // needs both fields back.
            encryptedData.data = rsp.getCipherText();
            encryptedData.iv = rsp.getIv();
        } catch (IMException e) {
            IMCipherException cipherException = new IMCipherException("encryptMessage fail!", e);
            HianalyticsHelper.getInstance().reportCrash(cipherException, HianalyticsHelper.TraceCrashType.EncryptMessageFail, callback);
            throw cipherException;
        }
        return encryptedData;
    }

    /**
     * The returned CryptoData carries the plaintext in data and leaves iv unset.
     */
    public CryptoData decryptData(String version, byte[] key, byte[] iv, byte[] cipherData, String transId, ModuleHandler callback) throws IMCipherException {
        LogX.info("KeyIndexManager", "start to decryptData");
        final DecryptDataReq req = new DecryptDataReq();
        CryptoData encryptedData = new CryptoData();
        req.setTransId(transId);
        req.setCryptoVersion(version);
        req.setIv(iv);
        req.setKey(key);
        req.setCipherText(cipherData);
        // Same fixed version type that encryptData sets.
        req.setCryptoVersionType("FC");
        try {
            encryptedData.data = RequestExecutor.execute(new ThrowingSupplier<DecryptDataRsp, KiException>() {
                @Override
                public DecryptDataRsp call() throws KiException {
                    return keyIndexClient.decryptData(req);
                }
            }, callback).getPlainText();

        } catch (IMException e) {
            IMCipherException cipherException = new IMCipherException("decryptData fail!", e);
            HianalyticsHelper.getInstance().reportCrash(cipherException, HianalyticsHelper.TraceCrashType.DecryptDataFail, callback);
            throw cipherException;
        }

        return encryptedData;
    }

    /**
     * Returns the whole response unchanged; only the public keys of the request are logged, at
     * trace level.
     */
    public GenerateGroupKeyRsp generateGroupKey(String publicKey, String encryptedKey, String transId, ModuleHandler callback) throws IMCipherException {
        LogX.info("KeyIndexManager", "start to generateGroupKey");
        final GenerateGroupKeyReq req = new GenerateGroupKeyReq(publicKey, encryptedKey);
        req.setTransId(transId);
        LogX.traceFormat("KeyIndexManager", "generateGroupKey req:%s" , req.getPublicKeys());
        try {
            return RequestExecutor.execute(new ThrowingSupplier<GenerateGroupKeyRsp, KiException>() {
                @Override
                public GenerateGroupKeyRsp call() throws KiException {
                    return keyIndexClient.generateGroupKey(req);
                }
            }, callback);
        } catch (IMException e) {
            IMCipherException cipherException = new IMCipherException("generateGroupKey fail!", e);
            HianalyticsHelper.getInstance().reportCrash(cipherException, HianalyticsHelper.TraceCrashType.GenerateGroupKeyFail, callback);
            throw cipherException;
        }
    }

    /**
     * Unlike the wrapped methods, failures reach the caller as the plain IMException and nothing
     * is reported to analytics.
     */
    public String getDeviceId(ModuleHandler callback) throws IMException {
        LogX.info("KeyIndexManager", "start to getDeviceId");
        return RequestExecutor.execute(new ThrowingSupplier<String, KiException>() {
            @Override
            public String call() throws KiException {
                return keyIndexClient.getDeviceId();
            }
        }, callback);
    }

    public String getCryptoVersion(String userId, ModuleHandler callback) throws IMCipherException {
        LogX.info("KeyIndexManager", "start to getCryptoVersion");
        try {
            return RequestExecutor.execute(new ThrowingSupplier<String, KiException>() {
                @Override
                public String call() throws KiException {
                    // userId is read through the anonymous class, so it must stay effectively
                    // final in this method.
                    return keyIndexClient.getCryptoVersion(userId);
                }
            }, callback);
        } catch (IMException e) {
            IMCipherException cipherException = new IMCipherException("getCryptoVersion fail!", e);
            HianalyticsHelper.getInstance().reportCrash(cipherException, HianalyticsHelper.TraceCrashType.GetCryptoVersionFail, callback);
            throw cipherException;
        }
    }

    public String reEncryptGroupKey(String key, String transId, ModuleHandler callback) throws IMCipherException {
        LogX.info("KeyIndexManager", "start to reEncryptGroupKey");
        final ReEncryptGroupKeyReq req = new ReEncryptGroupKeyReq(key);
        req.setTransId(transId);
        try {
            ReEncryptGroupKeyRsp rsp = RequestExecutor.execute(new ThrowingSupplier<ReEncryptGroupKeyRsp, KiException>() {
                @Override
                public ReEncryptGroupKeyRsp call() throws KiException {
                    return keyIndexClient.reEncryptGroupKey(req);
                }
            }, callback);
            // The whole response is serialized into the trace log, although only the local group
            // key is returned.
            LogX.traceFormat("KeyIndexManager", "reEncryptGroupKey rsp:%s", JsonUtil.toJson(rsp));
            return rsp.getLocalGroupKey();
        }catch (IMException e ){
            LogX.error("KeyIndexManager", "reEncryptGroupKey throw exception");
            LogX.trace("KeyIndexManager", "reEncryptGroupKey throw exception "+e.getMessage());
            IMCipherException cipherException = new IMCipherException("reEncryptGroupKey fail!", e);
            HianalyticsHelper.getInstance().reportCrash(cipherException, HianalyticsHelper.TraceCrashType.ReEncryptGroupKeyFail, callback);
            throw cipherException;
        }

    }

    /**
     * Replaced by a fresh one-count latch each time initKeyIndex gets past its already-done check,
     * so a thread that awaits it must read the field after that call; an older latch is still
     * released by its own task or by the next reset.
     */
    public CountDownLatch initLatch;

    /**
     * Example: with isResetIm true both flags are cleared first, so the check below can never skip
     * and a full init always follows; any thread blocked on the previous latch is released as
     * well.
     */
    public void initKeyIndex(AccountInfo accountInfo, boolean isResetIm) {
        if (isResetIm) {
            initialized.set(false);
            registered.set(false);
            if (initLatch != null) {
                initLatch.countDown();
            }
        }

        // If SDK init succeeded but registration failed, a later call comes through here again;
        // initKeyIndexSdk then returns at once and only registration is retried.
        if (this.initialized.get() && registered.get()) {
            LogX.info("KeyIndexManager", "keyindex already init and register");
            return;
        }
        LogX.info("KeyIndexManager", "start init keyindex");
        initLatch = new CountDownLatch(1);

        try {
            if (keyIndexClient == null) {
                keyIndexClient = KeyIndex.getClient(ApplicationWrapper2.getInstance().getAppContext());
            }
        } catch (KiException e) {
            // Releases the new latch at once so that waiters do not block on a task that is never
            // scheduled, and no flag is changed.
            initLatch.countDown();
            LogX.errorFormat("KeyIndexManager", "init keyIndexClient failed errorCode: %s", e.getCode());
            LogX.traceFormat("KeyIndexManager", "init keyIndexClient failed errorCode: %s, msg: %s", e.getCode(), e.getMessage());
            IMCipherException cipherException = new IMCipherException("init keyIndexClient failed!", e);
            HianalyticsHelper.getInstance().reportCrash(cipherException, HianalyticsHelper.TraceCrashType.InitKeyIndexClientFail, accountInfo);
            LogX.warnFormat("KeyIndexManager", "init tid:%s, 1countDown:%s countDown:%s",
                    Thread.currentThread().getId(), initLatch);
            return;
        }
        final CountDownLatch latch = initLatch;
        ImThreadExecutor.getInstance().executeCipher(new NamedRunnable2(accountInfo.getCountryCode()) {
            @Override
            public void run() {
                LogX.warnFormat("KeyIndexManager", "execCipherTask--------tid:%s", Thread.currentThread().getId());
                try {

                    // SDK init and registration share one try block, so a failed init skips
                    // registration; registration starts with retryCount 0.
                    KeyIndexManager.this.initKeyIndexSdk(accountInfo.getAppId(), accountInfo);
                    KeyIndexManager.this.registerPubKey(String.valueOf(accountInfo.getUid()), accountInfo.getAccessToken(), accountInfo.getCountryCode(), accountInfo, 0);
                } catch (IMCipherException exception) {
                    LogX.error("KeyIndexManager", "initKeyIndexSdk fail!");
                    LogX.traceFormat("KeyIndexManager", "initKeyIndexSdk fail! %s", exception.getMessage());
                    HianalyticsHelper.getInstance().reportCrash(exception, HianalyticsHelper.TraceCrashType.InitKeyIndexSdkFail, accountInfo);
                }
                LogX.warnFormat("KeyIndexManager", "init tid:%s, 2countDown:%s", Thread.currentThread().getId(), initLatch);
                // This releases the latch created by the same initKeyIndex call that scheduled
                // this task, even if initKeyIndex was called again in the meantime.
                latch.countDown();
            }
        });
    }

    /**
     * Runs the SDK init at most once while initialized stays true; on failure it clears the flag
     * and rethrows, so the next call tries again.
     */
    public void initKeyIndexSdk(String avatarUrl, Object callerObj) throws IMCipherException {
        if (initialized.get()) {
            LogX.debug("KeyIndexManager", "already initkeyindex");
            return;
        }
        LogX.debug("KeyIndexManager", "start to initKeyIndexSdk");

        // The SDK gets a log adapter only when LogX.getLogger() is non-null at this moment. The adapter
        // calls LogX.getLogger() again on every log line.
        InitKeyIndexSdkReq req = new InitKeyIndexSdkReq(avatarUrl, LogX.getLogger() == null ? null : new LogKiAdapter());
        // A null avatarUrl throws NullPointerException here, before the SDK is called.
        req.setTransId(CipherMsgUtils.newMessageId(avatarUrl.hashCode()));
        try {
            keyIndexClient.initKeyIndexSdk(req);
            initialized.set(true);
            LogX.debug("KeyIndexManager", "initKeyIndexSdk end");
            HashMap<String, String> params = new HashMap<>();
            params.put("interface", "initKeyIndexSdk");
            params.put("custom", "keyIndexSdk has already init");
            // The info report runs on the analytics executor, so it does not delay the return.
            ImThreadExecutor.getInstance().executeAnalytics(() -> {
                HianalyticsHelper.getInstance().reportLogInfo(params);
            });

        } catch (KiException e) {
            IMCipherException cipherException = new IMCipherException("initKeyIndexSdk fail!", e);
            initialized.set(false);
            // Only ModuleHandler or AccountInfo callers are reported to analytics; any other caller type gets
            // just the exception.
            if (callerObj instanceof ModuleHandler || callerObj instanceof AccountInfo) {
                HianalyticsHelper.getInstance().reportCrash(cipherException, HianalyticsHelper.TraceCrashType.InitKeyIndexSdkFail, callerObj);
            }
            throw cipherException;
        }

    }

    /**
     * Retries by recursion with no delay: a failure at retryCount 0 calls again with 1, then 2,
     * then 3, and a failure at 3 throws, so at most four attempts are made when starting from 0.
     */
    public void registerPubKey(String userId, String nickname, String clientId, Object callerObj, int retryCount) throws IMCipherException {
        // getAndSet makes a concurrent call return at once while a request is still in flight;
        // that caller cannot tell whether the registration will succeed.
        if (registered.getAndSet(true)) {
            LogX.infoFormat("KeyIndexManager", "already register", retryCount);
            return;
        }
        LogX.infoFormat("KeyIndexManager", "start to registerPubKey ,retryCount %s", retryCount);
        RegisterPubKeyReq request = new RegisterPubKeyReq(userId, nickname, clientId);
        request.setTransId(CipherMsgUtils.newMessageId(userId.hashCode()));
        try {
            keyIndexClient.registerPubKey(request);
            LogX.infoFormat("KeyIndexManager", "registerPubKey success,retryCount:%d", retryCount);
        } catch (KiException e) {
            // Must be cleared before the retry below, or the recursive call would see true and
            // return without sending a request.
            registered.set(false);
            LogX.errorFormat("KeyIndexManager", "registerPubKey exception,retryCount %s", retryCount);
            if (callerObj instanceof ModuleHandler || callerObj instanceof AccountInfo) {
                HianalyticsHelper.getInstance().reportCrash(new IMCipherException("registerPubKey fail!", e), HianalyticsHelper.TraceCrashType.RegisterPubKeyFail, callerObj);
            }
            if (retryCount >= 3) {
                throw new IMCipherException("registerPubKey fail max retry !", e);
            } else {
                KeyIndexManager.this.registerPubKey(userId, nickname, clientId, callerObj, retryCount + 1);
            }
        }
    }

    public byte[] decryptMsg(String userId, CryptoData encryptedMsg, String transId, ModuleHandler callback) throws IMCipherException {
        LogX.info("KeyIndexManager", "start to decryptMsg");
        // Expects the data and iv that encryptMsg produced; the returned bytes are the plaintext.
        final DecryptMessageReq req = new DecryptMessageReq(userId, encryptedMsg.data, encryptedMsg.iv);
        req.setTransId(transId);
        try {
            return RequestExecutor.execute(new ThrowingSupplier<DecryptMessageRsp, KiException>() {
                @Override
                public DecryptMessageRsp call() throws KiException {
                    return keyIndexClient.decryptMessage(req);
                }
            }, callback).getPlainText();
        } catch (IMException e) {
            IMCipherException cipherException = new IMCipherException("decryptMsg fail!", e);
            HianalyticsHelper.getInstance().reportCrash(cipherException, HianalyticsHelper.TraceCrashType.DecryptMessageFail, callback);
            throw cipherException;
        }
    }

    public CryptoData encryptData(String version, byte[] key, byte[] iv, byte[] data, String transId, ModuleHandler callback) throws IMCipherException {
        LogX.info("KeyIndexManager", "start to encryptData");

        final EncryptDataReq req = new EncryptDataReq();
        CryptoData encryptedData = new CryptoData();
        req.setTransId(transId);
        req.setCryptoVersion(version);
        req.setKey(key);
        // A null or empty IV leaves the request without one, and whatever IV the response reports
        // is returned next to the cipher text for decryptData.
        if (iv != null && iv.length > 0) {
            req.setIv(iv);
        }
        req.setPlainText(data);
        req.setCryptoVersionType("FC");

        try {
            EncryptDataRsp rsp = RequestExecutor.execute(new ThrowingSupplier<EncryptDataRsp, KiException>() {
                @Override
                public EncryptDataRsp call() throws KiException {
                    return keyIndexClient.encryptData(req);
                }
            }, callback);
            encryptedData.data = rsp.getCipherText();
            encryptedData.iv = rsp.getIv();
        } catch (IMException e) {
            IMCipherException cipherException = new IMCipherException("encryptData fail!", e);
            HianalyticsHelper.getInstance().reportCrash(cipherException, HianalyticsHelper.TraceCrashType.EncryptDataFail, callback);
            throw cipherException;
        }
        return encryptedData;
    }

    /**
     * Looks the logger up on every call, so a log line written after LogX.getLogger() has turned
     * null throws NullPointerException.
     */
    public static class LogKiAdapter implements ILogKi {
        @Override
        public void d(String tag, String msg) {
            LogX.getLogger().logDebug(tag, msg);
        }

        @Override
        public void e(String tag, String msg) {
            LogX.getLogger().logError(tag, msg);
        }

        @Override
        public void i(String tag, String msg) {
            LogX.getLogger().logInfo(tag, msg);
        }

        @Override
        public void w(String tag, String msg) {
            LogX.getLogger().logWarning(tag, msg);
        }
    }

    /**
     * Same flow as generateGroupKey, using a wrap request and its own crash type.
     */
    public WrapGroupKeyRsp wrapGroupKey(String publicKey, String encryptedKey, String transId, ModuleHandler callback) throws IMCipherException {
        LogX.info("KeyIndexManager", "start to wrapGroupKey");
        final WrapGroupKeyReq req = new WrapGroupKeyReq(publicKey, encryptedKey);
        req.setTransId(transId);
        LogX.traceFormat("KeyIndexManager", "wrapGroupKey req:%s" , req.getPublicKeys());
        try {
            return RequestExecutor.execute(new ThrowingSupplier<WrapGroupKeyRsp, KiException>() {
                @Override
                public WrapGroupKeyRsp call() throws KiException {
                    return keyIndexClient.wrapGroupKey(req);
                }
            }, callback);
        } catch (IMException e) {
            IMCipherException cipherException = new IMCipherException("wrapGroupKey fail!", e);
            HianalyticsHelper.getInstance().reportCrash(cipherException, HianalyticsHelper.TraceCrashType.WrapGroupKeyFail, callback);
            throw cipherException;
        }
    }

    /**
     * Like getDeviceId, failures pass through as IMException without an analytics report.
     */
    public String getLpkPublicKey(ModuleHandler callback) throws IMException {
        LogX.info("KeyIndexManager", "start to getLpkPublicKey");
        return RequestExecutor.execute(new ThrowingSupplier<String, KiException>() {
            @Override
            public String call() throws KiException {
                return keyIndexClient.getLpkPublicKey();
            }
        }, callback);
    }
}
