package com.huawei.wisesecurity.keyindex.entity.rsp;

import com.huawei.wisesecurity.kfs.util.ByteUtil;

import lombok.Data;

/**
 * Data class that represents the response of an encrypt message operation.
 * It only contains two fields.
 */
@Data
public class EncryptMessageRsp {
    private byte[] cipherText;
    private byte[] iv;

    /**
     * Construct EncryptMessageRsp using {@code cipherText} and {@code iv}.
     *
     * @param cipherText Encrypted data.
     * @param iv Initialization vector used for encryption.
     */
    public EncryptMessageRsp(byte[] cipherText, byte[] iv) {
        // Takes cipherText before iv, unlike EncryptDataRsp. Lombok's @Data keeps these
        // hand-written accessors, so every access copies the arrays.
        this.cipherText = ByteUtil.clone(cipherText);
        this.iv = ByteUtil.clone(iv);
    }

    public byte[] getCipherText() {
        return ByteUtil.clone(this.cipherText);
    }

    public byte[] getIv() {
        return ByteUtil.clone(this.iv);
    }

    public void setCipherText(byte[] cipherText) {
        this.cipherText = ByteUtil.clone(cipherText);
    }

    public void setIv(byte[] iv) {
        this.iv = ByteUtil.clone(iv);
    }

}
