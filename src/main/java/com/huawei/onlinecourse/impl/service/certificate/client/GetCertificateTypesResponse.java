/*
 * Response holding the list of certificate types. Each CertificateTypeRecord combines three
 * @JsonFieldMarker fields (id, name, description) with four unmarked fields for on-screen state:
 * checked, delete text, red layout and picture path. CertificateItemBuilder reads and writes these
 * records. It matches records by certificateId, treats a record as selected when its picture path
 * is non-empty, and sets the two display flags.
 */
package com.huawei.onlinecourse.impl.service.certificate.client;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

public class GetCertificateTypesResponse extends BaseResponseBean {
    @JsonFieldMarker private List<CertificateTypeRecord> certificates;

    public List<CertificateTypeRecord> getCertificates() {
        return certificates;
    }

    public void setCertificates(List<CertificateTypeRecord> certificates) {
        this.certificates = certificates;
    }

    public static class CertificateTypeRecord extends JsonBean implements Serializable {
        private static final long serialVersionUID = -7359843954110334178L;
        /**
         * Identity of a certificate type. CertificateItemBuilder compares records only by this
         * value, and its getDefaultCertificates keeps only records whose id is 1001.
         */
        @JsonFieldMarker private int certificateId;
        @JsonFieldMarker private String certificateName;
        @JsonFieldMarker private String description;
        private boolean isChecked;
        /**
         * Set by CertificateItemBuilder when it builds the item list: always true in the ADD_MORE
         * layout, and true in the ALL layout only when there is more than one certificate type.
         */
        private boolean showDeleteText;
        private boolean showRedLayout;
        /**
         * A non-empty value is what CertificateItemBuilder.filterWithPicturePath uses to count a
         * record as selected.
         */
        private String certificatesPicturePath;

        public int getCertificateId() {
            return certificateId;
        }

        public String getCertificateName() {
            return certificateName;
        }

        public String getCertificatesPicturePath() {
            return certificatesPicturePath;
        }

        public String getDescription() {
            return description;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public boolean isShowDeleteText() {
            return showDeleteText;
        }

        public boolean isShowRedLayout() {
            return showRedLayout;
        }

        public void setCertificateId(int certificateId) {
            this.certificateId = certificateId;
        }

        public void setCertificateName(String certificateName) {
            this.certificateName = certificateName;
        }

        public void setCertificatesPicturePath(String certificatesPicturePath) {
            this.certificatesPicturePath = certificatesPicturePath;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setShowDeleteText(boolean showDeleteText) {
            this.showDeleteText = showDeleteText;
        }

        public void setShowRedLayout(boolean showRedLayout) {
            this.showRedLayout = showRedLayout;
        }
    }
}
