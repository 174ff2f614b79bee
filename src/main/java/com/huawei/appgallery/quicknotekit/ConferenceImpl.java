/*
 * Runs one conference session on a device. A websocket control channel carries the join, the user
 * lists, control events and whiteboard messages, while an RTC media channel carries audio and
 * video. join() stores the trace id, hands RTC pre-initialization to AsyncExec and sends the
 * websocket join, either at once or from onWsConnectResult once the socket is up; wsCallback then
 * routes the join result to the full-join, waiting-room or error handlers. A full join fills
 * mediaParam, conferenceInfo and conferenceStateInfo from the response, starts doJoinRtc, pages
 * through the attendee list, schedules the token-expiry notice and creates the whiteboard. Share
 * checks that arrive before the RTC join is confirmed wait in pendingTasks until onJoinResult runs
 * them, and media callbacks reach the registered listeners through proxy objects that also feed
 * RTC statistics to the BI reporter.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.cloudservice.mediasdk.MediaServiceFactory;
import com.huawei.cloudservice.mediasdk.capability.bean.HwMediaStats;
import com.huawei.cloudservice.mediasdk.capability.bean.VideoFrame;
import com.huawei.cloudservice.mediasdk.capability.channel.ChannelConfig;
import com.huawei.cloudservice.mediasdk.capability.channel.RtcUtil;
import com.huawei.cloudservice.mediasdk.capability.channel.MediaChannel;
import com.huawei.cloudservice.mediasdk.capability.entry.AudioEnhancementConfig;
import com.huawei.cloudservice.mediasdk.capability.entry.VolumeConfig;
import com.huawei.cloudservice.mediasdk.capability.entry.HwLocalAudioStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwLocalVideoStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwRemoteAudioStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwRemoteVideoStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoCaptureConfig;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoEncoderConfig;
import com.huawei.cloudservice.mediasdk.capability.entry.StreamInfo;
import com.huawei.cloudservice.mediasdk.capability.im.IMOperator;
import com.huawei.cloudservice.mediasdk.capability.im.IMOperatorImpl;
import com.huawei.cloudservice.mediasdk.capability.rtc.preview.IPreview;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.WhiteBoardImpl;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.WhiteboardCallback;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.api.WhiteBoardApi;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.AnnotationDoc;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.IUserInfo;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.InitConfig;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.QuerySharingAnnotationDocRsp;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.StartScreenShareAnnotationNotice;
import com.huawei.cloudservice.mediasdk.common.LocalUserInfoProvider;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.MediaDataWrapper;
import com.huawei.cloudservice.mediasdk.common.bean.RefreshTokenReq;
import com.huawei.cloudservice.mediasdk.common.bean.RefreshTokenRsp;
import com.huawei.cloudservice.mediasdk.common.bean.ReportManagerReq;
import com.huawei.cloudservice.mediasdk.common.bean.WebSocketRsp;
import com.huawei.cloudservice.mediasdk.common.bireport.ConferenceBiReport;
import com.huawei.cloudservice.mediasdk.common.bireport.ReportMessageUtils;
import com.huawei.cloudservice.mediasdk.common.encrypt.C2CKeyPairUtil;
import com.huawei.cloudservice.mediasdk.common.entry.ApiException;
import com.huawei.cloudservice.mediasdk.common.entry.DefaultConfig;
import com.huawei.cloudservice.mediasdk.common.entry.JoinOption;
import com.huawei.cloudservice.mediasdk.common.entry.ServiceInfo;
import com.huawei.cloudservice.mediasdk.common.internal.AbstractWsChannel;
import com.huawei.cloudservice.mediasdk.common.internal.MeetingHandler;
import com.huawei.cloudservice.mediasdk.common.internal.receiver.MeetingStateListener;
import com.huawei.cloudservice.mediasdk.common.internal.receiver.SdkReceiver;
import com.huawei.cloudservice.mediasdk.common.call.ApiException2;
import com.huawei.cloudservice.mediasdk.common.call.CtrlResultListener;
import com.huawei.cloudservice.mediasdk.common.header.RequestHeaders;
import com.huawei.cloudservice.mediasdk.common.util.AsyncExec;
import com.huawei.cloudservice.mediasdk.common.util.CollectionUtil;
import com.huawei.cloudservice.mediasdk.common.util.CombinedIdUtil;
import com.huawei.cloudservice.mediasdk.common.util.DeviceUtil;
import com.huawei.cloudservice.mediasdk.common.util.GrsUtil;
import com.huawei.cloudservice.mediasdk.common.util.MainThreadDispatcher;
import com.huawei.cloudservice.mediasdk.common.util.StringUtils2;
import com.huawei.cloudservice.mediasdk.conference.api.AbstractConferenceListener;
import com.huawei.cloudservice.mediasdk.conference.api.ConfController;
import com.huawei.cloudservice.mediasdk.conference.api.ConfControllerListener;
import com.huawei.cloudservice.mediasdk.conference.api.ConfUserOperator;
import com.huawei.cloudservice.mediasdk.conference.api.Conference;
import com.huawei.cloudservice.mediasdk.conference.api.ConferenceListener;
import com.huawei.cloudservice.mediasdk.conference.bean.ChangeMediaBean;
import com.huawei.cloudservice.mediasdk.conference.bean.ConfControlBean;
import com.huawei.cloudservice.mediasdk.conference.bean.ConfMediaParam;
import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;
import com.huawei.cloudservice.mediasdk.conference.bean.control.InConferenceInfo;
import com.huawei.cloudservice.mediasdk.conference.bean.control.JoinConferenceRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.control.QueryUserListRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.global.UserReportInfo;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.ConfProfileInfo;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.ConferenceVideo;
import com.huawei.cloudservice.mediasdk.conference.bean.negotiatekey.NegotiateKey;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;
import com.huawei.cloudservice.mediasdk.conference.entry.ConferenceStateInfo;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ConferenceImpl extends AbstractWsChannel implements Conference {
    /**
     * Kept by join() so that onWsConnectResult can send the same channel name when the socket
     * connects later or reconnects.
     */
    private String channelName;
    /**
     * Given to the whiteboard through createInitConfig and not read anywhere else here.
     */
    private String appId;

    /**
     * Main conference callback target, set by registerListener and cleared by unRegisterListener
     * or clear(). Nearly every notification path checks it for null first and skips silently when
     * it is absent.
     */
    private ConferenceListener listener;

    /**
     * Holds the same object as listener after registerListener. onChangeMedia calls it directly
     * when the media state turns to 0.
     */
    private ConfControllerListener controllerListener;

    /**
     * Target that mediaStreamProxy forwards to. It is read on every callback, so registering or
     * clearing a media listener takes effect without touching the media channel.
     */
    MediaStreamListener videoListener;

    /**
     * Target that playerEventProxy forwards to, with the same late binding as videoListener.
     */
    PlayerEventListener dataListener;

    /**
     * Receives annotation progress and end codes. Progress is 1 when the own whiteboard is ready,
     * or 2 with the remote share size when a remote annotation starts. The end code is 1 for the
     * owner and 2 for a remote stop.
     */
    private ShareCallback shareCallback;

    /**
     * Receives whiteboard page, editability and lifecycle events from the callback that
     * initWhiteboard registers.
     */
    private UiEventListener uiEventListener;

    /**
     * Becomes true only in handleJoinWsSucceeded. Waiting-room joins, a lost network, connection
     * errors, failed joins, websocket resets and conference exit set it back to false.
     * onJoinResult runs pending tasks and initializes media only while it is true.
     */
    private boolean wsJoined;

    /**
     * The pending token-expiry notice. scheduleTokenExpiredTask cancels any earlier one before
     * storing a new one, and cancelTokenExpiredTask nulls it.
     */
    private ScheduledFuture<?> tokenExpiredTask;

    /**
     * Paging cursor for the attendee query. null asks for the first page, and the literal
     * "cursor_end" marks that the last page has been read.
     */
    protected String userListCursor;

    /**
     * Created by the first registerReceiver call and reused after that. unregisterReceiver does
     * nothing while it is still null.
     */
    private SdkReceiver sdkReceiver;

    /**
     * Null until initWhiteboard runs on the first non-reconnect websocket join. The annotation and
     * whiteboard-message paths expect it to exist by the time they are called.
     */
    private WhiteBoardApi whiteBoardApi;

    /**
     * Created by join() or updateMediaParam and filled from the join response. The statistics
     * proxies, the token refresh and onMediaInfo read its fields directly, so they need join() to
     * have run.
     */
    ConfMediaParam mediaParam;

    /**
     * Passed to processWsQueryUsers. It stays true through the first complete attendee sweep and
     * becomes false when that sweep ends or when an RTC rejoin succeeds.
     */
    private boolean isFirstQuery = true;

    // Work that must wait until the RTC channel has been joined
    private final List<Runnable> pendingTasks = new ArrayList<>();

    // Result of the RTC pre-initialization; 11008 while it is still running
    private final AtomicInteger rtcInitState = new AtomicInteger(11008);

    // RTC provider the pre-initialization was done for
    private final AtomicInteger rtcProviderState = new AtomicInteger(1);

    /**
     * Watches device and network broadcasts once registerReceiver has run after a successful RTC
     * join. Every event is ignored except a lost network.
     */
    private final MeetingStateListener receiverListener = new MeetingStateListener() {
        @Override
        public void onChangeToWifi() {}

        @Override
        public void onCallStateChanged(int level) {}

        @Override
        public void onHomeKeyPressed(boolean connected) {}

        // With wsJoined cleared, a later RTC join result does not drain pending tasks or
        // reinitialize media until the websocket join succeeds again.
        @Override
        public void onNetworkLost() {
            ConferenceImpl.this.wsJoined = false;
        }

        @Override
        public void onScreenStateChanged(boolean connected) {}

        @Override
        public void onChangeToMobile() {}

        @Override
        public void onNetAvailable(boolean available) {}

        @Override
        public void onUserPresent() {}
    };

    /**
     * Receives websocket events from the ConfSessionImpl built in the constructor, and each method
     * hands off to a handler on the enclosing conference.
     */
    private ConferenceEventListener wsCallback = new ConferenceEventListener() {
        // When the server sets media state 0, the local mic is turned off and the controller
        // listener is told of the mute; in a video conference the camera is turned off too. A
        // registered listener then gets (0, newState), and the method returns 0 in every case.
        @Override
        public int onChangeMedia(ChangeMediaBean bean) {
            int mediaState = bean.getMediaState();
            Logger.i("ConferenceImpl", "change media state " + mediaState);
            if (mediaState == 0) {
                ConferenceImpl.this.getAudioOperator().enableLocalAudio(false);
                ConferenceImpl.this.getShareOperator().getVideoWidth();
                ConferenceImpl.this.controllerListener.onMute();
                if (ConferenceImpl.this.isVideoConference()) {
                    ConferenceImpl.this.getVideoOperator().enableLocalVideo(false);
                    ConferenceImpl.this.controllerListener.onConferenceOpenCamera(false, false);
                }
            }
            if (ConferenceImpl.this.listener != null) {
                ConferenceImpl.this.listener.onChangeMediaState(0, mediaState);
            }
            return 0;
        }

        // Result 0 is a full join, 2032 goes to the waiting-room handler, 2060 goes to the
        // waiting-for-host handler, and any other code tears the session down through
        // onErrorReported. For example, result 2032 reports self info but, unlike result 0, does
        // not set the IM chat room.
        @Override
        public void onJoinConference(int result, JoinConferenceRsp rsp, boolean reconnect) {
            Logger.i("ConferenceImpl", "onJoinWsConf,join conference reuslt ,result = " + result);
            if (result == 0) {
                ConferenceImpl.this.selfInfoReporter.checkReportSelfInfo();
                // The IM operator exists only when the service info enables IM. Its chat room is
                // set from the response before handleJoinWsSucceeded runs.
                if (ConferenceImpl.this.getIMOperator() != null) {
                    ConferenceImpl.this.getIMOperator().setCurRoom(rsp.getChatRoomId());
                }
                ConferenceImpl.this.handleJoinWsSucceeded(rsp, reconnect);
            } else if (result == 2032) {
                ConferenceImpl.this.selfInfoReporter.checkReportSelfInfo();
                ConferenceImpl.this.handleJoinWaitingRoomSucceeded(rsp, reconnect);
            } else if (result == 2060) {
                // This path makes no self-info report, unlike results 0 and 2032.
                ConferenceImpl.this.handleWaitingHostRoomSucceeded(rsp, reconnect);
            } else {
                ConferenceImpl.this.onErrorReported(result);
            }
        }

        // Every websocket response delivered here is treated as a whiteboard message, and
        // handleWhiteboardMsg picks the action.
        @Override
        public void onWebSocketResponse(WebSocketRsp rsp) {
            Logger.i("ConferenceImpl", "receive whiteboardMsg");
            ConferenceImpl.this.handleWhiteboardMsg(rsp);
        }

        // Four event types are handled locally (see dispatchConfControl), and the controller
        // handles the rest.
        @Override
        public void onConfControl(ConfControlBean bean) {
            ConferenceImpl.this.handleConfControl(bean);
        }
    };

    /**
     * Registered as the media channel's audio listener in the constructor. Each method reads
     * videoListener at call time and skips forwarding when it is null.
     */
    private MediaStreamListener mediaStreamProxy = new MediaStreamListener() {
        @Override
        public void onProgress(int code) {
            MediaStreamListener target = ConferenceImpl.this.videoListener;
            if (target != null) {
                target.onProgress(code);
            }
        }

        // The stats are reported to BI even when no listener is registered, using the media
        // provider and uid from mediaParam.
        @Override
        public void onCapabilityChanged(HwLocalAudioStats stats) {
            MediaStreamListener target = ConferenceImpl.this.videoListener;
            if (target != null) {
                target.onCapabilityChanged(stats);
            }
            ConferenceBiReport biReport = ConferenceBiReport.getInstance();
            Context context = ConferenceImpl.this.context;
            ConferenceInfo info = ConferenceImpl.this.conferenceInfo;
            String userId = ConferenceImpl.this.userId;
            ConfMediaParam param = ConferenceImpl.this.mediaParam;
            biReport.reportRtcStats(context, stats, info, userId, param.mediaProvider, param.mediaUid);
        }

        @Override
        public void onTextReceived(String mediaUid) {
            MediaStreamListener target = ConferenceImpl.this.videoListener;
            if (target != null) {
                target.onTextReceived(mediaUid);
            }
        }

        // Remote audio stats are forwarded and reported in the same way as the local stats above.
        @Override
        public void onEntryReceived(String mediaUid, HwRemoteAudioStats stats) {
            MediaStreamListener target = ConferenceImpl.this.videoListener;
            if (target != null) {
                target.onEntryReceived(mediaUid, stats);
            }
            ConferenceBiReport biReport = ConferenceBiReport.getInstance();
            Context context = ConferenceImpl.this.context;
            ConferenceInfo info = ConferenceImpl.this.conferenceInfo;
            String userId = ConferenceImpl.this.userId;
            ConfMediaParam param = ConferenceImpl.this.mediaParam;
            biReport.reportRtcStats(context, stats, info, userId, param.mediaProvider, param.mediaUid);
        }

        @Override
        public void onItemsReceived(StreamInfo[] volumeInfos, int totalVolume) {
            MediaStreamListener target = ConferenceImpl.this.videoListener;
            if (target != null) {
                target.onItemsReceived(volumeInfos, totalVolume);
            }
        }

        // With no listener, returning false reports the frame as not consumed.
        @Override
        public boolean onFrameAvailable(int type, int samples, int bytesPerSample, int channels, int sampleRate,
                ByteBuffer buffer, long renderTime, int bufferLength) {
            MediaStreamListener target = ConferenceImpl.this.videoListener;
            if (target != null) {
                return target.onFrameAvailable(type, samples, bytesPerSample, channels, sampleRate, buffer, renderTime,
                        bufferLength);
            }
            return false;
        }

        @Override
        public void onRegionUpdated(int reportInterval, int linkType, int linkAbility) {
            MediaStreamListener target = ConferenceImpl.this.videoListener;
            if (target != null) {
                target.onRegionUpdated(reportInterval, linkType, linkAbility);
            }
        }

        @Override
        public void onTrackUpdated(String mediaUid, int linkAbility, int reportInterval, int linkType) {
            MediaStreamListener target = ConferenceImpl.this.videoListener;
            if (target != null) {
                target.onTrackUpdated(mediaUid, linkAbility, reportInterval, linkType);
            }
        }

        // This event is not forwarded to the listener.
        @Override
        public void onStateChanged(int code) {}

        @Override
        public void onFlagChanged(String mediaUid, boolean muted) {
            MediaStreamListener target = ConferenceImpl.this.videoListener;
            if (target != null) {
                target.onFlagChanged(mediaUid, muted);
            }
        }

        @Override
        public void onCompleted(int route) {
            MediaStreamListener target = ConferenceImpl.this.videoListener;
            if (target != null) {
                target.onCompleted(route);
            }
        }

        @Override
        public void onRateChanged(int state, int reason) {
            MediaStreamListener target = ConferenceImpl.this.videoListener;
            if (target != null) {
                target.onRateChanged(state, reason);
            }
        }

        @Override
        public void onSizeChanged2(int state, int error) {
            MediaStreamListener target = ConferenceImpl.this.videoListener;
            if (target != null) {
                target.onSizeChanged2(state, error);
            }
        }

        @Override
        public void onStreamMessage(int uid, int streamId, String message) {
            MediaStreamListener target = ConferenceImpl.this.videoListener;
            if (target != null) {
                target.onStreamMessage(uid, streamId, message);
            }
        }

        @Override
        public void onStreamMessageError(int uid, int streamId, int error, int missed, int cached) {
            MediaStreamListener target = ConferenceImpl.this.videoListener;
            if (target != null) {
                target.onStreamMessageError(uid, streamId, error, missed, cached);
            }
        }
    };

    /**
     * Registered as the media channel's streaming listener. Like mediaStreamProxy, it reads
     * dataListener on each call and skips forwarding when it is null.
     */
    private PlayerEventListener playerEventProxy = new PlayerEventListener() {
        @Override
        public void onSizeChanged(int state, int error, int reason) {
            PlayerEventListener target = ConferenceImpl.this.dataListener;
            if (target != null) {
                target.onSizeChanged(state, error, reason);
            }
        }

        // Local video stats go to the listener and to the BI report, whether or not a listener is
        // set.
        @Override
        public void onPrepared(HwLocalVideoStats stats) {
            PlayerEventListener target = ConferenceImpl.this.dataListener;
            if (target != null) {
                target.onPrepared(stats);
            }
            ConferenceBiReport biReport = ConferenceBiReport.getInstance();
            Context context = ConferenceImpl.this.context;
            ConferenceInfo info = ConferenceImpl.this.conferenceInfo;
            String userId = ConferenceImpl.this.userId;
            ConfMediaParam param = ConferenceImpl.this.mediaParam;
            biReport.reportRtcStats(context, stats, info, userId, param.mediaProvider, param.mediaUid);
        }

        // Ignored, like onStringEvent and isStuckFlag below.
        @Override
        public void onIntEvent(String mediaUid, int state) {}

        // Besides being forwarded, each track status triggers a conference-delay report with the
        // current media provider.
        @Override
        public void onTrackStatus(String mediaUid, int width, int height, int elapsed) {
            PlayerEventListener target = ConferenceImpl.this.dataListener;
            if (target != null) {
                target.onTrackStatus(mediaUid, width, height, elapsed);
            }
            ConferenceBiReport.getInstance().reportConfDelay(ConferenceImpl.this.context,
                    ConferenceImpl.this.conferenceInfo, ConferenceImpl.this.userId,
                    ConferenceImpl.this.mediaParam.mediaProvider);
        }

        @Override
        public void onDataEvent(String mediaUid, VideoFrame videoFrame) {
            PlayerEventListener target = ConferenceImpl.this.dataListener;
            if (target != null) {
                target.onDataEvent(mediaUid, videoFrame);
            }
        }

        // Remote video stats are forwarded and reported in the same way as the local ones in
        // onPrepared.
        @Override
        public void onObjectEvent(String mediaUid, HwRemoteVideoStats stats) {
            PlayerEventListener target = ConferenceImpl.this.dataListener;
            if (target != null) {
                target.onObjectEvent(mediaUid, stats);
            }
            ConferenceBiReport biReport = ConferenceBiReport.getInstance();
            Context context = ConferenceImpl.this.context;
            ConferenceInfo info = ConferenceImpl.this.conferenceInfo;
            String userId = ConferenceImpl.this.userId;
            ConfMediaParam param = ConferenceImpl.this.mediaParam;
            biReport.reportRtcStats(context, stats, info, userId, param.mediaProvider, param.mediaUid);
        }

        @Override
        public void onStringEvent(String mediaUid, String streamId, int width, int height) {}

        @Override
        public void onBooleanEvent(String mediaUid, boolean muted) {
            PlayerEventListener target = ConferenceImpl.this.dataListener;
            if (target != null) {
                target.onBooleanEvent(mediaUid, muted);
            }
        }

        @Override
        public void onBytesEvent(String mediaUid, byte[] data, int length) {
            PlayerEventListener target = ConferenceImpl.this.dataListener;
            if (target != null) {
                target.onBytesEvent(mediaUid, data, length);
            }
        }

        @Override
        public void onFlagChanged(boolean enabled) {
            PlayerEventListener target = ConferenceImpl.this.dataListener;
            if (target != null) {
                target.onFlagChanged(enabled);
            }
        }

        @Override
        public void onError(int width, int height) {
            PlayerEventListener target = ConferenceImpl.this.dataListener;
            if (target != null) {
                target.onError(width, height);
            }
        }

        @Override
        public void onTrackEvent(String mediaUid, int width, int height, int elapsed) {
            PlayerEventListener target = ConferenceImpl.this.dataListener;
            if (target != null) {
                target.onTrackEvent(mediaUid, width, height, elapsed);
            }
        }

        @Override
        public void onDataUpdate(String mediaUid, VideoFrame videoFrame) {
            PlayerEventListener target = ConferenceImpl.this.dataListener;
            if (target != null) {
                target.onDataUpdate(mediaUid, videoFrame);
            }
        }

        @Override
        public void onStateChanged(String mediaUid, boolean enabled) {
            PlayerEventListener target = ConferenceImpl.this.dataListener;
            if (target != null) {
                target.onStateChanged(mediaUid, enabled);
            }
        }

        @Override
        public void onBufferUpdate(int width, int height) {
            PlayerEventListener target = ConferenceImpl.this.dataListener;
            if (target != null) {
                target.onBufferUpdate(width, height);
            }
        }

        @Override
        public void onBooleanUpdate(String mediaUid, boolean enabled) {
            PlayerEventListener target = ConferenceImpl.this.dataListener;
            if (target != null) {
                target.onBooleanUpdate(mediaUid, enabled);
            }
        }

        @Override
        public void isStuckFlag(int flag) {}
    };

    /**
     * Filled in place by updateConferenceInfo after the websocket join. getConferenceInfo hands
     * out this same object.
     */
    private final ConferenceInfo conferenceInfo;

    /**
     * Shared with the controller and returned by getConferenceStateInfo. This class updates the
     * share, annotation, whiteboard, mic, camera and lock flags in it.
     */
    private final ConferenceStateInfo conferenceStateInfo;

    /**
     * Websocket session built in the constructor with wsCallback, so that websocket events come
     * back into this object.
     */
    final ConfSession controlApi;

    /**
     * Process-wide singleton holding tokens, ids and profile data.
     */
    private final MediaDataWrapper mediaData;

    /**
     * Owns the user list, the self user and the attendee sweep results, and is also returned as
     * the ConfUserOperator.
     */
    private final ConferenceUserManager userManager;

    /**
     * Sends control requests such as mic, camera, share, nickname and queries, and handles the
     * control events that dispatchConfControl does not take.
     */
    private final ConfControllerImpl controller;

    /**
     * Decides cross-site handling, the site copy of the join options and the nickname sent with
     * the websocket join.
     */
    private final SelfInfoReporter selfInfoReporter;

    /**
     * Screen share operator bound to the media channel, returned by getShareOperator.
     */
    private final ScreenShareOperator shareOperator;

    /**
     * Built in the constructor. registerListener gives it the conference listener, and
     * onWsStateChanged forwards RTC role changes to it.
     */
    private UserRoleManager userRoleManager;

    /**
     * Identity passed to the whiteboard. Each getter reads the current self user from userManager.
     */
    private final IUserInfo selfUserInfo;

    /**
     * Null when IM is disabled for the service, and set back to null by leave() after release.
     */
    private IMOperatorImpl imOperator;

    /**
     * The construction order matters. conferenceInfo is assigned before getSelfSiteId may fall
     * back to it, and controlApi exists before initialize receives it. The engine, the reporter
     * and the share operator are built after initialize, from this.mediaChannel as it then stands.
     */
    public ConferenceImpl(Context context, String appId, String userId, ConferenceInfo conferenceInfo) {
        this.context = context;
        this.appId = appId;
        this.userId = userId;
        this.conferenceInfo = conferenceInfo;
        conferenceStateInfo = new ConferenceStateInfo();
        controlApi = new ConfSessionImpl(context, getSelfSiteId(), sessionCallback, wsCallback, conferenceInfo);
        initialize(context, appId, userId, controlApi);
        // Copies the starting conference fields into the state object before any join response
        // updates it.
        conferenceStateInfo.mergeWithConferenceInfo(this.conferenceInfo);
        mediaData = MediaDataWrapper.getInstance();
        userManager = new ConferenceUserManager(conferenceInfo.getSiteId(), this);
        controller = new ConfControllerImpl(this, controlApi, userManager, conferenceStateInfo, appId, userId);
        rtcEngine = new GuardedVideoEngine(this.context, this.mediaChannel, this);
        selfInfoReporter = new SelfInfoReporter(userManager, mediaData, this.conferenceInfo, this);
        shareOperator = new ScreenShareOperator(this.mediaChannel, this, context);
        // The self user id comes from the conference info, while the device id and site id below
        // come from the singleton.
        userManager.setLocalUserId(this.conferenceInfo.getMyUserId());
        // The device id the requests carry (MediaServiceFactory keeps it as the auth token) makes the self user's
        // combined id.
        userManager.setLocalDeviceId(mediaData.getAuthToken());
        // The site id is looked up by the service id held in userId, not taken from the
        // conference.
        userManager.setSiteId(MediaDataWrapper.getInstance().getSiteId(this.userId));
        userRoleManager = new UserRoleManager(userManager);
        // Media role changes decided by the controller run convertMediaRole, which mutes local
        // media for role 2 before switching the RTC client role.
        controller.setMediaRoleHandler((role, extra) -> convertMediaRole(role, extra));
        controller.setUserRoleSynchronizer(userRoleManager);
        MediaChannel mediaChannel = this.mediaChannel;
        // Without a media channel the proxies are never attached, so no media callbacks or RTC
        // stats reach the listeners.
        if (mediaChannel != null) {
            mediaChannel.setAudioListener(mediaStreamProxy);
            this.mediaChannel.setStreamingListener(playerEventProxy);
        }
        // This must run before join(), which reads defaultConfig.heartbeatInterval when it opens
        // the websocket.
        initDefaultConfig();
        Logger.i("ConferenceImpl",
                "ConferenceImpl " + conferenceInfo.getSiteId() + ", cross site =" + selfInfoReporter.isCrossSite());
        // Reads through to userManager on every call, so later self-user changes reach the
        // whiteboard without rebuilding this object.
        selfUserInfo = new IUserInfo() {
            @Override
            public String getCombinedId() {
                return ConferenceImpl.this.userManager.getSelfInfo().getCombinedId();
            }

            @Override
            public String getDisplayName() {
                return ConferenceImpl.this.userManager.getSelfInfo().getDisplayName();
            }

            @Override
            public String getUserId() {
                return ConferenceImpl.this.userManager.getSelfInfo().getUserId();
            }
        };
        // IM is created only for services whose info enables it. Otherwise getIMOperator returns
        // null, and the join path skips setting the chat room.
        ServiceInfo info = MediaDataWrapper.getInstance().getServiceInfo(userId);
        if (info != null && info.enableIM()) {
            imOperator = IMOperatorImpl.getInstance(info.getModuleName(), context, userId, userManager);
            Logger.i("ConferenceImpl", "create imOperator: " + imOperator.hashCode());
            imOperator.init();
        } else {
            Logger.i("ConferenceImpl", "im operator is closed");
        }
    }

    /**
     * Applies encryption and camera settings to the channel before the RTC join. It returns false,
     * and doJoinRtc then reports 11006, in three cases: encryption is on but no negotiated key
     * exists for the in-conference id, the key string is null, or joinOption is missing. Without
     * encryption, only the joinOption check can fail.
     */
    private boolean handleRtcSetting() {
        String message;
        if (this.mediaParam.mediaDataEncrypt) {
            Logger.i("ConferenceImpl", "handleRtcSetting,update conf key");
            // Encrypted conferences get this fixed mode. It is written into mediaParam so that
            // applyRtcSettings receives it together with the secret.
            this.mediaParam.encryptionMode = "aes-256-xts";
            NegotiateKey key = C2CKeyPairUtil.getInstance().fetchNegotiateKey(conferenceInfo.getInConferenceId());
            if (key == null) {
                message = "handleRtcSetting,negotiateKey is null";
                Logger.e("ConferenceImpl", message);
                return false;
            }
            this.mediaParam.encryptionSecret = key.getNegotiateKeyStr();
            if (this.mediaParam.encryptionSecret == null) {
                message = "handleRtcSetting,dataKey is null";
                Logger.e("ConferenceImpl", message);
                return false;
            }
        }
        if (joinOption != null) {
            MediaChannel mediaChannel = this.mediaChannel;
            boolean isVideo = isVideoConference();
            // The capture camera side follows the joinOption flag, which handleSwitchCameraResult
            // and updateCaptureConfig keep current.
            HwVideoCaptureConfig.CameraDirection direction = joinOption.isFrontCamera()
                    ? HwVideoCaptureConfig.CameraDirection.CAMERA_FRONT
                    : HwVideoCaptureConfig.CameraDirection.CAMERA_REAR;
            ConfMediaParam param = this.mediaParam;
            RtcUtil.applyRtcSettings(mediaChannel, isVideo, direction, param.mediaDataEncrypt, param.encryptionMode,
                    param.encryptionSecret);
            return true;
        }
        message = "handleRtcSetting,mJoinOption is null";
        Logger.e("ConferenceImpl", message);
        return false;
    }

    /**
     * Makes sure the RTC engine is ready, returning 0 or an error code. A fresh create() replaces
     * pre-initialization when the profile's RTC app id differs from the config's, or when the
     * state is 11010 or 11009, the codes initRtc stores for an unset provider or a missing
     * profile. In those cases the create() result is returned and no config is stored. Otherwise
     * it uses or waits for the pre-init result. Example: pre-init ends after 300 ms with 0 and a
     * matching provider, so the config is stored and 0 returned. If the state is still 11008 after
     * 2000 ms, 11008 is returned.
     */
    private int initOrWaitRtc() {
        ChannelConfig config = createChannelConfig(joinOption);
        Logger.d("ConferenceImpl", "initOrWaitRtc");
        // A missing profile skips the app id comparison entirely.
        ConfProfileInfo profileInfo = MediaDataWrapper.getInstance().getConfProfileInfo();
        if (profileInfo != null && !TextUtils.equals(config.getRtcAppId(), profileInfo.getWiseRtcAppId())) {
            Logger.i("ConferenceImpl", "initOrWaitRtc, rtc init error : RtcAppId diff");
            return mediaChannel.create(config);
        }
        // When pre-init had already succeeded, the provider check below is not made. It only
        // guards results that arrived during the wait.
        if (rtcInitState.get() == 0) {
            Logger.d("ConferenceImpl", "Rtc already init, join directly");
        } else {
            if (rtcInitState.get() == 11010) {
                Logger.d("ConferenceImpl", "unSupport preInit. init with doJoinRtc()");
                return mediaChannel.create(config);
            }
            if (rtcInitState.get() == 11009) {
                Logger.i("ConferenceImpl", "initOrWaitRtc, rtc init error");
                return mediaChannel.create(config);
            }
            Logger.i("ConferenceImpl", "support preInit.wait init success");
            long currentTimeMillis = System.currentTimeMillis();
            // Busy-wait up to 2 s for the pre-initialization started by preInitRtc
            while (rtcInitState.get() == 11008 && System.currentTimeMillis() - currentTimeMillis <= 2000L) {}
            Logger.i("ConferenceImpl",
                    "doJoinRtc : waiting rtc init: " + (System.currentTimeMillis() - currentTimeMillis));
            // Any nonzero state, including the 11008 left by a timeout, goes back to doJoinRtc as
            // the join result.
            if (rtcInitState.get() != 0) {
                Logger.e("ConferenceImpl", "doJoinRtc error: " + rtcInitState.get());
                return rtcInitState.get();
            }
            // Pre-init used the conference's RTC provider, while mediaParam now holds the provider
            // from the join response. On a mismatch, 1 is returned and the join fails instead of
            // running on an engine created for another provider.
            if (rtcProviderState.get() != mediaParam.mediaProvider) {
                Logger.e("ConferenceImpl", "doJoinRtc error rtc provider changed :" + mediaParam.mediaProvider);
                return 1;
            }
        }
        // Only this pre-initialized path stores the channel config; the fresh-create paths pass it
        // to create() instead.
        mediaChannel.setChannelConfig(config);
        return 0;
    }

    /**
     * Creates the whiteboard over the websocket client and wires its callbacks to the share
     * callback, the UI listener and the whiteboard and annotation flags. It is called on the first
     * non-reconnect websocket join; reconnects only re-enable the existing whiteboard.
     */
    private void initWhiteboard() {
        this.whiteBoardApi = new WhiteBoardImpl(this.controlApi.getConferenceClient(), this.context,
                createInitConfig(true), this.selfUserInfo);
        this.whiteBoardApi.registerWhiteboardListener(new WhiteboardCallback() {
            // The own whiteboard is ready. Leftover annotation on the screen share is cleared,
            // progress 1 is reported with zero size, and both the own-whiteboard and annotating
            // flags are set.
            @Override
            public void onReady() {
                ConferenceImpl.this.shareOperator.getScreenShareManager().clearAnnotation();
                ConferenceImpl.this.shareCallback.onProgress(1, 0, 0);
                ConferenceImpl.this.conferenceStateInfo.setMyWhiteboardState(true);
                ConferenceImpl.this.conferenceStateInfo.setAnnotating(true);
            }

            // Whiteboard errors, messages and doc id changes are not acted on here.
            @Override
            public void onCodeError(int code, String message) {
            }

            @Override
            public void onIdChanged(String docId) {
            }

            // A new page was added, and the doc and page ids go to the UI.
            @Override
            public void onPairChanged(String docId, String pageId) {
                Logger.i("ConferenceImpl", "add page success");
                ConferenceImpl.this.uiEventListener.onValueChanged(docId, pageId);
            }

            // Starting the whiteboard ends any annotation this user owns on a screen share.
            @Override
            public void onStart() {
                ConferenceImpl.this.endOwnerAnnotation();
            }

            @Override
            public void onCodeMessage(int code, String message) {
            }

            @Override
            public void onFlagChanged(boolean editable) {
                ConferenceImpl.this.uiEventListener.onEnabledChanged(editable);
            }

            // Ends a remote user's annotation.
            @Override
            public void onStop() {
                ConferenceImpl.this.stopRemoteAnnotation();
            }

            // The remote share frame or whiteboard doc is ready, so annotation starts at the
            // remote share size kept in the state info.
            @Override
            public void onClear() {
                Logger.i("ConferenceImpl", "remoteShareFrameLorded/whiteboardDocReady, start annotate");
                ConferenceImpl.this.shareCallback.onProgress(2, ConferenceImpl.this.conferenceStateInfo.getScreenShareRemoteWidth(), ConferenceImpl.this.conferenceStateInfo.getScreenShareRemoteHeight());
                ConferenceImpl.this.conferenceStateInfo.setAnnotating(true);
            }

            @Override
            public void onSizeChanged(int curPage, int totalPages) {
                Logger.i("ConferenceImpl", "page number change! curPage = " + curPage + "totalPages = " + totalPages);
                ConferenceImpl.this.uiEventListener.onSizeChanged(curPage, totalPages);
            }

            // A page change stops the UI annotation and clears the annotating flag.
            @Override
            public void onPageChanged() {
                ConferenceImpl.this.uiEventListener.onStop();
                ConferenceImpl.this.conferenceStateInfo.setAnnotating(false);
            }

            @Override
            public void onFinish() {
                ConferenceImpl.this.uiEventListener.onPause();
            }

            // A reset clears the own-whiteboard and annotating flags and closes the UI.
            @Override
            public void onReset() {
                ConferenceImpl.this.conferenceStateInfo.setMyWhiteboardState(false);
                ConferenceImpl.this.uiEventListener.onClose();
                ConferenceImpl.this.conferenceStateInfo.setAnnotating(false);
            }

            // A refresh restarts the UI and sets both flags again.
            @Override
            public void onRefresh() {
                ConferenceImpl.this.uiEventListener.onStart();
                ConferenceImpl.this.conferenceStateInfo.setMyWhiteboardState(true);
                ConferenceImpl.this.conferenceStateInfo.setAnnotating(true);
            }

            // A release resumes the UI and annotating, without touching the own-whiteboard flag.
            @Override
            public void onRelease() {
                ConferenceImpl.this.uiEventListener.onResume();
                ConferenceImpl.this.conferenceStateInfo.setAnnotating(true);
            }
        });
    }

    /**
     * Host means chairman here. leave() refuses to end the conference without it, and
     * processConferenceExitEvent uses it to decide whether to exit the channel.
     */
    private boolean isSelfHost() {
        return userManager.isSelfChairman();
    }

    /**
     * Media type 0 counts as video; a null conferenceInfo counts as not video.
     */
    private boolean isVideoConference() {
        ConferenceInfo conferenceInfo = this.conferenceInfo;
        return conferenceInfo != null && conferenceInfo.getMediaType().intValue() == 0;
    }

    /**
     * Runs the queued share checks in the order they were queued, then empties the list so that
     * none runs twice.
     */
    private void runPendingTasks() {
        for (Runnable run : this.pendingTasks) {
            run.run();
        }
        this.pendingTasks.clear();
    }

    /**
     * Passes along the business token the listener needs to replace. With no joinOption or no
     * listener, the notice is dropped.
     */
    private void notifyTokenWillExpire() {
        if (this.joinOption != null && this.listener != null) {
            this.listener.onTokenWillExpire(this.joinOption.getBusinessToken());
        }
    }

    /**
     * Ends a remote annotation: the flag goes off and end code 2 is sent.
     */
    private void stopRemoteAnnotation() {
        conferenceStateInfo.setAnnotating(false);
        shareCallback.onErrorCode(2);
    }

    /**
     * Ends an owner annotation: both flags go off, end code 1 is sent, and the screen share leaves
     * annotation mode.
     */
    private void endOwnerAnnotation() {
        Logger.i("ConferenceImpl", "end annotation for owner");
        conferenceStateInfo.setMyWhiteboardState(false);
        conferenceStateInfo.setAnnotating(false);
        shareCallback.onErrorCode(1);
        shareOperator.getScreenShareManager().backFromAnnotation();
    }

    /**
     * Ends an attendee sweep. The users the manager reports as stale are passed to onUserLeave and
     * then removed, and onNotify(1) tells the listener the list is complete. The removal runs even
     * without a listener.
     */
    private void onQueryUsersLast() {
        List list = userManager.getStaleUsers();
        if (list.size() > 0 && listener != null) {
            Logger.i("ConferenceImpl", "onWsQueryUsersLast, del size = " + list.size());
            listener.onUserLeave(list);
        }
        userManager.removeStaleUsers();
        ConferenceListener listener = this.listener;
        if (listener != null) {
            listener.onNotify(1);
        }
    }

    /**
     * Registers the same receiver instance each time and is called after each successful RTC join.
     */
    private void registerReceiver() {
        if (sdkReceiver == null) {
            sdkReceiver = new SdkReceiver();
        }
        sdkReceiver.register(this.context, this.receiverListener);
    }

    /**
     * Schedules onTokenWillExpire after businessTokenExpired seconds. Nothing is scheduled without
     * mediaParam, joinOption or a business token. An earlier task is cancelled first, so a
     * reschedule replaces the pending notice instead of adding another. Example: 3600 fires after
     * an hour, while -5 is clamped to 0 and fires at once.
     */
    private void scheduleTokenExpiredTask() {
        if (this.mediaParam == null || this.joinOption == null) {
            Logger.e("ConferenceImpl", "scheduleTokenExpiredTask param error");
            return;
        }
        if (TextUtils.isEmpty(joinOption.getBusinessToken())) {
            Logger.i("ConferenceImpl", "business token is empty");
            return;
        }
        cancelTokenExpiredTask();
        if (mediaParam.businessTokenExpired < 0) {
            mediaParam.businessTokenExpired = 0;
        }
        Logger.i("ConferenceImpl", "scheduleTokenExpiredTask businessTokenExpired:" + mediaParam.businessTokenExpired + "s");
        this.tokenExpiredTask = AsyncExec.schedule(() -> notifyTokenWillExpire(), this.mediaParam.businessTokenExpired, TimeUnit.SECONDS);
    }

    private void unregisterReceiver() {
        if (this.sdkReceiver != null) {
            this.sdkReceiver.unregister(this.context);
        }
    }

    /**
     * State 1 is logged as online and is sent after each successful RTC join.
     */
    private void updateMyStatus() {
        Logger.i("ConferenceImpl", "updateMyStatus USER_STATE_ONLINE");
        if (this.controller != null) {
            this.controller.setState(1);
        }
    }

    /**
     * cancel(false) lets a notice that is already running finish. The field is cleared even when
     * the task had already run.
     */
    private void cancelTokenExpiredTask() {
        if (this.tokenExpiredTask != null && !this.tokenExpiredTask.isCancelled()) {
            Logger.i("ConferenceImpl", "cancelTokenExpiredTask");
            this.tokenExpiredTask.cancel(false);
        }
        this.tokenExpiredTask = null;
    }

    /**
     * The local user provider's site id wins. Without a provider or a site id, the conference's
     * own site id is used.
     */
    private String getSelfSiteId() {
        LocalUserInfoProvider provider = MediaDataWrapper.getInstance().getLocalUserInfoProvider();
        if (!(provider == null || provider.getSiteId() == null)) {
            String value = provider.getSiteId().getValue();
            Logger.i("ConferenceImpl", "getSelfSiteId:" + value);
            return value;
        }
        Logger.w("ConferenceImpl", "getSelfSiteId userProvider or SiteId null");
        return this.conferenceInfo.getSiteId();
    }

    /**
     * Asks which annotation docs are being shared and syncs the whiteboard to the first one. An
     * empty list does nothing, and a failure is only logged. whiteBoardApi must already exist when
     * the reply arrives.
     */
    private void querySharingAnnotationDoc() {
        this.controller.querySharingAnnotationDoc(new CtrlResultListener<QuerySharingAnnotationDocRsp>() {
            @Override
            public void onSuccess(QuerySharingAnnotationDocRsp querySharingAnnotationDocRsp) {
                List sharingDocId = querySharingAnnotationDocRsp.getSharingDocId();
                Logger.d("ConferenceImpl", "sharing docList len = " + sharingDocId.size());
                if (!sharingDocId.isEmpty()) {
                    ConferenceImpl.this.whiteBoardApi.addSyncData((String) sharingDocId.get(0));
                }
            }

            @Override
            public void onFailure(ApiException2 error) {
                Logger.e("ConferenceImpl", error.getErrorMessage());
            }
        });
    }

    /**
     * Builds a base config from mediaParam and the conference id, with channel mode 1 and timeout
     * 90. A null option keeps the observer flags and parameters at the ChannelConfig defaults.
     */
    private ChannelConfig createChannelConfig(JoinOption option) {
        ChannelConfig config = ChannelConfig.fromMediaParam(context, getConferenceId(), mediaParam);
        config.setChannelMode(1);
        config.setTimeout(90);
        if (option != null) {
            config.setEnableAudioObserver(option.isEnableAudioObserver());
            config.setEnableVideoObserver(option.isEnableVideoObserver());
            config.setEnableAuxiliaryExternalVideo(option.isEnableAuxiliaryExternalVideo());
            config.setParameters(option.getParameters());
        }
        return config;
    }

    /**
     * Dispatches on the action string; a hash match only picks a candidate, and equals() confirms
     * it. For a start notice, the JSON data is decoded with Gson and its doc synced, while bad
     * JSON or arguments are logged and the notice dropped. An end notice stops annotating. Any
     * other action, including one whose hash matched but whose text did not, is handled as an
     * ordinary annotation message.
     */
    private void handleWhiteboardMsg(WebSocketRsp webSocketRsp) {
        String action = webSocketRsp.getAction();
        int index = -1;
        switch (action.hashCode()) {
            case -1030520299:
                if (action.equals("startShareAnnotationNotify")) {
                    index = 0;
                    break;
                }
                break;
            case 1727296316:
                if (action.equals("endShareAnnotationNotify")) {
                    index = 1;
                    break;
                }
                break;
        }
        switch (index) {
            case 0:
                Logger.d("ConferenceImpl", "handleWhiteboardMsg, receive startShareAnnotationNotify");
                try {
                    AnnotationDoc annotationDoc = new Gson().fromJson(webSocketRsp.getData(), StartScreenShareAnnotationNotice.class).getAnnotationDoc();
                    this.whiteBoardApi.addSyncData(annotationDoc);
                    return;
                } catch (IllegalArgumentException e) {
                    Logger.e("ConferenceImpl", "annotation notice decode failed.");
                    return;
                } catch (JsonSyntaxException e2) {
                    Logger.e("ConferenceImpl", "annotation notice from json failed.");
                    return;
                }
            case 1:
                Logger.d("ConferenceImpl", "receive endShareAnnotationNotify");
                this.whiteBoardApi.onStopAnnotate();
                return;
            default:
                Logger.d("ConferenceImpl", "receive normal annotationNotify");
                this.whiteBoardApi.handleAnnotationMsg(webSocketRsp);
                return;
        }
    }

    /**
     * Locally handled events take priority, and the controller sees only the rest.
     */
    private void handleConfControl(ConfControlBean confControlBean) {
        if (!dispatchConfControl(confControlBean) && this.controller != null) {
            this.controller.handleConfBean(confControlBean);
        }
    }

    /**
     * Runs on the task that preInitRtc starts and publishes one value to rtcInitState at the end.
     * A null or 0 provider gives 11010 and a missing profile gives 11009; otherwise the channel is
     * created and its result stored. Example: provider 2 with a profile and create() returning 0
     * leaves rtcProviderState at 2 and rtcInitState at 0. A set provider is also written into the
     * shared mediaParam, and with a profile its RTC app id too.
     */
    private void initRtc(ConfMediaParam param, JoinOption option) {
        AtomicInteger state;
        int value;
        if (conferenceInfo.getRtcProvider() != null && conferenceInfo.getRtcProvider().intValue() != 0) {
            param.mediaProvider = conferenceInfo.getRtcProvider() == null ? 1 : conferenceInfo.getRtcProvider().intValue();
            if (MediaDataWrapper.getInstance().getConfProfileInfo() != null) {
                param.rtcAppId = MediaDataWrapper.getInstance().getConfProfileInfo().getWiseRtcAppId();
                // The config is built from mediaParam after the app id above has been written into
                // it.
                ChannelConfig config = createChannelConfig(option);
                int result = mediaChannel.create(config);
                // On this path the provider is recorded first, and the shared set() below
                // publishes the initialize result. Both values are therefore in place by
                // the time the result stops being 11008.
                rtcProviderState.set(conferenceInfo.getRtcProvider());
                state = rtcInitState;
                value = result;
            } else {
                state = rtcInitState;
                value = 11009;
            }
        } else {
            state = rtcInitState;
            value = 11010;
        }
        state.set(value);
    }

    /**
     * Builds the self user from local data and the join response. A non-empty joinOption nickname
     * wins over the stored name, and a non-empty self-report image wins over the stored one. Mic
     * and camera come from joinOption when it is present. The user starts online (state 1), with
     * no raised hand, unlocked and not sharing.
     */
    private void addLocalUser(JoinConferenceRsp rsp) {
        ConfUserInfo info = new ConfUserInfo();
        String selfUserId = mediaData.getUserId(userId);
        String nickName = mediaData.getNickName(userId);
        String headImage = mediaData.getUserImage(userId);
        JoinOption joinOption = this.joinOption;
        if (joinOption != null && !TextUtils.isEmpty(joinOption.getNickName())) {
            nickName = this.joinOption.getNickName();
        }
        UserReportInfo reportInfo = userManager.getSelfReport();
        info.setHeadImg(reportInfo != null && !TextUtils.isEmpty(reportInfo.getHeadImage()) ? reportInfo.getHeadImage() : headImage);
        info.setUserId(selfUserId);
        info.setDeviceId(userManager.getLocalDeviceId());
        // The site id is set only for cross-site joins.
        if (selfInfoReporter.isCrossSite()) {
            info.setSiteId(userManager.getSelfSiteId());
        }
        info.setNickName(nickName);
        info.setMediaUid(mediaParam.mediaUid);
        info.setRole(rsp.getBusinessRole());
        info.setMediaRole(rsp.getMediaRole());
        if (this.joinOption != null) {
            info.setEnableMic(this.joinOption.isMicState());
            info.setEnableCamera(this.joinOption.isCameraState());
        }
        info.setRaiseHanded(false);
        info.setState(1);
        info.setMediaState(mediaParam.mediaState);
        info.setLocked(false);
        info.setShareState(0);
        userManager.addUser(info);
    }

    /**
     * Handles one attendee page. An empty cursor becomes "cursor_end", the maximum count is the
     * server total or else this page's size, and the page is merged. While the manager is not full
     * the next page is requested; once it is full the sweep ends. Example: with a total of 30 in
     * pages of 20, the first page asks for more, and the second page of 10 with an empty cursor
     * ends the sweep once the manager reports full.
     */
    private void handleQueryUserList(QueryUserListRsp queryUserListRsp) {
        this.userListCursor = TextUtils.isEmpty(queryUserListRsp.getCursor()) ? "cursor_end" : queryUserListRsp.getCursor();
        List<ConfUserInfo> list = this.userManager.convertQueryUsers(queryUserListRsp, this.conferenceInfo);
        this.userManager.setMaxUserCount(queryUserListRsp.getTotalUserCount() != null ? queryUserListRsp.getTotalUserCount().intValue() : list.size());
        onWsQueryUsers(list);
        if (!this.userManager.isFull()) {
            // reset false keeps the cursor, and count 0 is passed for every follow-up page.
            queryAttendeesList(false, 0);
            return;
        }
        Logger.i("ConferenceImpl", "handleQueryUserList, get all user");
        this.isFirstQuery = false;
        onQueryUsersLast();
    }

    /**
     * Starts a remote share when no sharer is recorded; only users with share state 1 count. The
     * channel learns which uid belongs to the sharer: provider 1 uses the user's media uid, and
     * other providers use the share uid, parsed with parseIntSafely. Listeners get both the
     * combined id and the user object, and any annotation doc already being shared is synced.
     */
    private void handleRemoteShareStart(ConfUserInfo info) {
        if (listener == null) {
            return;
        }
        if (info.getShareState() == 1) {
            String combinedId = info.getCombinedId();
            if (mediaChannel != null) {
                int shareMediaUid = StringUtils2.parseIntSafely(info.getShareMediaUid());
                int mediaUid = mediaParam.mediaProvider == 1 ? info.getMediaUidAsInt() : shareMediaUid;
                mediaChannel.setUserInfo(mediaUid, combinedId);
            }
            ConferenceStateInfo stateInfo = this.conferenceStateInfo;
            if (stateInfo != null) {
                stateInfo.setShareUserCombinedId(combinedId);
            }
            listener.onShareState(1, combinedId);
            listener.onShareState(1, userManager.getUserByCombinedId(combinedId));
            querySharingAnnotationDoc();
        }
    }

    /**
     * Skipped when the conference id is empty. Otherwise it sends a channel-type 1 report carrying
     * the provider, the code and both conference ids.
     */
    private void reportEvent(String type, String action, int code) {
        if (TextUtils.isEmpty(conferenceInfo.getConferenceId())) {
            Logger.d("ConferenceImpl", "report error ConferenceId is null ");
            return;
        }
        ReportManagerReq req = new ReportManagerReq();
        req.setChannelType(1);
        req.setType(type);
        req.setAction(action);
        req.setProvider(conferenceInfo.getMediaProvider());
        req.setCode(code);
        req.setChannelId(conferenceInfo.getConferenceId());
        req.setInChannelId(conferenceInfo.getInConferenceId());
        ReportMessageUtils.sendReport(context, req, getSelfSiteId(), MediaDataWrapper.getInstance().getAppId());
    }

    /**
     * A leaving user who is the recorded sharer, other than self, ends the share for the
     * listeners, and the recorded sharer is cleared.
     */
    private void checkShareOnLeave(List<ConfUserInfo> list) {
        if (listener == null) {
            return;
        }
        for (ConfUserInfo info : list) {
            if (TextUtils.equals(userManager.getSelfCombinedId(), info.getCombinedId())
                    || !TextUtils.equals(info.getCombinedId(), conferenceStateInfo.getShareUserCombinedId())) {
                continue;
            }
            Logger.e("ConferenceImpl", "checkShareOnLeave");
            listener.onShareState(0, info.getCombinedId());
            listener.onShareState(0, info);
            conferenceStateInfo.setShareUserCombinedId("");
        }
    }

    /**
     * Builds headers for REST calls. The device id is the auth token, user and owner id are the
     * same, and authorization is added only when a service id is set. Without a request id, one is
     * made from the clock in tenths of a second; for example 123456 ms gives "1234".
     */
    private Map<String, String> buildHeaders(String requestId) {
        RequestHeaders requestHeaders = new RequestHeaders(this.context);
        requestHeaders.setDeviceId(this.mediaData.getAuthToken());
        requestHeaders.setUserId(this.mediaData.getUserId(this.userId));
        requestHeaders.setOwnerId(this.mediaData.getUserId(this.userId));
        requestHeaders.setAccessToken(this.mediaData.getToken());
        requestHeaders.setServiceId(this.userId);
        if (!TextUtils.isEmpty(this.userId)) {
            requestHeaders.setAuthorization(this.mediaData.getToken());
        }
        requestHeaders.setRequestId(TextUtils.isEmpty(requestId) ? String.valueOf(System.currentTimeMillis() / 100) : requestId);
        return requestHeaders.toMap();
    }

    /**
     * Role 2 turns off and mutes local video and audio before the RTC role changes. Every role, 2
     * included, is then passed to rtcSetClientRole.
     */
    private void convertMediaRole(int i, String str) {
        Logger.i("ConferenceImpl", "convertMediaRole, newRole: " + i);
        if (i == 2) {
            Logger.i("ConferenceImpl", "convert MediaRole to audience, close local mic/camera");
            getVideoOperator().enableLocalVideo(false);
            getVideoOperator().muteLocalVideoStream(true);
            getAudioOperator().enableLocalAudio(false);
            getAudioOperator().muteLocalAudioStream(true);
            getShareOperator().getVideoWidth();
        }
        rtcSetClientRole(i, str);
    }

    /**
     * Acts only on result 0. On a first join, or without a controller, the joinOption mic and
     * camera states are applied to the engine, and audio conferences keep video off. On a
     * reconnect with a controller, the stored self mic and camera states are pushed to the server
     * instead, with the camera pushed only in video conferences.
     */
    private void initMicAndCameraState(int i, boolean z) {
        if (i == 0 && this.userManager != null) {
            Logger.i("ConferenceImpl", "initMicAndCameraState, upload status, reconnect is " + z);
            if (!z || this.controller == null) {
                if (this.joinOption != null && this.rtcEngine != null) {
                    Logger.i("ConferenceImpl", "enableAudioResult: " + this.rtcEngine.enableLocalAudio(this.joinOption.isMicState()));
                    Logger.i("ConferenceImpl", "muteAudioResult: " + this.rtcEngine.muteLocalAudioStream(!this.joinOption.isMicState()));
                    if (isVideoConference()) {
                        Logger.i("ConferenceImpl", "Video conference, enableLocalVideoResult: " + this.rtcEngine.enableLocalVideo(this.joinOption.isCameraState()));
                        return;
                    }
                    Logger.i("ConferenceImpl", "Audio conference, enableLocalVideoResult: " + this.rtcEngine.enableLocalVideo(false));
                    return;
                }
                return;
            }
            this.controller.updateMic(this.userManager.getSelfInfo().isEnableMic());
            if (isVideoConference()) {
                this.controller.updateCamera(this.userManager.getSelfInfo().isEnableCamera());
            }
        }
    }

    /**
     * Hands initRtc to AsyncExec instead of running it inline, so it can overlap the websocket
     * join.
     */
    private void preInitRtc(ConfMediaParam param, JoinOption option) {
        Logger.i("ConferenceImpl", "preInitRtc");
        AsyncExec.executeCalculation(() -> initRtc(param, option));
    }

    /**
     * Copies in-conference flags into the state info. Integer flags count as on only when equal to
     * 1, and mic or camera count as muted at 0 or less; for example, enableMic 0 sets confMicMute.
     * A null mic, allowed-mic or camera value keeps the old state, and a null inConferenceInfo
     * changes nothing.
     */
    private void updateConfStateInfo(JoinConferenceRsp rsp) {
        Logger.i("ConferenceImpl", "updateConfStateInfo, from joinRsp to confStateInfo");
        InConferenceInfo inConferenceInfo = rsp.getInConferenceInfo();
        if (inConferenceInfo != null) {
            this.conferenceStateInfo.setChairmanCombinedId(inConferenceInfo.getChairmanUserId());
            this.conferenceStateInfo.setLock(Integer.valueOf(1).equals(inConferenceInfo.getLock()));
            this.conferenceStateInfo.setLockedUserCombinedId(inConferenceInfo.getLockUser());
            this.conferenceStateInfo.setLockScreen(Integer.valueOf(1).equals(inConferenceInfo.getLockScreen()));
            this.conferenceStateInfo.setBusinessStates(inConferenceInfo.getBusinessStates());
            this.conferenceStateInfo.setEnableRecordUsers(inConferenceInfo.getEnableRecordUsers());
            this.conferenceStateInfo.setEnableAllRecord(inConferenceInfo.getEnableAllRecord());
            this.conferenceStateInfo.setWaitingRoomState(inConferenceInfo.getWaitingRoomState());
            this.conferenceStateInfo.setWaitingRoomRoles(inConferenceInfo.getWaitingRoomRoles());
            this.conferenceStateInfo.setOpenShare(Integer.valueOf(1).equals(inConferenceInfo.getAllShare()));
            if (inConferenceInfo.getAllowedMic() != null) {
                this.conferenceStateInfo.setAllowOpenMic(inConferenceInfo.getAllowedMic().equals(1));
            }
            if (inConferenceInfo.getEnableMic() != null) {
                this.conferenceStateInfo.setConfMicMute(inConferenceInfo.getEnableMic().intValue() <= 0);
            }
            if (inConferenceInfo.getEnableCamera() != null) {
                this.conferenceStateInfo.setConfCameraMute(inConferenceInfo.getEnableCamera().intValue() <= 0);
            }
        }
    }

    /**
     * Reconciles the server's view of self sharing with the local screen share, where an empty
     * share uid counts as stopped. If both sides say sharing, only stopAnnotate is sent, and only
     * when no own whiteboard is open. If both say stopped, nothing happens. Either mismatch resets
     * the share state to 0, tells the controller that sharing stopped, and reports the updated
     * self user.
     */
    private void handleSelfShare(ConfUserInfo info) {
        int shareState = info.getShareState();
        String shareMediaUid = info.getShareMediaUid();
        List<ConfUserInfo> list;
        if (shareState == 1 && !TextUtils.isEmpty(shareMediaUid)) {
            if (shareOperator.isScreenSharing()) {
                if (!conferenceStateInfo.isMyWhiteboard()) {
                    Logger.d("ConferenceImpl",
                            "handleSelfShare, remote state is SHARE_STATE_START, local state is SHARE_STATE_START");
                    Logger.i("ConferenceImpl", "reconnect, resend endShareAnnotateReq");
                    whiteBoardApi.stopAnnotate();
                }
                return;
            }
            Logger.d("ConferenceImpl",
                    "handleSelfShare, remote state is SHARE_STATE_START, local state is SHARE_STATE_STOP");
            info.setShareState(0);
            controller.updateShareState(false);
            list = new ArrayList<>();
        } else {
            if (!shareOperator.isScreenSharing()) {
                Logger.d("ConferenceImpl",
                        "handleSelfShare, remote state is SHARE_STATE_STOP, local state is SHARE_STATE_STOP");
                return;
            }
            Logger.d("ConferenceImpl",
                    "handleSelfShare, remote state is SHARE_STATE_STOP, local state is SHARE_STATE_START");
            info.setShareState(0);
            controller.updateShareState(false);
            list = new ArrayList<>();
        }
        list.add(info);
        // This listener call is reached only from checkShareOnUpdate, which has already returned
        // when the listener is null.
        listener.onUserUpdate(list);
        getShareOperator().getVideoWidth();
    }

    /**
     * Processes each user in a query or update. Self goes to handleSelfShare, and when no sharer
     * is recorded any other user may start one. When the recorded sharer reaches state 0, the
     * share ends, any annotation ends and the channel's uid mapping resets to 0. Any other user
     * may take over through handleShareChange.
     */
    private void checkShareOnUpdate(List<ConfUserInfo> list) {
        if (listener == null) {
            return;
        }
        for (ConfUserInfo info : list) {
            if (TextUtils.equals(userManager.getSelfCombinedId(), info.getCombinedId())) {
                handleSelfShare(info);
                continue;
            }
            String shareUserCombinedId = conferenceStateInfo.getShareUserCombinedId();
            if (TextUtils.isEmpty(shareUserCombinedId)) {
                handleRemoteShareStart(info);
                Logger.d("ConferenceImpl", "checkShareOnUpdate, no share");
                continue;
            }
            if (TextUtils.equals(info.getCombinedId(), shareUserCombinedId)) {
                if (info.getShareState() == 0) {
                    Logger.d("ConferenceImpl", "checkShareOnUpdate, sharer stop share");
                    listener.onShareState(0, shareUserCombinedId);
                    listener.onShareState(0, userManager.getUserInfo(shareUserCombinedId));
                    conferenceStateInfo.setShareUserCombinedId("");
                    if (conferenceStateInfo.isAnnotating()) {
                        stopRemoteAnnotation();
                    }
                    MediaChannel mediaChannel = this.mediaChannel;
                    if (mediaChannel != null) {
                        mediaChannel.setUserInfo(0, String.valueOf(0));
                    }
                }
                continue;
            }
            handleShareChange(info);
        }
    }

    /**
     * Event types 113 (conference exit), 202 (user left), 216 (kick out) and 218 (user status) are
     * handled here and return true. Other types return false and go to the controller.
     */
    private boolean dispatchConfControl(ConfControlBean confControlBean) {
        boolean z;
        int eventType = confControlBean.getEventType();
        switch (eventType) {
            case 113:
                Logger.i("ConferenceImpl", "CONF_CONFERENCE_EXIT");
                processConferenceExitEvent(confControlBean);
                z = true;
                break;
            case 202:
                Logger.i("ConferenceImpl", "CONF_USER_EXIT_CONFERENCE");
                processUserLeaveConfEvent(confControlBean);
                z = true;
                break;
            case 216:
                Logger.i("ConferenceImpl", "CONF_KICK_OUT_USER");
                processUserKickoutEvent(confControlBean);
                z = true;
                break;
            case 218:
                Logger.i("ConferenceImpl", "processUpdateUserStatusEvent");
                processUpdateUserStatusEvent(confControlBean);
                z = true;
                break;
            default:
                z = false;
                break;
        }
        return z;
    }

    /**
     * Renews the RTC token only when the refresh response code is 0. With no channel the result is
     * 1, which is dropped. A renewal result of 4 is reported through handleJoinConfResult, and
     * other results are ignored.
     */
    private void refreshRtcToken(int code, String token) {
        Logger.w("ConferenceImpl", "refreshRtcToken");
        if (code == 0) {
            MediaChannel mediaChannel = this.mediaChannel;
            int result;
            if (mediaChannel == null) {
                result = 1;
            } else {
                result = mediaChannel.renewToken(token);
            }
            if (result == 4) {
                handleJoinConfResult(result);
            }
        } else {
            Logger.w("ConferenceImpl", "refreshRtcToken, get new token failed");
        }
    }

    /**
     * A missing end reason counts as 0. The host receiving reason 0 stays in the channel here,
     * while everyone else, and the host with another reason, exits it. Either way the token notice
     * is cancelled and a registered listener gets the reason.
     */
    private void processConferenceExitEvent(ConfControlBean confControlBean) {
        Logger.i("ConferenceImpl", "processConferenceExitEvent");
        InConferenceInfo conference = confControlBean.getConference();
        if (conference.getEndReason() == null) {
            conference.setEndReason(0);
        }
        this.wsJoined = false;
        getShareOperator().getVideoWidth();
        if (!isSelfHost() || conference.getEndReason().intValue() != 0) {
            exitChannel(true);
        } else {
            Logger.i("ConferenceImpl", "processConferenceExitEvent,self receive end ");
        }
        cancelTokenExpiredTask();
        if (this.listener != null) {
            this.listener.onLeaveConf(conference.getEndReason() != null ? conference.getEndReason().intValue() : 0);
        }
    }

    /**
     * Non-chairmen get the mic or camera forced off unless the conference enables it with 1; for
     * example, an enableMic of null or 0 turns the mic off. A chairman keeps the requested states,
     * and nothing changes when inConferenceInfo is absent.
     */
    private void updateJoinOptions(JoinConferenceRsp rsp) {
        InConferenceInfo inConferenceInfo = rsp.getInConferenceInfo();
        if (inConferenceInfo != null) {
            Integer enableMic = inConferenceInfo.getEnableMic();
            Integer enableCamera = inConferenceInfo.getEnableCamera();
            Logger.d("ConferenceImpl", "updateJoinOptions micState:" + enableMic + ",cameraState:" + enableCamera);
            if (!Integer.valueOf(1).equals(enableMic) && !rsp.isChairman()) {
                joinOption.setMicState(false);
            }
            if (!Integer.valueOf(1).equals(enableCamera) && !rsp.isChairman()) {
                joinOption.setCameraState(false);
            }
        }
    }

    /**
     * Handles a full websocket join. The response is copied into mediaParam, conferenceInfo, the
     * state info and joinOption before doJoinRtc starts, because doJoinRtc and
     * initMicAndCameraState read them. A first join starts the RTC join and adds the self user. A
     * reconnect notifies the listener and, if RTC is still joined, pushes mic and camera again.
     * Both paths restart the attendee sweep and the token notice, and the whiteboard is created
     * and synced only on a first join.
     */
    private void handleJoinWsSucceeded(JoinConferenceRsp rsp, boolean reconnect) {
        Logger.i("ConferenceImpl",
                "handleJoinWsSucceeded, media = " + rsp.getMediaUid() + ", bReconnect=" + reconnect + " ,mediaRole= "
                + rsp.getMediaRole() + " ,role= " + rsp.getBusinessRole());
        // The join time is stored only on a first join.
        recordJoinTime(reconnect);
        wsJoined = true;
        WhiteBoardApi whiteBoardApi = this.whiteBoardApi;
        // A reconnect turns back on the whiteboard that onWsReset disabled.
        if (whiteBoardApi != null && reconnect) {
            whiteBoardApi.enableWhiteboard(true);
        }
        updateMediaParam(rsp);
        updateConferenceInfo(rsp);
        updateConfStateInfo(rsp);
        updateJoinOptions(rsp);
        // Requires joinOption, which join() sets before any websocket join.
        joinOption.setRole(rsp.getBusinessRole());
        ConferenceStateInfo stateInfo = this.conferenceStateInfo;
        if (stateInfo != null) {
            stateInfo.setMediaProvider(rsp.getMediaProvider());
        }
        if (!reconnect) {
            AsyncExec.executeCalculation(this::doJoinRtc);
            Logger.d("ConferenceImpl", "handleJoinWsSucceeded, addLocalUser");
            addLocalUser(rsp);
        }
        if (reconnect) {
            ConferenceListener listener = this.listener;
            if (listener != null) {
                listener.onUpdateConf();
            }
        }
        if (reconnect && isRtcJoined()) {
            initMicAndCameraState(0, true);
        }
        // reset true sends the sweep back to the first page.
        queryAttendeesList(true, 0);
        scheduleTokenExpiredTask();
        Logger.i("ConferenceImpl", "handleJoinWsSucceeded ,end");
        if (!reconnect) {
            initWhiteboard();
            querySharingAnnotationDoc();
        }
    }

    /**
     * Called for a user who is not the recorded sharer while someone else is sharing. A user now
     * sharing becomes the sharer: the channel maps their uid as in handleRemoteShareStart, the old
     * sharer is announced as stopped (ending any remote annotation), and the new sharer is
     * announced. A user who is not sharing changes nothing.
     */
    private void handleShareChange(ConfUserInfo info) {
        if (listener == null) {
            return;
        }
        if (info.getShareState() == 1) {
            if (mediaChannel != null) {
                int shareMediaUid = StringUtils2.parseIntSafely(info.getShareMediaUid());
                int mediaUid = mediaParam.mediaProvider == 1 ? info.getMediaUidAsInt() : shareMediaUid;
                mediaChannel.setUserInfo(mediaUid, info.getCombinedId());
            }
            if (!TextUtils.equals(info.getCombinedId(), conferenceStateInfo.getShareUserCombinedId())) {
                Logger.e("ConferenceImpl", "Sharer changes to stop sharing");
                listener.onShareState(0, conferenceStateInfo.getShareUserCombinedId());
                listener.onShareState(0, userManager.getUserInfo(conferenceStateInfo.getShareUserCombinedId()));
                if (conferenceStateInfo.isAnnotating()) {
                    stopRemoteAnnotation();
                }
            }
            String combinedId = info.getCombinedId();
            listener.onShareState(1, combinedId);
            listener.onShareState(1, userManager.getUserInfo(combinedId));
            conferenceStateInfo.setShareUserCombinedId(combinedId);
        }
    }

    /**
     * Named wrappers used by the queued tasks; each one just runs the matching check.
     */
    private void checkShareOnQuery(List<ConfUserInfo> list) {
        checkShareOnUpdate(list);
    }

    /**
     * Updates the users at once. The share check runs now if RTC is joined, or is queued until
     * onJoinResult drains pendingTasks.
     */
    private void processUpdateUserStatusEvent(ConfControlBean bean) {
        List<ConfUserInfo> list = userManager.processWsUserUpdate(bean, mediaChannel, listener);
        if (isRtcJoined()) {
            checkShareOnUpdate(list);
        } else {
            pendingTasks.add(() -> checkShareOnStatusUpdate(list));
        }
    }

    /**
     * Copies the response into conferenceInfo, and the in-conference id also goes to the
     * singleton. Fields from inConferenceInfo, including the waiting-room settings taken from the
     * schedule settings, are copied only when it is present. Camera state and enabled camera both
     * take the same value.
     */
    private void updateConferenceInfo(JoinConferenceRsp rsp) {
        InConferenceInfo inConferenceInfo = rsp.getInConferenceInfo();
        conferenceInfo.setInConferenceId(rsp.getInConferenceId());
        mediaData.setInConferenceId(rsp.getInConferenceId());
        conferenceInfo.setChairman(rsp.isChairman());
        conferenceInfo.setMediaState(rsp.getMediaState());
        conferenceInfo.setMaxMediaNumber(rsp.getMaxMediaNumber());
        conferenceInfo.setMediaProvider(rsp.getMediaProvider());
        if (inConferenceInfo != null) {
            conferenceInfo.setChairmanUserId(inConferenceInfo.getChairmanUserId());
            conferenceInfo.setChairmanDeviceId(inConferenceInfo.getChairmanDeviceId());
            conferenceInfo.setMicState(inConferenceInfo.getEnableMic());
            conferenceInfo.setAllowedMic(inConferenceInfo.getAllowedMic());
            conferenceInfo.setEnableCamera(inConferenceInfo.getEnableCamera());
            conferenceInfo.setAllowedCamera(inConferenceInfo.getAllowedCamera());
            conferenceInfo.setCameraState(inConferenceInfo.getEnableCamera());
            conferenceInfo.setConferenceState(inConferenceInfo.getState());
            conferenceInfo.setLock(Integer.valueOf(1).equals(inConferenceInfo.getLock()));
            conferenceInfo.setLockedUserId(inConferenceInfo.getLockUser());
            conferenceInfo.setLockUserDeviceId(inConferenceInfo.getLockUserDeviceId());
            conferenceInfo.setLockScreen(Integer.valueOf(1).equals(inConferenceInfo.getLockScreen()));
            conferenceInfo.setOpenShare(Integer.valueOf(1).equals(inConferenceInfo.getAllShare()));
            conferenceInfo.setSupportBigConference(inConferenceInfo.isSupportBigConference());
            conferenceInfo.setWaitingRoomState(rsp.getScheduleConferenceSettings().getWaitingRoomState());
            conferenceInfo.setWaitingRoomRoles(rsp.getScheduleConferenceSettings().getWaitingRoomRoles());
        }
    }

    private void checkShareOnStatusUpdate(List<ConfUserInfo> list) {
        checkShareOnUpdate(list);
    }

    /**
     * Parses the affected users. If self is among them, the local share stops and the channel is
     * exited; then the users are removed from the manager and the attendee map, and the listener
     * is told.
     */
    private void processUserKickoutEvent(ConfControlBean confControlBean) {
        List list = this.userManager.parseControlUsers(confControlBean);
        boolean containsSelf = this.userManager.containsSelf(list);
        Logger.i("ConferenceImpl", "processUserKickoutEvent, user size =" + list.size());
        if (containsSelf) {
            this.shareOperator.stopShare(false);
            exitChannel(true);
        }
        this.userManager.removeUsers(list);
        this.conferenceInfo.removeAttendeeUserInfoMap(list);
        if (this.listener != null) {
            Logger.i("ConferenceImpl", "onWsUserKickout, kickout size =" + list.size());
            this.listener.onUserKickOut(list);
        }
    }

    /**
     * Overwrites every media field from the join response, including the provider that initRtc set
     * earlier. businessTokenExpired, in seconds, drives scheduleTokenExpiredTask.
     * supportBigConference keeps its old value when inConferenceInfo is absent.
     */
    private void updateMediaParam(JoinConferenceRsp rsp) {
        if (mediaParam == null) {
            mediaParam = new ConfMediaParam();
        }
        mediaParam.channelId = rsp.getChannelId();
        mediaParam.channelToken = rsp.getChannelToken();
        mediaParam.chatRoomId = rsp.getChatRoomId();
        mediaParam.inConferenceId = rsp.getInConferenceId();
        mediaParam.isChairman = rsp.isChairman();
        mediaParam.maxMediaNumber = rsp.getMaxMediaNumber();
        mediaParam.mediaProvider = rsp.getMediaProvider();
        mediaParam.mediaRole = rsp.getMediaRole();
        mediaParam.mediaState = rsp.getMediaState();
        mediaParam.mediaDataEncrypt = rsp.isMediaDataEncrypt();
        mediaParam.mediaUid = rsp.getMediaUid();
        mediaParam.rtcUid = rsp.getRtcUid();
        mediaParam.rtcAppId = rsp.getMediaProviderAppId();
        mediaParam.rtcProviderToken = rsp.getMediaProviderToken();
        mediaParam.businessTokenExpired = rsp.getBusinessTokenExpired();
        if (rsp.getInConferenceInfo() != null) {
            mediaParam.supportBigConference = rsp.getInConferenceInfo().isSupportBigConference();
        }
    }

    private void checkShareOnUserLeave(List<ConfUserInfo> list) {
        checkShareOnLeave(list);
    }

    /**
     * An empty user list does nothing. removeLeftUsers returns whether a waiting-room user was
     * among the leavers, which adds onUserLeaveWaitingRoom after onUserLeave. The share check
     * follows, now or after the RTC join.
     */
    private void processUserLeaveConfEvent(ConfControlBean bean) {
        List<ConfUserInfo> list = userManager.parseControlUsers(bean);
        Logger.i("ConferenceImpl", "processUserLeaveConfEvent, user size =" + list.size());
        if (CollectionUtil.isEmpty(list)) {
            Logger.i("ConferenceImpl", "onWsUserLeave, userList is empty");
            return;
        }
        boolean hasWaitingRoomUser = userManager.removeLeftUsers(list);
        ConferenceListener listener = this.listener;
        if (listener != null) {
            listener.onUserLeave(list);
            if (hasWaitingRoomUser) {
                this.listener.onUserLeaveWaitingRoom();
            }
        }
        if (isRtcJoined()) {
            checkShareOnLeave(list);
        } else {
            pendingTasks.add(() -> checkShareOnUserLeave(list));
        }
    }

    /**
     * Merges a page into the user manager, passing whether this is the first sweep, then checks
     * the share state now or defers the check until the RTC join.
     */
    private void onWsQueryUsers(List<ConfUserInfo> list) {
        Logger.i("ConferenceImpl", "onWsQueryUsers, size = " + list.size());
        this.userManager.processWsQueryUsers(list, this.isFirstQuery, this.mediaChannel, this.listener);
        if (isRtcJoined()) {
            checkShareOnUpdate(list);
        } else {
            final List<ConfUserInfo> list2 = list;
            this.pendingTasks.add(new Runnable() {
                public void run() {
                    ConferenceImpl.this.checkShareOnQuery(list2);
                }
            });
        }
    }

    /**
     * The whiteboard init config uses the app id, the service id and channel profile 0.
     */
    private InitConfig createInitConfig(boolean z) {
        return new InitConfig().setAppId(this.appId).setServiceId(this.userId).setChannelProfile(0);
    }

    /**
     * Common exit for join outcomes: a BI join report when mediaParam exists, then onJoinConf with
     * the self user and the state info. Results seen here include the RTC join result, 1, 2,
     * 11006, 12004, 12006, 12007, 2060 and websocket failure codes.
     */
    private void handleJoinConfResult(int result) {
        Logger.i("ConferenceImpl", "handleJoinConfResult, result = " + result);
        if (this.mediaParam != null) {
            ConferenceBiReport.getInstance().reportJoinConf(this.context, result, this.conferenceInfo, this.userId,
                    this.mediaParam.mediaUid, this.mediaParam.channelId, this.mediaParam.mediaProvider);
        }
        if (listener != null) {
            Logger.i("ConferenceImpl", "onJoinConf, result = " + result);
            listener.onJoinConf(result, userManager.getSelfInfo(), getConferenceStateInfo());
        } else {
            Logger.i("ConferenceImpl", "handleJoinConfResult, mConferenceListener = null");
        }
    }

    /**
     * Writes the first join time into the conference's local extension map under "join_conf".
     */
    private void recordJoinTime(boolean z) {
        Map<String, Object> confLocalExtension = this.conferenceInfo.getConfLocalExtension();
        if (!z) {
            confLocalExtension.put("join_conf", System.currentTimeMillis());
        }
    }

    /**
     * Both save helpers only log when the self user does not exist yet.
     */
    private void saveSelfCameraStateToLocal(boolean z) {
        if (this.userManager.getSelfInfo() == null) {
            Logger.w("ConferenceImpl", "saveSelfCameraStateToLocal failed(info is null) param: " + z);
            return;
        }
        this.userManager.getSelfInfo().setEnableCamera(z);
    }

    private void saveSelfMicStateToLocal(boolean z) {
        if (this.userManager.getSelfInfo() == null) {
            Logger.w("ConferenceImpl", "saveSelfMicStateToLocal failed(info is null) param: " + z);
            return;
        }
        this.userManager.getSelfInfo().setEnableMic(z);
    }

    /**
     * Public view of the inherited RTC-joined check.
     */
    public boolean isRtcReady() {
        return isRtcJoined();
    }

    /**
     * Drops every listener before clearAll, so later callbacks find null targets and skip.
     */
    public void clear() {
        Logger.i("ConferenceImpl", "clear  this " + this);
        this.listener = null;
        this.controllerListener = null;
        this.videoListener = null;
        this.dataListener = null;
        this.shareCallback = null;
        clearAll();
    }

    /**
     * Needs the whiteBoardApi that initWhiteboard creates.
     */
    void startWhiteboard() {
        this.whiteBoardApi.startWhiteboard(1);
    }

    /**
     * Performs the RTC join, started from handleJoinWsSucceeded. A missing channel, listener or
     * joinOption gives result 2, an init failure passes its own code on, and failed RTC settings
     * give 11006. Next come the encoder config, dual stream for media type 0, default muting of
     * remote video on non-TV clients, and onMediaAbilityReady, all before joinChannel. A nonzero
     * join return gives 12004 and a NumberFormatException gives 1. A successful call reports
     * nothing here; the outcome arrives through onJoinResult.
     */
    public void doJoinRtc() {
        int result;
        if (mediaChannel != null && listener != null && joinOption != null) {
            Logger.i("ConferenceImpl", "doJoinRtc " + mediaChannel.getClass().getSimpleName());
            int initResult = initOrWaitRtc();
            if (initResult != 0) {
                handleJoinConfResult(initResult);
                return;
            }
            if (handleRtcSetting()) {
                DefaultConfig defaultConfig = this.defaultConfig;
                if (defaultConfig != null) {
                    AbstractMediaOperator rtcEngine = this.rtcEngine;
                    if (rtcEngine != null) {
                        rtcEngine.setVideoEncoderConfig(defaultConfig.encoderConfig);
                        if (conferenceInfo.getMediaType().intValue() == 0) {
                            this.rtcEngine.enableDoubleStreamMode(this.defaultConfig.isDoubleStream());
                        }
                    }
                }
                if (isVideoConference()) {
                    AbstractMediaOperator rtcEngine = this.rtcEngine;
                    if (rtcEngine != null) {
                        // TV clients receive remote video by default, while other clients start
                        // with all remote video muted.
                        rtcEngine.setDefaultMuteAllRemoteVideoStreams(!DeviceUtil.isRunTVClient(context));
                    }
                }
                ConferenceListener listener = this.listener;
                if (listener != null) {
                    listener.onMediaAbilityReady();
                }
                try {
                    int mediaUid = StringUtils2.parseIntSafely(mediaParam.mediaUid);
                    String rtcProviderToken = mediaParam.rtcProviderToken;
                    // Joins with the numeric media uid, the provider token, the self combined id
                    // and the media role from mediaParam.
                    int ret = mediaChannel.joinChannel(mediaUid, rtcProviderToken, userManager.getSelfCombinedId(), mediaParam.mediaRole);
                    if (ret != 0) {
                        Logger.w("ConferenceImpl", "doJoinRtc, joinChannel failed,ret = " + ret);
                        handleJoinConfResult(12004);
                    }
                } catch (NumberFormatException e) {
                    Logger.e("ConferenceImpl", "doJoinRtc, mediaUid format exception:" + e.getClass().getSimpleName());
                    handleJoinConfResult(1);
                }
                return;
            }
            result = 11006;
        } else {
            result = 2;
        }
        handleJoinConfResult(result);
    }

    ShareCallback getShareCallback() {
        return shareCallback;
    }

    /**
     * The websocket connection is lost. For every reason, sharing stops, the token notice is
     * cancelled and the receiver is unregistered. A listener is told only for a nonzero reason:
     * 30011 leaves with reason 3, 30016 is reported as a token error without a leave, and any
     * other code leaves with reason 5.
     */
    @Override
    public void onConnectionError(int reason) {
        Logger.d("ConferenceImpl", "handleLeave, reason = %d", Integer.valueOf(reason));
        wsJoined = false;
        shareOperator.stopShare(true);
        ConferenceListener listener = this.listener;
        if (listener != null && reason != 0) {
            int leaveReason;
            if (reason != 30011) {
                if (reason == 30016) {
                    listener.onTokenError();
                } else {
                    leaveReason = 5;
                    listener.onLeaveConf(leaveReason);
                }
            } else {
                leaveReason = 3;
                listener.onLeaveConf(leaveReason);
            }
        }
        cancelTokenExpiredTask();
        unregisterReceiver();
    }

    /**
     * Forwards the state and reason unchanged.
     */
    @Override
    public void onNetworkStateChanged(int state, int reason) {
        ConferenceListener listener = this.listener;
        if (listener != null) {
            listener.onStateChange(state, reason);
        }
    }

    /**
     * Handles the RTC join result; the flag says whether this is a rejoin. On success while the
     * websocket join stands, queued tasks are posted through MainThreadDispatcher, the self user
     * is marked RTC-joined, media is initialized, mic and camera are applied, the status is set
     * online, the nickname is sent and the receiver registered. A successful rejoin also ends the
     * first sweep and notifies the listener. Every result is reported as an rtc join event, but
     * only a first join goes to handleJoinConfResult and stamps the join times.
     */
    @Override
    public void onJoinResult(int i, boolean z) {
        Logger.i("ConferenceImpl", "handleRtcJoinResult,result = " + i + ",rejoin = " + z);
        // Without the websocket join, the pending tasks stay queued.
        if (i == 0 && this.wsJoined) {
            MainThreadDispatcher.post(new Runnable() {
                public void run() {
                    ConferenceImpl.this.runPendingTasks();
                }
            });
            ConfUserInfo selfInfo = this.userManager.getSelfInfo();
            if (selfInfo != null) {
                selfInfo.setRtcJoined(true);
            } else {
                Logger.e("ConferenceImpl", "handleRtcJoinResult local user is null");
            }
            initMedia();
            initMicAndCameraState(0, z);
            updateMyStatus();
            if (!(this.controller == null || this.joinOption.getNickName() == null)) {
                this.controller.setNickname(this.joinOption.getNickName());
            }
            registerReceiver();
        }
        if (i == 0 && z) {
            this.isFirstQuery = false;
            if (this.listener != null) {
                this.listener.onReJoinConfSuccess();
            }
        }
        reportEvent("rtc", "join", i);
        if (!z) {
            handleJoinConfResult(i);
            if (this.conferenceStateInfo != null) {
                this.conferenceStateInfo.setJoinTime(System.currentTimeMillis());
            }
            ConferenceBiReport.getInstance().setConfStartTime(System.currentTimeMillis());
        }
    }

    /**
     * The beauty flag in joinOption changes only on result 0, while the stage report is sent for
     * every result.
     */
    public void handleBeautyResult(int i, boolean z, AudioEnhancementConfig audioEnhancementConfig) {
        if (i == 0) {
            if (this.joinOption != null) {
                this.joinOption.setBeautyOption(z);
            }
        }
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("stage", "Beauty");
        hashMap.put("errorCode", String.valueOf(i));
        hashMap.put("enable", String.valueOf(z));
        ConferenceBiReport.getInstance().reportStage(this.userId, hashMap);
    }

    /**
     * Needs mediaParam, as the proxies do.
     */
    @Override
    public void onMediaInfo(HwMediaStats stats) {
        ConferenceBiReport.getInstance().reportRtcStats(this.context, stats, this.conferenceInfo, this.userId,
                this.mediaParam.mediaProvider, this.mediaParam.mediaUid);
    }

    /**
     * Handles a waiting-room join. wsJoined stays false, so pending tasks are not run; the
     * conference and state info are updated and the self user is added. A reconnect leaves the RTC
     * channel. Business role 2 reports 12007 and any other role reports 12006; the role must be
     * non-null.
     */
    public void handleJoinWaitingRoomSucceeded(JoinConferenceRsp rsp, boolean reconnect) {
        wsJoined = false;
        Logger.i("ConferenceImpl", "handleJoinWaitingRoomSucceeded bReconnect=" + reconnect);
        updateConferenceInfo(rsp);
        updateConfStateInfo(rsp);
        addLocalUser(rsp);
        ConferenceListener listener = this.listener;
        if (listener != null) {
            listener.onUpdateConf();
        }
        if (reconnect) {
            leaveRtcChannel();
        }
        scheduleTokenExpiredTask();
        handleJoinConfResult(rsp.getBusinessRole().intValue() == 2 ? 12007 : 12006);
    }

    /**
     * Refreshes the channel and provider tokens over REST, using mediaParam's channel, uid, role,
     * provider and channel token, with the conference id as request id. On success both tokens are
     * stored before refreshRtcToken runs; a failure is only logged.
     */
    @Override
    public void onTokenUpdate(String token) {
        Logger.i("ConferenceImpl", "handleRefreshToken");
        ConferenceTokenApi restApi = RestManager.getInstance(context.getApplicationContext()).getChannelRequest(conferenceInfo.getSiteId());
        RefreshTokenReq req = new RefreshTokenReq();
        req.setChannelId(mediaParam.channelId);
        req.setUserId(mediaParam.mediaUid);
        req.setRole(mediaParam.mediaRole);
        req.setProvider(mediaParam.mediaProvider);
        req.setProviderAppId("");
        req.setMediaScheduleToken(mediaParam.channelToken);
        Map<String, String> headers = buildHeaders(conferenceInfo.getConferenceId());
        headers.put("x-channelid", req.getChannelId());
        headers.put("x-role", String.valueOf(req.getRole()));
        headers.put("x-token", mediaParam.channelToken);
        headers.put("x-userid", mediaParam.mediaUid);
        HttpRequestHelper.requestAsync(restApi.refreshToken(req, headers), new ApiCallback<RefreshTokenRsp>() {
            @Override
            public void onSuccess(RefreshTokenRsp rsp) {
                ConferenceImpl.this.mediaParam.channelToken = rsp.getMediaScheduleToken();
                ConferenceImpl.this.mediaParam.rtcProviderToken = rsp.getProviderToken();
                ConferenceImpl.this.refreshRtcToken(rsp.getCode(), rsp.getProviderToken());
            }

            @Override
            public void onFailure(ApiException e) {
                Logger.e("ConferenceImpl", "refresh token error");
            }
        });
    }

    /**
     * Reports quality twice: once with the user object for the combined id, and once with the
     * plain user id taken from it.
     */
    @Override
    public void onRemoteStreamEvent(String id, int txQuality, int rxQuality, boolean isLocal) {
        ConferenceListener listener = this.listener;
        if (listener != null) {
            listener.onNetworkQuality(userManager.getUserByCombinedId(id), txQuality, rxQuality);
            this.listener.onNetworkQuality(CombinedIdUtil.getUserIdFromCombinedId(id), txQuality, rxQuality);
        }
    }

    /**
     * Fetches one attendee page. It skips with no session or controller, or while the session is
     * inactive. reset clears the cursor, and a cursor of "cursor_end" means the sweep is done. A
     * failed query passes an empty page with zero totals through handleQueryUserList, the same
     * path a real page takes.
     */
    public void queryAttendeesList(boolean reset, int count) {
        MeetingHandler wsSession = this.wsSession;
        if (wsSession != null && controller != null) {
            if (!wsSession.isActive()) {
                return;
            }
            if (reset) {
                userListCursor = null;
            }
            if (TextUtils.equals(userListCursor, "cursor_end")) {
                Logger.d("ConferenceImpl", "cursor is end");
                return;
            }
            Logger.d("ConferenceImpl", "queryAttendeesList");
            controller.queryAttendees(userListCursor, count, new CtrlResultListener<QueryUserListRsp>() {
                @Override
                public void onFailure(ApiException2 error) {
                    Logger.w("ConferenceImpl", "queryAttendeesList failed");
                    QueryUserListRsp rsp = new QueryUserListRsp();
                    Integer zero = 0;
                    rsp.setTotalUserCount(zero);
                    rsp.setTotalUserDeviceCount(zero);
                    rsp.setUserList(new ArrayList<>());
                    ConferenceImpl.this.handleQueryUserList(rsp);
                }

                @Override
                public void onSuccess(QueryUserListRsp rsp) {
                    ConferenceImpl.this.handleQueryUserList(rsp);
                }
            });
        }
    }

    /**
     * Called when the websocket connects; the flag marks a reconnect. A reconnect sends the known
     * media uid again, while a first connect sends 0. Without joinOption nothing is sent. Without
     * a session, or when joinMeeting returns nonzero, the session is torn down with 12004.
     */
    @Override
    public void onWsConnectResult(boolean z, long j) {
        Logger.i("ConferenceImpl", "doJoinWs, isReconnect = " + z);
        ConferenceBiReport.getInstance().setConnectDelay(j);
        String extra = this.selfInfoReporter.resolveNickName(this.joinOption);
        int mediaUid = (this.mediaParam == null || !z) ? 0 : StringUtils2.parseIntSafely(this.mediaParam.mediaUid);
        if (this.joinOption == null) {
            Logger.e("ConferenceImpl", "doJoinWs mJoinOption is null isReconnect" + z);
        } else if (this.wsSession == null) {
            Logger.e("ConferenceImpl", "doJoinWs mWsSession is null isReconnect " + z);
            onErrorReported(12004);
        } else if (this.wsSession.joinMeeting(this.channelName, this.joinOption, extra, mediaUid, 0, z) != 0) {
            onErrorReported(12004);
        }
    }

    /**
     * Stores the blur flag in joinOption when the options exist.
     */
    public void handleBgBlurResult(boolean enabled, VolumeConfig option) {
        JoinOption joinOption = this.joinOption;
        if (joinOption != null) {
            joinOption.setBgBlurOption(enabled);
        }
    }

    /**
     * The base handling runs first, then the role manager learns of the self RTC role change.
     */
    @Override
    public void onWsStateChanged(int oldRole, int newRole) {
        Logger.i("ConferenceImpl", "handleRtcRoleChange, oldRole: " + oldRole + " newRole: " + newRole);
        super.onWsStateChanged(oldRole, newRole);
        UserRoleManager roleManager = userRoleManager;
        if (roleManager == null) {
            Logger.e("ConferenceImpl", "userRoleSynchronizer is null");
        } else {
            roleManager.onSelfRtcRoleChanged(oldRole, newRole);
        }
    }

    /**
     * A null direction keeps the current camera side.
     */
    public void updateCaptureConfig(HwVideoCaptureConfig config) {
        HwVideoCaptureConfig.CameraDirection direction = config.cameraDirection;
        if (direction != null) {
            JoinOption joinOption = this.joinOption;
            if (joinOption != null) {
                joinOption.setFrontCamera(direction == HwVideoCaptureConfig.CameraDirection.CAMERA_FRONT);
            }
        }
    }

    /**
     * Handles waiting for the host. It works like the waiting-room path but does not add the self
     * user, and the listener receives 2060 itself as the join result.
     */
    public void handleWaitingHostRoomSucceeded(JoinConferenceRsp rsp, boolean reconnect) {
        wsJoined = false;
        Logger.i("ConferenceImpl", "handleWaitingHostRoomSucceeded bReconnect=" + reconnect);
        updateConferenceInfo(rsp);
        updateConfStateInfo(rsp);
        ConferenceListener listener = this.listener;
        if (listener != null) {
            listener.onUpdateConf();
        }
        if (reconnect) {
            leaveRtcChannel();
        }
        scheduleTokenExpiredTask();
        handleJoinConfResult(2060);
    }

    public void reportRtcJoin(int result) {
        reportEvent("rtc", "join", result);
    }

    /**
     * A remote media uid has joined RTC. If no user has that uid yet, it is cached for later.
     * Otherwise the user is marked joined, the uid is mapped to their combined id, and listeners
     * get a one-user joined list.
     */
    @Override
    public void onRtcLeaveState(int mediaUid) {
        Logger.d("ConferenceImpl", "handleRtcUserJoin,media = " + mediaUid);
        ConfUserInfo info = userManager.getUserByMediaUid(mediaUid);
        if (info == null) {
            Logger.i("ConferenceImpl", "handleRtcUserJoin, user not exist, cache it");
            userManager.addPendingRtcJoin(mediaUid);
        } else {
            Logger.i("ConferenceImpl", "handleRtcUserJoin, user exist, set joined flag");
            info.setRtcJoined(true);
            MediaChannel mediaChannel = this.mediaChannel;
            if (mediaChannel != null) {
                mediaChannel.setUserInfo(mediaUid, info.getCombinedId());
            }
            if (listener != null) {
                Logger.i("ConferenceImpl", "handleRtcUserJoin, user exist, notify userjoin");
                List<ConfUserInfo> list = new ArrayList<>();
                list.add(info);
                listener.onUserJoined(list, userManager.isRtcJoinedUser(info.getCombinedId()));
            }
        }
    }

    @Override
    public void onWsStateUpdated(int state, int reason) {
        ConferenceListener listener = this.listener;
        if (listener != null) {
            listener.onWsStateChange(state, reason);
        }
    }

    /**
     * Records the mic state in joinOption, the state info and the self user. The controller is
     * told only when the mic turns off.
     */
    public void onLocalMicStateChanged(boolean enabled) {
        JoinOption joinOption = this.joinOption;
        if (joinOption != null) {
            joinOption.setMicState(enabled);
        }
        ConferenceStateInfo stateInfo = this.conferenceStateInfo;
        if (stateInfo != null) {
            stateInfo.setMyMicState(enabled);
        }
        if (!enabled) {
            ConfControllerImpl controller = this.controller;
            if (controller != null) {
                controller.updateMic(false);
            }
        }
        saveSelfMicStateToLocal(enabled);
    }

    /**
     * A media uid has left RTC. A known user is marked not joined, and an unknown uid is dropped
     * from the pending cache.
     */
    @Override
    public void onRtcStateReported(int mediaUid) {
        Logger.i("ConferenceImpl", "handleRtcUserLeave, media = " + mediaUid);
        ConfUserInfo info = userManager.getUserByMediaUid(mediaUid);
        if (info == null) {
            userManager.removePendingRtcJoin(mediaUid);
            return;
        }
        info.setRtcJoined(false);
    }

    /**
     * The controller gets the new camera state, and false once more when the camera turns off.
     * joinOption, the state info and the self user record the state too.
     */
    public void onLocalCameraStateChanged(boolean enabled) {
        ConfControllerImpl controller = this.controller;
        if (controller != null) {
            controller.updateCamera(enabled);
        }
        ConferenceStateInfo stateInfo = this.conferenceStateInfo;
        if (stateInfo != null) {
            stateInfo.setMyCameraState(enabled);
        }
        JoinOption joinOption = this.joinOption;
        if (joinOption != null) {
            joinOption.setCameraState(enabled);
        }
        if (!enabled) {
            ConfControllerImpl controller2 = this.controller;
            if (controller2 != null) {
                controller2.updateCamera(false);
            }
        }
        saveSelfCameraStateToLocal(enabled);
    }

    /**
     * Result 0 is ignored. Any other code stops sharing, cancels the token notice, disconnects the
     * websocket and reports the code as the join result.
     */
    @Override
    public void onErrorReported(int result) {
        Logger.i("ConferenceImpl", "handleWsJoinFailedResult,result = " + result);
        if (result != 0) {
            wsJoined = false;
            shareOperator.stopShare(true);
            cancelTokenExpiredTask();
            disconnect();
            handleJoinConfResult(result);
        }
    }

    /**
     * muted is the inverse of enabled, so muted true stores mic state false in joinOption, the
     * controller and the self user. Unlike onLocalMicStateChanged, this tells the controller in
     * both directions.
     */
    public void onLocalMicMuted(boolean muted) {
        JoinOption joinOption = this.joinOption;
        if (joinOption != null) {
            joinOption.setMicState(!muted);
        }
        ConfControllerImpl controller = this.controller;
        if (controller != null) {
            controller.updateMic(!muted);
        }
        saveSelfMicStateToLocal(!muted);
    }

    public void saveSelfShareStateToLocal(int shareState) {
        if (userManager.getSelfInfo() == null) {
            Logger.w("ConferenceImpl", "saveSelfShareStateToLocal failed(info is null) param: " + shareState);
            return;
        }
        userManager.getSelfInfo().setShareState(shareState);
    }

    /**
     * Applies the same inversion for the camera.
     */
    public void onLocalCameraMuted(boolean muted) {
        JoinOption joinOption = this.joinOption;
        if (joinOption != null) {
            joinOption.setCameraState(!muted);
        }
        ConfControllerImpl controller = this.controller;
        if (controller != null) {
            controller.updateCamera(!muted);
        }
        saveSelfCameraStateToLocal(!muted);
    }

    /**
     * The audio and video operators are both the guarded engine made in the constructor.
     */
    @Override
    public AudioEngineApi getAudioOperator() {
        return rtcEngine;
    }

    @Override
    public ConfController getConfController() {
        return controller;
    }

    @Override
    public String getConferenceId() {
        ConferenceInfo conferenceInfo = this.conferenceInfo;
        return conferenceInfo != null ? conferenceInfo.getConferenceId() : null;
    }

    @Override
    public ConferenceInfo getConferenceInfo() {
        return conferenceInfo;
    }

    @Override
    public ConferenceStateInfo getConferenceStateInfo() {
        return conferenceStateInfo;
    }

    @Override
    public IMOperator getIMOperator() {
        return imOperator;
    }

    /**
     * No message operator exists, so callers get null.
     */
    @Override
    public MessageOperator getMessageOperator() {
        return null;
    }

    @Override
    public SurfaceCapability getShareOperator() {
        return shareOperator;
    }

    @Override
    public ConfUserOperator getUserOperator() {
        return userManager;
    }

    @Override
    public VideoOperator getVideoOperator() {
        return rtcEngine;
    }

    @Override
    public WhiteBoardApi getWhiteBoardApi() {
        return whiteBoardApi;
    }

    /**
     * A successful switch flips the front-camera flag and asks the UI for the small video view.
     * The stage report, carrying the conference user id, goes out for every result.
     */
    public void handleSwitchCameraResult(int result) {
        if (result == 0) {
            JoinOption joinOption = this.joinOption;
            if (joinOption != null) {
                joinOption.setFrontCamera(!joinOption.isFrontCamera());
                ConferenceListener listener = this.listener;
                if (listener != null) {
                    listener.onShowSmallVideoScreen(true);
                }
            }
        }
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("stage", "SwitchCamera");
        hashMap.put("errorCode", String.valueOf(result));
        hashMap.put("userId", conferenceInfo.getMyUserId());
        ConferenceBiReport.getInstance().reportStage(userId, hashMap);
    }

    /**
     * Entry point for joining. It returns 4 without a websocket session or websocket URL and 2 for
     * a null option; otherwise it returns the result of joinMeeting or joinWsChannel. A blank
     * trace id is replaced by a generated one. The options are copied for the site, the business
     * token is stored, and RTC pre-init starts before any websocket join so the two can overlap.
     */
    @Override
    public int join(String channel, JoinOption option) {
        Logger.i("ConferenceImpl", "join entrance");
        if (wsSession == null) {
            return 4;
        }
        if (option == null) {
            Logger.i("ConferenceImpl", "joinOption is null");
            return 2;
        }
        MediaDataWrapper dataWrapper;
        String traceId;
        if (StringUtils2.isBlank(option.getTraceId())) {
            Logger.d("ConferenceImpl", "no traceId provided");
            dataWrapper = MediaDataWrapper.getInstance();
            traceId = DeviceUtil.generateTraceId();
        } else {
            Logger.d("ConferenceImpl", "traceId provided by BUS, traceId: " + option.getTraceId());
            dataWrapper = MediaDataWrapper.getInstance();
            traceId = option.getTraceId();
        }
        dataWrapper.setTraceId(traceId);
        // From here on the copied options are used, not the caller's object.
        JoinOption preparedOption = selfInfoReporter.copyOptionForSite(option);
        if (mediaParam == null) {
            mediaParam = new ConfMediaParam();
        }
        mediaParam.enableBIReport = preparedOption.isEnableBIReport();
        MediaDataWrapper.getInstance().setToken(preparedOption.getBusinessToken());
        preInitRtc(mediaParam, preparedOption);
        // The channel and options are kept in either case. With the socket already connected it
        // joins at once. Otherwise onWsConnectResult sends the join once the connection is up.
        channelName = channel;
        joinOption = preparedOption;
        if (wsSession.isActive()) {
            String extra = selfInfoReporter.resolveNickName(preparedOption);
            // When the socket is already connected, the join goes out at once with media uid 0 as
            // a first join.
            return wsSession.joinMeeting(channel, preparedOption, extra, 0, 0, false);
        }
        String wsUrl = GrsUtil.getInstance().getWsUrlBySiteId(conferenceInfo.getSiteId());
        Logger.i("ConferenceImpl", "join, siteId" + conferenceInfo.getSiteId() + "wsUrl");
        if (TextUtils.isEmpty(wsUrl)) {
            Logger.e("ConferenceImpl", "wsUrlBySiteId is null : " + wsUrl);
            return 4;
        }
        // Connects using defaultConfig's heartbeat interval, and onWsConnectResult sends the join
        // once the socket is up.
        return joinWsChannel(wsUrl, "", conferenceInfo.getConferenceId(), defaultConfig.heartbeatInterval, conferenceInfo.getSiteId());
    }

    /**
     * Stops the conference service and any preview, and releases IM, first. A request to end the
     * conference from a non-host returns here, after those steps but without leaving the channel.
     * Otherwise the channel is left, ending the conference when asked, and the receiver is
     * unregistered.
     */
    @Override
    public void leave(boolean endConference) {
        Logger.i("ConferenceImpl", "leave");
        IPreview preview = MediaServiceFactory.getInstance().stopConfService(MediaDataWrapper.getInstance().getAppId());
        if (preview != null) {
            preview.stopPreview();
            Logger.d("ConferenceImpl", "conferenceService stopPreview");
        }
        if (getIMOperator() != null) {
            getIMOperator().release();
            imOperator = null;
        }
        getShareOperator().getVideoWidth();
        if (endConference && !isSelfHost()) {
            Logger.w("ConferenceImpl", "no privilege");
            return;
        }
        leaveChannel(endConference, true);
        unregisterReceiver();
    }

    /**
     * On a websocket reset, all users are reset for reconnect updating, and the whiteboard is
     * disabled until handleJoinWsSucceeded turns it back on.
     */
    @Override
    public void onWsReset() {
        wsJoined = false;
        if (userManager != null) {
            Logger.i("ConferenceImpl", "handleWsDisconnect ,offline all user");
            userManager.resetReconnectUpdate();
        }
        WhiteBoardApi whiteBoardApi = this.whiteBoardApi;
        if (whiteBoardApi != null) {
            whiteBoardApi.enableWhiteboard(false);
        }
    }

    /**
     * One listener fills both the conference and controller roles and is handed to the role
     * manager and the controller. It must be non-null, because its hash code is logged first.
     */
    @Override
    public void registerListener(AbstractConferenceListener conferenceListener) {
        Logger.i("ConferenceImpl", "registerListener  listener : " + conferenceListener.hashCode());
        listener = conferenceListener;
        controllerListener = conferenceListener;
        userRoleManager.setControllerListener(conferenceListener);
        ConfControllerImpl controller = this.controller;
        if (controller != null) {
            controller.setControllerListener(controllerListener);
            this.controller.setConferenceListener(listener);
        }
    }

    /**
     * One media listener fills all four media roles.
     */
    @Override
    public void registerMediaListener(MediaListener mediaListener) {
        Logger.i("ConferenceImpl", "registerMediaListener  listener : " + mediaListener.hashCode());
        videoListener = mediaListener;
        dataListener = mediaListener;
        shareCallback = mediaListener;
        uiEventListener = mediaListener;
    }

    /**
     * Stores the new business token in the singleton only. The RTC token and the pending notice
     * are not changed here.
     */
    @Override
    public void renewToken(String token) {
        Logger.i("ConferenceImpl", "renewToken");
        MediaDataWrapper.getInstance().setToken(token);
    }

    /**
     * Copies a new config into the existing one field by field. A null config changes nothing, and
     * a null encoder or beauty part keeps the current values. The targets are non-null because
     * initDefaultConfig, which the constructor runs, sets both on every path.
     */
    @Override
    public void setDefaultConfig(DefaultConfig config) {
        if (config == null) {
            return;
        }
        Logger.i("ConferenceImpl", "setDefaultConfig  ");
        DefaultConfig defaultConfig = this.defaultConfig;
        defaultConfig.bDoubleStream = config.bDoubleStream;
        HwVideoEncoderConfig encoderConfig = config.encoderConfig;
        if (encoderConfig != null) {
            HwVideoEncoderConfig targetEncoderConfig = defaultConfig.encoderConfig;
            targetEncoderConfig.dimensions = encoderConfig.dimensions;
            targetEncoderConfig.frameRate = encoderConfig.frameRate;
            targetEncoderConfig.bitrate = encoderConfig.bitrate;
            targetEncoderConfig.minBitrate = encoderConfig.minBitrate;
            targetEncoderConfig.orientationMode = encoderConfig.orientationMode;
        }
        AudioEnhancementConfig beautyOption = config.beautyOption;
        if (beautyOption != null) {
            AudioEnhancementConfig targetBeautyOption = this.defaultConfig.beautyOption;
            targetBeautyOption.mode = beautyOption.mode;
            targetBeautyOption.intensity = beautyOption.intensity;
            targetBeautyOption.smoothness = beautyOption.smoothness;
            targetBeautyOption.threshold = beautyOption.threshold;
        }
    }

    /**
     * Clears a role only if it holds this same object, then pushes the current values to the
     * controller. The role manager keeps the listener it was given.
     */
    @Override
    public void unRegisterListener(AbstractConferenceListener conferenceListener) {
        Logger.i("ConferenceImpl", "unRegisterListener  listener : " + conferenceListener.hashCode());
        if (listener == conferenceListener) {
            listener = null;
        }
        if (controllerListener == conferenceListener) {
            controllerListener = null;
        }
        ConfControllerImpl controller = this.controller;
        if (controller != null) {
            controller.setControllerListener(controllerListener);
            this.controller.setConferenceListener(listener);
        }
    }

    /**
     * Each role is cleared only if it holds this same object.
     */
    @Override
    public void unRegisterMediaListener(MediaListener mediaListener) {
        Logger.i("ConferenceImpl", "unRegisterMediaListener  listener : " + mediaListener.hashCode());
        if (videoListener == mediaListener) {
            videoListener = null;
        }
        if (dataListener == mediaListener) {
            dataListener = null;
        }
        if (shareCallback == mediaListener) {
            shareCallback = null;
        }
        if (uiEventListener == mediaListener) {
            uiEventListener = null;
        }
    }

    /**
     * Builds the default config. With a profile, video settings come from the profile, or from the
     * TV or phone default when it has none: dual stream, size, frame rate and bitrate are copied,
     * beauty comes from the profile or a new config, and the heartbeat from the profile. Without a
     * profile, TV clients get RESOLUTION_720P at 24 fps and others RESOLUTION_360P at 15 fps, with
     * bitrate 500, min bitrate -1, adaptive orientation, beauty mode 1 with fixed strengths and
     * heartbeat 5.
     */
    void initDefaultConfig() {
        this.defaultConfig = new DefaultConfig();
        this.defaultConfig.encoderConfig = new HwVideoEncoderConfig();
        ConfProfileInfo profileInfo = MediaDataWrapper.getInstance().getConfProfileInfo();
        if (profileInfo != null) {
            ConferenceVideo conferenceVideo = profileInfo.getConferenceVideo();
            if (conferenceVideo == null) {
                if (DeviceUtil.isRunTVClient(MediaDataWrapper.getInstance().getAppContext())) {
                    conferenceVideo = ConferenceVideo.DEFAULT_TV;
                } else {
                    conferenceVideo = ConferenceVideo.DEFAULT_PHONE;
                }
            }
            // Min bitrate and orientation are not set on this path and keep the values of a new
            // HwVideoEncoderConfig.
            this.defaultConfig.bDoubleStream = conferenceVideo.isEnableDualStreamMode();
            this.defaultConfig.encoderConfig.dimensions = new HwVideoEncoderConfig.Resolution(conferenceVideo.getWidth(), conferenceVideo.getHeight());
            this.defaultConfig.encoderConfig.frameRate = conferenceVideo.getFrameRate();
            this.defaultConfig.encoderConfig.bitrate = conferenceVideo.getBitrate();
            AudioEnhancementConfig beautyOption;
            AudioEnhancementConfig beautyOptions = conferenceVideo.getBeautyOptions();
            if (beautyOptions == null) {
                beautyOption = new AudioEnhancementConfig();
            } else {
                beautyOption = beautyOptions;
            }
            this.defaultConfig.beautyOption = beautyOption;
            this.defaultConfig.heartbeatInterval = profileInfo.getHeartbeatInterval();
            return;
        }
        int frameRate;
        this.defaultConfig.bDoubleStream = false;
        if (DeviceUtil.isRunTVClient(MediaDataWrapper.getInstance().getAppContext())) {
            this.defaultConfig.encoderConfig.dimensions = HwVideoEncoderConfig.RESOLUTION_720P;
            frameRate = 24;
        } else {
            this.defaultConfig.encoderConfig.dimensions = HwVideoEncoderConfig.RESOLUTION_360P;
            frameRate = 15;
        }
        this.defaultConfig.encoderConfig.frameRate = frameRate;
        this.defaultConfig.encoderConfig.bitrate = 500;
        this.defaultConfig.encoderConfig.minBitrate = -1;
        this.defaultConfig.encoderConfig.orientationMode = HwVideoEncoderConfig.OrientationMode.ORIENTATION_MODE_ADAPTIVE;
        this.defaultConfig.beautyOption = new AudioEnhancementConfig();
        this.defaultConfig.beautyOption.mode = 1;
        this.defaultConfig.beautyOption.intensity = 0.7f;
        this.defaultConfig.beautyOption.smoothness = 0.5f;
        this.defaultConfig.beautyOption.threshold = 0.1f;
        this.defaultConfig.heartbeatInterval = 5;
    }
}
