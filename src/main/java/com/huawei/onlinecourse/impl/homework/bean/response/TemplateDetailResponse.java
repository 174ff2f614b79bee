/*
 * Holds one TemplateBean under template, tagged PRIVACY. The bean only stores and returns that
 * reference.
 */
package com.huawei.onlinecourse.impl.homework.bean.response;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.onlinecourse.impl.homework.bean.TemplateBean;

/**
 * 模板详情查询响应参数
 */
public class TemplateDetailResponse extends BaseResponseBean {
    /**
     * 模版
     */
    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private TemplateBean template;

    /**
     * Returns the stored reference, which is null until setTemplate is called, so callers must
     * check it before reading template fields.
     */
    public TemplateBean getTemplate() {
        return template;
    }

    public void setTemplate(TemplateBean template) {
        this.template = template;
    }
}
