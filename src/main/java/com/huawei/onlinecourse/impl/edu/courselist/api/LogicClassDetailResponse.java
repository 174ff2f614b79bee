/*
 * Response bean for the collection-detail call: the JSON kit fills data and result, and only data
 * is exposed, which LogicClassRepository hands to its callback when non-null.
 */
package com.huawei.onlinecourse.impl.edu.courselist.api;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.onlinecourse.impl.edu.server.response.LogicDetailInfo;
import com.huawei.onlinecourse.impl.service.createcourse.response.CommonConfigResponse.Result;

public class LogicClassDetailResponse extends BaseResponseBean
{
    @JsonFieldMarker
    private LogicDetailInfo data;

    @JsonFieldMarker
    private Result result;

    public LogicDetailInfo getData()
    {
        return data;
    }
}
