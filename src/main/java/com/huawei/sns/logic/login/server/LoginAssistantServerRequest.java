/*
 * Describes the assistant server's "/login" call under the "/api/client" module at version "0100".
 * It carries the device type, device id, access token, a fixed app id and a fixed channel.
 * createResponse supplies a LoginAssistantServerResponse, which is the type AssistantLoginRequest
 * checks for before it reads errcode_.
 */
package com.huawei.sns.logic.login.server;

import com.huawei.sns.server.AssistRequestBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

/**
 * 登录服务器请求
 *
 */
public class LoginAssistantServerRequest extends AssistRequestBean
{
    public static final String APIMETHOD = "/login";

    private String access_token_;

    private String appid_;

    private String channel_;

    private String device_id_;

    private int device_type_;

    /**
     * 类的构造函数，完成变量初始化的动作
     * @param deviceType 终端类型
     * @param deviceID 终端ID
     * @param accessToken accessToken
     */
    public LoginAssistantServerRequest(int deviceType, String deviceID, String accessToken)
    {
        super();

        this.method = APIMETHOD;
        this.module = "/api/client"; 

        this.device_type_ = deviceType;
        this.device_id_ = deviceID;
        this.access_token_ = accessToken;
        this.appid_ = "com.huawei.welinknow";
        this.channel_ = String.valueOf(21000000);

        // getLog reports this version value.
        this.version = "0100";
    }

    @Override
    public ResponseBean createResponse()
    {
        return new LoginAssistantServerResponse();
    }

    @Override
    public String getLog()
    {
        StringBuffer logStr = new StringBuffer("LoginAssistantServerRequest");

        logStr.append(" ver:").append(version);

        return logStr.toString();
    }
}
