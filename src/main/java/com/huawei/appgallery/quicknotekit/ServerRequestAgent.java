package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;

public class ServerRequestAgent {

    private IServerAgent serverAgent;

    /**
     * If the ServerReqKit lookup fails, serverAgent stays null. Every method then only logs, and
     * the invoke methods return null.
     */
    protected ServerRequestAgent() {

        ComponentAgent interfaceObject = ServiceManager
                .getManager().lookup("ServerReqKit");
        if (interfaceObject != null) {
            serverAgent = interfaceObject.create(IServerAgent.class);
        } else {
            AppLogger2.debug("ServerAgent","wishlist create failed");
        }
    }

    private static ServerRequestAgent instance;

    /**
     * This is a lazy singleton guarded by the class lock. The lookup runs once, so a failed lookup
     * is not retried.
     */
    public static synchronized ServerRequestAgent getInstance() {
        if (instance == null) {
            instance = new ServerRequestAgent();
        }
        return instance;
    }

    /**
     * Returns null when no agent was created.
     */
    public StoreRequestTask invokeServer(BaseRequestBean request, ServerResultListener callback) {
        StoreRequestTask task = null;
        if (serverAgent != null) {
            task = serverAgent.invokeServer(request, callback);
        } else {
            AppLogger2.debug("ServerAgent","invokeServer(request, callback) iServerAgent == null");
        }

        return task;
    }

    public StoreRequestTask invokeServerWithTag(BaseRequestBean request, ServerResultListener callback, String tag) {
        StoreRequestTask task = null;
        if (serverAgent != null) {
            task = serverAgent.invokeServerByCountry(request, callback, tag);
        } else  {
            AppLogger2.debug("ServerAgent","invokeServer(request, callback) iServerAgent == null");
        }

        return task;
    }

    /**
     * Forwards to the agent's clearCache(), which clears the HTTP cache.
     */
    public void clearCache() {
        if (serverAgent != null) {
            serverAgent.clearCache();
        } else {
            AppLogger2.debug("ServerAgent","clearCache iServerAgent == null");
        }
    }
}
