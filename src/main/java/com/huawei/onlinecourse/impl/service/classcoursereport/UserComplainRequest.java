/*
 * Defines the request bean for the API method named by APIMETHOD, sent to target server
 * "server.des" with a form body. It holds a File and a string, both marked with JsonFieldMarker at
 * PRIVACY security level. It also nests CourseReportData, a JsonBean whose five report fields
 * carry the same markings and are filled only through setters.
 */
package com.huawei.onlinecourse.impl.service.classcoursereport;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

import java.io.File;

public class UserComplainRequest extends BaseSecretRequest {
    public static final String APIMETHOD = "client.ecocs.userComplain";

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private File file;

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String userComplainRequest;

    /**
     * The constructor sets the method, target server and FORM content type, so each instance is
     * ready for the same call before any field is filled.
     */
    public UserComplainRequest() {
        setMethod_(APIMETHOD);
        this.targetServer = "server.des";
        setReqContentType(RequestBean.ContentType.FORM);
    }

    public String getUserComplainRequest() {
        return userComplainRequest;
    }

    public void setUserComplainRequest(String userComplainRequest) {
        this.userComplainRequest = userComplainRequest;
    }

    /**
     * category and objectType stay 0, and the three strings stay null, until their setters run.
     */
    public static class CourseReportData extends JsonBean {

        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        private int category;

        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        private String complainantContact;

        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        private int objectType;

        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        private String objectId;

        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        private String reason;

        public void setCategory(int category) {
            this.category = category;
        }

        public void setComplainantContact(String complainantContact) {
            this.complainantContact = complainantContact;
        }

        public void setObjectType(int objectType) {
            this.objectType = objectType;
        }

        public void setObjectId(String objectId) {
            this.objectId = objectId;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }
}
