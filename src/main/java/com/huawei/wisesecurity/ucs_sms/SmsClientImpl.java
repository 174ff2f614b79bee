/*
 * Keeps one EC key pair in a key-management client under a fixed alias, stores bound user info in
 * shared preferences, and builds signed, Base64-encoded login requests from the two. Either
 * constructor builds the KMS client and picks an event-reporting capability. Each SmsClient
 * operation then opens a report message, does its work, and reports it in a finally block through
 * reportEvent. A login request needs a key pair (generateKeyPair) and a bound user (bindUser)
 * first; the subAppId overloads keep a separate binding per subAppId under a hashed key suffix.
 * Failing operations, other than the boolean queries, rethrow a UcsException with one code per
 * operation.
 */
package com.huawei.wisesecurity.ucs_sms;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.wisesecurity.kfs.crypto.digest.DigestAlg;
import com.huawei.wisesecurity.kfs.crypto.digest.KfsDigest;
import com.huawei.wisesecurity.kfs.exception.CryptoException;
import com.huawei.wisesecurity.kfs.exception.KfsValidationException;
import com.huawei.wisesecurity.kfs.ha.message.BaseReportMsgBuilder;
import com.huawei.wisesecurity.kfs.validation.KfsValidator;
import com.huawei.wisesecurity.kfs.validation.constrains.KfsNotBlank;
import com.huawei.wisesecurity.kfs.validation.constrains.KfsNotNull;
import com.huawei.wisesecurity.ucs.common.exception.UcsException;
import com.huawei.wisesecurity.ucs.common.log.LogUcs;
import com.huawei.wisesecurity.ucs.common.report.ReportOption;
import com.huawei.wisesecurity.ucs.common.utils.SpUtil;
import com.huawei.wisesecurity.ucs.common.utils.StringUtil;
import com.huawei.wisesecurity.ucs.kms.KmsManage;
import com.huawei.wisesecurity.ucs.kms.KmsManageClient;
import com.huawei.wisesecurity.ucs.kms.outer.KmsHACapability;
import com.huawei.wisesecurity.ucs.kms.request.KeyAlgorithm;
import com.huawei.wisesecurity.ucs.kms.request.KmsClientCtx;
import com.huawei.wisesecurity.ucs.kms.request.KmsKeyCtx;
import com.huawei.wisesecurity.ucs.kms.request.KmsSignCtx;
import com.huawei.wisesecurity.ucs.kms.request.SignAlgorithm;
import com.huawei.wisesecurity.ucs.sms.SmsClient;
import com.huawei.wisesecurity.ucs.sms.outer.SmsHACapability;
import com.huawei.wisesecurity.ucs.sms.outer.SmsSelector;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsClientImpl implements SmsClient {
    private static final String TAG = "SmsClientImpl";
    /**
     * Checked by KfsValidator only in the haUrl constructor; the capability constructor checks it
     * for null by hand.
     */
    @KfsNotNull
    private Context context;
    /**
     * Built from a KmsClientCtx in either constructor; every key check, generation, signing,
     * public-key read and removal goes through it with the alias SmsClientImpl-smskey.
     */
    public KmsManageClient kmsClient;
    /**
     * Chosen through SmsSelector at construction and passed to reportEvent by every operation.
     */
    public SmsHACapability smsHaCapability;
    /**
     * Set only by the haUrl constructor and left null by the capability constructor; it is passed
     * on with every reported event.
     */
    @KfsNotBlank
    @KfsNotNull
    private String haUrl;

    /**
     * Returns the hex SHA-256 digest of str via KfsDigest; it turns a subAppId into the suffix of
     * its preferences key, so the raw id is not part of the key. A CryptoException becomes
     * UcsException code 4010.
     */
    public static String sha256Hex(String str) throws UcsException {
        try {
            return KfsDigest.getDigestHandler(DigestAlg.SHA256).from(str).digestHex();
        } catch (CryptoException e) {
            throw new UcsException(4010L, e.getMessage());
        }
    }

    /**
     * Builds the client around caller-supplied report capabilities; any null argument fails with
     * code 1001 before anything is built. The SMS capability goes through SmsSelector with
     * REPORT_NORMAL and no URL, and haUrl stays null.
     */
    public SmsClientImpl(Context context, KmsHACapability kmsHACapability, SmsHACapability smsHACapability) throws UcsException {
        if (context == null || kmsHACapability == null || smsHACapability == null) {
            throw new UcsException(1001L, "SmsClient init fail : param error");
        }
        this.context = context;
        KmsClientCtx kmsClientCtx = new KmsClientCtx();
        kmsClientCtx.setCaller("hw-aucs");
        kmsClientCtx.setHaCapability(kmsHACapability);
        kmsClientCtx.setContext(context);
        kmsClientCtx.setReportOption(ReportOption.REPORT_NORMAL);
        this.kmsClient = KmsManage.getClient(kmsClientCtx);
        this.smsHaCapability = SmsSelector.selectHACapability(smsHACapability, ReportOption.REPORT_NORMAL, null);
        Object[] args = {"hw-aucs"};
        LogUcs.i(TAG, "caller is {0}", args);
    }

    /**
     * Builds the client from an HA URL instead of capability objects. The fields are assigned
     * before KfsValidator.validate(this) so the annotated context and haUrl are what get checked;
     * a violation becomes UcsException 1001 and no clients are built.
     */
    public SmsClientImpl(Context context, String haUrl, ReportOption reportOption) throws UcsException {
        this.context = context;
        this.haUrl = haUrl;
        try {
            KfsValidator.validate(this);
        } catch (KfsValidationException e) {
            throw new UcsException(1001L, "SmsClient init fail : " + e.getMessage());
        }
        Object[] args = {"hw-aucs", haUrl};
        LogUcs.i(TAG, "caller is {0}. haUrl is {1}", args);
        KmsClientCtx kmsClientCtx = new KmsClientCtx();
        kmsClientCtx.setCaller("hw-aucs");
        kmsClientCtx.setHaUrl(haUrl);
        kmsClientCtx.setContext(context);
        kmsClientCtx.setReportOption(reportOption);
        this.kmsClient = KmsManage.getClient(kmsClientCtx);
        // No capability object is given here, so SmsSelector works from reportOption and haUrl
        // alone.
        this.smsHaCapability = SmsSelector.selectHACapability(null, reportOption, haUrl);
    }

    /**
     * Stamps the package name and version onto the message and hands it to the capability's
     * onEvent. It runs in every operation's finally block, so it catches Throwable and only logs:
     * an exception thrown there would replace the operation's return value or its own exception.
     */
    public final void reportEvent(BaseReportMsgBuilder baseReportMsgBuilder, SmsHACapability smsHACapability, String str) {
        try {
            // The version string is a fixed literal, not read from the package.
            baseReportMsgBuilder.setPackageName(this.context.getPackageName()).setVersion("1.0.3.323");
            smsHACapability.onEvent(this.context, baseReportMsgBuilder.getEventId(), baseReportMsgBuilder.setCostTime(), str);
        } catch (Throwable e) {
            LogUcs.i(TAG, "onEvent Exception get exception : " + e.getMessage());
        }
    }

    @Override // com.huawei.wisesecurity.ucs.sms.SmsClient
    public void bindUser(String userInfo) throws UcsException {
        LogUcs.i(TAG, "bindUser start");
        BaseReportMsgBuilder builder = new SmsReportMsgBuilder().setApiName("sms.bindUser").setCallTime();
        try {
            if (TextUtils.isEmpty(userInfo)) {
                LogUcs.e(TAG, "userInfo is empty.");
                throw new UcsException(4007L, "userInfo is empty");
            } else if (hasKeyPair()) {
                SpUtil.putString("hw-aucs_sms_userinfo", userInfo, this.context);
                builder.setStatusCode(0);
                LogUcs.i(TAG, "bindUser end");
            } else {
                LogUcs.i(TAG, "keyPair not found");
                throw new UcsException(4008L, "keyPair not found");
            }
        } catch (UcsException e) {
            Object[] args = {e.getErrorCode(), e.getMessage()};
            LogUcs.e(TAG, "bindUser UcsException, errorCode: {0}, errorMessage: {1}.", args);
            builder.setStatusCode(4004).setErrorMsg(e.getMessage());
            throw new UcsException(4004L, e.getMessage());
        } finally {
            reportEvent(builder, this.smsHaCapability, this.haUrl);
        }
    }

    @Override // com.huawei.wisesecurity.ucs.sms.SmsClient
    public void bindUser(String userInfo, String subAppId) throws UcsException {
        LogUcs.i(TAG, "bindUser subAppId start");
        BaseReportMsgBuilder builder = new SmsReportMsgBuilder().setApiName("sms.bindUser subAppId").setCallTime();
        try {
            if (TextUtils.isEmpty(subAppId)) {
                LogUcs.e(TAG, "subAppId is empty.");
                throw new UcsException(4009L, "subAppId is empty");
            } else if (!hasKeyPair()) {
                LogUcs.i(TAG, "keyPair not found");
                throw new UcsException(4008L, "keyPair not found");
            } else if (TextUtils.isEmpty(userInfo)) {
                LogUcs.e(TAG, "userInfo is empty.");
                throw new UcsException(4007L, "userInfo is empty");
            } else {
                SpUtil.putString("hw-aucs_sms_userinfo" + sha256Hex(subAppId), userInfo, this.context);
                builder.setStatusCode(0);
                LogUcs.i(TAG, "bindUser subAppId end");
            }
        } catch (UcsException e) {
            Object[] args = {e.getErrorCode(), e.getMessage()};
            LogUcs.e(TAG, "bindUser subAppId UcsException, errorCode: {0}, errorMessage: {1}.", args);
            builder.setStatusCode(4004).setErrorMsg(e.getMessage());
            throw new UcsException(4004L, e.getMessage());
        } finally {
            reportEvent(builder, this.smsHaCapability, this.haUrl);
        }
    }

    @Override // com.huawei.wisesecurity.ucs.sms.SmsClient
    public void deleteKeyPair() throws UcsException {
        LogUcs.i(TAG, "deleteKeyPair start");
        BaseReportMsgBuilder builder = new SmsReportMsgBuilder().setApiName("sms.deleteKeyPair").setCallTime();
        try {
            SpUtil.removeStartKeys("hw-aucs_sms_userinfo", this.context);
            this.kmsClient.removeKey("SmsClientImpl-smskey", null);
            builder.setStatusCode(0);
            LogUcs.i(TAG, "deleteKeyPair end");
        } catch (UcsException e) {
            Object[] args = {e.getErrorCode(), e.getMessage()};
            LogUcs.e(TAG, "deleteKeyPair UcsException, errorCode: {0}, errorMessage: {1}.", args);
            builder.setStatusCode(4002).setErrorMsg(e.getMessage());
            throw new UcsException(4002L, e.getMessage());
        } finally {
            reportEvent(builder, this.smsHaCapability, this.haUrl);
        }
    }

    @Override // com.huawei.wisesecurity.ucs.sms.SmsClient
    public void generateKeyPair() throws UcsException {
        LogUcs.i(TAG, "generateKeyPair start");
        BaseReportMsgBuilder builder = new SmsReportMsgBuilder().setApiName("sms.generateKeyPair").setCallTime();
        try {
            if (!hasKeyPair()) {
                // Clears the plain binding before the new key is made, so isUserBound() does not
                // pair an earlier userInfo with the new key. Only the exact plain key is removed
                // here; subAppId entries stay.
                SpUtil.remove("hw-aucs_sms_userinfo", this.context);
                KmsKeyCtx kmsKeyCtx = new KmsKeyCtx();
                kmsKeyCtx.setAlias("SmsClientImpl-smskey");
                // 256-bit key from the EC NIST P family, store type 0, under the same alias every
                // other operation uses.
                kmsKeyCtx.setKeyLen(256);
                kmsKeyCtx.setKeyAlg(KeyAlgorithm.EC_NIST_P.getIndex());
                kmsKeyCtx.setStoreType(0);
                this.kmsClient.generateKey(kmsKeyCtx, null);
                builder.setStatusCode(0);
                LogUcs.i(TAG, "generateKeyPair end");
                return;
            }
            LogUcs.e(TAG, "keyPair already generate");
            throw new UcsException(4001L, "keyPair already generate");
        } catch (UcsException e) {
            Object[] args = {e.getErrorCode(), e.getMessage()};
            LogUcs.e(TAG, "generateKeyPair UcsException, errorCode: {0}, errorMessage: {1}.", args);
            builder.setStatusCode(4001).setErrorMsg(e.getMessage());
            throw new UcsException(4001L, e.getMessage());
        } finally {
            reportEvent(builder, this.smsHaCapability, this.haUrl);
        }
    }

    @Override // com.huawei.wisesecurity.ucs.sms.SmsClient
    public String generateLoginRequest() throws UcsException {
        LogUcs.i(TAG, "generateLoginRequest start.");
        long timestamp = System.currentTimeMillis() / 1000;
        Object[] args = {Long.valueOf(timestamp)};
        LogUcs.i(TAG, "generateLoginRequest start. timestamp：{0}", args);
        BaseReportMsgBuilder builder = new SmsReportMsgBuilder().setApiName("sms.generateLoginRequest").setCallTime();
        try {
            if (!hasKeyPair()) {
                LogUcs.e(TAG, "keyPair not found");
                throw new UcsException(4008L, "keyPair not found");
            } else if (isUserBound()) {
                KmsSignCtx kmsSignCtx = new KmsSignCtx();
                kmsSignCtx.setAlias("SmsClientImpl-smskey");
                kmsSignCtx.setSignAlg(SignAlgorithm.SHA256_WITH_ECDSA.getAlgIndex());
                // The signed data is the decimal text of the timestamp in UTF-8, so timestamp 5
                // signs the single byte "5"; a receiver can rebuild it from the timestamp field.
                kmsSignCtx.setData(String.valueOf(timestamp).getBytes(StandardCharsets.UTF_8));
                byte[] sign = this.kmsClient.sign(kmsSignCtx, null);
                // The JSON carries the timestamp, the algorithm value, the Base64 signature and
                // the stored userInfo; the whole JSON text is then Base64-encoded again as the
                // returned string.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("timestamp", timestamp);
                jsonObject.put("signAlg", SignAlgorithm.SHA256_WITH_ECDSA.getAlgValue());
                jsonObject.put("signature", StringUtil.base64EncodeToString(sign, 2));
                jsonObject.put("userInfo", SpUtil.getString("hw-aucs_sms_userinfo", null, this.context));
                builder.setStatusCode(0);
                LogUcs.i(TAG, "generateLoginRequest end");
                return StringUtil.base64EncodeToString(jsonObject.toString().getBytes(StandardCharsets.UTF_8), 2);
            } else {
                LogUcs.e(TAG, "userInfo not bound");
                throw new UcsException(4006L, "userInfo not bound");
            }
        } catch (JSONException e) {
            Object[] errorArgs = {e.getMessage()};
            LogUcs.e(TAG, "generateLoginRequest JSONException, errorMessage: {0}.", errorArgs);
            builder.setStatusCode(4005).setErrorMsg(e.getMessage());
            throw new UcsException(4005L, e.getMessage());
        } catch (UcsException e) {
            Object[] errorArgs = {e.getErrorCode(), e.getMessage()};
            LogUcs.e(TAG, "generateLoginRequest UcsException, errorCode: {0}, errorMessage: {1}.", errorArgs);
            builder.setStatusCode(4005).setErrorMsg(e.getMessage());
            throw new UcsException(4005L, e.getMessage());
        } finally {
            reportEvent(builder, this.smsHaCapability, this.haUrl);
        }
    }

    @Override // com.huawei.wisesecurity.ucs.sms.SmsClient
    public String generateLoginRequest(long timestamp) throws UcsException {
        Object[] args = {Long.valueOf(timestamp)};
        LogUcs.i(TAG, "generateLoginRequest start. timestamp：{0}", args);
        BaseReportMsgBuilder builder = new SmsReportMsgBuilder().setApiName("sms.generateLoginRequest").setCallTime();
        try {
            if (!hasKeyPair()) {
                LogUcs.e(TAG, "keyPair not found");
                throw new UcsException(4008L, "keyPair not found");
            } else if (isUserBound()) {
                KmsSignCtx kmsSignCtx = new KmsSignCtx();
                kmsSignCtx.setAlias("SmsClientImpl-smskey");
                kmsSignCtx.setSignAlg(SignAlgorithm.SHA256_WITH_ECDSA.getAlgIndex());
                kmsSignCtx.setData(String.valueOf(timestamp).getBytes(StandardCharsets.UTF_8));
                byte[] sign = this.kmsClient.sign(kmsSignCtx, null);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("timestamp", timestamp);
                jsonObject.put("signAlg", SignAlgorithm.SHA256_WITH_ECDSA.getAlgValue());
                jsonObject.put("signature", StringUtil.base64EncodeToString(sign, 2));
                jsonObject.put("userInfo", SpUtil.getString("hw-aucs_sms_userinfo", null, this.context));
                builder.setStatusCode(0);
                LogUcs.i(TAG, "generateLoginRequest end");
                return StringUtil.base64EncodeToString(jsonObject.toString().getBytes(StandardCharsets.UTF_8), 2);
            } else {
                LogUcs.e(TAG, "userInfo not bound");
                throw new UcsException(4006L, "userInfo not bound");
            }
        } catch (JSONException e) {
            Object[] errorArgs = {e.getMessage()};
            LogUcs.e(TAG, "generateLoginRequest JSONException, errorMessage: {0}.", errorArgs);
            builder.setStatusCode(4005).setErrorMsg(e.getMessage());
            throw new UcsException(4005L, e.getMessage());
        } catch (UcsException e) {
            Object[] errorArgs = {e.getErrorCode(), e.getMessage()};
            LogUcs.e(TAG, "generateLoginRequest UcsException, errorCode: {0}, errorMessage: {1}.", errorArgs);
            builder.setStatusCode(4005).setErrorMsg(e.getMessage());
            throw new UcsException(4005L, e.getMessage());
        } finally {
            reportEvent(builder, this.smsHaCapability, this.haUrl);
        }
    }

    @Override // com.huawei.wisesecurity.ucs.sms.SmsClient
    public String generateLoginRequest(long timestamp, String subAppId) throws UcsException {
        Object[] args = {Long.valueOf(timestamp)};
        LogUcs.i(TAG, "generateLoginRequest subAppId start. timestamp：{0}", args);
        BaseReportMsgBuilder builder = new SmsReportMsgBuilder().setApiName("sms.generateLoginRequest subAppId").setCallTime();
        try {
            if (TextUtils.isEmpty(subAppId)) {
                LogUcs.e(TAG, "subAppId is empty.");
                throw new UcsException(4009L, "subAppId is empty");
            } else if (!isUserBound(subAppId)) {
                LogUcs.e(TAG, "userInfo not bound");
                throw new UcsException(4006L, "userInfo not bound");
            } else if (hasKeyPair()) {
                KmsSignCtx kmsSignCtx = new KmsSignCtx();
                kmsSignCtx.setSignAlg(SignAlgorithm.SHA256_WITH_ECDSA.getAlgIndex());
                kmsSignCtx.setAlias("SmsClientImpl-smskey");
                kmsSignCtx.setData(String.valueOf(timestamp).getBytes(StandardCharsets.UTF_8));
                byte[] sign = this.kmsClient.sign(kmsSignCtx, null);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("timestamp", timestamp);
                jsonObject.put("signAlg", SignAlgorithm.SHA256_WITH_ECDSA.getAlgValue());
                jsonObject.put("signature", StringUtil.base64EncodeToString(sign, 2));
                jsonObject.put("userInfo", SpUtil.getString("hw-aucs_sms_userinfo" + sha256Hex(subAppId), null, this.context));
                builder.setStatusCode(0);
                LogUcs.i(TAG, "generateLoginRequest subAppId end");
                return StringUtil.base64EncodeToString(jsonObject.toString().getBytes(StandardCharsets.UTF_8), 2);
            } else {
                LogUcs.e(TAG, "keyPair not found");
                throw new UcsException(4008L, "keyPair not found");
            }
        } catch (JSONException e) {
            Object[] errorArgs = {e.getMessage()};
            LogUcs.e(TAG, "generateLoginRequest subAppId JSONException, errorMessage: {0}.", errorArgs);
            builder.setStatusCode(4005).setErrorMsg(e.getMessage());
            throw new UcsException(4005L, e.getMessage());
        } catch (UcsException e) {
            Object[] errorArgs = {e.getErrorCode(), e.getMessage()};
            LogUcs.e(TAG, "generateLoginRequest subAppId UcsException, errorCode: {0}, errorMessage: {1}.", errorArgs);
            builder.setStatusCode(4005).setErrorMsg(e.getMessage());
            throw new UcsException(4005L, e.getMessage());
        } finally {
            reportEvent(builder, this.smsHaCapability, this.haUrl);
        }
    }

    @Override // com.huawei.wisesecurity.ucs.sms.SmsClient
    public String generateLoginRequest(String subAppId) throws UcsException {
        LogUcs.i(TAG, "generateLoginRequest subAppId start.");
        long timestamp = System.currentTimeMillis() / 1000;
        Object[] args = {Long.valueOf(timestamp)};
        LogUcs.i(TAG, "generateLoginRequest subAppId start. timestamp：{0}", args);
        BaseReportMsgBuilder builder = new SmsReportMsgBuilder().setApiName("sms.generateLoginRequest subAppId").setCallTime();
        try {
            if (TextUtils.isEmpty(subAppId)) {
                LogUcs.e(TAG, "subAppId is empty.");
                throw new UcsException(4009L, "subAppId is empty");
            } else if (!isUserBound(subAppId)) {
                LogUcs.e(TAG, "userInfo not bound");
                throw new UcsException(4006L, "userInfo not bound");
            } else if (hasKeyPair()) {
                KmsSignCtx kmsSignCtx = new KmsSignCtx();
                kmsSignCtx.setSignAlg(SignAlgorithm.SHA256_WITH_ECDSA.getAlgIndex());
                kmsSignCtx.setAlias("SmsClientImpl-smskey");
                kmsSignCtx.setData(String.valueOf(timestamp).getBytes(StandardCharsets.UTF_8));
                byte[] sign = this.kmsClient.sign(kmsSignCtx, null);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("timestamp", timestamp);
                jsonObject.put("signAlg", SignAlgorithm.SHA256_WITH_ECDSA.getAlgValue());
                jsonObject.put("signature", StringUtil.base64EncodeToString(sign, 2));
                jsonObject.put("userInfo", SpUtil.getString("hw-aucs_sms_userinfo" + sha256Hex(subAppId), null, this.context));
                builder.setStatusCode(0);
                LogUcs.i(TAG, "generateLoginRequest subAppId end");
                return StringUtil.base64EncodeToString(jsonObject.toString().getBytes(StandardCharsets.UTF_8), 2);
            } else {
                LogUcs.e(TAG, "keyPair not found");
                throw new UcsException(4008L, "keyPair not found");
            }
        } catch (JSONException e) {
            Object[] errorArgs = {e.getMessage()};
            LogUcs.e(TAG, "generateLoginRequest subAppId JSONException, errorMessage: {0}.", errorArgs);
            builder.setStatusCode(4005).setErrorMsg(e.getMessage());
            throw new UcsException(4005L, e.getMessage());
        } catch (UcsException e) {
            Object[] errorArgs = {e.getErrorCode(), e.getMessage()};
            LogUcs.e(TAG, "generateLoginRequest subAppId UcsException, errorCode: {0}, errorMessage: {1}.", errorArgs);
            builder.setStatusCode(4005).setErrorMsg(e.getMessage());
            throw new UcsException(4005L, e.getMessage());
        } finally {
            reportEvent(builder, this.smsHaCapability, this.haUrl);
        }
    }

    @Override // com.huawei.wisesecurity.ucs.sms.SmsClient
    public String getPublicKey() throws UcsException {
        LogUcs.i(TAG, "getPublicKey start");
        BaseReportMsgBuilder builder = new SmsReportMsgBuilder().setApiName("sms.getPublicKey").setCallTime();
        try {
            if (hasKeyPair()) {
                byte[] publicKey = this.kmsClient.getPublicKey("SmsClientImpl-smskey", null);
                builder.setStatusCode(0);
                LogUcs.i(TAG, "getPublicKey end");
                return StringUtil.base64EncodeToString(publicKey, 2);
            }
            LogUcs.i(TAG, "keyPair not found");
            throw new UcsException(4008L, "keyPair not found");
        } catch (UcsException e) {
            Object[] args = {e.getErrorCode(), e.getMessage()};
            LogUcs.e(TAG, "getPublicKey UcsException, errorCode: {0}, errorMessage: {1}.", args);
            builder.setStatusCode(4003).setErrorMsg(e.getMessage());
            throw new UcsException(4003L, e.getMessage());
        } finally {
            reportEvent(builder, this.smsHaCapability, this.haUrl);
        }
    }

    @Override // com.huawei.wisesecurity.ucs.sms.SmsClient
    public boolean hasKeyPair() {
        LogUcs.i(TAG, "hasKeyPair start");
        BaseReportMsgBuilder builder = new SmsReportMsgBuilder().setApiName("sms.hasKeyPair").setCallTime();
        try {
            boolean hasKey = this.kmsClient.hasKey("SmsClientImpl-smskey", null);
            builder.setStatusCode(0);
            LogUcs.i(TAG, "hasKeyPair end");
            return hasKey;
        } finally {
            reportEvent(builder, this.smsHaCapability, this.haUrl);
        }
    }

    @Override // com.huawei.wisesecurity.ucs.sms.SmsClient
    public boolean isUserBound() {
        LogUcs.i(TAG, "isUserBound start");
        BaseReportMsgBuilder builder = new SmsReportMsgBuilder().setApiName("sms.isUserBound").setCallTime();
        try {
            builder.setStatusCode(0);
            return !SpUtil.isEmpty("hw-aucs_sms_userinfo", this.context);
        } finally {
            reportEvent(builder, this.smsHaCapability, this.haUrl);
        }
    }

    @Override // com.huawei.wisesecurity.ucs.sms.SmsClient
    public boolean isUserBound(String subAppId) {
        LogUcs.i(TAG, "isUserBound subAppId start");
        BaseReportMsgBuilder builder = new SmsReportMsgBuilder().setApiName("sms.isUserBound subAppId").setCallTime();
        try {
            if (TextUtils.isEmpty(subAppId)) {
                LogUcs.e(TAG, "subAppId is empty.");
                return false;
            }
            builder.setStatusCode(0);
            return !SpUtil.isEmpty("hw-aucs_sms_userinfo" + sha256Hex(subAppId), this.context);
        } catch (UcsException e) {
            Object[] args = {e.getErrorCode(), e.getMessage()};
            LogUcs.e(TAG, "isUserBound subAppId UcsException, errorCode: {0}, errorMessage: {1}.", args);
            return false;
        } finally {
            reportEvent(builder, this.smsHaCapability, this.haUrl);
        }
    }
}
