/*
 * Forwards the static register call to one bundle_pushModuleRegistryImpl held in a static field.
 */
package com.huawei.hmf.md.bundle;

import com.huawei.appgallery.quicknotekit.ComponentContext;

public class bundle_pushModuleRegistry {
    static bundle_pushModuleRegistryImpl impl;
    
    public static void register(ComponentContext container){
        impl.register(container);    
    }
    static{
        // The static initializer runs when the class is initialized, before register can run, so
        // impl is already set when register forwards to it.
        impl = new bundle_pushModuleRegistryImpl();
    }
}
