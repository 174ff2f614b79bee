/*
 * Wraps the IServerAgent created by the "ServerReqKit" component behind one lazily created shared
 * instance. It offers an asynchronous call that returns a task and a synchronous call that returns
 * a response. When the component is missing, both calls log and return fallback values instead of
 * throwing.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;

/**
 * class ServerAgent can interact with Server.
 *
 */
public class ServerAgent2 {

    // serverAgent instance
    private IServerAgent serverAgent;

    /**
     * Created on the first getInstance call; the synchronized getInstance keeps it to a single
     * instance.
     */
    private static ServerAgent2 serverAgent2;

    /**
     * If the component lookup returns null, serverAgent stays null for the whole life of this
     * instance, because it is resolved only here.
     */
    protected ServerAgent2() {
        ComponentAgent serviceProvider = ServiceManager.getManager()
                .lookup("ServerReqKit");
        if (null != serviceProvider) {
            serverAgent = serviceProvider.create(IServerAgent.class);
        } else {
            AppLogger2.debug("ServerAgent", "wishlist create failed");
        }
    }

    public static synchronized ServerAgent2 getInstance(){
        if (null == serverAgent2){
            serverAgent2 =  new ServerAgent2();
        }
        return serverAgent2;
    }

    /**
     * Returns null instead of a task when no agent is available.
     */
    public StoreRequestTask invokeServer(final BaseRequestBean request,
                                ServerResultListener resultCallback) {
        if (serverAgent != null) {
            return serverAgent.invokeServer(request, resultCallback);
        } else {
            AppLogger2.debug("ServerAgent",
                    "invokeServer(request, callback) iServerAgent == null");
        }
        return null;
    }

    /**
     * Returns an empty ResponseBean instead of null when no agent is available, so callers must
     * check the response contents.
     */
    public ResponseBean invokeServer(final BaseRequestBean request) {
        if (serverAgent != null) {
            return serverAgent.requestSync(request);
        } else {
            AppLogger2.debug("ServerAgent",
                    "invokeServer(request) iServerAgent == null");
        }
        return  new ResponseBean();
    }
}
