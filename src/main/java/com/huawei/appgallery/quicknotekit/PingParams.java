package com.huawei.appgallery.quicknotekit;

/**
 * A ping of the IM server for a module: a fresh packet id and the module's service id.
 */
public class PingParams extends AccountInfoBase {
    public PingParams(String serviceId) {
        setName(AppContextProvider3.generateMessageId());
        setServiceId(serviceId);
    }
}
