package com.huawei.appgallery.quicknotekit;

import java.util.HashMap;

public interface NetworkApi {

    /**
     * Sends queryInfo and queryBody to serveUrl. How each one is carried is set by its annotation.
     */
    @ActionMapping
    com.huawei.hms.framework.network.restclient.l<String> fetch(@ParamAnnotation String serveUrl,
        @ParameterMarker2 HashMap<String, String> queryInfo, @ParamMarker String queryBody);
}
