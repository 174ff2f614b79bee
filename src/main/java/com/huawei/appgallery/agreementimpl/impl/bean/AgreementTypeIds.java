/*
 * Agreement type constants. Each is read from integer resources through the application context.
 * Interface fields are static and are set when the interface is first initialized, so that context
 * must be ready before any constant is touched.
 */
package com.huawei.appgallery.agreementimpl.impl.bean;

import com.huawei.appgallery.quicknotekit.AgreementIds;
import com.huawei.appgallery.quicknotekit.ResourceIds30;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

public interface AgreementTypeIds {
    int agrTypePrimary = ApplicationWrapper.getInstance().getContext().getResources().getInteger(AgreementIds.userProtocolAgrType());
    int agrTypeSecondary = ApplicationWrapper.getInstance().getContext().getResources().getInteger(AgreementIds.appPrivacyAgrType());
    /**
     * Read from ResourceIds30 directly, not through an AgreementIds accessor like the other three.
     */
    int agrTypeUserProtocol = ApplicationWrapper.getInstance().getContext().getResources().getInteger(ResourceIds30.link_now_agrtype_user_protocol);
    int agrTypeLive = ApplicationWrapper.getInstance().getContext().getResources().getInteger(AgreementIds.liveTermsAgrType());
}
