/*
 * Holds one pending link request: the applicant's user info, when the request started, and its
 * expiry value. Access is through plain getters and setters with no checks.
 */
package com.huawei.onlinecourse.impl.liveservice.bean;

import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastUserInfo;

/**
 * 连线用户申请信息
 *
 */
public class ApplyLinkUserInfo {
    /**
     * 申请起始时间
     */
    private long applyTime;

    /**
     * 申请过期时间
     */
    private int expiredTime;

    /**
     * 申请者用户信息
     */
    private LiveCastUserInfo userInfo;

    public long getApplyTime() {
        return applyTime;
    }

    public int getExpiredTime() {
        return expiredTime;
    }

    public LiveCastUserInfo getUserInfo() {
        return userInfo;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    /**
     * This expiry is an int while applyTime is a long. The class does not relate the two or check
     * either value.
     */
    public void setExpiredTime(int expiredTime) {
        this.expiredTime = expiredTime;
    }

    public void setUserInfo(LiveCastUserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
