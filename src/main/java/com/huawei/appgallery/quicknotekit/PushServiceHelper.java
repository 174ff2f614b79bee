package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.pushservice.impl.ChannelSettingFragment;
import com.huawei.appgallery.pushservice.impl.PushManagerImpl;

public final class PushServiceHelper {
    public static final String getServiceName() {
        return "PushService";
    }

    /**
     * Registers both components under their interface names, then attaches the whole registry
     * under the "PushService" name.
     */
    public static final void registerServices(ComponentContext componentContext) {
        ComponentRegistry.ComponentRegistryBuilder b = ComponentRegistry.builder();
        b.register(PushManagerImpl.class, "com.huawei.appgallery.pushservice.api.IPushManager");
        b.register(ChannelSettingFragment.class, "com.huawei.appgallery.pushservice.impl.ChannelSettingFragment");
        ComponentRegistry registry = b.build();
        new ModuleLoader(new PushTokenTask(), 1).attach(componentContext, getServiceName(), registry);
    }
}
