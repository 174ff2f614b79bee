/*
 * Declares SendBotCardActivity's launch parameters. Each setter binds its value by the name given
 * in ParamName5.
 */
package com.huawei.sns.welink.selector.api;

import com.huawei.appgallery.quicknotekit.ParamName5;
import com.huawei.hmf.services.ui.g;

public interface ITransmitActivityProtocol extends g {
    /**
     * SendBotCardActivity uses this value as the bundle key for the forwarded User.
     */
    String getMsgType();

    void setMsgType(
            @ParamName5("msgType") String msgType);

    /**
     * SendBotCardActivity parses this as JSON with string fields userId and nickName.
     */
    String getUserInfo();

    void setUserInfo(
            @ParamName5("userInfo") String userInfo);
}
