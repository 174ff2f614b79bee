/*
 * Live-room callback that forwards each event to an inner LiveRoomCallbackAdapter while adding its
 * own side effects against the LiveCastImpl controller. Most methods copy listener to a local and
 * forward the event if it is non-null. Before or after that, they may drive screen sharing on the
 * stream and audio operators, record first-event delays in liveParams, send stats to the BI
 * reporter, or update the whiteboard. clearListener drops the inner listener; forwarding then
 * stops, but the controller, timing and reporting side effects keep running. Stream messages from
 * users in liveParams.otherPKer are dropped before reaching the listener.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.capability.entry.HwLocalAudioStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwLocalVideoStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwRemoteAudioStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwRemoteVideoStats;
import com.huawei.cloudservice.mediasdk.capability.entry.StreamInfo;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.MediaDataWrapper;
import com.huawei.cloudservice.mediasdk.common.bireport.LiveCastBiReport;
import com.huawei.cloudservice.mediasdk.livecast.LiveCastController;
import com.huawei.cloudservice.mediasdk.livecast.LiveCastImpl;
import com.huawei.cloudservice.mediasdk.livecast.bean.InLiveParams;
import com.huawei.cloudservice.mediasdk.livecast.entry.ImMsgReport;
import com.huawei.cloudservice.mediasdk.livecast.entry.ImMsgWrapper;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastUserInfo;
import com.huawei.cloudservice.mediasdk.livecast.entry.QueryCdnLiveRsp;
import com.huawei.cloudservice.mediasdk.livecast.entry.message.ImGpMember;

import java.nio.ByteBuffer;
import java.util.List;

public class MediaListenerWrapper extends LiveRoomCallbackAdapter {
    /**
     * Inner callback; it may be null and is nulled by clearListener, so every forward checks it
     * first.
     */
    private LiveRoomCallbackAdapter listener;

    /**
     * Many handlers dereference this without a null check, so it must be non-null.
     */
    private LiveCastImpl confController;

    /**
     * Singleton fetched once at construction and used for every stats report.
     */
    private LiveCastBiReport biReporter = LiveCastBiReport.getInstance();

    /**
     * 记录时间用
     */
    private InLiveParams liveParams;

    /**
     * Stores all three references as given; listener and liveParams may be null, but controller
     * may not.
     */
    public MediaListenerWrapper(LiveRoomCallbackAdapter listener, LiveCastImpl controller, InLiveParams liveParams) {
        this.listener = listener;
        this.confController = controller;
        this.liveParams = liveParams;
    }

    /**
     * True when remoteUid equals the media uid of any user in liveParams.otherPKer; false when
     * liveParams or that list is null.
     */
    private boolean isOtherPker(String remoteUid) {
        List<LiveCastUserInfo> infos = liveParams != null ? liveParams.otherPKer : null;
        if (infos != null) {
            for (LiveCastUserInfo info : infos) {
                if (remoteUid.equals(info.getMediaUid())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onShareEnd() {
        Logger.d("SimpleMediaListenerWrapper", "onShareEnd");
        // Stops sharing on a LiveCastController stream operator and clears the desk share state
        // only after the stop succeeds; a failed stop is ignored. The inner listener is told
        // afterwards.
        if (confController.getStreamOperator() instanceof LiveCastController) {
            Logger.d("SimpleMediaListenerWrapper", "onShareEnd & stopShare");
            ((LiveCastController) confController.getStreamOperator()).stopShare(new ResultCallback() {
                @Override
                public void onSuccess(int code, String msg) {
                    ((LiveCastController) confController.getStreamOperator()).reportDeskShareState(null);
                }

                @Override
                public void onFailure(int code, String msg) {
                }
            });

            // The audio operator's share state is reset to zero codes and empty strings only
            // inside the LiveCastController branch.
            if (confController.getAudioOperator() instanceof LiveCastShareOperatorImpl) {
                ((LiveCastShareOperatorImpl) confController.getAudioOperator())
                        .applyShareState(0, "", 0, "");
            }
        }
        // Read once into a local so the null check and the call use the same reference.
        LiveRoomCallbackAdapter callback = listener;
        if (callback != null) {
            callback.onShareEnd();
        }
    }

    @Override
    public void onErrorCode(int code) {
        LiveRoomCallbackAdapter callback = listener;
        if (callback != null) {
            callback.onErrorCode(code);
        }
    }

    @Override
    public void onSizeChanged(int uid, int width, int height) {
        LiveRoomCallbackAdapter callback = listener;
        if (callback != null) {
            callback.onSizeChanged(uid, width, height);
        }
        // Records, only the first time (while it is still 0), the milliseconds from
        // liveParams.initTime to this event as the local video delay. For example, initTime 1000
        // and a current time of 1450 give 450.
        if (liveParams != null && liveParams.initLocalVideoTime == 0) {
            liveParams.initLocalVideoTime = System.currentTimeMillis() - liveParams.initTime;
        }
    }

    @Override
    public void onCapabilityChanged(HwLocalAudioStats hwLocalAudioStats) {
        LiveRoomCallbackAdapter callback = listener;
        if (callback != null) {
            callback.onCapabilityChanged(hwLocalAudioStats);
        }
        // Reported after forwarding, whatever the inner listener does, using the controller's user
        // identifier and provider.
        biReporter.reportLiveStats(MediaDataWrapper.getInstance().getAppContext(),
                hwLocalAudioStats, confController.getUserIdentifier(), confController.getUserProvider());
    }

    @Override
    public void onPrepared(HwLocalVideoStats hwLocalVideoStats) {
        LiveRoomCallbackAdapter callback = listener;
        if (callback != null) {
            callback.onPrepared(hwLocalVideoStats);
        }
        // Local video stats follow the same forward-then-report order as the other stats handlers.
        biReporter.reportLiveStats(MediaDataWrapper.getInstance().getAppContext(),
                hwLocalVideoStats, confController.getUserIdentifier(), confController.getUserProvider());
    }

    @Override
    public void onStateUpdate(HwRemoteVideoStats hwRemoteVideoStats) {
        LiveRoomCallbackAdapter callback = listener;
        if (callback != null) {
            callback.onStateUpdate(hwRemoteVideoStats);
        }
    }

    @Override
    public void onMsgReport(ImMsgReport report) {
        LiveRoomCallbackAdapter callback = listener;
        if (callback != null) {
            callback.onMsgReport(report);
        }
    }

    @Override
    public void onMsgWrapper(ImMsgWrapper wrapper) {
        LiveRoomCallbackAdapter callback = listener;
        if (callback != null) {
            callback.onMsgWrapper(wrapper);
        }
    }

    @Override
    public void onTextReceived(String message) {
        LiveRoomCallbackAdapter callback = listener;
        if (callback != null) {
            callback.onTextReceived(message);
        }
    }

    @Override
    public void onIntEvent(String cdnLink, int result) {
        // Only logged; this event is not forwarded to the inner listener.
        Logger.i("SimpleMediaListenerWrapper", "onTranscodingUpdated");
    }

    @Override
    public void onTrackEvent(String id, int width, int height, int elapsed) {
        LiveRoomCallbackAdapter callback = listener;
        if (callback != null) {
            callback.onTrackEvent(id, width, height, elapsed);
        }
        // First remote video delay, set once like initLocalVideoTime. The logged value reads the
        // clock again, so it can differ slightly from the stored one.
        if (liveParams != null && liveParams.initRemoteVideoTime == 0) {
            liveParams.initRemoteVideoTime = System.currentTimeMillis() - liveParams.initTime;
            Logger.i("TAG_DELAY", "onFirstRemoteVideoFrame:" + (System.currentTimeMillis() - liveParams.initTime));
        }
    }

    @Override
    public void onEntryReceived(String uid, HwRemoteAudioStats hwRemoteAudioStats) {
        LiveRoomCallbackAdapter callback = listener;
        if (callback != null) {
            callback.onEntryReceived(uid, hwRemoteAudioStats);
        }
        // Only the stats object reaches the BI reporter; the uid is not passed on.
        biReporter.reportLiveStats(MediaDataWrapper.getInstance().getAppContext(), hwRemoteAudioStats,
                confController.getUserIdentifier(), confController.getUserProvider());

    }

    @Override
    public void onObjectEvent(String uid, HwRemoteVideoStats hwRemoteVideoStats) {
        LiveRoomCallbackAdapter callback = listener;
        if (callback != null) {
            callback.onObjectEvent(uid, hwRemoteVideoStats);
        }
        biReporter.reportLiveStats(MediaDataWrapper.getInstance().getAppContext(), hwRemoteVideoStats,
                confController.getUserIdentifier(), confController.getUserProvider());

    }

    @Override
    public void onStringEvent(String uri, String id, int state, int reason) {
        Logger.e("SimpleMediaListenerWrapper", "on Rtmp Streaming StateChanged state=%s code=%s", state, reason);
        LiveRoomCallbackAdapter callback = listener;
        if (callback != null) {
            callback.onStringEvent(uri, id, state, reason);
        }
    }

    @Override
    public void onBooleanEvent(String uId, boolean open) {
        LiveRoomCallbackAdapter callback = listener;
        if (callback != null) {
            callback.onBooleanEvent(uId, open);
        }
    }

    @Override
    public void onFlagChanged(boolean muted) {
        LiveRoomCallbackAdapter callback = listener;
        if (callback != null) {
            callback.onFlagChanged(muted);
        }
    }

    @Override
    public void onItemsReceived(StreamInfo[] sts, int count) {
        // Rewrites the array in place. Each non-null stream whose name matches an online
        // participant gets its url replaced by that participant's user attributes, so the listener
        // sees the updated array. Streams are left as is when there is no user list manager.
        for (StreamInfo st : sts) {
            if (confController.getUserListManager() != null && st != null) {
                if (st.name != null && confController.getUserListManager().getOnlineParticipant(st.name) != null) {
                    st.url = confController.getUserListManager().getOnlineParticipant(st.name).getUserAttributes();
                }
            }

        }
        LiveRoomCallbackAdapter callback = listener;
        if (callback != null) {
            callback.onItemsReceived(sts, count);
        }
    }

    @Override
    public boolean onFrameAvailable(int type, int width, int height, int rotation, int format, ByteBuffer data,
            long timestamp, int size) {
        LiveRoomCallbackAdapter callback = listener;
        if (callback != null) {
            // Returns the inner listener's answer, or false when there is none.
            return callback.onFrameAvailable(type, width, height, rotation, format, data, timestamp, size);
        }
        return false;
    }

    @Override
    public void onWarning(int code) {
        LiveRoomCallbackAdapter callback = listener;
        if (callback != null) {
            callback.onWarning(code);
        }
    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {
        LiveRoomCallbackAdapter callback = listener;
        if (callback != null) {
            callback.onConnectionStateChanged(state, reason);
        }
    }

    @Override
    public void onLocalVideoSizeChanged(int uid, int width, int height) {
        LiveRoomCallbackAdapter callback = listener;
        if (callback != null) {
            callback.onLocalVideoSizeChanged(uid, width, height);
        }
    }

    @Override
    public void onEntryUpdate(HwLocalVideoStats hwLocalVideoStats) {
        LiveRoomCallbackAdapter callback = listener;
        if (callback != null) {
            callback.onEntryUpdate(hwLocalVideoStats);
        }
    }

    @Override
    public void onTrackStatus(String id, int width, int height, int elapsed) {
        LiveRoomCallbackAdapter callback = listener;
        if (callback != null) {
            callback.onTrackStatus(id, width, height, elapsed);
        }
    }

    @Override
    public void onFlagChanged(String uid, boolean open) {
        LiveRoomCallbackAdapter callback = listener;
        if (callback != null) {
            callback.onFlagChanged(uid, open);
        }
    }

    public void clearListener() {
        listener = null;
    }

    @Override
    public void onClientRoleChanged(int oldRole, int newRole) {
        LiveRoomCallbackAdapter callback = listener;
        if (callback != null) {
            callback.onClientRoleChanged(oldRole, newRole);
        }
    }

    @Override
    public void onRemoteVideoSizeChanged(int uid, int width, int height) {
        LiveRoomCallbackAdapter callback = listener;
        if (callback != null) {
            callback.onRemoteVideoSizeChanged(uid, width, height);
        }
    }

    @Override
    public void onTrackUpdated(String uid, int status, int reason, int elapse) {
        Logger.i("TAG_DELAY", "onRemoteAudioStateChanged:" + status);
        LiveRoomCallbackAdapter callback = listener;
        if (callback != null) {
            callback.onTrackUpdated(uid, status, reason, elapse);
        }
        // Only status 1 records the first remote audio delay and notifies the controller's user
        // join handler. The handler is called on every status-1 event, not just the first.
        if (status == 1) {
            if (liveParams != null && liveParams.initRemoteAudioTime == 0) {
                liveParams.initRemoteAudioTime = System.currentTimeMillis() - liveParams.initTime;
                Logger.i("TAG_DELAY", "onRemoteAudioMute:" + (System.currentTimeMillis() - liveParams.initTime));
            }

            confController.getUserJoinHandler().onRemoteAudioStateChanged(uid, status, reason, elapse);
        }

    }

    @Override
    public void onBooleanUpdate(String uid, boolean open) {
        LiveRoomCallbackAdapter callback = listener;
        if (callback != null) {
            callback.onBooleanUpdate(uid, open);
        }
    }

    @Override
    public void onGroupMembers(List<ImGpMember> list) {
        LiveRoomCallbackAdapter callback = listener;
        if (callback != null) {
            callback.onGroupMembers(list);
        }
    }

    @Override
    public void onProgress(int elapsed) {
        LiveRoomCallbackAdapter callback = listener;
        if (callback != null) {
            callback.onProgress(elapsed);
        }
        // First local audio delay, measured from initTime the first time progress is reported.
        if (liveParams != null && liveParams.initLocalAudioTime == 0) {
            liveParams.initLocalAudioTime = System.currentTimeMillis() - liveParams.initTime;
        }
    }

    @Override
    public void onStateChanged(String uid, boolean open) {
        LiveRoomCallbackAdapter callback = listener;
        if (callback != null) {
            callback.onStateChanged(uid, open);
        }
    }

    @Override
    public void onNetworkTypeChanged(int type) {
        LiveRoomCallbackAdapter callback = listener;
        if (callback != null) {
            callback.onNetworkTypeChanged(type);
        }
    }

    @Override
    public void onViewSizeChange(int width, int height) {
        Logger.i("SimpleMediaListenerWrapper", "onFirstRemoteShareFrame,width = " + width + ",height = " + height);
        LiveRoomCallbackAdapter callback = listener;
        if (callback != null) {
            callback.onViewSizeChange(width, height);
        }
        // The whiteboard annotation area follows the new shared view size after the listener is
        // told.
        confController.getWhiteBoardHelper().setAnnotateSize(width, height);
    }

    @Override
    public void onOffsetChange(int width, int height) {
        LiveRoomCallbackAdapter callback = listener;
        if (callback != null) {
            callback.onOffsetChange(width, height);
        }
    }

    @Override
    public void onBufferUpdate(int width, int height) {
        LiveRoomCallbackAdapter callback = listener;
        if (callback != null) {
            callback.onBufferUpdate(width, height);
        }
    }

    @Override
    public void onSizeChanged2(int width, int height) {
        LiveRoomCallbackAdapter callback = listener;
        if (callback != null) {
            callback.onSizeChanged2(width, height);
        }
    }

    @Override
    public void isStuckFlag(int stuck) {
        LiveRoomCallbackAdapter callback = listener;
        if (callback != null) {
            callback.isStuckFlag(stuck);
        }

        // The stuck state also goes to the controller's own live cast listener when one is set,
        // independent of the inner listener.
        if (confController.getLiveCastListener() != null) {
            confController.getLiveCastListener().isStuckFlag(stuck);
        }
    }

    @Override
    public void onConfigChange(int version, int flag, int length) {
        LiveRoomCallbackAdapter callback = listener;
        if (callback != null) {
            callback.onConfigChange(version, flag, length);
        }
    }

    @Override
    public void onShareCancel() {
        Logger.d("SimpleMediaListenerWrapper", "onShareCancel");
        // On cancel, the audio operator's share state is reset and the desk share state cleared,
        // each only when the operator has the expected type; the inner listener hears last.
        if (confController.getAudioOperator() instanceof LiveCastShareOperatorImpl) {
            ((LiveCastShareOperatorImpl) confController.getAudioOperator()).applyShareState(0, "", 0, "");
        }

        // When the stream operator is not a LiveCastController, only an error is logged, but the
        // listener is still notified.
        if (confController.getStreamOperator() instanceof LiveCastController) {
            ((LiveCastController) confController.getStreamOperator()).reportDeskShareState(null);
        } else {
            Logger.e("SimpleMediaListenerWrapper", "onShareCancel mConfController == null");
        }

        LiveRoomCallbackAdapter callback = listener;
        if (callback != null) {
            callback.onShareCancel();
        }
    }

    @Override
    public void onShareFail(int result) {
        // The failure is logged and forwarded; no share state is reset here, unlike on cancel and
        // end.
        Logger.e("SimpleMediaListenerWrapper", "onShareFail");
        LiveRoomCallbackAdapter callback = listener;
        if (callback != null) {
            callback.onShareFail(result);
        }
    }

    @Override
    public void onShareRequest() {
        Logger.d("SimpleMediaListenerWrapper", "onShareRequest & startShare");
        // Sharing is started before the listener is told of the request.
        if (confController.getStreamOperator() instanceof LiveCastController) {
            ((LiveCastController) confController.getStreamOperator()).startShare();
        }

        LiveRoomCallbackAdapter callback = listener;
        if (callback != null) {
            callback.onShareRequest();
        }
    }

    @Override
    public void onShareSuccess() {
        Logger.d("SimpleMediaListenerWrapper", "onShareSuccess");
        // Clears the desk share state, then registers a CDN callback on the stream operator; with
        // any other stream operator, only an error is logged.
        if (confController.getStreamOperator() instanceof LiveCastController) {
            ((LiveCastController) confController.getStreamOperator()).reportDeskShareState(null);
            // CDN info arrives asynchronously and is applied through updateCdnLiveInfos; a failed
            // query is only logged.
            confController.getStreamOperator().setListener(new CdnLiveCallback() {
                @Override
                public void onSuccess(QueryCdnLiveRsp rsp) {
                    confController.updateCdnLiveInfos(rsp.cdnLive);
                }

                @Override
                public void onFailure(int code, String msg) {
                    Logger.e("SimpleMediaListenerWrapper", "onShareSuccess,queryCdnLive error,code=%s,message=%s", code, msg);
                }
            });
        } else {
            Logger.e("SimpleMediaListenerWrapper", "onShareRequest mConfController == null");
        }

        LiveRoomCallbackAdapter callback = listener;
        if (callback != null) {
            callback.onShareSuccess();
        }
    }

    @Override
    public void onStartAnnotation() {
        LiveRoomCallbackAdapter callback = listener;
        if (callback != null) {
            callback.onStartAnnotation();
        }
        // The whiteboard starts after the inner listener has been notified.
        confController.getWhiteBoardHelper().startWhiteboard();
    }

    @Override
    public void onStreamMessage(int uid, int streamId, String data) {
        // Messages from another PK participant are dropped, so the listener never sees them; the
        // uid is compared as its decimal string.
        if (isOtherPker(String.valueOf(uid))) {
            return;
        }

        LiveRoomCallbackAdapter callback = listener;
        if (callback != null) {
            callback.onStreamMessage(uid, streamId, data);
        }
    }

    @Override
    public void onStreamMessageError(int uid, int streamId, int error, int missed, int cached) {
        // Errors for another PK participant's stream are filtered the same way.
        if (isOtherPker(String.valueOf(uid))) {
            return;
        }

        LiveRoomCallbackAdapter callback = listener;
        if (callback != null) {
            callback.onStreamMessageError(uid, streamId, error, missed, cached);
        }
    }

    @Override
    public void onQualityChanged(int quality) {
        LiveRoomCallbackAdapter callback = listener;
        if (callback != null) {
            callback.onQualityChanged(quality);
        }
    }

}
