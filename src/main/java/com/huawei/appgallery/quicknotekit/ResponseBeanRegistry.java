package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * ResponseBeanRegistry
 *
 */
public class ResponseBeanRegistry {
    /**
     * class registry
     */
    private static final Map<String, Class> CLASS_REGISTRY = new ConcurrentHashMap<>(128);

    /**
     * new ResponseBean
     *
     * @param str str
     * @return ResponseBean
     * @throws InstantiationException e
     * @throws IllegalAccessException e
     */
    public static ResponseBean newResponseBean(String str) throws InstantiationException, IllegalAccessException {
        // An unregistered key is reported as InstantiationException. The registered class needs an
        // accessible no-arg constructor.
        Class svcClass = CLASS_REGISTRY.get(str);
        if (svcClass == null) {
            throw new InstantiationException("ResponseBean class not found, method:" + str);
        }
        return (ResponseBean)svcClass.newInstance();
    }

    /**
     * register ResponseBean
     *
     * @param str str
     * @param cls cls
     */
    public static void registerResponseBean(String str, Class cls) {
        // Registering the same key again replaces the earlier class. ConcurrentHashMap rejects a
        // null key or class.
        CLASS_REGISTRY.put(str, cls);
    }
}
