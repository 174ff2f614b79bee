/*
 * Registers the desk card implementation and two activities in a fragment route registry, then
 * attaches that registry under the name "DeskCard". It does this through a PageDelegate that wraps
 * a DefaultModule.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.deskcard.impl.AppCenterActivity;
import com.huawei.appgallery.deskcard.impl.DeskInitImpl;
import com.huawei.appgallery.deskcard.impl.StudyActivity;

public final class DeskCardModule {
    public static final String getCardName() {
        return "DeskCard";
    }

    public static final void register(ComponentContext context) {
        FragmentRouteRegistry.Builder registryBuilder = FragmentRouteRegistry.builder();
        // DeskInitImpl is registered under the IDeskInit interface name, so lookups by that string
        // reach it; the activities are registered by class alone.
        registryBuilder.register(DeskInitImpl.class, "com.huawei.appgallery.deskcard.api.IDeskInit");
        registryBuilder.register(AppCenterActivity.class);

        registryBuilder.register(StudyActivity.class);
        FragmentRouteRegistry registry = registryBuilder.build();
        DefaultModule loader = new DefaultModule();
        PageDelegate moduleLoader = new PageDelegate(loader, 1);
        moduleLoader.attach(context, getCardName(), registry);
    }
}
