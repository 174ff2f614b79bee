/*
 * When the module initializes, it refreshes display safe insets and registers the response bean
 * classes for the agreement query and agreement sign interfaces.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.agreementimpl.impl.bean.AgreementServiceResBean;
import com.huawei.appgallery.agreementimpl.impl.bean.ProtocolQueryResBean;
import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;

public class AgreementProtocolRegister extends ServiceModule {

    @Override
    public void onInitialize() {
        DisplaySafeInsetsUtils.getInstance().refreshSafeInsets();
        ResponseBeanRegistry.registerResponseBean("client.queryAgreementV2", ProtocolQueryResBean.class);
        ResponseBeanRegistry.registerResponseBean("client.signAgreementV2", AgreementServiceResBean.class);
    }
}
