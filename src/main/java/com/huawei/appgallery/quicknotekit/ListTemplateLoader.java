/*
 * Sends a ListTemplateRequest with type 2 through the shared ServerRequestAgent. The reply reaches
 * the given callback, because load itself returns nothing.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.quicknotekit.network.request.ListTemplateRequest;

public class ListTemplateLoader {
    private int type = 2;

    public void load(ServerResultListener callback) {
        ListTemplateRequest templateRequest = new ListTemplateRequest();
        templateRequest.setType(type);
        ServerRequestAgent.getInstance().invokeServer(templateRequest, callback);
    }
}
