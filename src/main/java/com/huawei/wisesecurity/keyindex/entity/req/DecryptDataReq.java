/*
 * Holds the inputs for decrypting one ciphertext: the crypto version and its type, the IV, the
 * ciphertext and the key. Each field carries constraint annotations for a validator to read. Every
 * byte array goes through ByteUtil.clone on both set and get.
 */
package com.huawei.wisesecurity.keyindex.entity.req;

import com.huawei.wisesecurity.kfs.util.ByteUtil;
import com.huawei.wisesecurity.kfs.validation.constrains.KfsNotNull;
import com.huawei.wisesecurity.kfs.validation.constrains.KfsStringNotEmpty;
import com.huawei.wisesecurity.kfs.validation.constrains.KfsStringRange;

/**
 * @Description DecryptDataReq
 */
public class DecryptDataReq extends BaseReq {

    /**
     * Must be non-empty and at most 1024 characters. The setter checks nothing itself, so these
     * limits take effect only when the annotations are evaluated.
     */
    @KfsStringNotEmpty
    @KfsStringRange(max = 1024)
    private String cryptoVersion;
    @KfsNotNull
    private byte[] iv;
    @KfsNotNull
    private byte[] cipherText;
    @KfsNotNull
    private byte[] key;
    /**
     * Only required to be non-empty. Unlike cryptoVersion, it has no declared length bound.
     */
    @KfsStringNotEmpty
    private String cryptoVersionType;


    public byte[] getCipherText() {
        return ByteUtil.clone(cipherText);
    }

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

    public void setCipherText(byte[] cipherText) {
        this.cipherText = ByteUtil.clone(cipherText);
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
}
