/*
 * Wires the account-service providers into the component system. registerServices maps six
 * provider implementations to their interface name strings in a FragmentRouteRegistry and builds
 * it. It then attaches the registry, under the name from getServiceName, through a PageDelegate
 * wrapping a new FlexPageBase. Each call builds a new registry and delegate and keeps nothing in
 * fields.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.accountservice.impl.WeLinkAuthProvider;
import com.huawei.appgallery.accountservice.impl.SmsClientProvider;
import com.huawei.appgallery.accountservice.impl.LoginTokenProvider;
import com.huawei.appgallery.accountservice.impl.FaceCertificationProviderImpl;
import com.huawei.appgallery.accountservice.impl.TokenProvider;
import com.huawei.appgallery.accountservice.impl.GuardianInfoProvider;

public final class AccountServiceModule {
    /**
     * registerServices passes this same name to attach, so changing it changes the name the
     * registry is attached under.
     */
    public static final String getServiceName() {
        return "AccountService";
    }

    public static final void registerServices(ComponentContext context) {
        FragmentRouteRegistry.Builder builder = FragmentRouteRegistry.builder();
        builder.register(SmsClientProvider.class, "com.huawei.appgallery.accountservice.api.ISmsClientProvider");
        builder.register(LoginTokenProvider.class, "com.huawei.appgallery.accountservice.api.ILoginTokenProvider");
        builder.register(FaceCertificationProviderImpl.class, "com.huawei.appgallery.accountservice.api.IFaceCertificationProvider");
        builder.register(WeLinkAuthProvider.class, "com.huawei.appgallery.accountservice.api.IWeLinkAuthProvider");
        builder.register(TokenProvider.class, "com.huawei.appgallery.accountservice.api.ITokenProvider");
        builder.register(GuardianInfoProvider.class, "com.huawei.appgallery.accountservice.api.IGuardianInfoProvider");
        // build runs after every register call, so any provider added to this method must be
        // registered above this line.
        FragmentRouteRegistry registry = builder.build();
        FlexPageBase page = new FlexPageBase();
        PageDelegate loader = new PageDelegate(page, 5);
        loader.attach(context, getServiceName(), registry);
    }
}
