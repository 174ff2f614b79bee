/*
 * Builds the request for the client API method that creates a teacher application. The request is
 * sent as a form to the "server.des" target through the BaseSecretRequest base. The nested Request
 * holds the applicant's contact and apply channel. Both fields carry @JsonFieldMarker and a
 * privacy security level. Request can also work out the des server's client API address.
 */
package com.huawei.onlinecourse.impl.service.certificate.client;

import android.text.TextUtils;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.quicknotekit.DefaultValueHelper;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ServerAddrConfig;

public class CreateTeacherApplicationV2Request extends BaseSecretRequest {
    public static final int CLIENT_ANDROID = 0;
    public static final String KEY_METHOD = "method";
    public static final String KEY_PICTURE_FILE = "photos";
    public static final String REQUEST_BODY = "requestBody";
    public static final String APIMETHOD = "client.ecocs.createTeacherApplicationV2";

    public static class Request {
        @JsonFieldMarker
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        private String contact;
        @JsonFieldMarker
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        private int applyChannel = 0;

        public int getApplyChannel() {
            return applyChannel;
        }

        public String getContact() {
            return contact;
        }

        /**
         * Get the client API address of the des server.
         *
         * @return Address, or an empty string if none is configured
         */
        public String getRealAddress() {
            // Looks up the address stored under the "server.des" key for the default site that
            // DefaultValueHelper supplies.
            String address = ServerAddrConfig
                    .getAddrForSite(DefaultValueHelper.getDefaultValue(), "server.des");
            // TextUtils.isEmpty also treats null as empty, so a missing address gives "" instead
            // of the bare suffix "clientApi". A caller can therefore check for "" to see that no
            // server is configured.
            if (TextUtils.isEmpty(address)) {
                return "";
            }
            // The suffix is appended directly, so the configured address must already end with any
            // separator it needs.
            return address + "clientApi";
        }

        public void setApplyChannel(int applyChannel) {
            this.applyChannel = applyChannel;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }
    }

    /**
     * Sets the API method name, the target server key and the form content type, so every new
     * instance is ready to send with no further setup.
     */
    public CreateTeacherApplicationV2Request() {
        setMethod_(APIMETHOD);
        this.targetServer = "server.des";
        setReqContentType(RequestBean.ContentType.FORM);
    }
}
