/*
 * Looks up module bootstrap objects by string key in a map that a subclass fills during the first
 * lookup.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.HashMap;
import java.util.Map;

public abstract class RemoteModuleRegistry implements Marker4 {
    private Map<String, AbstractModuleBuilder> mRemoteModuleBootstrapMap;

    protected abstract void registerRemoteModule(Map map);

    public abstract void register(ComponentContext componentContext);

    public synchronized Object getRemoteModuleBootstrap(String str) {
        // The method is synchronized, so registerRemoteModule runs only once per instance, and a
        // key that was never registered returns null.
        if (this.mRemoteModuleBootstrapMap == null) {
            this.mRemoteModuleBootstrapMap = new HashMap<>();
            registerRemoteModule(this.mRemoteModuleBootstrapMap);
        }
        return this.mRemoteModuleBootstrapMap.get(str);
    }
}
