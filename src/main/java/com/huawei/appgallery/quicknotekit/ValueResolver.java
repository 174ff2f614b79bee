/*
 * Creates objects for keys that a ModuleRegistry maps to classes. The class is resolved from the
 * registry, the ComponentAgent registered under the registry's module name is looked up in the
 * ServiceManager repository, and that agent creates the instance, with or without a qualifier. If
 * the repository, the agent or the class is missing, the result is null.
 */
package com.huawei.appgallery.quicknotekit;

public final class ValueResolver {

    private ModuleRepository registry;

    private final ModuleRegistry source;

    public ValueResolver(ModuleRegistry moduleRegistry) {
        this.source = moduleRegistry;
        // The repository is fetched once; if it is null here, every lookup returns null.
        this.registry = ServiceManager.getManager();
    }

    public Object getValue(String key) {
        return this.getQualifiedValue(key, null);
    }

    public Object getQualifiedValue(String key, String qualifier) {
        if (registry == null) {
            return null;
        }
        Class<?> beanClass = this.resolveClass(key);
        ComponentAgent serviceProvider = this.registry.lookup(this.getSourceName());
        if (serviceProvider == null || beanClass == null) {
            return null;
        }

        // A null qualifier selects the one-argument create.
        Object valueResult = qualifier != null ? serviceProvider.
                create(beanClass, qualifier) : serviceProvider.create(beanClass);

        return valueResult;
    }

    public String getSourceName() {
        return this.source.getModuleName();
    }

    public final Class<?> resolveClass(String key) {
        ModuleRegistry.ModuleEntry entry = this.source.getModule(key);
        return entry == null ? null : entry.clazz;
    }
}
