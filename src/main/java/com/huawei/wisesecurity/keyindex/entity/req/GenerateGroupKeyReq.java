/*
 * Holds the service type and the public keys string used to generate a group key. Both are
 * required non-empty, and they have very different declared length limits.
 */
package com.huawei.wisesecurity.keyindex.entity.req;

import com.huawei.wisesecurity.kfs.validation.constrains.KfsStringNotEmpty;
import com.huawei.wisesecurity.kfs.validation.constrains.KfsStringRange;

/**
 * @Description GenerateGroupKeyReq
 */
public class GenerateGroupKeyReq extends BaseReq {

    @KfsStringNotEmpty
    @KfsStringRange(max = 64)
    String serviceType;
    /**
     * Allows up to 20000000 characters, far above serviceType's limit of 64. The string can hold
     * many keys, although its format is not defined here.
     */
    @KfsStringNotEmpty
    @KfsStringRange(max = 20000000)
    String publicKeys;

    public GenerateGroupKeyReq() {}

    public GenerateGroupKeyReq(String serviceType, String publicKeys) {
        this.serviceType = serviceType;
        this.publicKeys = publicKeys;
    }

    public String getPublicKeys() {
        return publicKeys;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setPublicKeys(String publicKeys) {
        this.publicKeys = publicKeys;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }
}
