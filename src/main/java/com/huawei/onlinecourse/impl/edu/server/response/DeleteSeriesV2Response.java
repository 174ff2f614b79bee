/*
 * Response to a series deletion that carries only the shared Result block, with no payload and no
 * accessor.
 */
package com.huawei.onlinecourse.impl.edu.server.response;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretResponse;
import com.huawei.onlinecourse.impl.service.createcourse.response.CommonConfigResponse.Result;

public class DeleteSeriesV2Response extends BaseSecretResponse {
    @JsonFieldMarker
    private Result result;
}
