/*
 * Declares the voiceSyncCalledOnline contract and its API route constant, with the same four
 * ParamName5-named strings as IVideoSyncCalledOnline: channelId, traceId, eventId and signature.
 */
package com.huawei.appgallery.mediacallui.msg.signal.api;

import com.huawei.appgallery.quicknotekit.ParamName5;

public interface IVoiceSyncCalledOnline {

    String API = "api://mediaschedulerui/IVoiceSyncCalledOnline/voiceSyncCalledOnline";

    void voiceSyncCalledOnline(@ParamName5("channelId") String channelId,
                               @ParamName5("traceId") String traceId,
                               @ParamName5("eventId") String eventId,
                               @ParamName5("signature")String signature);

}
