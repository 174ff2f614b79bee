package com.huawei.appgallery.quicknotekit;

/**
 * The repository of the app's modules, as ServiceManager.getManager() hands it out: a module is
 * found by its name ("ModuleSNS", "TeamService" ...).
 */
public interface ModuleRepository {
    /**
     * The agent of the named module, or null when no module is registered under that name.
     */
    ComponentAgent lookup(String moduleName);
}
