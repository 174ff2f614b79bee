package com.huawei.appgallery.quicknotekit;

import java.util.HashMap;
import java.util.Map;

public class ServiceLocator {
    private static final Map<Integer, StateObserver> serviceMap = new HashMap<>();

    /**
     * Unregistered ids get DefaultStateObserver's instance rather than null, but an id registered
     * with null returns null.
     */
    public static StateObserver getService(int i) {
        return serviceMap.containsKey(Integer.valueOf(i)) ? serviceMap.get(Integer.valueOf(i)) : DefaultStateObserver.getInstance();
    }

    /**
     * Registering an id again replaces the earlier observer.
     */
    public static void registerService(int i, StateObserver stateObserver) {
        serviceMap.put(Integer.valueOf(i), stateObserver);
    }
}
