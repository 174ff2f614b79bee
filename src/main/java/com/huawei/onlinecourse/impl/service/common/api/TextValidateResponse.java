/*
 * Response bean for the text validation call. Its marked fields are filled from the server reply,
 * and only results is exposed through a getter.
 */
package com.huawei.onlinecourse.impl.service.common.api;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

/**
 * ********不合规内容校验*******
 */
public class TextValidateResponse extends BaseResponseBean {
    public String getResults() {
        return results;
    }

    @JsonFieldMarker
    private String results;
    @JsonFieldMarker
    private String rtnDesc;
    @JsonFieldMarker
    private int rtnCode;
}
