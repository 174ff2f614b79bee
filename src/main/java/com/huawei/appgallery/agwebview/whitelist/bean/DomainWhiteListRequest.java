/*
 * Builds the "client.domainWhiteList" request, carrying the whitelist value obtained from
 * WapControlMoreManager as its control version.
 */
package com.huawei.appgallery.agwebview.whitelist.bean;

import com.huawei.appgallery.quicknotekit.WapControlMoreManager;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;

public class DomainWhiteListRequest extends BaseSecretRequest {
    public static final String APIMETHOD = "client.domainWhiteList";
    private String wapControlVersion_;

    /**
     * The factory is what sets the method name and version; an instance made with the plain
     * constructor has neither setter called.
     */
    public static DomainWhiteListRequest newInstance() {
        DomainWhiteListRequest request = new DomainWhiteListRequest();
        request.setMethod_(APIMETHOD);
        request.setWapControlVersion(new WapControlMoreManager().getWhiteList());
        return request;
    }

    public String getWapControlVersion() {
        return wapControlVersion_;
    }

    public void setWapControlVersion(String str) {
        wapControlVersion_ = str;
    }
}
