/*
 * Base for media-server requests. The constructor points the request at the MTS server target, and
 * getRequestUrl joins the inherited url, the subclass's method path and a query string of app
 * version, user id and protocol version.
 */
package com.huawei.sns.logic.chat.media;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.sns.util.protocol.snskit.bean.RequestBean;

public abstract class MtsRequest extends RequestBean
{
    public static final String VERSION = "2.0";
    
    public MtsRequest()
    {
        super();
        setTarget(Target.MTSServer);
    }
    
    @Override
    public String getRequestUrl()
    {
        // The url has to be set on the bean before this is called; it is read as it stands and
        // followed directly by the method path.
        return new StringBuilder().append(url).append(method).toString() + getPostfix();
    }
    
    protected String getPostfix()
    {
        StringBuffer buffer = new StringBuffer();
        // Builds, for example, ?appversion=<code>&uid=<id>&version=2.0&userid=<id>, with the same
        // user id in uid and userid and no URL encoding of values.
        buffer.append("?").append("appversion").append("=").append(VersionInfo.getVersionCode()).append("&")
                .append("uid").append("=").append(AccountManager.getInstance().getUserId()).append("&")
                .append("version").append("=").append(VERSION).append("&").append("userid").append("=")
                .append(AccountManager.getInstance().getUserId());
        return buffer.toString();
    }
    
}
