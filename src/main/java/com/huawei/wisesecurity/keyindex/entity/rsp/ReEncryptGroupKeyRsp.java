package com.huawei.wisesecurity.keyindex.entity.rsp;

import lombok.Data;

/**
 * Data class that represents the response of a re-encrypt group key operation.
 * It only contains one field.
 */
@Data
public class ReEncryptGroupKeyRsp {
    private String localGroupKey;

    /**
     * Construct ReEncryptGroupKeyRsp using {@code localGroupKey}.
     * @param localGroupKey New local group key.
     */
    public ReEncryptGroupKeyRsp(String localGroupKey) {
        this.localGroupKey = localGroupKey;
    }
}
