package com.huawei.wisesecurity.keyindex.entity.rsp;

import com.huawei.wisesecurity.kfs.util.ByteUtil;

/**
 * Data class that represents the response of an encrypt data operation.
 * It only contains two fields.
 */
public class EncryptDataRsp {
    private byte[] iv;
    private byte[] cipherText;

    /**
     * Construct EncryptDataRsp using {@code iv} and {@code cipherText}.
     *
     * @param iv Initialization vector used for encryption.
     * @param cipherText Encrypted data.
     */
    public EncryptDataRsp(byte[] iv, byte[] cipherText) {
        // Takes iv before cipherText, the reverse of EncryptMessageRsp; both arrays are copied, so
        // later caller changes never reach this object.
        this.iv = ByteUtil.clone(iv);
        this.cipherText = ByteUtil.clone(cipherText);
    }

    public byte[] getCipherText() {
        return ByteUtil.clone(cipherText);
    }

    public byte[] getIv() {
        return ByteUtil.clone(iv);
    }

    public void setCipherText(byte[] cipherText) {
        this.cipherText = ByteUtil.clone(cipherText);
    }

    public void setIv(byte[] iv) {
        this.iv = ByteUtil.clone(iv);
    }
}
