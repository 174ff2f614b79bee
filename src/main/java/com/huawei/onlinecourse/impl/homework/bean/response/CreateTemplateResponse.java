/*
 * Wraps a single TemplateBean under the field name response, tagged PRIVACY. getResponse returns
 * that stored bean, or null if none was set.
 */
package com.huawei.onlinecourse.impl.homework.bean.response;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.onlinecourse.impl.homework.bean.TemplateBean;

public class CreateTemplateResponse extends BaseResponseBean {

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private TemplateBean response;

    public TemplateBean getResponse() {
        return response;
    }

    public void setResponse(TemplateBean response) {
        this.response = response;
    }
}
