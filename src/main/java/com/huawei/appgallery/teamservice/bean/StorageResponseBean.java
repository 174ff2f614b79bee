/*
 * Response base that adds a marked int expiresIn and an unmarked long expiresTime_ that callers
 * set themselves. TeamQueryResponseBean inherits both.
 */
package com.huawei.appgallery.teamservice.bean;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

public class StorageResponseBean extends BaseResponseBean {

    @JsonFieldMarker
    private int expiresIn;

    /**
     * This field has no JsonFieldMarker. It holds 0 until setExpiresTime is called.
     */
    private long expiresTime_;

    public int getExpiresIn() {
        return expiresIn;
    }

    public long getExpiresTime() {
        return expiresTime_;
    }

    public void setExpiresTime(long expiresTime_) {
        this.expiresTime_ = expiresTime_;
    }
}
