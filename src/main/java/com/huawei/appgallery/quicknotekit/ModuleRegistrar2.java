package com.huawei.appgallery.quicknotekit;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

/**
 * 注册模块的类
 * 可通过该类一次性注册多个模块
 *
 */
public class ModuleRegistrar2 {

    /**
     * A HashSet removes duplicate names, but registration order is unspecified.
     */
    private final Set<String> moduleNames;

    private ModuleRegistrar2(Set<String> moduleNames) {
        this.moduleNames = moduleNames;
    }


    public static Builder2 newBuilder() {
        return new Builder2();
    }

    /**
     * 注册添加到该类中的所有模块
     *
     */
    public void register() {
        // Each name maps to "com.huawei.hmf.md.bundle." + name + "ModuleRegistry". The class needs
        // a public no-argument constructor and a static register(ModuleRepository), because it is
        // invoked with a null receiver. Any failure is swallowed and that module is skipped.
        ModuleRepository manager = ServiceManager.getManager();
        for (String moduleName : moduleNames) {
            try {
                Object handler = Class.forName(
                        "com.huawei.hmf.md.bundle." + moduleName + "ModuleRegistry").newInstance();
                Method method = handler.getClass().getMethod("register", ModuleRepository.class);
                method.invoke(null, manager);
            } catch (Exception e) {
            }
        }
    }

    /**
     * ModuleRegistrar2的Builder类
     *
     */
    public static class Builder2 {

        private Set<String> moduleNames = new HashSet<String>();


        public Builder2 addModule(String moduleName) {
            moduleNames.add(moduleName);
            return this;
        }


        public ModuleRegistrar2 build() {
            // The builder's set is passed on as is, so later addModule calls also change this
            // registrar.
            return new ModuleRegistrar2(moduleNames);
        }
    }

}
