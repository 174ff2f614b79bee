package com.huawei.wisesecurity.keyindex.entity.rsp;

import com.huawei.wisesecurity.kfs.util.ByteUtil;

import lombok.Data;

/**
 * Data class that represents the response of a decrypt message operation.
 * It only contains one field.
 */
@Data
public class DecryptMessageRsp {
    private byte[] plainText;

    /**
     * Construct DecryptMessageRsp using {@code plainText}
     * @param plainText Decrypted data.
     */
    public DecryptMessageRsp(byte[] plainText) {
        // Calls clone on the argument itself, so a null plaintext throws NullPointerException here
        // and in the setter.
        this.plainText = plainText.clone();
    }

    public byte[] getPlainText() {
        return ByteUtil.clone(this.plainText);
    }

    public void setPlainText(byte[] plainText) {
        this.plainText = plainText.clone();
    }
}
