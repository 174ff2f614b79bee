/*
 * Request for client.teamServicesByCategory that carries only a public, PRIVACY-tagged group ID.
 */
package com.huawei.appgallery.teamservice.bean;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;

public class TeamServiceByCategoryRequestBean extends BaseSecretRequest {

    public static final String APIMETHOD = "client.teamServicesByCategory";

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public long groupId;

    /**
     * APIMETHOD is qualified with the class name here, but it resolves to the same constant as the
     * bare name used in the other request beans.
     */
    public TeamServiceByCategoryRequestBean() {
        setMethod_(TeamServiceByCategoryRequestBean.APIMETHOD);
    }
}
