/*
 * Declares the videoAckCalledOnline contract and its API route constant; channelId, publicKey and
 * signature are strings, each tagged with a ParamName5 name equal to its Java name.
 */
package com.huawei.appgallery.mediacallui.msg.signal.api;

import com.huawei.appgallery.quicknotekit.ParamName5;

public interface IVideoAckCalledOnline {

    String API = "api://mediaschedulerui/IVideoAckCalledOnline/videoAckCalledOnline";

    void videoAckCalledOnline(@ParamName5("channelId")String channelId,
                              @ParamName5("publicKey") String publicKey,
                              @ParamName5("signature") String signature);

}
