/*
 * Declares four conference callbacks: media change, conference control, join result (an int code
 * plus a boolean) and WebSocket response; only the media-change callback returns a value, an int.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.common.bean.WebSocketRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.ChangeMediaBean;
import com.huawei.cloudservice.mediasdk.conference.bean.ConfControlBean;
import com.huawei.cloudservice.mediasdk.conference.bean.control.JoinConferenceRsp;

public interface ConferenceEventListener {
    int onChangeMedia(ChangeMediaBean changeMediaBean);

    void onConfControl(ConfControlBean confControlBean);

    void onJoinConference(int code, JoinConferenceRsp joinConferenceRsp, boolean flag);

    void onWebSocketResponse(WebSocketRsp webSocketRsp);
}
