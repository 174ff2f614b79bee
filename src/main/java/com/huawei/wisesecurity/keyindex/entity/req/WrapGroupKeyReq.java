/*
 * Holds a local group key and the public keys string used to wrap that group key. Both are
 * required non-empty. The public keys string may be up to 20000000 characters, and the group key
 * up to 1024.
 */
package com.huawei.wisesecurity.keyindex.entity.req;

import com.huawei.wisesecurity.kfs.validation.constrains.KfsStringNotEmpty;
import com.huawei.wisesecurity.kfs.validation.constrains.KfsStringRange;

/**
 * @Description WrapGroupKeyReq
 */
public class WrapGroupKeyReq extends BaseReq {

    @KfsStringNotEmpty
    @KfsStringRange(max = 20000000)
    String publicKeys;
    @KfsStringNotEmpty
    @KfsStringRange(max = 1024)
    String localGroupKey;

    public WrapGroupKeyReq() {}

    /**
     * The arguments come in the order localGroupKey then publicKeys, which is the reverse of the
     * field declaration order. Callers must not swap the two strings, since both are plain String
     * values and the compiler cannot catch a swap.
     */
    public WrapGroupKeyReq(final String localGroupKey, final String publicKeys) {
        this.localGroupKey = localGroupKey;
        this.publicKeys = publicKeys;
    }

    /**
     * @return the localGroupKey
     */
    public String getLocalGroupKey() {
        return localGroupKey;
    }

    /**
     * getPublicKeys. <br>
     *
     * @return the publicKeys
     */
    public String getPublicKeys() {
        return publicKeys;
    }

    /**
     * @param localGroupKey the localGroupKey to set
     */
    public void setLocalGroupKey(String localGroupKey) {
        this.localGroupKey = localGroupKey;
    }

    /**
     * @param publicKeys the publicKeys to set
     */
    public void setPublicKeys(String publicKeys) {
        this.publicKeys = publicKeys;
    }
}
