/*
 * Request bean for the client.textValidate server method, carrying the text and country values as
 * JSON-marked fields. The constructor sets the method name, so every instance targets that API.
 */
package com.huawei.onlinecourse.impl.service.common.api;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;

/**
 * ********不合规内容校验*******
 */
public class TextValidateRequest extends BaseSecretRequest {
    public TextValidateRequest() {
        this.setMethod_(API_METHOD);
    }

    public static final String API_METHOD = "client.textValidate";
    @JsonFieldMarker
    private String text;
    @JsonFieldMarker
    private String country;

    public void setText(String text) {
        this.text = text;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
