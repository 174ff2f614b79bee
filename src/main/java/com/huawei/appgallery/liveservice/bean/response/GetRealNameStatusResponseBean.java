/*
 * Response bean adding one JSON-marked int status to what BaseResponseBean carries; the field
 * holds 0 until it is set.
 */
package com.huawei.appgallery.liveservice.bean.response;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

public class GetRealNameStatusResponseBean extends BaseResponseBean {

    @JsonFieldMarker
    private int status;

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
