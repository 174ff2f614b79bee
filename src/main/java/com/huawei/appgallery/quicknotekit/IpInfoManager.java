/*
 * Lazily created, process-wide singleton.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.serverreqkit.api.bean.startup.StartupResponse;

import java.util.List;

public class IpInfoManager {
    private static IpInfoManager instance;

    private IpInfoManager() {
    }

    /**
     * The static synchronized method and the inner block both lock IpInfoManager.class, so the
     * null check and the creation happen under one lock and only one instance is made.
     */
    public static synchronized IpInfoManager getInstance() {
        IpInfoManager ipInfoManager;
        synchronized (IpInfoManager.class) {
            if (instance == null) {
                instance = new IpInfoManager();
            }
            ipInfoManager = instance;
        }
        return ipInfoManager;
    }

    public void updateIpInfos(List<StartupResponse.IPInfo> list) {
    }
}
