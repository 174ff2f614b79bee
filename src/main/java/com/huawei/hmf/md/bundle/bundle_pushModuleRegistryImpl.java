/*
 * Extends RemoteModuleRegistry with overrides of register and registerRemoteModule that both have
 * empty bodies, so calling either does nothing with the given container or map.
 */
package com.huawei.hmf.md.bundle;

import com.huawei.appgallery.quicknotekit.ComponentContext;
import com.huawei.appgallery.quicknotekit.RemoteModuleRegistry;

import java.util.Map;

public class bundle_pushModuleRegistryImpl extends RemoteModuleRegistry {

    public bundle_pushModuleRegistryImpl() {
    }

    @Override
    public void register(ComponentContext container) {
    }

    @Override
    public void registerRemoteModule(Map map) {

    }

}
