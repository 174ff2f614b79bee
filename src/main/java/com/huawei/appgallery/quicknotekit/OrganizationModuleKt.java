/*
 * Registers the organization module. A route registry maps OrgManager to its API interface name
 * and lists the contact screens. A PageDelegate built around a DefaultModule then attaches that
 * registry to the context under the name returned by getModuleName.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.educenter.organization.impl.OrgManager;
import com.huawei.educenter.organization.impl.contact.view.OrgContactActivity;
import com.huawei.educenter.organization.impl.contact.view.OrgContactFragment;
import com.huawei.educenter.organization.impl.contact.view.OrgContactQueryActivity;

public final class OrganizationModuleKt {
    public static final void registerModule(ComponentContext context) {
        FragmentRouteRegistry.Builder builder = FragmentRouteRegistry.builder();
        // The manager and the contact fragment are registered with an explicit string key; the two
        // activities are registered by class alone.
        builder.register(OrgManager.class, "com.huawei.educenter.organization.api.IOrgManager");
        builder.register(OrgContactQueryActivity.class);
        builder.register(OrgContactActivity.class);
        builder.register(OrgContactFragment.class,
                "com.huawei.educenter.organization.impl.contact.view.OrgContactFragment");
        FragmentRouteRegistry internalPair = builder.build();

        DefaultModule compoent = new DefaultModule();
        PageDelegate delegate = new PageDelegate(compoent, 5);
        delegate.attach(context, getModuleName(), internalPair);
    }

    public static final String getModuleName() {
        return "Organization";
    }
}
