/*
 * Gives empty bodies to the callbacks of the media-stream, player, share, UI and other listener
 * interfaces it implements; onFrameAvailable is the one exception and returns false. A subclass
 * can override only the events it cares about and get no-op behaviour for the rest. No method
 * keeps state or calls another, so events may arrive in any order and have no effect here. One
 * instance can be registered with each listener interface it implements.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.capability.bean.VideoFrame;
import com.huawei.cloudservice.mediasdk.capability.entry.HwLocalAudioStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwLocalVideoStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwRemoteAudioStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwRemoteVideoStats;
import com.huawei.cloudservice.mediasdk.capability.entry.StreamInfo;
import com.huawei.cloudservice.mediasdk.livecast.entry.ImMsgReport;
import com.huawei.cloudservice.mediasdk.livecast.entry.ImMsgWrapper;
import com.huawei.cloudservice.mediasdk.livecast.entry.message.ImGpMember;
import com.huawei.hms.danmusdk.danmu.model.LiveDanmu;

import java.nio.ByteBuffer;
import java.util.List;

public class LiveRoomCallbackAdapter extends com.huawei.cloudservice.mediasdk.common.api.k implements MediaStreamListener, PlayerEventListener, ShareCallback, QuickNoteTag, UiEventListener
{
    /**
     * The share callbacks (start, request, success, fail, cancel, end) do nothing here, so a share
     * flow has no effect unless a subclass overrides them.
     */
    @Override
    public void onShareStart() {

    }

    @Override
    public void onStop()
    {
        //no implementation
    }

    /**
     * A second onStateChanged takes (String, boolean). An override must match these parameters
     * exactly, or it adds a new overload instead of replacing this one.
     */
    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public void onStateUpdate(HwRemoteVideoStats stats)
    {
        //no implementation
    }

    @Override
    public void onRateChanged(int lastBitRate, int currentBitRate)
    {
        //no implementation
    }

    @Override
    public void onTextReceived(String key)
    {
        //no implementation
    }

    @Override
    public void onErrorCode(int code)
    {
        //no implementation
    }

    @Override
    public void onStart()
    {
        //no implementation
    }

    public void onQualityChanged(int quality)
    {
        //no implementation
    }

    @Override
    public void onShareCancel() {

    }

    @Override
    public void onStartAnnotation() {

    }

    @Override
    public void onBufferUpdate(int percent, int updateType) {

    }

    /**
     * onSizeChanged is overloaded with (int, int) further down, and onSizeChanged2 is a different
     * method. A subclass must pick the exact signature it wants to handle.
     */
    @Override
    public void onSizeChanged(int iVWidth, int iVHeight, int defaultSize)
    {
        //no implementation
    }

    @Override
    public void onShareFail(int errCode)
    {
        //no implementation
    }

    public void onCompleted(int value)
    {
        //no implementation
    }

    @Override
    public void onCapabilityChanged(HwLocalAudioStats stats)
    {
        //no implementation
    }

    @Override
    public void onRegionUpdated(int by1, int by2, int by3)
    {
        //no implementation
    }

    @Override
    public void onPrepared(HwLocalVideoStats stats)
    {
        //no implementation
    }

    @Override
    public void onEntryUpdate(HwLocalVideoStats stats)
    {
        //no implementation
    }

    @Override
    public void onTrackUpdated(String trackId, int by1, int by2, int by3)
    {
        //no implementation
    }

    public void onMsgReport(ImMsgReport report)
    {
        //no implementation
    }

    public void onBgSetStateChange(int type, int error)
    {
        //no implementation
    }

    public void onMsgWrapper(ImMsgWrapper wrapper)
    {
        //no implementation
    }

    /**
     * onProgress also exists with a single int parameter; the two overloads are separate callbacks
     * and both are empty.
     */
    @Override
    public void onProgress(int percent, int errCode, int flag)
    {
        //no implementation
    }

    @Override
    public void onEnabledChanged(boolean enabled)
    {
        //no implementation
    }

    @Override
    public void isStuckFlag(int flag)
    {
        //no implementation
    }

    @Override
    public void onTrackStatus(String appstatus, int status, int rate, int by2)
    {
        //no implementation
    }

    @Override
    public void onBytesEvent(String param, byte[] byteSample, int bufferLength)
    {
        //no implementation
    }

    /**
     * onFlagChanged is overloaded with a single boolean parameter; overriding one does not affect
     * the other.
     */
    @Override
    public void onFlagChanged(String ConnectionChangedc, boolean sourcesender)
    {
        //no implementation
    }

    @Override
    public void onOffsetChange(int packagePosition, int keyFrmaePosition)
    {
        //no implementation
    }

    /**
     * This ignores the texture, size, buffer and timestamp and always returns false. A subclass
     * that handles frames must override it to return anything else.
     */
    @Override
    public boolean onFrameAvailable(int textureId, int width, int height, int rotation, int stride, ByteBuffer buffer, long timestamp, int type)
    {
        return false;
    }

    @Override
    public void onEntryReceived(String uri, HwRemoteAudioStats stats)
    {
        //no implementation
    }

    @Override
    public void onSizeChanged(int width, int height)
    {
        //no implementation
    }

    @Override
    public void onDataEvent(String key, VideoFrame videoFrame)
    {
        //no implementation
    }

    @Override
    public void onFlagChanged(boolean flag)
    {
        //no implementation
    }

    @Override
    public void onDataUpdate(String key, VideoFrame videoFrame)
    {
        //no implementation
    }

    @Override
    public void onStreamMessageError(int by1, int by2, int by3, int by4, int by5)
    {
        //no implementation
    }

    @Override
    public void onStreamMessage(int v1, int v2, String value)
    {
        //no implementation
    }

    @Override
    public void onTrackEvent(String trackId, int trackRuntimeFlags, int trackRuntimeFlags2, int typeRequested)
    {
        //no implementation
    }

    public void onDanmuList(List<LiveDanmu> danmuList)
    {
        //no implementation
    }

    @Override
    public void onConfigChange(int playType, int by2, int by3)
    {
        //no implementation
    }

    @Override
    public void onError(int errorType, int errorCode)
    {
        //no implementation
    }

    @Override
    public void onClose()
    {
        //no implementation
    }

    @Override
    public void onProgress(int progress)
    {
        //no implementation
    }

    @Override
    public void onStringEvent(String appstatus, String onConnected, int serverState, int eventCode)
    {
        //no implementation
    }

    @Override
    public void onShareRequest() {

    }

    @Override
    public void onPause()
    {
        //no implementation
    }

    @Override
    public void onResume()
    {
        //no implementation
    }

    public void onGroupMembers(List<ImGpMember> members)
    {
        //no implementation
    }

    @Override
    public void onViewSizeChange(int changeType, int changedValue)
    {
        //no implementation
    }

    @Override
    public void onObjectEvent(String appstatus, HwRemoteVideoStats stats)
    {
        //no implementation
    }

    @Override
    public void onItemsReceived(StreamInfo[] streamInfos, int count)
    {
        //no implementation
    }

    @Override
    public void onIntEvent(String test, int time)
    {
        //no implementation
    }

    @Override
    public void onShareSuccess() {

    }

    @Override
    public void onValueChanged(String key, String value)
    {
        //no implementation
    }

    @Override
    public void onStateChanged(String key, boolean enabled)
    {
        //no implementation
    }

    @Override
    public void onSizeChanged2(int mAutoFix, int cmd)
    {
        //no implementation
    }

    @Override
    public void onBooleanUpdate(String param, final boolean TestRooyType)
    {
        //no implementation
    }

    @Override
    public void onBooleanEvent(String key, boolean noInfo)
    {
        //no implementation
    }

    public void onShareEnd()
    {
        //no implementation
    }

    public void onLoginResult(int result)
    {
        //no implementation
    }

    public void onWarning(int code)
    {
        //no implementation
    }

    public void onConnectionStateChanged(int state, int reason)
    {
        //no implementation
    }

    public void onLocalVideoSizeChanged(int uid, int width, int height)
    {
        //no implementation
    }

    public void onRemoteVideoSizeChanged(int uid, int width, int height)
    {
        //no implementation
    }

    public void onClientRoleChanged(int oldRole, int newRole)
    {
        //no implementation
    }

    public void onNetworkTypeChanged(int type)
    {
        //no implementation
    }

}
