/*
 * Lazily creates one server request entry point that forwards request beans and result listeners
 * to an agent obtained from the ServerReqKit component.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;

public class ServerRequestManager {

    private static ServerRequestManager instance;

    private IServerAgent serverAgent;

    protected ServerRequestManager() {
        // The lookup runs once, inside the singleton constructor. If the component is absent,
        // serverAgent stays null for the life of the process, and every invokeServer call logs an
        // error and returns null instead of a task.
        ComponentAgent agent = ServiceManager.getManager().lookup("ServerReqKit");
        if (agent != null) {
            serverAgent = agent.create(IServerAgent.class);

        } else {
            AppLogger2.error("ServerAgent", "wishlist create failed");
        }

    }

    public static synchronized ServerRequestManager getInstance() {
        if (instance == null) {
            instance = new ServerRequestManager();
        }
        return instance;
    }

    public StoreRequestTask invokeServer(BaseRequestBean request, ServerResultListener callback) {
        if (serverAgent != null) {
            return serverAgent.invokeServer(request, callback);
        } else {
            AppLogger2.error("ServerAgent", "invokeServer(request, callback) iServerAgent == null");
        }
        return null;
    }
}
