/*
 * Each public call follows one pattern. It builds a report stamped with the API name and call
 * time, does the work, and records status 0 or the exception's code and message. It then rethrows,
 * and reports in finally. Sign, public key and remove first find the store through the key's
 * preference record, so they fail with 4006 for an alias that has no record. hasKey only looks at
 * that record.
 */
package com.huawei.wisesecurity.ucs.kms;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.wisesecurity.kfs.ha.message.BaseReportMsgBuilder;
import com.huawei.wisesecurity.ucs.common.exception.UcsException;
import com.huawei.wisesecurity.ucs.common.log.LogUcs;
import com.huawei.wisesecurity.ucs.common.utils.SpUtil;
import com.huawei.wisesecurity.ucs.kms.outer.KmsHACapability;
import com.huawei.wisesecurity.ucs.kms.outer.KmsSelector;
import com.huawei.wisesecurity.ucs.kms.request.KmsClientCtx;
import com.huawei.wisesecurity.ucs.kms.request.KmsKeyCtx;
import com.huawei.wisesecurity.ucs.kms.request.KmsSignCtx;
import com.huawei.wisesecurity.ucs_kms.AndroidGenerateKeyStrategy;
import com.huawei.wisesecurity.ucs_kms.KeyAlgCodec;
import com.huawei.wisesecurity.ucs_kms.KeyGenerateStrategy;
import com.huawei.wisesecurity.ucs_kms.KeyStoreBackend;
import com.huawei.wisesecurity.ucs_kms.KeyStoreProvider;
import com.huawei.wisesecurity.ucs_kms.MbedKeyStrategy;

/**
 * Key service client. Keys live in a namespace, the package name unless the caller names one;
 * each generated key leaves a record under namespace + "_" + alias that names the store holding
 * it, and later calls go to that store. Generation tries the Android key store first and falls
 * back to the service's own store.
 */
public class KmsManageClient {
    private static final String TAG = "KmsManageClient";

    private final Context context;

    private final String caller;

    private final KmsHACapability haCapability;

    private final String haUrl;

    KmsManageClient(KmsClientCtx kmsClientCtx) {
        this.context = kmsClientCtx.getContext();
        this.caller = kmsClientCtx.getCaller();
        this.haUrl = kmsClientCtx.getHaUrl();
        // Picked once per client; every later report of this client goes through it.
        this.haCapability = KmsSelector.selectHACapability(kmsClientCtx);
    }

    private String namespace(String namespace) {
        // Example: alias "a" with a null or empty namespace in package "x.y" uses the record key
        // "x.y_a".
        return TextUtils.isEmpty(namespace) ? context.getPackageName() : namespace;
    }

    private String keyRecord(String alias, String namespace) {
        // A missing record comes back as "", which every caller here treats as no key.
        return SpUtil.getString(namespace(namespace) + "_" + alias, "", context);
    }

    private KeyStoreBackend backendOf(String alias, String namespace) throws UcsException {
        String record = keyRecord(alias, namespace);
        if (TextUtils.isEmpty(record)) {
            // Thrown before any store is touched, and reported like any other failure.
            throw new UcsException(4006L, "Unknown alias: " + alias);
        }
        // The record's keyStore field decides which backend serves the key.
        return KeyStoreProvider.getBackend(KeyAlgCodec.getField(record, "keyStore"));
    }

    public void generateKey(KmsKeyCtx kmsKeyCtx, String namespace) throws UcsException {
        BaseReportMsgBuilder builder = new KmsReportMsgBuilder().setApiName("kms.generateKey").setCallTime();
        try {
            kmsKeyCtx.checkParam();
            KeyGenerateStrategy strategy = new AndroidGenerateKeyStrategy(context);
            // Set before generateKey runs, so the service's own store is already attached when
            // generation starts.
            strategy.fallback = new MbedKeyStrategy(context);
            strategy.generateKey(kmsKeyCtx, namespace(namespace));
            builder.setStatusCode(0);
        } catch (UcsException e) {
            // The long code is narrowed to int for the report; codes such as 1001 or 4006 keep
            // their value.
            builder.setStatusCode((int) e.getErrorCode()).setErrorMsg(e.getMessage());
            throw e;
        } finally {
            // Runs on every exit. An unchecked exception reaches it with no status set.
            report(builder);
        }
    }

    public boolean hasKey(String alias, String namespace) {
        // Only the record is checked; the store itself is not asked.
        return !TextUtils.isEmpty(keyRecord(alias, namespace));
    }

    public byte[] sign(KmsSignCtx kmsSignCtx, String namespace) throws UcsException {
        BaseReportMsgBuilder builder = new KmsReportMsgBuilder().setApiName("kms.sign").setCallTime();
        try {
            // Parameters are checked before the alias lookup, so bad input fails without reading
            // preferences.
            kmsSignCtx.checkParam();
            byte[] signature = backendOf(kmsSignCtx.getAlias(), namespace).sign(kmsSignCtx, context, namespace(namespace));
            builder.setStatusCode(0);
            return signature;
        } catch (UcsException e) {
            builder.setStatusCode((int) e.getErrorCode()).setErrorMsg(e.getMessage());
            throw e;
        } finally {
            report(builder);
        }
    }

    public byte[] getPublicKey(String alias, String namespace) throws UcsException {
        BaseReportMsgBuilder builder = new KmsReportMsgBuilder().setApiName("kms.getPublicKey").setCallTime();
        try {
            // Unlike sign, no parameter check runs first; an unknown alias fails in backendOf with
            // 4006.
            byte[] publicKey = backendOf(alias, namespace).getKeyBytes(alias, context, namespace(namespace));
            builder.setStatusCode(0);
            return publicKey;
        } catch (UcsException e) {
            builder.setStatusCode((int) e.getErrorCode()).setErrorMsg(e.getMessage());
            throw e;
        } finally {
            report(builder);
        }
    }

    public void removeKey(String alias, String namespace) throws UcsException {
        BaseReportMsgBuilder builder = new KmsReportMsgBuilder().setApiName("kms.removeKey").setCallTime();
        try {
            // The namespace is resolved the same way as in the lookup, so the backend deletes the
            // key whose record was found.
            backendOf(alias, namespace).deleteKey(alias, context, namespace(namespace));
            builder.setStatusCode(0);
        } catch (UcsException e) {
            builder.setStatusCode((int) e.getErrorCode()).setErrorMsg(e.getMessage());
            throw e;
        } finally {
            report(builder);
        }
    }

    /**
     * Reporting never replaces a call's own result or exception.
     */
    private void report(BaseReportMsgBuilder builder) {
        try {
            // The caller and package are added here once, not in each API method.
            builder.setAppId(caller).setPackageName(context.getPackageName());
            haCapability.onEvent(context, builder.getEventId(), builder.setCostTime(), haUrl);
        } catch (Throwable e) {
            // Catches every Throwable, including errors from an app-supplied capability, so
            // reporting cannot change a call's outcome.
            LogUcs.i(TAG, "onEvent Exception get exception : " + e.getMessage());
        }
    }

    private static final class KmsReportMsgBuilder extends BaseReportMsgBuilder {
        @Override
        public String getEventId() {
            // All four APIs share this event id; setApiName tells them apart.
            return "ucs_kms_api";
        }
    }
}
