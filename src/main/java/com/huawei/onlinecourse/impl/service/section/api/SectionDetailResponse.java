/*
 * Carries the server's reply to a section-detail request: a Result status object and a
 * SectionDetailInfo payload, both filled from JSON through the field markers and read back by
 * plain getters.
 */
package com.huawei.onlinecourse.impl.service.section.api;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.onlinecourse.impl.service.createcourse.response.CommonConfigResponse.Result;
import com.huawei.onlinecourse.impl.service.section.bean.SectionDetailInfo;

public class SectionDetailResponse extends BaseResponseBean {

    /**
     * Reuses the Result type nested in the create-course config response instead of a
     * section-specific status type.
     */
    @JsonFieldMarker
    private Result result;

    @JsonFieldMarker
    private SectionDetailInfo data;

    public SectionDetailInfo getData() {
        return data;
    }

    public Result getResult() {
        return result;
    }

    public void setData(SectionDetailInfo data) {
        this.data = data;
    }

    public void setResult(Result result) {
        this.result = result;
    }
}
