/*
 * Response bean for the complaint call; it adds a JsonFieldMarker field, complainId, to
 * BaseResponseBean, with a plain getter and setter.
 */
package com.huawei.onlinecourse.impl.service.classcoursereport;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

public class UserComplainResponse extends BaseResponseBean {

    @JsonFieldMarker
    private long complainId;

    public long getComplainId() {
        return complainId;
    }

    public void setComplainId(long complainId) {
        this.complainId = complainId;
    }
}
