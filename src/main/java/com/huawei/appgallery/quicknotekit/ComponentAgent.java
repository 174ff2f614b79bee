package com.huawei.appgallery.quicknotekit;

import com.huawei.hmf.services.ui.UiModule;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The face of one registered module: it creates the module's APIs (one instance of each
 * implementation, made on first use) and describes its screens for the launcher.
 */
public class ComponentAgent {
    private final String moduleName;

    private final FragmentRouteRegistry registry;

    private final Map<String, Object> apis = new ConcurrentHashMap<>();

    private DataCallback dispatcher;

    public ComponentAgent(String moduleName, FragmentRouteRegistry registry) {
        this.moduleName = moduleName;
        this.registry = registry;
    }

    public String getModuleName() {
        return moduleName;
    }

    /**
     * Where the module wants each remote call of its APIs reported; null when it wants none.
     */
    public DataCallback getDispatcher() {
        return dispatcher;
    }

    public void setDispatcher(DataCallback dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * The module's implementation of the API interface, or null when the module has none.
     */
    public <T> T create(Class<T> apiClass) {
        Object api = createByName(apiClass.getName());
        if (api == null) {
            String name = registry.findApiNameFor(apiClass);
            api = name == null ? null : createByName(name);
        }
        return apiClass.isInstance(api) ? apiClass.cast(api) : null;
    }

    /**
     * The module's implementation registered under the given name when it serves the API
     * interface, or null.
     */
    public <T> T create(Class<T> apiClass, String name) {
        Object api = registry.lookup(name, apiClass) == null ? null : createByName(name);
        return apiClass.isInstance(api) ? apiClass.cast(api) : null;
    }

    /**
     * The implementation of the API registered under the full name or, as an api:// link names
     * it, under the interface's simple name; null when there is none or it cannot be made.
     */
    public Object createByName(String apiName) {
        String name = registry.findApiName(apiName);
        if (name == null) {
            return null;
        }
        Object api = apis.get(name);
        if (api == null) {
            synchronized (apis) {
                api = apis.get(name);
                if (api == null) {
                    api = newInstance(registry.getEntry(name).getType());
                    if (api != null) {
                        apis.put(name, api);
                    }
                }
            }
        }
        return api;
    }

    /**
     * The screen registered under the alias, ready for the launcher, or null.
     */
    public UiModule createUIModule(String alias) {
        FragmentRouteRegistry.UiRoute route = registry.getUi(alias);
        if (route == null) {
            return null;
        }
        return new UiModule(moduleName, alias, route.getTargetClass(), route.getProtocolClass(),
                route.getResultClass());
    }

    private static Object newInstance(Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            AppLogs.LOG.error("ComponentAgent", "can not create " + type.getName() + ": " + e);
            return null;
        }
    }
}
