/*
 * Registers the push service module. It maps the push manager and channel settings fragment
 * classes to their string route names, then attaches that registry under "PushService" through a
 * PageDelegate that carries a PushTokenTask.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.pushservice.impl.ChannelSettingFragment;
import com.huawei.appgallery.pushservice.impl.PushManagerImpl;

public final class PushServiceHelper {
    public static final String getServiceName() {
        return "PushService";
    }

    public static final void registerServices(ComponentContext componentContext) {
        FragmentRouteRegistry.Builder b = FragmentRouteRegistry.builder();
        b.register(PushManagerImpl.class, "com.huawei.appgallery.pushservice.api.IPushManager");
        b.register(ChannelSettingFragment.class, "com.huawei.appgallery.pushservice.impl.ChannelSettingFragment");
        FragmentRouteRegistry registry = b.build();
        // Uses getServiceName so the registered name matches what the module reports elsewhere.
        new PageDelegate(new PushTokenTask(), 1).attach(componentContext, getServiceName(), registry);
    }
}
