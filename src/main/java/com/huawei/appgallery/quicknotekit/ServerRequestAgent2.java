/*
 * Wraps the ServerReqKit component's IServerAgent behind a lazily created singleton and forwards
 * server requests to it.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;

/**
 * ServerRequestAgent高阶封装
 */
public class ServerRequestAgent2 {

    private static ServerRequestAgent2 instance;

    private IServerAgent serverAgent;

    /**
     * The component is looked up only once, on the first getInstance. If it is absent then,
     * serverAgent stays null for as long as the singleton lives.
     */
    private ServerRequestAgent2() {
        ComponentAgent wishlistProvider =
            ServiceManager.getManager().lookup("ServerReqKit");
        if (wishlistProvider != null) {
            serverAgent = wishlistProvider.create(IServerAgent.class);
        } else {
            AppLogger2.debug("ServerAgent", "wishlist create failed");
        }

    }

    public static synchronized ServerRequestAgent2 getInstance() {
        if (instance == null) {
            instance = new ServerRequestAgent2();
        }
        return instance;
    }

    /**
     * Returns the agent's task, or returns null without calling the callback when no agent was
     * created.
     */
    public StoreRequestTask invokeServer(BaseRequestBean request,  ServerResultListener callback) {
        if (serverAgent != null) {
            return serverAgent.invokeServer(request, callback);
        } else {
            AppLogger2.debug("ServerAgent", "invokeServer(request, callback) iServerAgent == null");
        }

        return null;
    }
}
