/*
 * The agreement query response. It holds a list of UserSignatureStatus entries and a grow-up
 * signing indication that stays -1 unless assigned.
 */
package com.huawei.appgallery.agreementimpl.impl.bean;

import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

import java.util.List;

public class ProtocolQueryResBean extends BaseResponseBean {
    /**
     * Null until assigned. getSignInfo returns this same list, not a copy.
     */
    private List<UserSignatureStatus> signInfo_;
    /**
     * 成年签署标识，默认-1
     */
    public int growUpSignIndication_ = -1;

    public List<UserSignatureStatus> getSignInfo() {
        return this.signInfo_;
    }
}
