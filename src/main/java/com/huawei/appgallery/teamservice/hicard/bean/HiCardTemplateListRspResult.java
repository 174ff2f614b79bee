/*
 * Carries the code and message of a quick card list reply, nested as the result field of
 * HiCardTemplateListRspBean.
 */
package com.huawei.appgallery.teamservice.hicard.bean;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;

public class HiCardTemplateListRspResult extends ResponseBean {
    @JsonFieldMarker
    String code;
    @JsonFieldMarker
    String msg;
}
