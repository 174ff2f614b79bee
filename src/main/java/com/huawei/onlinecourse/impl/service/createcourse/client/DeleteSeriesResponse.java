/*
 * Response to a series deletion; it carries only the shared Result type and no data, so result and
 * the inherited response fields are all a caller can read.
 */
package com.huawei.onlinecourse.impl.service.createcourse.client;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.onlinecourse.impl.service.createcourse.response.CommonConfigResponse.Result;

public class DeleteSeriesResponse extends BaseResponseBean
{
    @JsonFieldMarker
    private Result result;

    public Result getResult()
    {
        return result;
    }

    public void setResult(Result result)
    {
        this.result = result;
    }
}
