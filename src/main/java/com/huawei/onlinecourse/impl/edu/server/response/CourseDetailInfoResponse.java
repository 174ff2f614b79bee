/*
 * Server response that wraps one LogicDetailInfo in data next to a shared Result block; only data
 * can be read, through getData.
 */
package com.huawei.onlinecourse.impl.edu.server.response;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretResponse;
import com.huawei.onlinecourse.impl.service.createcourse.response.CommonConfigResponse.Result;

public class CourseDetailInfoResponse extends BaseSecretResponse {
    public static final int NOT_EXITS = 1076166432;
    @JsonFieldMarker
    private LogicDetailInfo data;
    @JsonFieldMarker
    private Result result;

    public LogicDetailInfo getData() {
        return this.data;
    }
}
