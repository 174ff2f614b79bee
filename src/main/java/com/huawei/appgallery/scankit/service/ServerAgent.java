/*
 * Resolves the server-request agent once, when the class is loaded, and sends request beans
 * through it. If the "ServerReqKit" component is missing, the field stays null and both request
 * methods log and return null, so callers must handle a null task.
 */
package com.huawei.appgallery.scankit.service;

import com.huawei.appgallery.quicknotekit.ComponentAgent;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.IServerAgent;
import com.huawei.appgallery.quicknotekit.ServerResultListener;
import com.huawei.appgallery.quicknotekit.ScanService;
import com.huawei.appgallery.quicknotekit.StoreRequestTask;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;

public class ServerAgent {
    /**
     * Assigned only in the static block, so a failed lookup is never retried.
     */
    private static IServerAgent serverAgent;

    static {
        ComponentAgent component = ServiceManager.getManager().lookup("ServerReqKit");
        if (component != null) {
            serverAgent = component.create(IServerAgent.class);
        } else {
            ScanService.INSTANCE.error("ServerAgent", "IServerAgent create failed");
        }
    }

    public static StoreRequestTask requestServer(final BaseRequestBean baseRequestBean, ServerResultListener callback) {
        IServerAgent iServerAgent = serverAgent;
        if (iServerAgent == null) {
            ScanService.INSTANCE.error("ServerAgent", "IServerAgent is null");
            return null;
        }
        return iServerAgent.invokeServer(baseRequestBean, callback);
    }

    public static StoreRequestTask requestTeamspace(final BaseRequestBean baseRequestBean, ServerResultListener callback, String address) {
        IServerAgent iServerAgent = serverAgent;
        if (iServerAgent == null) {
            ScanService.INSTANCE.error("ServerAgent", "IServerAgent is null");
            return null;
        }

        return iServerAgent.invokeServerByUrl(baseRequestBean, callback, address + "/teamspace" + "/api/");
    }
}
