/*
 * Declares the videoSyncCalledOnline contract and its API route constant; channelId, traceId,
 * eventId and signature are strings, each tagged with a ParamName5 name equal to its Java name.
 */
package com.huawei.appgallery.mediacallui.msg.signal.api;

import com.huawei.appgallery.quicknotekit.ParamName5;

public interface IVideoSyncCalledOnline {

    String API = "api://mediaschedulerui/IVideoSyncCalledOnline/videoSyncCalledOnline";

    void videoSyncCalledOnline(@ParamName5("channelId") String channelId,
               @ParamName5("traceId") String traceId,
               @ParamName5("eventId") String eventId,
                               @ParamName5("signature")      String signature);

}
