/*
 * Creates and caches one ValueResolver per module name, built around a ModuleRegistry class that
 * is located and instantiated by reflection.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.HashMap;
import java.util.Map;

public class TbisRegistryCache {
    private static final Map<String, ValueResolver> registryCache = new HashMap<String, ValueResolver>();

    public synchronized static ValueResolver getRegistry(String moduleName) {
        ValueResolver registry = registryCache.get(moduleName);
        if (registry != null) {
            return registry;
        }
        // Only successes are cached: an unknown module or a failed class load returns null and is
        // tried again on the next call.
        if (ServiceManager.getManager().lookup(moduleName) == null) {
            return null;
        }
        // For module "Foo", this gives the fixed package prefix followed by "FooRegistry".
        String name = "com.huawei.hmf.md.tbis." + moduleName + "Registry";
        ModuleRegistry moduleRegistry;
        try {
            moduleRegistry = (ModuleRegistry) Class.forName(name).newInstance();
        } catch (Exception ignore) {
            return null;
        }
        ValueResolver resolver = new ValueResolver(moduleRegistry);
        registryCache.put(moduleName, resolver);
        return resolver;
    }
}
