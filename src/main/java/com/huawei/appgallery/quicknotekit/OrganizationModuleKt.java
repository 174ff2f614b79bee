package com.huawei.appgallery.quicknotekit;

import com.huawei.educenter.organization.impl.OrgManager;
import com.huawei.educenter.organization.impl.contact.view.OrgContactActivity;
import com.huawei.educenter.organization.impl.contact.view.OrgContactFragment;
import com.huawei.educenter.organization.impl.contact.view.OrgContactQueryActivity;

/**
 * Registers the organization components with the module named "Organization".
 */
public final class OrganizationModuleKt {
    public static final void registerModule(KeyValueStore2 context) {
        ModuleRegistry.Builder builder = ModuleRegistry.builder();
        // Registered under the API interface name, so lookups by that name resolve to OrgManager.
        builder.addNamed(OrgManager.class, "com.huawei.educenter.organization.api.IOrgManager");
        builder.add(OrgContactQueryActivity.class);
        builder.add(OrgContactActivity.class);
        // The fragment is registered under its own class name, so it can be looked up by that
        // string.
        builder.addNamed(OrgContactFragment.class,
                "com.huawei.educenter.organization.impl.contact.view.OrgContactFragment");
        ModuleRegistry internalPair = builder.build();

        OrgExposure compoent = new OrgExposure();
        PageDelegate delegate = new PageDelegate(compoent, 5);
        delegate.attach(context, getModuleName(), internalPair);
    }

    public static final String getModuleName() {
        return "Organization";
    }
}
