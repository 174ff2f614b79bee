/*
 * Maps interface names to factories and creates an alias-invokable service for a module; only the
 * remote-activity factory is registered, at class load.
 */
package com.huawei.hmf.orb.aidl;

import com.huawei.appgallery.quicknotekit.ObjectHolder;
import com.huawei.hmf.orb.exception.GeneralException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceRouter {
    private static Map<String, ServiceFactory> factories = new HashMap();

    static {
        factories.put("com.huawei.hmf.orb.aidl.IRemoteActivity", RemoteActivityProvider.FACTORY);
    }

    public static AnnotatedMethodInvoker route(String interfaceName, String moduleName, List<ObjectHolder> args) throws  GeneralException {
        ServiceFactory serviceFactory = factories.get(interfaceName);
        if (serviceFactory != null) {
            try {
                return serviceFactory.create(moduleName, args);
            } catch (Exception e) {
                throw new GeneralException(207135001, (Throwable) e);
            }
        } else {
            // Unknown interface names return null, while any exception a factory throws is wrapped
            // in GeneralException.
            return null;
        }
    }
}
