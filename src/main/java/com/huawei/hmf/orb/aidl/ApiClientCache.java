/*
 * Keeps one ApiClientCache per module name, built from that module's registered bootstrap, and
 * turns API names into HmfApiWrapper instances. getOrCreate looks up the bootstrap on first use
 * and stores the built cache in a static map shared by all callers; later calls for the same name
 * return the stored instance. getApi resolves a name to a typed entry in the built registry and
 * builds a wrapper for that entry's type, mapping any failure to a GeneralException code.
 */
package com.huawei.hmf.orb.aidl;

import com.huawei.appgallery.quicknotekit.AbstractModuleBuilder;
import com.huawei.appgallery.quicknotekit.FragmentRouteRegistry;
import com.huawei.appgallery.quicknotekit.HmfApiWrapper;
import com.huawei.appgallery.quicknotekit.ModuleBootstrapRegistry;
import com.huawei.appgallery.quicknotekit.TypedEntry;
import com.huawei.hmf.orb.exception.ApiNotExistException;
import com.huawei.hmf.orb.exception.GeneralException;

import java.util.HashMap;
import java.util.Map;

public class ApiClientCache {
    private static Map<String, ApiClientCache> instances = new HashMap();
    private final String name;
    private final FragmentRouteRegistry service;

    private ApiClientCache(AbstractModuleBuilder abstractModuleBuilder, String name) {
        this.service = abstractModuleBuilder.build();
        this.name = name;
    }

    public static synchronized ApiClientCache getOrCreate(String moduleName) {
        ApiClientCache apiClientCache;
        synchronized (ApiClientCache.class) {
            apiClientCache = instances.get(moduleName);
            if (apiClientCache == null) {
                AbstractModuleBuilder moduleBuilder = (AbstractModuleBuilder) ModuleBootstrapRegistry.getBootstrap(moduleName);
                // With no registered bootstrap, null is returned and nothing is cached, so a later
                // call repeats the lookup.
                if (moduleBuilder == null) {
                    apiClientCache = null;
                } else {
                    apiClientCache = new ApiClientCache(moduleBuilder, moduleName);
                    instances.put(moduleName, apiClientCache);
                }
            }
        }
        return apiClientCache;
    }

    public HmfApiWrapper getApi(String apiName) throws  GeneralException {
        TypedEntry entry = this.service.getEntry(apiName);
        if (entry == null) {
            // An unknown apiName yields null rather than an exception.
            return null;
        }
        try {
            HmfApiWrapper.Builder2 newBuilder = HmfApiWrapper.newBuilder();
            // The builder gets this cache's module name, not the requested apiName.
            newBuilder.setApiName(this.name);
            return newBuilder.build(entry.getType());
        } catch (ApiNotExistException e) {
            throw new GeneralException(207135009);
        } catch (Exception e) {
            throw new GeneralException(207135001, (Throwable) e);
        }
    }
}
