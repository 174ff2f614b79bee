/*
 * Builds the request for a quick card template list: the constructor sets the API method name, and
 * cardId and minPlatformVer are sent as privacy-marked fields.
 */
package com.huawei.appgallery.teamservice.hicard.bean;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;

public class HiCardTemplateListReqBean extends BaseSecretRequest {
    /**
     * Method name sent to the server, set on every instance by the constructor.
     */
    public static final String API_METHOD = "client.quickCardList";
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public String cardId;
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public int minPlatformVer;

    public HiCardTemplateListReqBean() {
        setMethod_(API_METHOD);
    }
}
