/*
 * Lazily creates one process-wide gateway that forwards request beans and result listeners to an
 * IServerAgent obtained from the ServerReqKit component.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;

public class ServerAgentManager {

    private static ServerAgentManager instance;

    private IServerAgent iServerAgent;

    /**
     * The component lookup runs once, when the singleton is first built. If it fails, iServerAgent
     * stays null for the life of the process, and every later invokeServer call logs and returns
     * null.
     */
    protected ServerAgentManager() {
        // ServerReqKit组件提供服务
        ComponentAgent componentAgent = ServiceManager.getManager().lookup("ServerReqKit");
        if (componentAgent != null) {
            iServerAgent = componentAgent.create(IServerAgent.class);
        } else {
            AppLogs.LOG.error("ServerAgent", "wishlist create failed");
        }
    }

    public static synchronized ServerAgentManager getInstance() {
        if (instance == null) {
            instance = new ServerAgentManager();
        }
        return instance;
    }

    /**
     * Logs and returns null when ServerReqKit was not found at construction, so callers must
     * handle a null StoreRequestTask.
     */
    public StoreRequestTask invokeServer(BaseRequestBean request, ServerResultListener requestCallback) {
        if (iServerAgent != null) {
            return iServerAgent.invokeServer(request, requestCallback);
        }
        AppLogs.LOG.error("ServerAgent", "invokeServer(request, callback) iServerAgent == null");
        return null;
    }

}
