/*
 * Pairs a success flag with the GetUserPubKeyListResponse of a public key list lookup, when one
 * was received.
 */
package com.huawei.hms.imsnssdk.im.cipher.ckm.bean;

public class PubKeyListResult {
    private boolean success;
    /**
     * Public response object;
     */
    private GetUserPubKeyListResponse response;

    /**
     * Leaves response null, so getResponse returns null for results built this way.
     */
    public PubKeyListResult(boolean isSuccess) {
        this.success = isSuccess;
    }

    public PubKeyListResult(boolean success, GetUserPubKeyListResponse response) {
        this.success = success;
        this.response = response;
    }

    public GetUserPubKeyListResponse getResponse() {
        return response;
    }

    public boolean isSuccess() {
        return success;
    }
}
