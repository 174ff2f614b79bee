/*
 * Keeps a process-wide registry of API clients and auth services, grouped first by an outer string
 * key and then by an inner key. Callers register clients with putClient and later tear down a
 * whole group at once with disconnectClients. Each map is guarded by locking on the map itself, so
 * the two maps can be changed from different threads independently.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

import java.util.HashMap;
import java.util.Map;

public final class ApiClientManager {
    private static ApiClientManager INSTANCE = new ApiClientManager();
    private final Map<String, Map<String, HuaweiApiClient>> clientMap = new HashMap();
    private final Map<String, Map<String, HuaweiIdAuthService>> authServiceMap = new HashMap();

    private ApiClientManager() {
    }

    public static ApiClientManager getInstance() {
        return INSTANCE;
    }

    public void removeAuthService(String str) {
        synchronized (this.authServiceMap) {
            this.authServiceMap.remove(str);
        }
    }

    public void putClient(String str, String str2, HuaweiApiClient huaweiApiClient) {
        synchronized (this.clientMap) {
            // The inner map is created when the first client arrives for a key. A second put under
            // the same two keys replaces the earlier client and does not call disconnect on it.
            Map map = this.clientMap.get(str);
            if (map == null) {
                map = new HashMap();
                this.clientMap.put(str, map);
            }
            map.put(str2, huaweiApiClient);
        }
    }

    /**
     * The whole group for str is removed before disconnect() is called on each client, so clients added
     * later under str form a new group.
     */
    public void disconnectClients(String str) {
        synchronized (this.clientMap) {
            Map<String, HuaweiApiClient> remove = this.clientMap.remove(str);
            if (remove != null) {
                for (Map.Entry<String, HuaweiApiClient> value : remove.entrySet()) {
                    value.getValue().disconnect();
                }
            }
        }
    }
}
