package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;

/**
 * the bridge connected with the ServerReqKit module
 *
 * 
 */
public class ServerAgent {

    private static ServerAgent agent = null;

    private IServerAgent requestClient;

    /**
     * If the ServerReqKit lookup fails, requestClient stays null for the life of the singleton. It
     * is never looked up again.
     */
    private ServerAgent() {
        ComponentAgent wishPro = ServiceManager.getManager().lookup("ServerReqKit");
        if (wishPro != null) {
            requestClient = wishPro.create(IServerAgent.class);
        } else {
            AppListFragmentType.INSTANCE.error("ServerAgent", "wishlist create failed");
        }
    }

    /**
     * Get the single instance service of ServerAgent
     */
    public synchronized static ServerAgent getInstance() {
        if (agent == null) {
            agent = new ServerAgent();
        }
        return agent;
    }

    /**
     * Service for the asynchronous service request to obtain the data
     *
     * @param request : BaseRequestBean
     * @param callback : ServerResultListener
     * @return instance of the handling task
     */
    public StoreRequestTask callServer(BaseRequestBean request, ServerResultListener callback) {
        // Returns null when no client exists. In that case the callback is never invoked, so
        // callers must check for null.
        if (requestClient != null) {
            return requestClient.invokeServer(request, callback);
        } else {
            AppListFragmentType.INSTANCE.error("ServerAgent", "invokeServer(request, callback) iServerAgent == null");
        }
        return null;
    }
}
