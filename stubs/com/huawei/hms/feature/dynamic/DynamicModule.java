// Stand-in for the HMS dynamic-module SDK's DynamicModule: remote modules come from HMS Core, which is not rebuilt, so none is ever available.
package com.huawei.hms.feature.dynamic;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class DynamicModule {
    public static final VersionPolicy PREFER_REMOTE = new VersionPolicy("PREFER_REMOTE");
    private static final Map<String, Boolean> THIRD_PHONE = new HashMap<>();
    private static final Map<String, Boolean> LOW_EMUI = new HashMap<>();
    private final Context moduleContext;

    private DynamicModule(Context moduleContext) {
        this.moduleContext = moduleContext;
    }

    public static final class VersionPolicy {
        private final String name;

        VersionPolicy(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public static class LoadingException extends Exception {
        public LoadingException(String message) {
            super(message);
        }

        /**
         * The failure as a bundle: the message under "errMsg".
         */
        public Bundle getBundle() {
            Bundle bundle = new Bundle();
            bundle.putString("errMsg", getMessage());
            return bundle;
        }
    }

    public static synchronized void enable3rdPhone(String moduleName, boolean enable) {
        THIRD_PHONE.put(moduleName, enable);
    }

    public static synchronized void enableLowEMUI(String moduleName, boolean enable) {
        LOW_EMUI.put(moduleName, enable);
    }

    public static DynamicModule load(Context context, VersionPolicy policy, String moduleName) throws LoadingException {
        throw new LoadingException("remote module " + moduleName + " is not available");
    }

    /**
     * The version of a module bundled in the app: the MODULE_VERSION of its descriptor class
     * (descriptors.MODULE_NAME.ModuleDescriptor); 0 when the app bundles no such module.
     */
    public static int getLocalVersion(Context context, String moduleName) {
        try {
            Class<?> descriptor = Class.forName("com.huawei.hms.feature.dynamic.descriptors." + moduleName + ".ModuleDescriptor");
            return descriptor.getField("MODULE_VERSION").getInt(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return 0;
        }
    }

    public static int getRemoteVersion(Context context, String moduleName) throws LoadingException {
        throw new LoadingException("remote module " + moduleName + " is not available");
    }

    public Context getModuleContext() {
        return moduleContext;
    }
}
