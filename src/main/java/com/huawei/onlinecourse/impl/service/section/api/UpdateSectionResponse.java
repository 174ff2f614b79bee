/*
 * Holds the reply to a section update: the shared Result status and a SectionInfo payload, both
 * filled from JSON through field markers. Its payload is the base SectionInfo, not the richer
 * SectionDetailInfo used by the detail response.
 */
package com.huawei.onlinecourse.impl.service.section.api;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.onlinecourse.impl.service.createcourse.response.CommonConfigResponse.Result;
import com.huawei.onlinecourse.impl.service.section.bean.SectionInfo;

public class UpdateSectionResponse extends BaseResponseBean {
    @JsonFieldMarker
    private Result result;

    @JsonFieldMarker
    private SectionInfo data;

    public SectionInfo getData() {
        return data;
    }

    public Result getResult() {
        return result;
    }

    public void setData(SectionInfo data) {
        this.data = data;
    }

    public void setResult(Result result) {
        this.result = result;
    }
}
