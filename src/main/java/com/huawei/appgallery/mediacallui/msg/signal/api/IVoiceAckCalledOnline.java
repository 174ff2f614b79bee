/*
 * Declares the voiceAckCalledOnline contract and its API route constant, with the same three
 * ParamName5-named strings as IVideoAckCalledOnline: channelId, publicKey and signature.
 */
package com.huawei.appgallery.mediacallui.msg.signal.api;

import com.huawei.appgallery.quicknotekit.ParamName5;

public interface IVoiceAckCalledOnline {

    String API = "api://mediaschedulerui/IVoiceAckCalledOnline/voiceAckCalledOnline";

    void voiceAckCalledOnline(@ParamName5("channelId")String channelId,
                              @ParamName5("publicKey") String publicKey,
                              @ParamName5("signature") String signature);

}
