/*
 * Plain bean with four string fields: conference id, key user device id, user id and public key.
 * It extends the response base CommonResp instead of BaseReq, so it also carries whatever BaseRsp
 * declares. No serialization helper is defined here.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.negotiatekey;

public class NegotiateKeyReq extends CommonResp {
    private String inConferenceId;

    private String keyUserDevId;

    private String publicKey;

    private String userId;

    public String getInConferenceId() {
        return inConferenceId;
    }

    public String getKeyUserDevId() {
        return keyUserDevId;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getUserId() {
        return userId;
    }

    public void setInConferenceId(String inConferenceId) {
        this.inConferenceId = inConferenceId;
    }

    public void setKeyUserDevId(String keyUserDevId) {
        this.keyUserDevId = keyUserDevId;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
