/*
 * Server response model whose templates field is parsed into categories, each with an id, a name
 * and its own list of TemplateBean entries.
 */
package com.huawei.appgallery.quicknotekit.network.response;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.quicknotekit.model.TemplateBean;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

import java.util.List;

/**
 * Response holding the template categories.
 */
public class TemplateResponse extends BaseResponseBean {

    /**
     * This list is null until the response JSON fills it, so check it before iterating.
     */
    @JsonFieldMarker
    private List<TemplatesInfo>templates;

    public List<TemplatesInfo> getTemplates() {
        return templates;
    }

    /**
     * for parse json data.
     */
    public static class TemplatesInfo extends JsonBean{
        @JsonFieldMarker private String categoryId;
        @JsonFieldMarker private String categoryName;
        /**
         * Templates within one category, returned directly by getTemplates.
         */
        @JsonFieldMarker private List<TemplateBean> templates;
        /**
         * get templates list.
         * @return list;
         */
        public List<TemplateBean> getTemplates() {
            return templates;
        }
    }
}
