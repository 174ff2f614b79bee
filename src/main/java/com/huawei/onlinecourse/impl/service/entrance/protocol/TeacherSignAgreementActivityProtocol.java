package com.huawei.onlinecourse.impl.service.entrance.protocol;

import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;
import com.huawei.onlinecourse.impl.service.createcourse.bean.GetSignStatusResponseBean;

/**
 * Request holder for the sign agreement page ("sign_agreement.activity"): the sign status answer that names the
 * agreement to sign.
 */
public class TeacherSignAgreementActivityProtocol implements Protocol {

    private Request request;

    public Request getRequest() {
        return request;
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    /**
     * agreementData stays null until set.
     */
    public static class Request implements Protocol.RequestParams {
        private GetSignStatusResponseBean agreementData;

        public GetSignStatusResponseBean getAgreementData() {
            return agreementData;
        }

        public void setAgreementData(GetSignStatusResponseBean agreementData) {
            this.agreementData = agreementData;
        }
    }
}
