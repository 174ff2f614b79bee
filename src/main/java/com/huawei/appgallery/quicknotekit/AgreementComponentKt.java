/*
 * Registers the Agreement component. The agreement manager goes into a route registry under its
 * API interface name, along with four agreement activities. The registry is then attached, with a
 * protocol register, to the given component context under the name from getComponentName.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.agreementimpl.ui.AgreementSignInfoActivity;
import com.huawei.appgallery.agreementimpl.ui.ShowTermsActivity;
import com.huawei.appgallery.agreementimpl.ui.ShowUpgradeActivity;
import com.huawei.appgallery.agreementimpl.view.activity.WebViewActivity;

public final class AgreementComponentKt {
    public static final String getComponentName() {
        return "Agreement";
    }

    public static final void registerComponent(ComponentContext repository) {
        FragmentRouteRegistry.Builder builder = FragmentRouteRegistry.builder();
        // Binds the implementation to the interface name string, while the activities below are
        // registered by class alone.
        builder.register(AgreementManager.class, "com.huawei.appgallery.agreement.api.IAgreementManager");
        builder.register(ShowUpgradeActivity.class);
        builder.register(ShowTermsActivity.class);
        builder.register(AgreementSignInfoActivity.class);
        builder.register(WebViewActivity.class);
        FragmentRouteRegistry router = builder.build();
        AgreementProtocolRegister protocolRegister = new AgreementProtocolRegister();
        // Building the registry does not touch the repository, so the component is only registered
        // once attach runs.
        new PageDelegate(protocolRegister, 1).attach(repository, getComponentName(), router);
    }
}
