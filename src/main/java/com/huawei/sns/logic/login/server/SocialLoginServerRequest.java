package com.huawei.sns.logic.login.server;

import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

/**
 * 登录服务器请求
 *
 */
public class SocialLoginServerRequest extends BaseLoginServerRequest
{

    /**
     * 类的构造函数，完成变量初始化的动作
     * @param deviceType 终端类型
     * @param deviceID 终端ID
     * @param accessToken accessToken
     * @param openID openID
     * @param fromPkg pkg
     */
    public SocialLoginServerRequest(int deviceType, String deviceID, String accessToken, String openID, String fromPkg)
    {
        super(deviceType, deviceID, accessToken, openID, fromPkg);
        // Repeats values already set by the base constructor; the result is the same.
        this.appID_ = "com.huawei.welinknow";
        fromPkg_ = fromPkg;
    }

    @Override
    public ResponseBean createResponse()
    {
        // Pairs this request with its own response type.
        return new SocialLoginServerResponse();
    }
}
