/*
 * Registers the LiveService module in two steps. It first builds a route registry that maps four
 * classes, three of them to interface or fragment names, and then binds that registry together
 * with a LiveCastBeanRegistry to the given ComponentContext through a PageDelegate. The key used
 * for that binding is the name returned by getServiceName.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.liveservice.ui.VerifyActivity;
import com.huawei.appgallery.liveservice.ui.fragment.LivePrivacySettingFragment;

public final class LiveServiceRegistrar {
    public static final String getServiceName()
    {
        return "LiveService";
    }

    public static final void register(ComponentContext store)
    {
        FragmentRouteRegistry.Builder builder = FragmentRouteRegistry.builder();
        builder.register(LiveCastJoiner.class, "com.huawei.appgallery.liveservice.api.IQueryLivecast");
        builder.register(LiveCacheClearImpl.class, "com.huawei.appgallery.liveservice.api.ILiveClearCache");
        // Unlike the other entries, this one is registered without an explicit name string.
        builder.register(VerifyActivity.class);
        builder.register(LivePrivacySettingFragment.class, "com.huawei.appgallery.liveservice.ui.fragment.LivePrivacySettingFragment");
        FragmentRouteRegistry registry = builder.build();
        LiveCastBeanRegistry beans = new LiveCastBeanRegistry();
        PageDelegate bootStrap = new PageDelegate(beans, 5);
        // Binding happens only after build(), so all four routes are already in place when the
        // registry is attached.
        bootStrap.attach(store, getServiceName(), registry);
    }
}
