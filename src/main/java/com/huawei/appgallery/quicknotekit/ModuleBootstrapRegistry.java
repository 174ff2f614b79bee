/*
 * Static front for one shared ComponentRegistrar: register adds a module to it, and getBootstrap
 * asks it for a module's bootstrap by tag.
 */
package com.huawei.appgallery.quicknotekit;

public class ModuleBootstrapRegistry  {

    static ComponentRegistrar registrar = new ComponentRegistrar();

    public static Object getBootstrap(String moduleTag) {
        return registrar.getRemoteModuleBootstrap(moduleTag);
    }

    public static void register(ComponentContext module) {
        registrar.register(module);
    }
}
