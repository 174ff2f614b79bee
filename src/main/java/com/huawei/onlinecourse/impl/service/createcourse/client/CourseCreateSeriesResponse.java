/*
 * Response to series creation: data carries the created series in the SeriesBaseResponse shape,
 * and result is the Result type from CommonConfigResponse, which the update, detail and delete
 * responses also use.
 */
package com.huawei.onlinecourse.impl.service.createcourse.client;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.onlinecourse.impl.service.createcourse.response.CommonConfigResponse.Result;

public class CourseCreateSeriesResponse extends BaseResponseBean
{
    /**
     * Null until set.
     */
    @JsonFieldMarker
    private SeriesBaseResponse data;

    @JsonFieldMarker
    private Result result;

    public SeriesBaseResponse getData()
    {
        return data;
    }

    public Result getResult()
    {
        return result;
    }

    public void setData(SeriesBaseResponse data)
    {
        this.data = data;
    }

    public void setResult(Result result)
    {
        this.result = result;
    }

}
