/*
 * The agreement signing request. The constructor sets only the method and store API, so request_
 * is null until setRequest supplies a SignAgrReqBean.
 */
package com.huawei.appgallery.agreementimpl.impl.bean;

import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;

public class ProtocolSignReqBean extends BaseSecretRequest {
    public static final String APIMETHOD = "client.signAgreementV2";
    private SignAgrReqBean request_;

    public ProtocolSignReqBean(String type, String countryPar, boolean isAgree){
        setMethod_(APIMETHOD);
        setStoreApi("clientApi");
    }

    public SignAgrReqBean getRequest() {
        return this.request_;
    }

    public void setRequest(SignAgrReqBean request){
        this.request_ = request;
    }
}
