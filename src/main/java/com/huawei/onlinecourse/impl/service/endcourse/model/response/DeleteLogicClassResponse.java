/*
 * Holds the reply to the logic-class delete call. It only declares a serialized result field and
 * gives no accessor for it.
 */
package com.huawei.onlinecourse.impl.service.endcourse.model.response;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretResponse;
import com.huawei.onlinecourse.impl.service.createcourse.response.CommonConfigResponse.Result;

public class DeleteLogicClassResponse extends BaseSecretResponse {
    @JsonFieldMarker
    private Result result;
}
