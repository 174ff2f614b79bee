/*
 * Request for the user's sign status. The constructor fills the API method, the session user id,
 * country and language, the target server and form encoding; only the agreement field is left for
 * the caller to set.
 */
package com.huawei.onlinecourse.impl.service.createcourse.bean;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.drive.docs.utils.LocaleUtil;
import com.huawei.appgallery.quicknotekit.SiteUtil;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class GetSignStatusRequest extends BaseSecretRequest {

    public static final String APIMETHOD = "client.ecums.getSignStatus";

    @JsonFieldMarker
    private String agreementWithBranches;

    @JsonFieldMarker
    private String country;

    @JsonFieldMarker
    private String language;

    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private String userId;

    public GetSignStatusRequest() {
        setMethod_(APIMETHOD);
        UserSession session = UserSession.getInstance();
        this.userId = session.getUserId();
        // Country is filled from SiteUtil.getAppLanguage() and language from
        // LocaleUtil.getLanguage(); both are read once here, so a locale change after construction
        // is not reflected unless the setters are used.
        this.country = SiteUtil.getAppLanguage();
        this.language = LocaleUtil.getLanguage();
        targetServer = "server.des";
        // Form encoding and the target server match the other requests in this package.
        setReqContentType(RequestBean.ContentType.FORM);
    }

    /**
     * 获取属性 agreementWithBranches
     *
     * @return String
     */
    public String getAgreementWithBranches() {
        return this.agreementWithBranches;
    }

    /**
     * 获取属性 country
     *
     * @return String
     */
    public String getCountry() {
        return this.country;
    }

    /**
     * 获取属性 language
     *
     * @return String
     */
    public String getLanguage() {
        return this.language;
    }

    /**
     * 获取属性 userId
     *
     * @return String
     */
    public String getUserId() {
        return this.userId;
    }

    /**
     * 设置属性 agreementWithBranches
     *
     */
    public void setAgreementWithBranches(String agreementWithBranches) {
        this.agreementWithBranches = agreementWithBranches;
    }

    /**
     * 设置属性 country
     *
     */
    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * 设置属性 language
     *
     */
    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * 设置属性 userId
     *
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
