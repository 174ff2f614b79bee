/*
 * Runs the client side of key registration against the key-index server: loading config,
 * registering the long-term public key, reporting the SDK crypto version, uploading OPK/MPK data,
 * sending periodic heartbeats and pruning used one-time keys. init must run first, because it
 * assigns userKeyManager and commonCfg, which the other steps dereference. Every server call
 * carries the transaction id and access token given at construction.
 */
package com.huawei.wisesecurity.keyindex.service.registerkey;

import android.text.TextUtils;

import com.huawei.hms.network.httpclient.Response;
import com.huawei.wisesecurity.keyindex.KiContext;
import com.huawei.wisesecurity.keyindex.config.CommonCfg;
import com.huawei.wisesecurity.keyindex.config.CryptoVersion;
import com.huawei.wisesecurity.keyindex.config.CryptoVersionUtil;
import com.huawei.wisesecurity.keyindex.config.KiConfig;
import com.huawei.wisesecurity.keyindex.config.SDKCryptoVersion;
import com.huawei.wisesecurity.keyindex.constant.KiServerReturnCode;
import com.huawei.wisesecurity.keyindex.exception.KiException;
import com.huawei.wisesecurity.keyindex.log.LogKi;
import com.huawei.wisesecurity.keyindex.remote.NetUtil;
import com.huawei.wisesecurity.keyindex.remote.entity.ConfigResponse;
import com.huawei.wisesecurity.keyindex.remote.entity.ErrorResponse;
import com.huawei.wisesecurity.keyindex.remote.entity.HeartBeatResponse;
import com.huawei.wisesecurity.keyindex.service.key.UserKeyManager;
import com.huawei.wisesecurity.keyindex.utils.JSONUtil;

import java.util.Map;

public class DefaultRegisterKeyHandler implements RegisterKeyHandler {
    private static final String TAG = "DefaultRegisterKeyHandler";

    private String transactionId;

    private String accessToken;

    private UserKeyManager userKeyManager;

    private CommonCfg commonCfg;

    public DefaultRegisterKeyHandler(String transactionId, String accessToken) {
        this.transactionId = transactionId;
        this.accessToken = accessToken;
    }

    /**
     * Uses the locally stored common config and crypto versions only when both are present.
     * Otherwise it asks the server, and if that throws it falls back to KiConfig defaults rather
     * than failing init.
     */
    private void initKeyIndexConfig() throws KiException {
        LogKi.i(TAG, "[RegisterKey] ----- init KeyIndexConfig start");
        CommonCfg localCommonCfg = KiConfig.getLocalCommonCfg();
        Map<String, CryptoVersion> localCryptoVersion = CryptoVersionUtil.getLocalCryptoVersion();

        if (localCommonCfg != null && localCryptoVersion != null) {
            KiContext.getContext().setConfig(localCommonCfg, localCryptoVersion);
            LogKi.i(TAG, "load KeyIndexConfig from config OK");
        } else {
            try {
                NetUtil.getInstance().initKeyIndexConfig(transactionId, accessToken);
                LogKi.i(TAG, "get KeyIndexConfig from server OK");
            } catch (KiException exception) {
                LogKi.e(TAG, "get KeyIndexConfig from server failed, use default config");
                KiConfig.setDefaultConfig();
            }
        }
        // Read from the context after whichever branch ran, rather than taken from localCommonCfg,
        // which only the first branch has.
        commonCfg = KiContext.getContext().getCommonCfg();
        LogKi.i(TAG, "[RegisterKey] ----- init KeyIndexConfig end");
    }

    /**
     * Returns OK when the response carries no error body. Either re-register code re-registers the
     * public key at once and returns PUB_KEY_MISMATCH, which makes heartBeat skip the body. Any
     * other error code becomes KiException 7458006.
     */
    private int parseHeartBeatResponse(Response<String> resp) throws KiException {
        ErrorResponse errorResponse = NetUtil.getErrorResponse(resp);
        if (errorResponse != null) {
            // 4011 / 4002: 服务端要求重新注册公钥
            if (errorResponse.getResultCode() == KiServerReturnCode.PUB_KEY_MISMATCH
                || errorResponse.getResultCode() == KiServerReturnCode.RE_REGISTER_PUB_KEY) {
                LogKi.i(TAG, "keyIndex Server return 4011, reRegisterPubKey");
                registerPubKey();
                return KiServerReturnCode.PUB_KEY_MISMATCH;
            }
            String errorMsg = "keyIndex server return bad response error code " + errorResponse.getResultCode()
                + ", errorMsg:" + errorResponse.getResultMsg();
            LogKi.e(TAG, errorMsg);
            throw new KiException(7458006, errorMsg);
        }
        return KiServerReturnCode.OK;
    }

    private void reportAndUpdateSDKCryptoVersion() throws KiException {
        // The server is told first, and the local record is written only after that call returns.
        // A failed report therefore leaves the old local value, and the next check retries.
        NetUtil.getInstance().updateSDKCryptoVersion(transactionId, accessToken, CryptoVersionUtil.getSDKCryptoVersionStr());
        CryptoVersionUtil.updateLocalSDKCryptoVersion();
    }

    @Override
    public void checkLocalSDKCryptoVersion() throws KiException {
        LogKi.i(TAG, "[RegisterKey] ----- checkLocalSDKCryptoVersion start");
        String localSDKCryptoVersionStr = CryptoVersionUtil.getLocalSDKCryptoVersionStr();

        // 本地无SDKCryptoVersion文件记录时，上报最新的本地cryptoVersion，并存储在本地
        if (TextUtils.isEmpty(localSDKCryptoVersionStr)) {
            reportAndUpdateSDKCryptoVersion();
        } else {
            SDKCryptoVersion existsSDKCryptoVersion = JSONUtil
                .fromJson(localSDKCryptoVersionStr, SDKCryptoVersion.class);
            // 本地SDKCryptoVersion与配置中不一致时，上报最新的本地cryptoVersion，并存储在本地
            if (!CryptoVersionUtil.getSDKCryptoVersion().equals(existsSDKCryptoVersion)) {
                reportAndUpdateSDKCryptoVersion();
            }
        }
        LogKi.i(TAG, "[RegisterKey] ----- checkLocalSDKCryptoVersion end");
    }

    @Override
    public void checkOPKMPK() throws KiException {
        LogKi.i(TAG, "[RegisterKey] ----- checkOPKMPK start");
        String opkMpkParam = userKeyManager.buildCheckOPKMPKParam(commonCfg);
        // A null parameter means there is nothing to upload. OTK status is refreshed only after
        // the upload returns without throwing.
        if (opkMpkParam != null) {
            NetUtil.getInstance().uploadOPKMPK(transactionId, accessToken, opkMpkParam);
            userKeyManager.refreshOtkStatus();
        }
        LogKi.i(TAG, "[RegisterKey] ----- checkOPKMPK end");
    }

    @Override
    public void heartBeat() throws KiException {
        long lastAccessTime = KiConfig.getLastAccessTime();
        // (当前时间 - 上一次心跳的时间) / 1000 >= 心跳间隔 时，需要发起心跳
        if ((System.currentTimeMillis() - lastAccessTime) / 1000 >= commonCfg.getHeartbeatInterval()) {
            LogKi.i(TAG, "[RegisterKey] ----- heart beat start");
            Response<String> heartBeatResp = NetUtil.getInstance().heartBeat(transactionId,
                accessToken, userKeyManager.getLpkPublicKey());
            int heartBeatResCode = parseHeartBeatResponse(heartBeatResp);
            if (heartBeatResCode == KiServerReturnCode.OK) {
                // The reply's config is persisted, installed in the context, and then used to
                // refresh one-time keys from the server's availableOTPs value.
                HeartBeatResponse heartBeatResponse = JSONUtil.fromJson(heartBeatResp.getBody(), HeartBeatResponse.class);
                ConfigResponse configResp = JSONUtil.fromJson(heartBeatResponse.getCfg(), ConfigResponse.class);
                Map<String, CryptoVersion> versionMap = CryptoVersionUtil.genCryptoVersionFromStringMap(configResp.getCryptoCfg());
                KiConfig.saveCommonCfg(configResp.getCommonCfg());
                CryptoVersionUtil.saveCryptoVersion(versionMap);
                // Only the context is updated; the commonCfg field keeps the value read in init.
                KiContext.getContext().setConfig(configResp.getCommonCfg(), versionMap);
                userKeyManager.refreshOneTimeKeyPair(heartBeatResponse.getAvailableOTPs());
                // The access time is stamped last, so if any step above throws, the interval does
                // not restart and the next call beats again.
                KiConfig.updateLastAccessTime();
            }
            LogKi.i(TAG, "[RegisterKey] ----- heart beat end");
        }
    }

    @Override
    public void init() throws KiException {
        // The user id is read before KiContext.init() runs, so user info must already be set on
        // the context.
        String userId = KiContext.getContext().getUserInfo().getUid();
        KiContext.getContext().init();
        userKeyManager = UserKeyManager.getInstance();
        userKeyManager.init(userId);
        initKeyIndexConfig();
    }

    @Override
    public boolean needRegisterPubKey() {
        return !userKeyManager.isLPKRegistered();
    }

    @Override
    public void registerPubKey() throws KiException {
        LogKi.i(TAG, "[RegisterKey] ----- register pubKey start");
        String regPubKeyParam = userKeyManager.buildRegisterPubKeyParam(commonCfg);
        NetUtil.getInstance().registerPubKey(transactionId, accessToken, regPubKeyParam);
        // These local updates run only after the server accepts the key. They include the access
        // time that heartBeat measures its interval from.
        CryptoVersionUtil.updateLocalSDKCryptoVersion();
        userKeyManager.refreshLpkStatus();
        userKeyManager.refreshOtkStatus();
        KiConfig.updateLastAccessTime();
        LogKi.i(TAG, "[RegisterKey] ----- register pubKey end");
    }

    @Override
    public void removeUsedKeys() throws KiException {
        LogKi.i(TAG, "[RegisterKey] ----- removeUsedKeys start");
        // Used keys are removed using the OTK time-to-live from the config loaded in init.
        userKeyManager.removeUsedKeys(commonCfg.getOTKTtl());
        LogKi.i(TAG, "[RegisterKey] ----- removeUsedKeys end");
    }
}
