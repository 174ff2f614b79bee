/*
 * Holds one wrapped group key string for re-encryption. The key must be non-empty and at most 2048
 * characters.
 */
package com.huawei.wisesecurity.keyindex.entity.req;

import com.huawei.wisesecurity.kfs.validation.constrains.KfsStringNotEmpty;
import com.huawei.wisesecurity.kfs.validation.constrains.KfsStringRange;

/**
 * @Description ReEncryptGroupKeyReq
 */
public class ReEncryptGroupKeyReq extends BaseReq {

    /**
     * Its limit of 2048 is double the 1024 allowed for localGroupKey in the other requests.
     */
    @KfsStringNotEmpty
    @KfsStringRange(max = 2048)
    private String wrappedGroupKey;

    public ReEncryptGroupKeyReq() {}

    public ReEncryptGroupKeyReq(final String wrappedGroupKey) {
        this.wrappedGroupKey = wrappedGroupKey;
    }

    /**
     * @return the wrappedGroupKey
     */
    public String getWrappedGroupKey() {
        return wrappedGroupKey;
    }

    /**
     * @param wrappedGroupKey the wrappedGroupKey to set
     */
    public void setWrappedGroupKey(String wrappedGroupKey) {
        this.wrappedGroupKey = wrappedGroupKey;
    }

}
