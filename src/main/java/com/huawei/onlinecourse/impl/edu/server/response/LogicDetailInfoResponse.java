/*
 * Response holding one LogicDetailInfo in data plus a shared Result block. It has the same shape
 * as CourseDetailInfoResponse, and only data is exposed.
 */
package com.huawei.onlinecourse.impl.edu.server.response;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretResponse;
import com.huawei.onlinecourse.impl.service.createcourse.response.CommonConfigResponse.Result;

public class LogicDetailInfoResponse extends BaseSecretResponse {
    @JsonFieldMarker
    private LogicDetailInfo data;
    @JsonFieldMarker
    private Result result;

    public LogicDetailInfo getData() {
        return this.data;
    }
}
