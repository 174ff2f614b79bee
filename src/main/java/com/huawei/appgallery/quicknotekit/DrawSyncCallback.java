/*
 * Contract for sending drawing-sync traffic: point events, signals, note updates, stroke and point
 * lists, and signals aimed at chosen users or devices. Every method takes a session id to scope
 * the message.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.PointF;

import com.huawei.cloudservice.mediasdk.common.bean.ParticipantDevice;

import java.util.List;
import java.util.Set;

public interface DrawSyncCallback {
    public void sendPointEvent(int event, int offsetX, PointF startPoint, int paintId, int objectId, String imId, String sessionId);

    public void sendSignal(String msg, String sessionId, String sub);

    public void sendNoteUpdate(String imId,String sessionId,String fileId,String msg,String type);

    public void sendStrokes(String msg, String sessionId, String toUserImId, String nodeName,List<PointF> pointFList);

    public void sendPoints(String msg, String sessionId, List<PointF> pointFList);

    /**
     * Unlike sendSignal, these two name an explicit set of recipients instead of a sub string.
     */
    public void sendToUsers(Set<String> toUserId, String signal,String sessionId );

    public void sendToDevices(Set<ParticipantDevice> toDevices,String signal,String sessionId);
}
