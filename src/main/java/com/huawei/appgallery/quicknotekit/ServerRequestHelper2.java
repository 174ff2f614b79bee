/*
 * Process-wide holder of an IServerAgent obtained from the "ServerReqKit" component. Both send
 * methods forward to that agent, or log an error and return null when the lookup failed.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;

public class ServerRequestHelper2 {
    private static ServerRequestHelper2 instance = null;
    /**
     * Set only in the constructor, so a failed lookup leaves it null for the life of this
     * instance.
     */
    private IServerAgent serverAgent = null;

    public ServerRequestHelper2() {
        ComponentAgent curAgent = ServiceManager.getManager().lookup("ServerReqKit");
        if (curAgent != null) {
            this.serverAgent = curAgent.create(IServerAgent.class);
        } else {
            AppLogger.error("ServerReqKitUtil", "ServerAgent create failed");
        }
    }

    /**
     * The first call creates and caches the instance, so a lookup that failed then is not retried
     * by later calls.
     */
    public static synchronized ServerRequestHelper2 getInstance() {
        ServerRequestHelper2 serverRequestHelper;
        synchronized (ServerRequestHelper2.class) {
            if (instance == null) {
                instance = new ServerRequestHelper2();
            }
            serverRequestHelper = instance;
        }
        return serverRequestHelper;
    }

    /**
     * Callers must handle a null task, which is returned when no agent exists.
     */
    public StoreRequestTask sendRequest(BaseRequestBean request, ServerResultListener callback) {
        if (serverAgent != null) {
            return serverAgent.invokeServer(request, callback);
        }
        AppLogger.error("ServerReqKitUtil", "invokeServer(request, callback) iServerAgent == null");
        return null;
    }

    public StoreRequestTask sendRequestWithCountry(BaseRequestBean request, ServerResultListener callback, String countryCode) {
        if (serverAgent != null) {
            return serverAgent.invokeServerByCountry(request, callback, countryCode);
        }
        AppLogger.error("ServerReqKitUtil", "invokeServer(request, callback, countryCode) iServerAgent == null");
        return null;
    }

}
