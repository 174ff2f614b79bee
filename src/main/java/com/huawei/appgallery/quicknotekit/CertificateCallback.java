package com.huawei.appgallery.quicknotekit;

import com.huawei.onlinecourse.impl.service.certificate.client.CreateTeacherApplicationV2Request;
import com.huawei.onlinecourse.impl.service.certificate.client.GetCertificateTypesResponse;
import com.huawei.onlinecourse.impl.service.certificate.presenter.CertificateParamState;

import java.util.List;

/**
* 资质接口回调方法
*/
public interface CertificateCallback {
    /**
    * 参数状态回调方法
    */
    void onParamState(CertificateParamState certificateParamState);
    /**
    * 资质类型回调方法
    */
    void onCertificateTypes(List<GetCertificateTypesResponse.CertificateTypeRecord> list);
    /**
    * 请求回调方法
    */
    void onRequest(CreateTeacherApplicationV2Request.Request request);
}
