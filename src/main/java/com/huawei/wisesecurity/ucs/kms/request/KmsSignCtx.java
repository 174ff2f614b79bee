package com.huawei.wisesecurity.ucs.kms.request;

import android.text.TextUtils;

import com.huawei.wisesecurity.ucs.common.exception.UcsException;

/**
 * A sign, verify or MAC request: the stored key's alias or the raw key bytes, the algorithm
 * (SignAlgorithm index), the data and, to verify, the signature.
 */
public class KmsSignCtx extends BaseRequest {
    private String alias;

    private byte[] key;

    private int signAlg;

    private byte[] data;

    private byte[] signature;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public byte[] getKey() {
        return key;
    }

    public int getSignAlg() {
        return signAlg;
    }

    public void setSignAlg(int signAlg) {
        this.signAlg = signAlg;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getSignature() {
        return signature;
    }

    @Override
    public void checkParam() throws UcsException {
        if (TextUtils.isEmpty(alias) && (key == null || key.length == 0)) {
            throw new UcsException(1001L, "neither key alias nor key given");
        }
        if (data == null) {
            throw new UcsException(1001L, "data to sign is null");
        }
    }
}
