/*
 * Base for registries that record module classes by name, keeping a class only if the provider
 * found for getModuleName reports a service for it. The provider is looked up while the object is
 * built, and registerAll runs from the constructor only when a provider was found.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.HashMap;
import java.util.Map;

public abstract class ModuleRegistry {
    private Map<String, ModuleEntry> mModules = new HashMap<>();
    /**
     * Field initializers run before a subclass constructor body, so getModuleName must not rely on
     * subclass fields.
     */
    private PageDelegate mService = ((ServiceRegistry) ServiceManager.getManager()).findProvider(getModuleName());

    static class ModuleEntry {
        public Class<?> clazz;
    }

    protected abstract void registerAll();

    public abstract String getModuleName();

    static {
        TypeFactoryRegistry.init();
    }

    public ModuleRegistry() {
        if (this.mService != null) {
            registerAll();
        }
    }

    public final void registerModule(String name, Class clazz, String serviceName) {
        // Needs a provider; registerAll is only invoked when one exists. A repeated name replaces
        // the earlier entry.
        if (this.mService.hasService(clazz, serviceName)) {
            ModuleEntry module = new ModuleEntry();
            module.clazz = clazz;
            this.mModules.put(name, module);
        }
    }

    public final ModuleEntry getModule(String name) {
        return this.mModules.get(name);
    }
}
