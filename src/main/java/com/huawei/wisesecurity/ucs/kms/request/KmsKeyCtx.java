package com.huawei.wisesecurity.ucs.kms.request;

import android.text.TextUtils;

import com.huawei.wisesecurity.ucs.common.exception.UcsException;

/**
 * A key generation request: alias, algorithm (request index), length in bits and store type.
 */
public class KmsKeyCtx extends BaseRequest {
    private String alias;

    private int keyAlg;

    private int keyLen;

    private int storeType;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setKeyAlg(int keyAlg) {
        this.keyAlg = keyAlg;
    }

    /**
     * The inner index of the requested algorithm, as key records and key stores use it.
     */
    public int innerGetKeyAlg() {
        KeyAlgorithm keyAlgorithm = KeyAlgorithm.fromIndex(keyAlg);
        return keyAlgorithm == null ? -1 : keyAlgorithm.getInnerIndex();
    }

    public int getKeyLen() {
        return keyLen;
    }

    public void setKeyLen(int keyLen) {
        this.keyLen = keyLen;
    }

    public void setStoreType(int storeType) {
        this.storeType = storeType;
    }

    @Override
    public void checkParam() throws UcsException {
        if (TextUtils.isEmpty(alias)) {
            throw new UcsException(1001L, "key alias is empty");
        }
        if (KeyAlgorithm.fromIndex(keyAlg) == null) {
            throw new UcsException(1001L, "key algorithm not support");
        }
    }
}
