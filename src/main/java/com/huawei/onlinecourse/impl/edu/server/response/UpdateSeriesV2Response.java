/*
 * Response to a series update holding a SeriesInfoV2 in data and a shared Result block, neither of
 * which has a getter.
 */
package com.huawei.onlinecourse.impl.edu.server.response;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretResponse;
import com.huawei.onlinecourse.impl.service.createcourse.response.CommonConfigResponse.Result;

public class UpdateSeriesV2Response extends BaseSecretResponse {
    @JsonFieldMarker
    private SeriesInfoV2 data;
    @JsonFieldMarker
    private Result result;
}
