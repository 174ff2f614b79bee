/*
 * Response bean for the stop-service call that holds rtnDesc_ in its own field and overrides the
 * inherited getter and setter to use it.
 */
package com.huawei.welinklite.service.settings.bean.cancelprotocol;

import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

public class StopServiceResBean extends BaseResponseBean {

    private String rtnDesc_;

    @Override
    public String getRtnDesc_() {
        return rtnDesc_;
    }

    @Override
    public void setRtnDesc_(String rtnDesc_) {
        this.rtnDesc_ = rtnDesc_;
    }
}
