/*
 * Response to a series-ordering call that carries only the shared Result block and exposes no
 * getter for it.
 */
package com.huawei.onlinecourse.impl.edu.server.response;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretResponse;
import com.huawei.onlinecourse.impl.service.createcourse.response.CommonConfigResponse.Result;

public class OrderSeriesListResponse extends BaseSecretResponse {
    @JsonFieldMarker
    private Result result;
}
