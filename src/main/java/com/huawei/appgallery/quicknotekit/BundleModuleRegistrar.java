package com.huawei.appgallery.quicknotekit;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers the services of dynamically installed bundles with the shared service registry
 * (ServiceManager): each bundle brings its generated registry class
 * com.huawei.hmf.md.bundle.NAMEModuleRegistry, whose static register(ComponentContext) adds its
 * modules. A bundle whose registry class can't be found or run is logged and skipped.
 */
public final class BundleModuleRegistrar {
    private static final String TAG = "BundleModuleRegistrar";

    private final List<String> moduleNames;

    private BundleModuleRegistrar(List<String> moduleNames) {
        this.moduleNames = moduleNames;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public void register() {
        ComponentContext context = (ComponentContext) ServiceManager.getManager();
        for (String moduleName : moduleNames) {
            try {
                Class.forName("com.huawei.hmf.md.bundle." + moduleName + "ModuleRegistry")
                        .getMethod("register", ComponentContext.class).invoke(null, context);
                PushServiceLogger.INSTANCE.info(TAG, "registered bundle " + moduleName);
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException
                    | InvocationTargetException e) {
                PushServiceLogger.INSTANCE.error(TAG, "can't register bundle " + moduleName + ": " + e);
            }
        }
    }

    public static final class Builder {
        private final List<String> moduleNames = new ArrayList<>();

        public Builder addModule(String moduleName) {
            moduleNames.add(moduleName);
            return this;
        }

        public BundleModuleRegistrar build() {
            return new BundleModuleRegistrar(new ArrayList<>(moduleNames));
        }
    }
}
