package com.huawei.appgallery.quicknotekit;

import com.huawei.onlinecourse.impl.service.certificate.client.CreateTeacherApplicationV2Request;
import com.huawei.onlinecourse.impl.service.certificate.client.GetCertificateTypesResponse;
import com.huawei.onlinecourse.impl.service.certificate.presenter.CertificateParamState;

import java.util.List;

/**
 * Receives the state of the certificate management page whenever it changes: whether the form can be committed,
 * the application request to send, and the certificate types chosen.
 */
public interface CertificatesManageListener {
    void setParamState(CertificateParamState paramState);

    void setRequest(CreateTeacherApplicationV2Request.Request request);

    void setCertificateTypes(List<GetCertificateTypesResponse.CertificateTypeRecord> certificateTypes);
}
