/*
 * Base for requests to the MPS server target; getRequestUrl appends module, method and a fixed set
 * of query parameters to the base url.
 */
package com.huawei.sns.server;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.sns.util.protocol.snskit.bean.RequestBean;

public abstract class AssistRequestBean extends RequestBean {
    //URL module
    public final static String MODULE_ASSIST = "/api/client";
    public final static String FOR_VERSION = "0100";
    /**
     * Taken when the bean is built, not when the URL is made.
     */
    public Long userID = AccountManager.getInstance().getUserId();

    public AssistRequestBean() {
        setTarget(Target.MPSServer);
    }

    //Create URL
    @Override
    public String getRequestUrl() {
        // With url "B", module "/m", method "/x" and version "1", this yields
        // "B/m/x?version=1&userid=<id>&appversion=<code>". A null userID prints as "null".
        StringBuffer url = new StringBuffer();
        url.append(this.url).append(getModule()).append(method);
        url.append("?version=").append(version);
        url.append("&");
        url.append("userid=").append(userID);
        url.append("&");
        url.append("appversion=").append(VersionInfo.getVersionCode());
        return url.toString();
    }

}
