/*
 * Registers the UI-support module. It maps two classes to fully qualified name strings in a
 * FragmentRouteRegistry, then attaches that registry through a PageDelegate to the given
 * ComponentContext, under the name from moduleName().
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.welinklite.service.module.uisupport.api.ui.LearnAboutLinkNowFragment;
import com.huawei.welinklite.service.module.uisupport.impl.UiSupportProvider;

public final class UiSupportModuleRegistrar {

    public static final void register(ComponentContext keyValueStore) {
        FragmentRouteRegistry.Builder builder = FragmentRouteRegistry.builder();
        // These strings are lookup keys, so they must stay identical to what callers request. The
        // provider class is keyed by an interface name, and the fragment by its own class name.
        builder.register(UiSupportProvider.class,
            "com.huawei.welinklite.service.module.uisupport.api.IUiSupportProvider");
        builder.register(LearnAboutLinkNowFragment.class,
            "com.huawei.welinklite.service.module.uisupport.api.ui.LearnAboutLinkNowFragment");
        FragmentRouteRegistry routes = builder.build();

        new PageDelegate(new DefaultModule(), 5).attach(keyValueStore, moduleName(), routes);
    }

    public static final String moduleName() {
        return "ModuleUiSupport";
    }
}
