/*
 * Decodes the quick card list reply: a result code and message, a page of template details, and
 * the paging totals.
 */
package com.huawei.appgallery.teamservice.hicard.bean;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

import java.util.List;

public class HiCardTemplateListRspBean extends BaseResponseBean {
    @JsonFieldMarker
    public HiCardTemplateListRspResult result;
    /**
     * Each element is a HiCardTemplateDetailBean, and the list stays null if it is never filled.
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public List<HiCardTemplateDetailBean> quickCardCases;
    @JsonFieldMarker
    public int totalPages;
    @JsonFieldMarker
    public int totalRecords;
}
