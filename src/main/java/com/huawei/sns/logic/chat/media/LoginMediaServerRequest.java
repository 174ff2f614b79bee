/*
 * Builds the login call to the media server: the constructor copies the session's note, flag and
 * id into the device id, device type and access token fields, and createResponse supplies a
 * LoginMediaServerResponse for the reply.
 */
package com.huawei.sns.logic.chat.media;

import com.huawei.appgallery.quicknotekit.SessionInfo2;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

public class LoginMediaServerRequest extends MtsRequest
{
    public static final String APIMETHOD = "/login";
    
    private String access_token_;
    
    private String device_id_;
    
    private String device_type_;
    
    private int channel_;
    
    private String appid_;
    
    public LoginMediaServerRequest(SessionInfo2 sessionInfo)
    {
        super();
        method = APIMETHOD;
        appid_ = "YOUR_APP_ID";
        device_id_ = sessionInfo.getNote();
        // The flag goes in as its decimal text. sessionInfo must be non-null, or the constructor
        // throws NullPointerException.
        device_type_ = sessionInfo.getFlag() + "";
        access_token_ = sessionInfo.getId();
        channel_ = 21000000;
    }
    
    @Override
    public ResponseBean createResponse()
    {
        return new LoginMediaServerResponse();
    }
    
    @Override
    public String getLog()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("LoginMediaServerRequest");
        return builder.toString();
    }
}
