package com.huawei.wisesecurity.keyindex.entity.rsp;

import com.huawei.wisesecurity.kfs.util.ByteUtil;

/**
 * Data class that represents the response of a decrypt data operation.
 * It only contains one field.
 */
public class DecryptDataRsp {
    private byte[] plainText;

    /**
     * Construct DecryptDataRsp using {@code plainText}.
     *
     * @param plainText Decrypted data.
     */
    public DecryptDataRsp(byte[] plainText) {
        // Copies on every way in and out, so the caller and this object never share the stored
        // plaintext array.
        this.plainText = ByteUtil.clone(plainText);
    }

    public byte[] getPlainText() {
        return ByteUtil.clone(this.plainText);
    }

    public void setPlainText(byte[] plainText) {
        this.plainText = ByteUtil.clone(plainText);
    }

}
