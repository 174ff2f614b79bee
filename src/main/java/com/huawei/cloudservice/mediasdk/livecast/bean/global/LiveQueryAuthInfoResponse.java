package com.huawei.cloudservice.mediasdk.livecast.bean.global;

import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;

import java.util.Objects;

/**
 * Holds authInfo and expireTime on top of the base response fields.
 */
public class LiveQueryAuthInfoResponse extends BaseCtrlRsp {
    /**
     * AuthInfo
     */
    private String authInfo;

    /**
     * ExpireTime
     */
    private long expireTime;


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only an object of exactly this class can be equal, so subclass instances are rejected.
        // Beyond that, the base class must agree and authInfo must match.
        if (obj == null || LiveQueryAuthInfoResponse.class != obj.getClass()) {
            return false;
        }
        return super.equals(obj) && Objects.equals(authInfo, ((LiveQueryAuthInfoResponse) obj).authInfo);
    }

    public String getAuthInfo() {
        return authInfo;
    }

    public long getExpireTime() {
        return expireTime;
    }

    @Override
    public int hashCode() {
        // The hash mixes the base hash with authInfo. expireTime does not take part.
        return Objects.hash(super.hashCode(), authInfo);
    }

    public void setAuthInfo(String authInfo) {
        this.authInfo = authInfo;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

}
