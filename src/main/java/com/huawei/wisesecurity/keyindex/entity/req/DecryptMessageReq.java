package com.huawei.wisesecurity.keyindex.entity.req;

import com.huawei.wisesecurity.kfs.util.ByteUtil;
import com.huawei.wisesecurity.kfs.validation.constrains.KfsNotNull;
import com.huawei.wisesecurity.kfs.validation.constrains.KfsStringNotEmpty;
import com.huawei.wisesecurity.kfs.validation.constrains.KfsStringRange;

/**
 * @Description DecryptMessageReq
 */
public class DecryptMessageReq extends BaseReq {

    @KfsStringNotEmpty
    @KfsStringRange(max = 1024)
    private String localGroupKey;
    @KfsNotNull
    private byte[] iv;
    @KfsNotNull
    private byte[] cipherText;

    /**
     * The no-argument form leaves all three fields null, though each is annotated as required.
     */
    public DecryptMessageReq() {}

    /**
     * cipherText comes before iv and both are byte[], so swapped arguments still compile.
     */
    public DecryptMessageReq(final String localGroupKey, final byte[] cipherText, final byte[] iv) {
        this.localGroupKey = localGroupKey;
        // Arrays pass through ByteUtil.clone here as in the setters, so constructor and setters
        // treat input alike.
        this.cipherText = ByteUtil.clone(cipherText);
        this.iv = ByteUtil.clone(iv);
    }

    /**
     * getCipherText. <br>
     *
     * @return the cipherText
     */
    public byte[] getCipherText() {
        return ByteUtil.clone(cipherText);
    }

    /**
     * getIv. <br>
     *
     * @return the iv
     */
    public byte[] getIv() {
        return ByteUtil.clone(iv);
    }

    /**
     * @return the localGroupKey
     */
    public String getLocalGroupKey() {
        return localGroupKey;
    }

    /**
     * @param cipherText the cipherText to set
     */
    public void setCipherText(byte[] cipherText) {
        this.cipherText = ByteUtil.clone(cipherText);
    }

    /**
     * @param iv the iv to set
     */
    public void setIv(byte[] iv) {
        this.iv = ByteUtil.clone(iv);
    }

    /**
     * @param localGroupKey the localGroupKey to set
     */
    public void setLocalGroupKey(String localGroupKey) {
        this.localGroupKey = localGroupKey;
    }

}
