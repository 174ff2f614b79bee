package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.common.bean.WebSocketRsp;
import com.huawei.cloudservice.mediasdk.livecast.entry.ImMsgReport;
import com.huawei.cloudservice.mediasdk.livecast.entry.ImMsgWrapper;
import com.huawei.cloudservice.mediasdk.livecast.entry.message.ImGpMember;

import java.util.List;

/**
 * Events of the IM session of a live room: login and logout, messages and actions received, send
 * results and group members.
 */
public interface ImSessionListener {
    void onSessionLogin();

    void onSessionLogout(int code, String reason);

    void onReceiveMsg(ImMsgWrapper wrapper);

    void onReceiveAction(WebSocketRsp action);

    void onSubscribeStatusChange(int state, int reason);

    void onSendCallback(ImMsgReport report);

    void groupMemStatusCb(List<ImGpMember> memberList);
}
