/*
 * Creates module instances through the ComponentAgent that ServiceManager returns for a module
 * name. Both methods throw RuntimeException when no agent is registered or the agent returns null,
 * so callers never receive null.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hmf.services.ui.j;

public class ModuleLoader {

    public static j createUiModule(String moduleName, String path) {
        ComponentAgent serviceProvider = ServiceManager.getManager().lookup(moduleName);
        if (serviceProvider == null) {
            throw new RuntimeException("Not found module: " + moduleName);
        }
        j module = serviceProvider.createUIModule(path);
        if (module == null) {
            throw new RuntimeException("Fail to create ui-module: " + moduleName);
        }
        return module;
    }

    public static <T> T createModule(String moduleName, Class<T> interfaceClass) {
        ComponentAgent serviceProvider = ServiceManager.getManager().lookup(moduleName);
        if (serviceProvider == null) {
            throw new RuntimeException("Not found module: " + moduleName);
        }
        // The agent is asked for an implementation of interfaceClass and returns it already typed
        // as T.
        T module = serviceProvider.create(interfaceClass);
        if (module == null) {
            throw new RuntimeException("Fail to create module: " + moduleName);
        }
        return module;
    }
}
