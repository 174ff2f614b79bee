/*
 * Wraps one assignment's detail. The single JSON-marked detail field holds an
 * AssignmentTemplateDetailResponse, which the getter returns as the same instance the setter
 * stored.
 */
package com.huawei.onlinecourse.impl.homework.bean.response;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

public class AssignmentDetailResponse extends BaseResponseBean {

    @JsonFieldMarker
    private AssignmentTemplateDetailResponse detail;

    public AssignmentTemplateDetailResponse getDetail() {
        return detail;
    }

    public void setDetail(AssignmentTemplateDetailResponse detail) {
        this.detail = detail;
    }

}
