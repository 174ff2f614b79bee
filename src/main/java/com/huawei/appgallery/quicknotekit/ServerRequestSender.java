/*
 * Sends a request bean through ServerAgentManager after setting its service type from
 * DefaultValueHelper, and registers response bean classes by name in ResponseBeanRegistry.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;

public class ServerRequestSender {

    public static StoreRequestTask sendRequest(BaseRequestBean assemblyRequestBean, ServerResultListener assemblyResultListener) {
        assemblyRequestBean.setServiceType_(DefaultValueHelper.getDefaultValue());
        return ServerAgentManager.getInstance().invokeServer(assemblyRequestBean, assemblyResultListener);
    }

    public static void registerClass(String assemblyName, Class clazz) {
        ResponseBeanRegistry.registerResponseBean(assemblyName, clazz);
    }
}
