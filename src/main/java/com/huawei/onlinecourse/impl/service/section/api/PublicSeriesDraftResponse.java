/*
 * Holds a SeriesDetailWithSectionDetailInfo in data and the shared Result in result. These are the
 * same two fields as SaveSectionDraftResponse and GetSectionDraftDetailResponse. Both start null,
 * and the accessors neither copy nor check them.
 */
package com.huawei.onlinecourse.impl.service.section.api;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.onlinecourse.impl.service.createcourse.client.SeriesDetailWithSectionDetailInfo;
import com.huawei.onlinecourse.impl.service.createcourse.response.CommonConfigResponse.Result;

public class PublicSeriesDraftResponse extends BaseResponseBean {

    @JsonFieldMarker
    private SeriesDetailWithSectionDetailInfo data;

    @JsonFieldMarker
    private Result result;

    public SeriesDetailWithSectionDetailInfo getData() {
        return this.data;
    }

    public Result getResult() {
        return this.result;
    }

    public void setData(SeriesDetailWithSectionDetailInfo data) {
        this.data = data;
    }

    public void setResult(Result result) {
        this.result = result;
    }
}
