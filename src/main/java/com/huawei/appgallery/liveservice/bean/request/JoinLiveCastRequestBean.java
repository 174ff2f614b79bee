/*
 * Builds the request for server method client.joinLivecast, naming the livecast to join and a site
 * id. The constructor fixes the method name and the setters fill the fields. countryCode can be
 * read and written like the others but, unlike livecastId and siteId, carries no JsonFieldMarker.
 */
package com.huawei.appgallery.liveservice.bean.request;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;

public class JoinLiveCastRequestBean extends BaseSecretRequest {

    public static final String APIMETHOD = "client.joinLivecast";

    private String countryCode;

    /**
     * The livecast id is tagged PRIVACY and stays null until setLivecastId is called.
     */
    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private String livecastId;

    /**
     * Primitive int, so it is 0 unless setSiteId is called.
     */
    @JsonFieldMarker
    private int siteId;

    public JoinLiveCastRequestBean() {
        setMethod_(APIMETHOD);
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public String getLivecastId() {
        return this.livecastId;
    }

    public int getSiteId() {
        return this.siteId;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setLivecastId(String livecastId) {
        this.livecastId = livecastId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }
}
