/*
 * Holds the inputs for encrypting a message under a local group key, given as a string and limited
 * to 1024 characters. Fill it through the two-argument constructor or through the setters. Either
 * way, the plaintext passes through ByteUtil.clone.
 */
package com.huawei.wisesecurity.keyindex.entity.req;

import com.huawei.wisesecurity.kfs.util.ByteUtil;
import com.huawei.wisesecurity.kfs.validation.constrains.KfsNotNull;
import com.huawei.wisesecurity.kfs.validation.constrains.KfsStringNotEmpty;
import com.huawei.wisesecurity.kfs.validation.constrains.KfsStringRange;

/**
 * @Description EncryptMessageReq
 */
public class EncryptMessageReq extends BaseReq {

    @KfsStringNotEmpty
    @KfsStringRange(max = 1024)
    private String localGroupKey;
    @KfsNotNull
    private byte[] plainText;

    /**
     * Leaves both fields null. Set them before validation, because both are declared required.
     */
    public EncryptMessageReq() {}

    /**
     * The plaintext is routed through ByteUtil.clone, as in setPlainText. The group key string is
     * stored exactly as given.
     */
    public EncryptMessageReq(final String localGroupKey, final byte[] plainText) {
        this.localGroupKey = localGroupKey;
        this.plainText = ByteUtil.clone(plainText);
    }

    /**
     * @return the localGroupKey
     */
    public String getLocalGroupKey() {
        return localGroupKey;
    }

    /**
     * getPlainText. <br>
     *
     * @return the plainText
     */
    public byte[] getPlainText() {
        return ByteUtil.clone(plainText);
    }

    /**
     * @param localGroupKey the localGroupKey to set
     */
    public void setLocalGroupKey(String localGroupKey) {
        this.localGroupKey = localGroupKey;
    }

    /**
     * @param plainText the plainText to set
     */
    public void setPlainText(byte[] plainText) {
        this.plainText = ByteUtil.clone(plainText);
    }
}
