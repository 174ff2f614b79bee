/*
 * Holds the getSeriesByDisplayId reply: a common Result plus the series itself as a
 * SectionDetailInfo in data.
 */
package com.huawei.onlinecourse.impl.service.entrance.bean;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.onlinecourse.impl.service.createcourse.response.CommonConfigResponse.Result;
import com.huawei.onlinecourse.impl.service.section.bean.SectionDetailInfo;

public class GetSeriesByDisplayIdResponse extends BaseResponseBean {

    @JsonFieldMarker
    private Result result;

    /**
     * This is null when the reply has no data object.
     */
    @JsonFieldMarker
    private SectionDetailInfo data;

    public GetSeriesByDisplayIdResponse() {
    }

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
