/*
 * Holds the uid, the access token and the service country for registering a public key. All three
 * are required non-empty. The token may be up to 1024 characters, while the other two may be up to
 * 64.
 */
package com.huawei.wisesecurity.keyindex.entity.req;

import com.huawei.wisesecurity.kfs.validation.constrains.KfsStringNotEmpty;
import com.huawei.wisesecurity.kfs.validation.constrains.KfsStringRange;

/**
 * @Description RegisterPubKeyReq
 */
public class RegisterPubKeyReq extends BaseReq {
    @KfsStringNotEmpty
    @KfsStringRange(max = 64)
    private String uid;
    @KfsStringNotEmpty
    @KfsStringRange(max = 1024)
    private String AT;
    @KfsStringNotEmpty
    @KfsStringRange(max = 64)
    private String serCountry;

    public RegisterPubKeyReq() {}

    /**
     * The accessToken argument is stored in the field AT. It is read back through getAT, and setAT
     * writes the same field.
     */
    public RegisterPubKeyReq(final String uid, final String accessToken, final String serCountry) {
        this.uid = uid;
        this.AT = accessToken;
        this.serCountry = serCountry;
    }

    public String getAT() {
        return AT;
    }

    public String getSerCountry() {
        return serCountry;
    }

    public String getUid() {
        return uid;
    }

    public void setAT(String accessToken) {
        this.AT = accessToken;
    }

    public void setSerCountry(String serCountry) {
        this.serCountry = serCountry;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
