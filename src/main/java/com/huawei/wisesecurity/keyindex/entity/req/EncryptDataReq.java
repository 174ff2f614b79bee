/*
 * Holds the inputs for encrypting one plaintext: the crypto version and its type, an IV, the
 * plaintext and the key. The constraints are declared as field annotations and are not checked by
 * the setters. Every byte array goes through ByteUtil.clone on both set and get.
 */
package com.huawei.wisesecurity.keyindex.entity.req;

import com.huawei.wisesecurity.kfs.util.ByteUtil;
import com.huawei.wisesecurity.kfs.validation.constrains.KfsNotNull;
import com.huawei.wisesecurity.kfs.validation.constrains.KfsStringNotEmpty;
import com.huawei.wisesecurity.kfs.validation.constrains.KfsStringRange;

/**
 * @Description EncryptDataReq
 */
public class EncryptDataReq extends BaseReq {

    @KfsStringNotEmpty
    @KfsStringRange(max = 1024)
    private String cryptoVersion;
    /**
     * Unlike plainText and key, the IV has no not-null constraint. A request without an IV can
     * therefore satisfy the declared checks.
     */
    private byte[] iv;
    @KfsNotNull
    private byte[] plainText;
    @KfsNotNull
    private byte[] key;
    @KfsStringNotEmpty
    private String cryptoVersionType;

    public String getCryptoVersion() {
        return cryptoVersion;
    }

    public String getCryptoVersionType() {
        return cryptoVersionType;
    }

    public byte[] getIv() {
        return ByteUtil.clone(iv);
    }

    public byte[] getKey() {
        return ByteUtil.clone(key);
    }

    public byte[] getPlainText() {
        return ByteUtil.clone(plainText);
    }

    public void setCryptoVersion(String cryptoVersion) {
        this.cryptoVersion = cryptoVersion;
    }

    public void setCryptoVersionType(String cryptoVersionType) {
        this.cryptoVersionType = cryptoVersionType;
    }

    public void setIv(byte[] iv) {
        this.iv = ByteUtil.clone(iv);
    }

    public void setKey(byte[] key) {
        this.key = ByteUtil.clone(key);
    }


    public void setPlainText(byte[] plainText) {
        this.plainText = ByteUtil.clone(plainText);
    }
}
