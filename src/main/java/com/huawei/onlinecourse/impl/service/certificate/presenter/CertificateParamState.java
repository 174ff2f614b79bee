/*
 * Plain holder for the three states that CertificateItemBuilder.getParamState computes. All three
 * fields share one Type enum, so each field uses only some of its constants, with DEFAULT as the
 * neutral value in each. The fields are public and can be changed after construction.
 */
package com.huawei.onlinecourse.impl.service.certificate.presenter;

public class CertificateParamState {
    public Type certificateType;
    public Type commitType;
    public Type contactType;

    /**
     * CertificateParamState.
     *
     * @param certificateType certificate type
     * @param commitType commit type
     * @param contactType contact information type
     */
    public CertificateParamState(Type certificateType,
                                 Type commitType,
                                 Type contactType) {
        this.certificateType = certificateType;
        this.commitType = commitType;
        this.contactType = contactType;
    }

    /**
     * certificateType uses NONE_CERTIFICATE, UNCOMPLETED_CERTIFICATE or DEFAULT. commitType uses
     * ALLOW_COMMIT or DEFAULT. contactType uses AVAILABLE_CONTACT_INFO or DEFAULT.
     */
    public enum Type {
        NONE_CERTIFICATE,
        UNCOMPLETED_CERTIFICATE,
        AVAILABLE_CONTACT_INFO,
        ALLOW_COMMIT,
        DEFAULT
    }
}
