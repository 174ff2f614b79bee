package com.huawei.appgallery.quicknotekit;

import java.util.HashMap;
import java.util.Map;

/**
 * Lookup from type key to PageDelegate. A key keeps the first loader put for it, and later puts
 * for that key are ignored.
 */
public class ServiceRegistry implements ComponentContext {

    private Map<String, PageDelegate> services = new HashMap<>();

    public ServiceRegistry(boolean doRegister) {
        if (doRegister) {
            ModuleBootstrapRegistry.register(this);
        }
    }

    @Override
    public ComponentAgent get(String type) {
        // Returns null when no loader is registered for the type.
        PageDelegate c = services.get(type);
        if (c != null) {
            return c.getPageRenderer();
        }
        return null;
    }

    @Override
    public void put(String type, PageDelegate c) {
        if (services.get(type) == null) {
            services.put(type, c);
        }
    }

    public PageDelegate findProvider(String type) {
        return services.get(type);
    }
}
