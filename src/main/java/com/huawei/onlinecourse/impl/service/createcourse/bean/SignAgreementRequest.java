/*
 * Builds a sign-agreement request whose marked fields are serialized by the JSON kit. The
 * constructor fixes the API method, target server and content type, and it reads the current
 * session's user id. Callers then set the agreement list before sending. The nested
 * AgreementToSign bean turns itself into a JSON string through toString, which gives the strings
 * this list holds.
 */
package com.huawei.onlinecourse.impl.service.createcourse.bean;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

import java.util.List;

/**
 * Request for client.ecums.signAgreement, sent as a form to server.des: the user signs the agreements given, each
 * one an AgreementToSign in its JSON form.
 */
public class SignAgreementRequest extends BaseSecretRequest {
    /**
     * The constructor passes this through setMethod_, so every instance names the same server
     * method.
     */
    public static final String APIMETHOD = "client.ecums.signAgreement";

    /**
     * The PRIVACY level tags the id for the JSON kit's privacy handling. Only the constructor
     * writes it and there is no setter, so it reflects the session at the moment the object is
     * built, not when it is sent.
     */
    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private String userId;

    /**
     * It stays null until setAreementToSign is called. The setter keeps the caller's list by
     * reference, so later changes to that list show up in this request.
     */
    @JsonFieldMarker
    private List<String> areementToSign;

    /**
     * The user id is captured at construction.
     */
    public SignAgreementRequest() {
        setMethod_(APIMETHOD);
        this.userId = UserSession.getInstance().getUserId();
        // targetServer is a field inherited from the base request, assigned directly because no
        // setter is used for it here.
        targetServer = "server.des";
        setReqContentType(RequestBean.ContentType.FORM);
    }

    public String getUserId() {
        return userId;
    }

    public List<String> getAreementToSign() {
        return areementToSign;
    }

    public void setAreementToSign(List<String> areementToSign) {
        this.areementToSign = areementToSign;
    }

    /**
     * One agreement to sign: its type and version, for a country and language. Its string form is its JSON.
     */
    public static class AgreementToSign extends JsonBean {
        /**
         * type and version are ints, so an agreement left unset sends 0 for both.
         */
        @JsonFieldMarker
        private int type;

        @JsonFieldMarker
        private int version;

        @JsonFieldMarker
        private String country;

        @JsonFieldMarker
        private String language;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        @Override
        public String toString() {
            try {
                // toJson declares IllegalAccessException because it reads the marked fields
                // reflectively. Returning "{}" keeps toString from throwing, so a failed agreement
                // becomes an empty JSON object string rather than aborting the caller.
                return toJson();
            } catch (IllegalAccessException e) {
                return "{}";
            }
        }
    }
}
