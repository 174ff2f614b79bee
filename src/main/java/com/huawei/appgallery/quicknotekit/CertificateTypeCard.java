/*
 * Carries a list of certificate type records as Protocol request parameters: the nested
 * CertificateTypeRequest holds the list, and the outer card holds one such request through its
 * setter and getter.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;
import com.huawei.onlinecourse.impl.service.certificate.client.GetCertificateTypesResponse;

import java.util.List;

public class CertificateTypeCard implements Protocol {
    /**
     * Null until setRequest is called; getRequest returns whatever was last set.
     */
    private CertificateTypeRequest request;

    public static class CertificateTypeRequest implements Protocol.RequestParams {
        private List<GetCertificateTypesResponse.CertificateTypeRecord> certificateTypes;

        public List<GetCertificateTypesResponse.CertificateTypeRecord> getCertificateTypes() {
            return this.certificateTypes;
        }

        /**
         * Stores the caller's list reference itself, so later changes to that list show through
         * getCertificateTypes.
         */
        public void setCertificateTypes(List<GetCertificateTypesResponse.CertificateTypeRecord> certificateTypes) {
            this.certificateTypes = certificateTypes;
        }
    }

    public void setRequest(CertificateTypeRequest request) {
        this.request = request;
    }

    public CertificateTypeRequest getRequest() {
        return this.request;
    }
}
