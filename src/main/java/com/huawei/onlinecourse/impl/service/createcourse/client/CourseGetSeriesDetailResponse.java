/*
 * Response to a series-detail query: data holds the series with its section list in
 * SeriesDetailWithSectionDetailInfo, and result is the Result type also used by the create, update
 * and delete responses.
 */
package com.huawei.onlinecourse.impl.service.createcourse.client;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.onlinecourse.impl.service.createcourse.response.CommonConfigResponse.Result;

public class CourseGetSeriesDetailResponse extends BaseResponseBean
{
    /**
     * Declared as the parent type, not as SeriesBaseResponse.
     */
    @JsonFieldMarker
    private SeriesDetailWithSectionDetailInfo data;

    @JsonFieldMarker
    private Result     result;

    public SeriesDetailWithSectionDetailInfo getData()
    {
        return data;
    }

    public Result getResult()
    {
        return result;
    }

    public void setData(SeriesDetailWithSectionDetailInfo data)
    {
        this.data = data;
    }

    public void setResult(Result result)
    {
        this.result = result;
    }

}
