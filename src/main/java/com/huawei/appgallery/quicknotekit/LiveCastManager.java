/*
 * Holds, as a process-wide singleton, the live-cast controller for one course room and routes its
 * events to the UI. Two listener objects receive SDK callbacks: mediaCallback for share, message
 * and mute events, and eventCallback for room, user and link-mic events. Each reposts to a
 * main-looper Handler for whichever handler the UI set, and eventCallback also carries the results
 * of the manager's own async requests. Calls need an order: getInstance, then initLiveCast to
 * create the controller and register listeners, then initMediaService to join and obtain the
 * stream operator, then setLiveInfo before startLiveCast, and only then stream, share and
 * transcoding requests. Share flags, pending raise-hand requests, online count and pause state
 * live on the instance and are read by both sides; release clears them and drops the singleton.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.cloudservice.mediasdk.capability.entry.AudioEnhancementConfig;
import com.huawei.cloudservice.mediasdk.capability.entry.HwLiveTranscoding;
import com.huawei.cloudservice.mediasdk.capability.entry.HwShareConfig;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoCanvas;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoCaptureConfig;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoEncoderConfig;
import com.huawei.cloudservice.mediasdk.common.entry.DefaultConfig;
import com.huawei.cloudservice.mediasdk.common.entry.ServiceInfo;
import com.huawei.cloudservice.mediasdk.common.util.DeviceUtil;
import com.huawei.cloudservice.mediasdk.livecast.entry.CdnLive;
import com.huawei.cloudservice.mediasdk.livecast.entry.CdnLivePlay;
import com.huawei.cloudservice.mediasdk.livecast.entry.ImMsgReport;
import com.huawei.cloudservice.mediasdk.livecast.entry.ImMsgWrapper;
import com.huawei.cloudservice.mediasdk.livecast.entry.Live;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastInfo;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastStateInfo;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastUserInfo;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveMediaSettings;
import com.huawei.cloudservice.mediasdk.livecast.entry.QueryCdnLiveRsp;
import com.huawei.cloudservice.mediasdk.livecast.entry.QueryLiveRsp;
import com.huawei.cloudservice.mediasdk.livecast.entry.StopLiveCastInfo;
import com.huawei.onlinecourse.impl.im.OnlineCourseBiReport;
import com.huawei.onlinecourse.impl.im.OnlineCourseOperationReport;
import com.huawei.onlinecourse.impl.im.constant.EduIMData;
import com.huawei.onlinecourse.impl.im.customlivecontrol.LiveContentProvider;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.Attr;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.EnableIMContent;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.MuteContent;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.ToolletContent;
import com.huawei.onlinecourse.impl.liveservice.bean.ApplyLinkUserInfo;
import com.huawei.onlinecourse.impl.liveservice.bean.JoinResultBean;
import com.huawei.onlinecourse.impl.liveservice.bean.LiveInfo;
import com.huawei.onlinecourse.impl.liveservice.view.activity.LiveRoomActivity;
import com.huawei.onlinecourse.impl.liveservice.view.member.StudentGroupMember;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveCastManager {
    private static final String TAG = "LiveCastManager";

    /**
     * Stream key for the playback recording stream. startCdnLive starts it, and
     * startPlaybackTranscoding, updatePlaybackTransCoding and updateTransCoding send it new
     * layouts. The other keys are written inline: 1001 for the main CDN stream and 1000 for the
     * screen-share push.
     */
    private static final int RECORD_STREAM_ID = 1003;

    /**
     * True while a screen share runs. mediaCallback sets it on onShareSuccess and clears it on
     * onShareFail and onShareEnd, and stopShare clears it after ending the share. startShare and
     * the transcoding methods read it to choose the share layout for the record stream.
     */
    public boolean sharing;

    /**
     * Set once startCdnPush has sent its request on key 1000. stopCdnPush only acts while it is
     * true and then clears it, so a second stop sends nothing.
     */
    private boolean cdnPushStarted;

    private CdnLive cdnLive;

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built object; release
     * sets it back to null.
     */
    private static volatile LiveCastManager instance;

    /**
     * Media controller created by initLiveCast. It is null before that and after release, which is
     * why most public methods check it first and return quietly.
     */
    private LiveCastController liveCast;

    public boolean shareStarting;

    /**
     * Gate for stopShare: unless a caller has set it through setSharePending, stopShare does
     * nothing. release resets it to false.
     */
    private boolean sharePending;

    /**
     * Service built in the constructor; when it is null, initLiveCast returns null instead of
     * creating a controller.
     */
    private LiveCastPreview liveCastService;

    private boolean audioMuted;

    /**
     * Stream operator taken from the controller at the end of initMediaService. Methods that send
     * config or transcoding requests need it and return early while it is null.
     */
    private LiveStreamOperator liveCastController;

    /**
     * UI listener that eventCallback forwards to on the main thread. It starts as an empty
     * listener but can become null through setEventHandler or clearEventHandler, so every forward
     * checks it inside the posted task.
     */
    private LiveCastListener2 liveEventHandler = new LiveCastListener2();

    /**
     * UI listener for media events. Unlike liveEventHandler it is never set to null here:
     * setMediaEventHandler rejects null and clearMediaHandler installs an empty listener. That is
     * why mediaCallback forwards without a null check.
     */
    private EmptyMediaListener mediaEventHandler = new EmptyMediaListener();

    private boolean cdnPlaying;

    /**
     * Last pause or resume state. It starts at 1, and onPauseResume overwrites it on the SDK
     * callback thread before the UI is told.
     */
    private int pauseState = 1;

    private String roomCode = "0";

    private long startTime;

    /**
     * Size of the last user list fetched by refreshUserList; it stays 0 until the first successful
     * fetch.
     */
    private int onlineCount;

    /**
     * Set by startCdnLive. While it is false, startPlaybackTranscoding and
     * updatePlaybackTransCoding send nothing.
     */
    private boolean recordPlayback;

    /**
     * Pending raise-hand requests, at most one per user id as enforced by addApplyUser.
     * getApplyUserList hands out this list itself, not a copy.
     */
    private List<ApplyLinkUserInfo> applyUserList = new ArrayList();

    /**
     * Set by startLiveCast or setLiveStarted; pauseLiveCast only leaves the room while it is still
     * false.
     */
    private boolean liveStarted;

    /**
     * Cached by getLocalSurfaceView on its first call and dropped by release.
     */
    private SurfaceView localSurfaceView;

    /**
     * SDK media listener, registered by initLiveCast and registerListeners. Each callback updates
     * the share flag where needed and reposts the event to mediaEventHandler on the main looper,
     * so UI code runs on the main thread whatever thread the SDK calls from.
     */
    private EmptyMediaListener mediaCallback = new EmptyMediaListener() {

        @Override
        public void onShareProgress(int id, int progress) {
            super.onShareProgress(id, progress);
        }

        // sharing is set here on the SDK thread before the post, so code reading it right after
        // this callback already sees true, even before the UI has been told.
        @Override
        public void onShareSuccess() {
            super.onShareSuccess();
            LiveCastManager.this.sharing = true;
            CourseLog.LOG.debug("LiveCastManager", " onShareSuccess");
            uiHandler.post(() -> mediaEventHandler.onShareSuccess());
        }

        @Override
        public void onConfigChange(int rtmpId, int result, int step) {
            super.onConfigChange(rtmpId, result, step);
            CourseLog.LOG.debug("LiveCastManager", "onConfigChange mode = " + rtmpId);
            uiHandler.post(() -> mediaEventHandler.onConfigChange(rtmpId, result, step));
        }

        // Only reported to the operation log with the room id and connection id; this event is not
        // passed on to mediaEventHandler.
        @Override
        public void onPlayStart(int reason, int pts, int connId) {
            super.onPlayStart(reason, pts, connId);
            OnlineCourseOperationReport.opertationReportStartPlay(String.valueOf(EduIMData.getRoomId()), connId, 1);
        }

        // Clears the flag but forwards nothing, so the UI listener gets no share-failure call from
        // this path.
        @Override
        public void onShareFail(int error) {
            super.onShareFail(error);
            LiveCastManager.this.sharing = false;
            CourseLog.LOG.debug("LiveCastManager", " onShareFail");
        }

        @Override
        public void onMsgReport(ImMsgReport data) {
            CourseLog.LOG.debug("LiveCastManager",
                "onSendMsgCallback code:" + data.errorMsg + " mesgId:" + data.msgId + "  msgStatus:"
                    + data.msgStatus);
            uiHandler.post(() -> mediaEventHandler.onMsgReport(data));
        }

        @Override
        public void onShareRequest() {
            super.onShareRequest();
            uiHandler.post(() -> mediaEventHandler.onShareRequest());
        }

        @Override
        public void onShareEnd() {
            super.onShareEnd();
            LiveCastManager.this.sharing = false;
            CourseLog.LOG.debug("LiveCastManager", " onShareEnd");
            uiHandler.post(() -> mediaEventHandler.onShareEnd());
        }

        @Override
        public void onLoginResult(int result) {
            CourseLog.LOG.debug("LiveCastManager", "notifyLoginResult  code:" + result);
            uiHandler.post(() -> mediaEventHandler.onLoginResult(result));
        }

        @Override
        public void onMsgWrapper(ImMsgWrapper imMsgCallbackDataInfo) {
            CourseLog.LOG.debug("LiveCastManager", "onRecvMessage");
            uiHandler.post(() -> mediaEventHandler.onMsgWrapper(imMsgCallbackDataInfo));
        }

        @Override
        public void onRemoteVideoMute(String userId, boolean isMute) {
            CourseLog.LOG.debug("LiveCastManager", "onRemoteVideoMute muted = " + isMute);
            uiHandler.post(() -> mediaEventHandler.onRemoteVideoMute(userId, isMute));
        }

        @Override
        public void onAnnotationInit(int width, int height, int sessionSate) {
            super.onAnnotationInit(width, height, sessionSate);
            CourseLog.LOG.debug("LiveCastManager", "onScreenShareAnnotationInit");
            uiHandler.post(() -> mediaEventHandler.onAnnotationInit(width, height, sessionSate));
        }

        @Override
        public void onBgSetState(int errorCode, int state) {
            super.onBgSetState(errorCode, state);
            CourseLog.LOG.debug("LiveCastManager", "onBgSetState" + state);
            uiHandler.post(() -> mediaEventHandler.onBgSetState(errorCode, state));
        }

        @Override
        public void onRemoteAudioMute(String userId, boolean isMute) {
            CourseLog.LOG.debug("LiveCastManager", "onRemoteAudioMute muted = " + isMute);
            uiHandler.post(() -> mediaEventHandler.onRemoteAudioMute(userId, isMute));
        }

        @Override
        public void onRtmpStateChanged(String url, String state, int audioBalance, int videoBalance) {
            super.onRtmpStateChanged(url, state, audioBalance, videoBalance);
            CourseLog.LOG.debug("LiveCastManager",
                "onRtmpStreamingStateChanged  state:" + audioBalance + "  errCode:" + videoBalance);
            uiHandler.post(() -> mediaEventHandler.onRtmpStateChanged(url, state, audioBalance, videoBalance));
        }
    };

    /**
     * SDK cast listener that also serves as the internal dispatcher: the manager's own async
     * callbacks (applyLinkMic, cancelLinkMic, refreshUserList and others) call its methods
     * directly. Most methods log and repost to liveEventHandler on the main looper. They check the
     * handler inside the posted task because it can be cleared between the post and the run.
     */
    private LiveCastListener2 eventCallback = new LiveCastListener2() {

        @Override
        public void onLinkMicStatusChanged(List<LiveCastUserInfo> broadcastList) {
            super.onLinkMicStatusChanged(broadcastList);
            CourseLog.LOG.debug("LiveCastManager", " onLinkMicStatusChanged");
            uiHandler.post(() -> {
                if (LiveCastManager.this.liveEventHandler != null) {
                    LiveCastManager.this.liveEventHandler.onLinkMicStatusChanged(broadcastList);
                }
            });
        }

        // Reached from applyLinkMic's success callback; the UI is only asked to refresh and is not
        // given a result.
        @Override
        public void onApplyLinkMic() {
            CourseLog.LOG.debug("LiveCastManager", " onApplyLinkMic");
            uiHandler.post(() -> {
                if (LiveCastManager.this.liveEventHandler != null) {
                    LiveCastManager.this.liveEventHandler.onRefresh();
                }
            });
        }

        // Only the first entry of the kicked device list is compared with this device's stored id,
        // so that list must hold at least one entry. On a match, the screen share is stopped and
        // the kick-off finish flag is set before the UI learns which device type did the kicking.
        // Kicks aimed at other devices are ignored.
        @Override
        public void onUserUpdated(LiveCastUserInfo kickedInfo) {
            super.onUserUpdated(kickedInfo);
            CourseLog.LOG.debug("LiveCastManager", " phone onKickOffNotify ");
            if (TextUtils.equals(DeviceUtil.getDeviceIdFromSP(ApplicationWrapper.getInstance().getContext()),
                kickedInfo.getKickParticipantDevices().get(0).getDeviceId())) {
                stopShare();
                EduIMData.setIsKickoffFinishPage(true);
                uiHandler.post(() -> {
                    if (LiveCastManager.this.liveEventHandler != null) {
                        LiveCastManager.this.liveEventHandler.onMessage(kickedInfo.getFromUserDevice().getDeviceType());
                    }
                });
            }
        }

        // The user list refresh is requested before the UI is told; its result arrives later
        // through onGroupMembersLoaded.
        @Override
        public void onCdnLiveStarted(int result, String userId, CdnLive cdnLive) {
            CourseLog.LOG.debug("LiveCastManager", " onStartLiveCastResult result= " + result + " message="
                + userId);
            refreshUserList();
            uiHandler.post(() -> {
                if (LiveCastManager.this.liveEventHandler != null) {
                    LiveCastManager.this.liveEventHandler.onCdnLiveStarted(result, userId, cdnLive);
                }
            });
        }

        // Called directly by enableLocalVideo2 when the camera call returns 0.
        @Override
        public void onSwitchChanged(boolean isOpen) {
            CourseLog.LOG.debug("LiveCastManager", " onEnableLocalVideo");
            uiHandler.post(() -> {
                if (LiveCastManager.this.liveEventHandler != null) {
                    LiveCastManager.this.liveEventHandler.onSwitchChanged(isOpen);
                }
            });
        }

        @Override
        public void onEndLive(boolean isLiving, int jumpFrom, String currentId) {
            super.onEndLive(isLiving, jumpFrom, currentId);
            CourseLog.LOG.debug("LiveCastManager",
                " onEndLiveNotify endReason=" + jumpFrom + "  endMessage=" + currentId + "  endLiveRoom");
            uiHandler.post(() -> {
                if (LiveCastManager.this.liveEventHandler != null) {
                    LiveCastManager.this.liveEventHandler.onEndLive(isLiving, jumpFrom, currentId);
                }
            });
        }

        @Override
        public void onResult(int result, String message) {
            uiHandler.post(() -> {
                CourseLog.LOG.debug("LiveCastManager", "LiveCastManager onStopLiveCast " + result + "  message :"
                    + message);
                if (LiveCastManager.this.liveEventHandler != null) {
                    LiveCastManager.this.liveEventHandler.onResult(result, message);
                }
            });
        }

        @Override
        public void onUserRequest(LiveCastUserInfo userInfo, String roomId, int actionType) {
            CourseLog.LOG.debug("LiveCastManager", " onInviteLinkMicNotify");
            uiHandler.post(() -> {
                if (LiveCastManager.this.liveEventHandler != null) {
                    LiveCastManager.this.liveEventHandler.onUserRequest(userInfo, roomId, actionType);
                }
            });
        }

        // Branches on the result code. 2072 asks the UI to destroy, 2066 checks the version of the
        // device already in the room, and 2001 closes. A null params map is only logged, and any
        // other code is forwarded with a copy of params. Result 0 also refreshes the user list on
        // the main thread before forwarding.
        @Override
        public void onResultWithParams(int result, String message, Map<String, String> params) {
            CourseLog.LOG.debug("LiveCastManager", " onJoinLiveRoomResult result= " + result);
            if (result == 2072) {
                uiHandler.post(() -> {
                    if (LiveCastManager.this.liveEventHandler != null) {
                        LiveCastManager.this.liveEventHandler.onDestroy();
                    }
                });
            } else if (result == 2066) {
                CourseLog.LOG.error("LiveCastManager", " onJoinLiveRoomResult code =" + result);
                uiHandler.post(() -> {
                    // message is parsed as a JSON list of JoinResultBean and only the first entry
                    // is checked; an empty list is only logged.
                    List list = new Gson().fromJson(message, new JoinResultListType(this).getType());
                    if (list.size() > 0) {
                        JoinResultBean joinResultBean = (JoinResultBean) list.get(0);
                        String serverAppVer = joinResultBean.getExtension().getAppVersion();
                        CourseLog.LOG.debug("LiveCastManager", "serverAppVer " + serverAppVer);
                        // A suffix after the first underscore is dropped, e.g. "10.9.100_x"
                        // becomes "10.9.100", so isVersionSupported sees dotted numbers only.
                        if (serverAppVer != null && serverAppVer.contains("_")) {
                            String[] serverAppVerSplit = serverAppVer.split("_");
                            serverAppVer = serverAppVerSplit[0];
                        }
                        String type = joinResultBean.getExtension().getDeviceType();
                        CourseLog.LOG.debug("LiveCastManager",
                            " onJoinLiveRoomResult type = " + type + "serverAppVer " + serverAppVer);
                        // A version that is too old or unknown closes the page; otherwise the UI
                        // gets the device type string. This branch already runs on the main
                        // thread, so the nested post only queues onClose after the current task.
                        if (!LiveCastManager.this.isVersionSupported(serverAppVer, type)) {
                            CourseLog.LOG.debug("LiveCastManager", " ver less 109");
                            uiHandler.post(() -> {
                                if (LiveCastManager.this.liveEventHandler != null) {
                                    LiveCastManager.this.liveEventHandler.onClose();
                                }
                            });
                            return;
                        } else if (LiveCastManager.this.liveEventHandler != null) {
                            LiveCastManager.this.liveEventHandler.onTextReceived(type);
                        }
                    } else {
                        CourseLog.LOG.info("LiveCastManager", " onJoinLiveRoomResult onlineing device is null");
                    }
                });
            } else if (result == 2001) {
                CourseLog.LOG.error("LiveCastManager", " onJoinLiveRoomResult code" + result);
                uiHandler.post(() -> {
                    if (LiveCastManager.this.liveEventHandler != null) {
                        LiveCastManager.this.liveEventHandler.onClose();
                    }
                });
            } else if (params == null) {
                CourseLog.LOG.error("LiveCastManager", " onJoinLiveRoomResult result= " + result + " message="
                    + message);
            } else {
                // Copied here, on the SDK thread, so the posted task reads the entries as they
                // were when the callback arrived.
                Map<String, String> param = new HashMap(params);
                uiHandler.post(() -> {
                    if (result == 0) {
                        refreshUserList();
                    }
                    if (liveEventHandler != null) {
                        LiveCastManager.this.liveEventHandler.onResultWithParams(result, message, param);
                    }
                });
            }
        }

        @Override
        public void onUserListUpdated(List<LiveCastUserInfo> userList, boolean needPictures) {
            super.onUserListUpdated(userList, needPictures);
            CourseLog.LOG.debug("LiveCastManager", "LiveCastManager onQueryUserList");
            uiHandler.post(() -> {
                if (liveEventHandler != null) {
                    LiveCastManager.this.liveEventHandler.onUserListUpdated(userList, needPictures);
                }
            });
        }

        @Override
        public void onUserLive(LiveCastUserInfo userInfo, Live live) {
            CourseLog.LOG.debug("LiveCastManager", "LiveCastManager onExitLiveNotify");
            // Null user info is dropped before any refresh or forward. Unlike onUserDisconnected,
            // the refresh here runs on the callback thread, before the post.
            if (userInfo == null) {
                CourseLog.LOG.error("LiveCastManager", "LiveCastManager onExitLiveNotify null");
                return;
            }
            refreshUserList();
            uiHandler.post(() -> {
                if (liveEventHandler != null) {
                    LiveCastManager.this.liveEventHandler.onUserLive(userInfo, live);
                }
            });
        }

        @Override
        public void onUserDisconnected(LiveCastUserInfo userInfo) {
            CourseLog.LOG.debug("LiveCastManager", " onExitLiveRoomNotify");
            if (userInfo == null) {
                CourseLog.LOG.error("LiveCastManager", "LiveCastManager onExitLiveRoomNotify null");
                return;
            }
            // The refresh runs inside the posted task, so it happens on the main thread just
            // before the UI is told.
            uiHandler.post(() -> {
                refreshUserList();
                if (liveEventHandler != null) {
                    LiveCastManager.this.liveEventHandler.onUserDisconnected(userInfo);
                }
            });
        }

        // pauseState is written before the post, so getPauseState is current as soon as this
        // callback returns.
        @Override
        public void onPauseResume(int state) {
            pauseState = state;
            CourseLog.LOG.debug("LiveCastManager", " onPauseResumeLiveNotify");
            uiHandler.post(() -> {
                if (liveEventHandler != null) {
                    LiveCastManager.this.liveEventHandler.onPauseResume(state);
                }
            });
        }

        @Override
        public void onCdnLive(CdnLive cdnLive) {
            CourseLog.LOG.debug("LiveCastManager", " onStartCdnLiveNotify");
            uiHandler.post(() -> {
                if (liveEventHandler != null) {
                    LiveCastManager.this.liveEventHandler.onCdnLive(cdnLive);
                }
            });
        }

        // Forwarded under a different name, onUserStatus.
        @Override
        public void onReportLinkMicStatus(LiveCastUserInfo userInfo, int status) {
            CourseLog.LOG.debug("LiveCastManager", " onReportLinkMicStatusNotify");
            uiHandler.post(() -> {
                if (liveEventHandler != null) {
                    LiveCastManager.this.liveEventHandler.onUserStatus(userInfo, status);
                }
            });
        }

        @Override
        public void onQueryLive(QueryLiveRsp queryLiveRsp, boolean isDestroy) {
            CourseLog.LOG.debug("LiveCastManager", " onQueryLive");
            uiHandler.post(() -> {
                if (liveEventHandler != null) {
                    LiveCastManager.this.liveEventHandler.onQueryLive(queryLiveRsp, isDestroy);
                }
            });
        }

        // Called by inviteLinkMicAnswer after a successful answer and forwarded as onStop.
        @Override
        public void onStop() {
            CourseLog.LOG.debug("LiveCastManager", " onInviteLinkMicAnswer");
            uiHandler.post(() -> {
                if (liveEventHandler != null) {
                    LiveCastManager.this.liveEventHandler.onStop();
                }
            });
        }

        @Override
        public void onStatesChanged(boolean isAudioMute, boolean isCameraEnabled, boolean isCameraDisabled) {
            super.onStatesChanged(isAudioMute, isCameraEnabled, isCameraDisabled);
            CourseLog.LOG.debug("LiveCastManager", " onLiveMuteVoice");
            uiHandler.post(() -> {
                if (liveEventHandler != null) {
                    LiveCastManager.this.liveEventHandler.onStatesChanged(isAudioMute, isCameraEnabled, isCameraDisabled);
                }
            });
        }

        // The forward is queued first; the list refresh then runs on the callback thread.
        @Override
        public void onUserLeft(LiveCastUserInfo userInfo) {
            CourseLog.LOG.debug("LiveCastManager", "LiveCastManager joinLiveNotify");
            uiHandler.post(() -> {
                if (liveEventHandler != null) {
                    LiveCastManager.this.liveEventHandler.onUserLeft(userInfo);
                }
            });
            refreshUserList();
        }

        @Override
        public void onCancelApplyLinkMic(LiveCastUserInfo userInfo) {
            super.onCancelApplyLinkMic(userInfo);
            CourseLog.LOG.debug("LiveCastManager", "LiveCastManager onCancelApplyLinkMicNotify");
            uiHandler.post(() -> {
                if (liveEventHandler != null) {
                    LiveCastManager.this.liveEventHandler.onCancelApplyLinkMic(userInfo);
                }
            });
        }

        // Only code 0 reaches the UI. refreshUserList always passes 0, so its results are always
        // forwarded.
        @Override
        public void onGroupMembersLoaded(int code, List<StudentGroupMember> list) {
            CourseLog.LOG.debug("LiveCastManager", "LiveCastManager onQueryUserList code" + code);
            if (code != 0) {
                CourseLog.LOG.debug("LiveCastManager", " onQueryUserList errCode =" + code);
                return;
            }
            uiHandler.post(() -> {
                if (liveEventHandler != null) {
                    LiveCastManager.this.liveEventHandler.onGroupMembersLoaded(code, list);
                }
            });
        }

        // Called directly by muteLocalAudio when the mute call returns 0.
        @Override
        public void onFlagChanged(boolean isMute) {
            CourseLog.LOG.debug("LiveCastManager", " onMuteLocalAudioStream");
            uiHandler.post(() -> {
                if (liveEventHandler != null) {
                    LiveCastManager.this.liveEventHandler.onFlagChanged(isMute);
                }
            });
        }

        @Override
        public void onApplyLinkMicResult(boolean accepted) {
            CourseLog.LOG.debug("LiveCastManager", " onApplyLinkMicResultNotify");
            uiHandler.post(() -> {
                if (liveEventHandler != null) {
                    LiveCastManager.this.liveEventHandler.onApplyLinkMicResult(accepted);
                }
            });
        }

        @Override
        public void onStopReported(int result, String errorMessage) {
            CourseLog.LOG.debug("LiveCastManager", " onExitLiveCastResult code:" + result);
            uiHandler.post(() -> {
                if (liveEventHandler != null) {
                    LiveCastManager.this.liveEventHandler.onStopReported(result, errorMessage);
                }
            });
        }

        @Override
        public void onStartLinkMic(int result, String userId) {
            CourseLog.LOG.debug("LiveCastManager", " onStartLinkMicResult code= " + result);
            uiHandler.post(() -> {
                if (liveEventHandler != null) {
                    LiveCastManager.this.liveEventHandler.onStartLinkMic(result, userId);
                }
            });
        }

        @Override
        public void onIds(List<String> info) {
            super.onIds(info);
            CourseLog.LOG.debug("LiveCastManager", " onStopCdnLiveNotify");
            uiHandler.post(() -> {
                if (liveEventHandler != null) {
                    LiveCastManager.this.liveEventHandler.onIds(info);
                }
            });
        }

        @Override
        public void onStopLinkMic(int code, String message, Map<String, CdnLivePlay> cdnLiveStreams) {
            super.onStopLinkMic(code, message, cdnLiveStreams);
            CourseLog.LOG.debug("LiveCastManager", " onStopLinkMicResult code= " + code);
            uiHandler.post(() -> {
                if (liveEventHandler != null) {
                    LiveCastManager.this.liveEventHandler.onStopLinkMic(code, message, cdnLiveStreams);
                }
            });
        }

        @Override
        public void onLegacyStatus(int lastErrorCode, int lastVideoError) {
            uiHandler.post(() -> {
                if (liveEventHandler != null) {
                    LiveCastManager.this.liveEventHandler.onLegacyStatus(lastErrorCode, lastVideoError);
                }
            });
        }

        // Called by cancelLinkMic on success and forwarded as onCancelApplyLinkMic.
        @Override
        public void onPause() {
            CourseLog.LOG.debug("LiveCastManager", " onCancelApplyLinkMic");
            uiHandler.post(() -> {
                if (liveEventHandler != null) {
                    LiveCastManager.this.liveEventHandler.onCancelApplyLinkMic();
                }
            });
        }

        // Called by cancelLinkMic on failure and forwarded as onCancelApplyLinkMicFail.
        @Override
        public void onResume() {
            CourseLog.LOG.debug("LiveCastManager", " onCancelApplyLinkMicFail");
            uiHandler.post(() -> {
                if (liveEventHandler != null) {
                    LiveCastManager.this.liveEventHandler.onCancelApplyLinkMicFail();
                }
            });
        }

        @Override
        public void onErrorReported(int errorCode, String errorMessage) {
            CourseLog.LOG.debug("LiveCastManager", " onLeaveLiveRoomResult");
            uiHandler.post(() -> {
                if (liveEventHandler != null) {
                    LiveCastManager.this.liveEventHandler.onErrorReported(errorCode, errorMessage);
                }
            });
        }

        @Override
        public void onUserKicked(LiveCastUserInfo kickedInfo) {
            CourseLog.LOG.debug("LiveCastManager", " onReportStatusNotify");
            uiHandler.post(() -> {
                if (liveEventHandler != null) {
                    LiveCastManager.this.liveEventHandler.onUserKicked(kickedInfo);
                }
            });
        }

        @Override
        public void onQueryCdnLive(QueryCdnLiveRsp queryCdnLiveRsp) {
            CourseLog.LOG.debug("LiveCastManager", " onQueryCdnLive");
            uiHandler.post(() -> {
                if (liveEventHandler != null) {
                    LiveCastManager.this.liveEventHandler.onQueryCdnLive(queryCdnLiveRsp);
                }
            });
        }

        @Override
        public void onExtras(Map<String, String> info) {
            CourseLog.LOG.debug("LiveCastManager", " onLiveRoomStatesChangedNotify");
            uiHandler.post(() -> {
                if (liveEventHandler != null) {
                    LiveCastManager.this.liveEventHandler.onExtras(info);
                }
            });
        }

        @Override
        public void onUserRoleChanged(LiveCastUserInfo userInfo, int role) {
            CourseLog.LOG.debug("LiveCastManager", " onApplyLinkMicNotify");
            uiHandler.post(() -> {
                if (liveEventHandler != null) {
                    LiveCastManager.this.liveEventHandler.onUserRoleChanged(userInfo, role);
                }
            });
        }

        @Override
        public void onWhiteboardInternalError(int errorCode) {
            super.onWhiteboardInternalError(errorCode);
            CourseLog.LOG.debug("LiveCastManager", " onWhiteboardInternalError");
            uiHandler.post(() -> {
                if (liveEventHandler != null) {
                    LiveCastManager.this.liveEventHandler.onWhiteboardInternalError(errorCode);
                }
            });
        }

        @Override
        public void onShareState(int result, String message) {
            super.onShareState(result, message);
            CourseLog.LOG.debug("LiveCastManager", "onShareState state=" + result);
            uiHandler.post(() -> {
                if (liveEventHandler != null) {
                    LiveCastManager.this.liveEventHandler.onShareState(result, message);
                }
            });
        }

        @Override
        public void onAppData(LiveCastUserInfo info, String data) {
            CourseLog.LOG.debug("LiveCastManager", "LiveCastManager onAppDataNotify");
            uiHandler.post(() -> {
                if (liveEventHandler != null) {
                    liveEventHandler.onAppData(info, data);
                }
            });
        }

        // Null user info and the current account's own join are ignored. Any other join triggers
        // refreshUserList; the join event itself is not forwarded.
        @Override
        public void onUserJoined(LiveCastUserInfo userInfo) {
            CourseLog.LOG.debug("LiveCastManager", "LiveCastManager onJoinLiveRoomNotify");
            if (userInfo == null || userInfo.getUserId().equals(WeLinkAccountHelper.getInstance().getUid())) {
                CourseLog.LOG.error("LiveCastManager", "LiveCastManager onJoinLiveRoomNotify userInfo == null | is " +
                    "me");
                return;
            }
            refreshUserList();
        }
    };

    /**
     * Main-looper handler made in the constructor. Every forward in both listeners goes through
     * it, and release clears its queue. The lambdas read this field when they run, so it is set
     * well before any callback can arrive.
     */
    private Handler uiHandler;

    private LiveInfo liveInfo;

    /**
     * Runs once per singleton. It builds the main-thread handler, creates the live cast service
     * from the application context, and passes the account's country code to the SDK's GRS helper.
     * The service may come back null; that is logged here and later makes initLiveCast return
     * null.
     */
    private LiveCastManager() {
        uiHandler = new Handler(Looper.getMainLooper());
        liveCastService = LiveCastServiceFactory.createLiveCastService(ApplicationWrapper.getInstance().getContext());
        com.huawei.cloudservice.mediasdk.common.util.GrsUtil.getInstance().updateCountryCode(WeLinkAccountHelper.getInstance().getCountryCode());
        CourseLog.LOG.info("LiveCastManager", "mLiveCastService = null?" + (liveCastService == null));
    }

    public static int getEncoderLevel() {
        return encoderLevel;
    }

    /**
     * Double-checked locking: the unsynchronized read skips the lock once the instance exists, and
     * the second check inside the lock stops two threads from each creating one. After release,
     * the next call builds a new manager.
     */
    public static LiveCastManager getInstance() {
        if (instance == null) {
            synchronized (LiveCastManager.class) {
                if (instance == null) {
                    instance = new LiveCastManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns without calling callback when initMediaService has not yet set the stream operator.
     */
    public void abortLinkMic(String userId, ResultCallback callback) {
        if (liveCastController == null) {
            CourseLog.LOG.error("LiveCastManager", "abortLinkMic liveCastController == null");
            return;
        }
        liveCastController.leaveLive(userId, callback);
    }

    /**
     * Static, so it survives release and carries over to the next manager. initLiveCast resets it
     * to 1 and setEncoderConfiguration stores the chosen level.
     */
    private static int encoderLevel = 1;

    /**
     * Registers a stop listener on the controller. The stop result reaches the UI through
     * eventCallback.onResult, which posts again, so the UI sees it two main-thread hops later.
     * Reason 5 shows the no-network toast; any other reason shows the server-connection toast.
     */
    private void stopLiveCastInternal() {
        if (liveCast == null) {
            CourseLog.LOG.debug("LiveCastManager", "stopLiveCast liveCast == null");
            return;
        }
        liveCast.setEventListener(true, new LiveCastCallback() {

            @Override
            public void onStopLiveCast(StopLiveCastInfo stopLiveInfo) {
                uiHandler.post(() -> {
                    CourseLog.LOG.debug("LiveCastManager", "stopLiveCast onStopSuccess------>");
                    eventCallback.onResult(0, "onStopSuccess");
                });
            }

            @Override
            public void onError(int reason, String errorMessage) {
                uiHandler.post(() -> {
                    int msgId = reason == 5
                            ? StringRes2.video_no_available_network_prompt_toast
                            : StringRes2.course_connect_server_fail_prompt_toast;
                    ToastHelper.makeResToast(ApplicationWrapper.getInstance().getContext(), msgId, 0).show();
                    CourseLog.LOG.debug("LiveCastManager", "onStopFailure code :" + reason + "  message :"
                        + errorMessage);
                    eventCallback.onResult(reason, errorMessage);
                });
            }
        });
    }

    /**
     * A null room id returns null. Otherwise the info carries the room id, the role, screen share
     * turned on and the account's country code. initLiveCast passes String.valueOf of the room id,
     * which is never null, so that path always gets an info.
     */
    public static LiveCastInfo buildLiveCastInfo(String liveRoomId, int role) {
        LiveCastInfo liveCastInfo = new LiveCastInfo();
        if (liveRoomId == null) {
            CourseLog.LOG.debug(TAG, "construct startLiveCast Info, but liveCastInfo is null.");
            return null;
        }
        liveCastInfo.setLiveRoomId(liveRoomId);
        liveCastInfo.setBusinessRole(role);
        liveCastInfo.setConfigScreenShare(true);
        liveCastInfo.setCountryCode(WeLinkAccountHelper.getInstance().getCountryCode());
        return liveCastInfo;
    }

    /**
     * An empty version or type returns false, which the join handler treats the same as a version
     * that is too old.
     */
    private boolean isVersionSupported(String serverAppVer, String type) {
        if (TextUtils.isEmpty(serverAppVer) || TextUtils.isEmpty(type)) {
            CourseLog.LOG.debug(TAG, "show old kick dialog");
            return false;
        }
        // The version is compared part by part with the bar, e.g. "10.9.100" and "11.0.0" meet the
        // non-TV bar 10.9.100; "10.2.100" meets the TV bar 10.2.100 only. A missing part reads as 0.
        // Each part must be all digits, or Long.parseLong throws.
        String[] parts = serverAppVer.split("\\.");
        long[] bar = TextUtils.equals("TV", type) ? new long[] {10L, 2L, 100L} : new long[] {10L, 9L, 100L};
        for (int i = 0; i < bar.length; i++) {
            long part = i < parts.length ? Long.parseLong(parts[i]) : 0L;
            if (part != bar[i]) {
                return part > bar[i];
            }
        }
        return true;
    }

    public static void setEncoderLevel(int level) {
        encoderLevel = level;
    }

    /**
     * Re-attaches both listeners to the current controller. liveCast must be non-null, as it is
     * after initLiveCast, which already attaches them.
     */
    public void registerListeners() {
        liveCast.registerMediaListener(mediaCallback);
        liveCast.setCastCallback(eventCallback);
    }

    /**
     * Mode 0 turns both replace and blur off, mode 1 turns blur on with a default config, and any
     * other mode replaces the background with str. There is no null check here;
     * applyBackgroundMode is the guarded entry.
     */
    public void setBackgroundMode(int level, String str) {
        if (level == 0) {
            resetBackgroundReplace();
        } else if (level == 1) {
            com.huawei.cloudservice.mediasdk.capability.entry.VolumeConfig config =
                new com.huawei.cloudservice.mediasdk.capability.entry.VolumeConfig();
            liveCast.getLiveOperator().setBackgroundBlur(true, config);
        } else {
            liveCast.getLiveOperator().setBackgroundReplace(true, str);
        }
    }

    /**
     * Pauses through the controller, then stops any running share, subject to stopShare's own
     * gates.
     */
    public void pauseCdnLive(ResultCallback resultCallback) {
        if (liveCast == null) {
            CourseLog.LOG.error("LiveCastManager", "pauseCdnLive liveCast == null");
            return;
        }
        liveCast.pauseLiveCast(true, resultCallback);
        stopShare();
    }

    /**
     * Sends a mute command to the room as a config update: status 2 for mute and 1 for unmute,
     * serialized as JSON under the key "mutemessage".
     */
    public void sendMuteMessage(boolean isMute, ResultCallback resultCallback) {
        if (liveCastController == null) {
            CourseLog.LOG.error("LiveCastManager", "mute liveCastController == null");
            return;
        }
        Map<String, String> parameters = new HashMap();
        MuteContent muteContent = new MuteContent();
        Attr attr = new Attr();
        attr.setStatus(isMute ? 2 : 1);
        muteContent.setAttr(attr);
        String muteMessage = LiveContentProvider.content2Json(muteContent);
        parameters.put("mutemessage", muteMessage);
        liveCastController.updateConfig(parameters, resultCallback);
    }

    /**
     * Opens mic and camera, stamps startTime and reports the room join. liveInfo must already be
     * set through setLiveInfo, because its room id is read here. It marks liveStarted, after which
     * pauseLiveCast no longer leaves the room.
     */
    public void startLiveCast() {
        if (liveCast == null) {
            CourseLog.LOG.debug(TAG, "startLiveCast null");
            return;
        }
        LiveMediaSettings mediaSettings = new LiveMediaSettings();
        mediaSettings.setMicOpen(true);
        mediaSettings.setCameraOpen(true);
        liveCast.applyMediaSettings(mediaSettings);
        CourseLog.LOG.debug("LiveCastManager", "startLiveCast -------->");
        startTime = System.currentTimeMillis();
        BiEventReporter.reportRoomJoin(String.valueOf(liveInfo.getRoomId()), "1001");
        liveStarted = true;
    }

    /**
     * Publishes the current time, formatted by TimeFormatUtil2, under "room_start_time" through
     * the stream operator.
     */
    public void notifyStartTime(ResultCallback callback) {
        if (liveCastController == null) {
            CourseLog.LOG.error("LiveCastManager", "notifyIM liveCastController == null");
            return;
        }
        CourseLog.LOG.info("LiveCastManager", "notifyStartTime");
        Map<String, String> config = new HashMap<String, String>();
        config.put("room_start_time", TimeFormatUtil2.formatUtcSeconds(System.currentTimeMillis()));
        liveCastController.updateConfig(config, callback);
    }

    /**
     * Returns false at once without a controller or audio operator, and returns the flag unchanged
     * when a share is already running. Otherwise it marks shareStarting, fills the share config
     * with notification texts and the activity to return to, asks the SDK for the share and
     * reports the outcome code. Code 0 is reported as opened; any other code shows a retry toast.
     * The returned value is whatever sharing holds at that point; onShareSuccess is what sets it
     * to true.
     */
    public boolean startShare() {
        if (liveCast == null || liveCast.getAudioOperator() == null) {
            CourseLog.LOG.error("LiveCastManager", "startShare liveCast is null" + (liveCast == null));
            return false;
        } else if (!sharing) {
            setShareStarting(true);
            Context appContext = ApplicationWrapper.getInstance().getContext();
            HwShareConfig shareConfig = new HwShareConfig();
            shareConfig.setTimeout(DrawableRes.course_icon_notifycation);
            String text = appContext.getString(StringRes2.course_screen_share);
            shareConfig.setAppId(text);
            String string = appContext.getString(StringRes2.course_screen_share_notification_msg);
            shareConfig.setToken(string);
            String string2 = appContext.getString(StringRes2.course_stop_screen_share);
            shareConfig.setName(string2);
            shareConfig.setSecret("com.huawei.onlinecourse.screenshare");
            shareConfig.setRoomId("screenshare");
            shareConfig.setTargetClass(LiveRoomActivity.class);
            shareConfig.setEnabled(true);
            shareConfig.setAutoRetry(true);
            liveCast.getAudioOperator().resolveEntryCode(shareConfig);
            // The target class name goes into the intent extras as "targetClassName" for the SDK
            // call below.
            Intent shareIntent = new Intent();
            shareIntent.putExtra("targetClassName", shareConfig.getTargetClass().getName());
            int code = liveCast.getAudioOperator().resolveIntentCode(shareIntent);
            if (code == 0) {
                OnlineCourseBiReport.reportTeacherOpenScreenShare(String.valueOf(EduIMData.getRoomId()));
            } else {
                int toastStringRes = StringRes2.course_screen_share_retry;
                ToastHelper.makeResToast(ApplicationWrapper.getInstance().getContext(), toastStringRes, 0).show();
            }
            CourseLog.LOG.error("LiveCastManager", "startCdnPush shareState code ==" + code);
            OnlineCourseOperationReport.operationReportTeacherOpenScreenShare(String.valueOf(EduIMData.getRoomId()),
                code);
            return sharing;
        } else {
            return sharing;
        }
    }

    public void stopMediaOperation() {
        if (liveCast == null) {
            return;
        }
        liveCast.getStreamOperator().release();
    }

    public void stopLiveCast() {
        stopLiveCastInternal();
    }

    /**
     * Three gates, checked in order: the pending flag must be set, the controller and its audio
     * operator must exist, and a share must be running. A failed gate only logs. After stopping,
     * sharing is cleared, so repeat calls do nothing.
     */
    public void stopShare() {
        CourseLog.LOG.debug("LiveCastManager", "stopShare");
        if (!LiveCastManager.getInstance().isSharePending()) {
            CourseLog.LOG.debug("LiveCastManager", "stopShare not share");
        } else if (liveCast == null || liveCast.getAudioOperator() == null) {
            CourseLog.LOG.debug("LiveCastManager", "stopShare liveCast is null ===" + (liveCast == null));
        } else {
            if (sharing) {
                CourseLog.LOG.debug("LiveCastManager", "stop share starts");
                // getVideoHeight stops the screen share.
                liveCast.getAudioOperator().getVideoHeight();
                CourseLog.LOG.debug("LiveCastManager", "stop share ends");
                sharing = false;
            }
        }
    }

    /**
     * Flips the camera through the live operator; it does nothing, apart from logging, without a
     * controller or operator.
     */
    public void switchCamera() {
        if (liveCast == null) {
            CourseLog.LOG.debug("LiveCastManager", "switchCamera liveCast null");
            return;
        }
        VideoOperator mediaVideoOperator = liveCast.getLiveOperator();
        if (mediaVideoOperator == null) {
            CourseLog.LOG.error("LiveCastManager", "switchCamera mediaVideoOperator is null");
            return;
        }
        CourseLog.LOG.error("LiveCastManager", "switchCamera");
        mediaVideoOperator.switchCamera();
    }

    /**
     * Leaves the room only when startLiveCast has not yet run; once live has started, this call
     * has no effect. pauseMedia leaves unconditionally.
     */
    public void pauseLiveCast() {
        if (liveCast == null) {
            return;
        }
        if (!liveStarted) {
            liveCast.leaveLiveRoom();
        }
    }

    /**
     * Detaches the media listener, then calls startCast on the controller. release runs this
     * before dropping the controller.
     */
    public void releaseLiveCast() {
        if (liveCast != null) {
            liveCast.unregisterMediaListener();
            liveCast.startCast();
        }
    }

    /**
     * Sends the screen-share layout to the record stream key. It needs both a stream operator and
     * recordPlayback from startCdnLive.
     */
    public void startPlaybackTranscoding() {
        if (liveCastController == null || !recordPlayback) {
            CourseLog.LOG.error("LiveCastManager", "liveCastController is null");
        } else {
            liveCastController.stopTranscoding(String.valueOf(RECORD_STREAM_ID),
                LiveTranscodingConfig.getInstance().getTranscodingParam(),
                new TeacherLiveCastCallback("playBackTransCoding"));
        }
    }

    /**
     * Picks the record stream layout: the single layout when nobody is in the linking list,
     * otherwise the lining layout, each built by LiveSettingsRegistry. A null layout is logged and
     * nothing is sent.
     */
    public void updatePlaybackTransCoding() {
        if (!recordPlayback || liveCastController == null) {
            CourseLog.LOG.error("LiveCastManager", "updatePlaybackTransCoding isSupportRecord is not");
        } else if (EduIMData.isEmptyLiningList()) {
            SingleTranscodingConfig cdnSingleSetting =
                (SingleTranscodingConfig) LiveSettingsRegistry.create("single");
            if (cdnSingleSetting == null) {
                CourseLog.LOG.error("LiveCastManager", "updatePlaybackTransCoding cdnSingleSetting is null");
            } else {
                liveCastController.stopTranscoding(String.valueOf(RECORD_STREAM_ID),
                    cdnSingleSetting.getTranscoding(), new TeacherLiveCastCallback("playBackTransCoding"));
            }
        } else {
            TranscodingConfig liningTranscodingConfig =
                (TranscodingConfig) LiveSettingsRegistry.create("lining");
            if (liningTranscodingConfig == null) {
                CourseLog.LOG.error("LiveCastManager", "updatePlaybackTransCoding lineSetting is null");
            } else {
                liveCastController.stopTranscoding(String.valueOf(RECORD_STREAM_ID),
                    liningTranscodingConfig.getTranscoding(), new TeacherLiveCastCallback("playBackTransCoding"));
            }
        }
    }

    /**
     * Rebuilds the screen-share layout and sends it on key 1000, then also points the record
     * stream at it when a share is already running.
     */
    public void startScreenShareTranscoding() {
        if (liveCastController == null) {
            CourseLog.LOG.error("LiveCastManager", "liveCastController is null");
            return;
        }
        LiveTranscodingConfig.getInstance().configure();
        String sharePushId = String.valueOf(1000);
        HwLiveTranscoding transCodingParam = LiveTranscodingConfig.getInstance().getTranscodingParam();
        TeacherLiveCastCallback callback = new TeacherLiveCastCallback("screenShareTransCoding");
        liveCastController.stopTranscoding(sharePushId, transCodingParam, callback);
        // 如果共享已经开始，创建录制流
        if (sharing) {
            startPlaybackTranscoding();
        }
    }

    /**
     * Gets a surface from the live operator, binds the remote user's video to it and places it
     * above other views. Every user except the room creator also gets setVideoParameter with 1. It
     * returns null without a controller, and can return null when the operator gives no surface;
     * the setup code is only logged.
     */
    public SurfaceView createRemoteSurfaceView(String remoteUserId) {
        if (liveCast == null) {
            return null;
        }
        SurfaceView remoteSurfaceView = liveCast.getLiveOperator().getRemoteSurfaceView();
        int code = liveCast.getLiveOperator().setupRemoteVideo(remoteUserId, new
                HwVideoCanvas(remoteSurfaceView, 1, 0));
        if (!StringUtils2.equalsNullSafe(remoteUserId, EduIMData.getCreatorId())) {
            liveCast.getLiveOperator().setVideoParameter(remoteUserId, 1);
        }
        CourseLog.LOG.debug(TAG, "RemoteSurfaceView return code is " + code);
        if (remoteSurfaceView != null) {
            remoteSurfaceView.setZOrderOnTop(true);
            remoteSurfaceView.setZOrderMediaOverlay(true);
        } else {
            CourseLog.LOG.debug(TAG, "remote surfaceView is null");
        }
        return remoteSurfaceView;
    }

    /**
     * Creates the controller for the room and must run before initMediaService and most other
     * methods. The default encoder starts at 720p fixed landscape with the low bit rate and dual
     * stream, and the encoder level is reset to 1 to match. The controller's message operator is
     * handed to ImMessageDispatcher, then both listeners are registered. Returns null for a null
     * liveInfo or a missing service.
     */
    public LiveCastInfo initLiveCast(LiveInfo liveInfo, int role) {
        if (liveInfo == null) {
            CourseLog.LOG.error(TAG, "startLiveCast  LiveCastInfo  params is null" + " constructLiveCastInfo Fail" +
                " ");
            return null;
        }
        if (AppLogger2.isLogEnabled()) {
            CourseLog.LOG.debug(TAG, "initLiveCast --------> start roomId =" + liveInfo.getRoomId());
        }
        LiveCastInfo liveCastInfo = buildLiveCastInfo(String.valueOf(liveInfo.getRoomId()), role);
        if (liveCastService == null) {
            CourseLog.LOG.error(TAG, "startLiveCast  mLiveCastService is null");
            return null;
        }
        liveCast = liveCastService.createLiveCastView(liveCastInfo);
        DefaultConfig defaultConfig = new DefaultConfig();
        // encoderConfig is kept as a field so setEncoderConfiguration can change this same object
        // later.
        encoderConfig = new HwVideoEncoderConfig();
        encoderConfig.orientationMode = HwVideoEncoderConfig.OrientationMode.ORIENTATION_MODE_FIXED_LANDSCAPE;
        encoderConfig.dimensions = HwVideoEncoderConfig.RESOLUTION_720P;
        encoderConfig.bitrate = LOW_VIDEO_ENCODER_BIT_RATE;
        defaultConfig.encoderConfig = encoderConfig;
        defaultConfig.bDoubleStream = true;
        liveCast.setDefaultConfig(defaultConfig);
        setEncoderLevel(1);
        ImMessageDispatcher.getInstance().setMessageOperator(liveCast.getMessageOperator());
        liveCast.registerMediaListener(mediaCallback);
        liveCast.setCastCallback(eventCallback);
        CourseLog.LOG.debug(TAG, "initLiveCast --------> end");
        return liveCastInfo;
    }

    /**
     * Sends the raise-hand request through setPlayerState. Success goes to
     * eventCallback.onApplyLinkMic, which asks the UI to refresh; failure goes to
     * eventCallback.onFinish.
     */
    public void applyLinkMic() {
        if (liveCast == null) {
            return;
        }
        liveCast.getStreamOperator().setPlayerState(86400, new ResultCallback() {
            @Override
            public void onFailure(int resultCode, String desc) {
                CourseLog.LOG.debug(TAG, "Apply link mic fail!");
                eventCallback.onFinish();
            }

            @Override
            public void onSuccess(int resultCode, String desc) {
                CourseLog.LOG.debug(TAG, "Apply link mic success!");
                eventCallback.onApplyLinkMic();
            }
        });
    }

    /**
     * Maps the level to a resolution and bit rate: 1 gives 720p at 1130, 2 gives 1080p at 2080,
     * and any other value gives 480p at 500, so level 0 lands on 480p. It edits the encoderConfig
     * from initLiveCast in place, stores the level, then applies it. Without that config nothing
     * changes.
     */
    public void setEncoderConfiguration(int level) {
        if (liveCast == null) {
            CourseLog.LOG.debug(TAG, "setEncoderConfiguration liveCast null");
            return;
        }
        VideoOperator mediaVideoOperator = liveCast.getLiveOperator();
        if (mediaVideoOperator == null || encoderConfig == null) {
            CourseLog.LOG.error(TAG, "setEncoderConfiguration mediaVideoOperator is null?" + (mediaVideoOperator ==
                null));
            return;
        }
        CourseLog.LOG.error(TAG, "setEncoderConfiguration");
        int videoEncoderBitRate;
        if (level == 1) {
            encoderConfig.dimensions = HwVideoEncoderConfig.RESOLUTION_720P;
            videoEncoderBitRate = LOW_VIDEO_ENCODER_BIT_RATE;
        } else if (level == 2) {
            encoderConfig.dimensions = HwVideoEncoderConfig.RESOLUTION_1080P;
            videoEncoderBitRate = HIGH_VIDEO_ENCODER_BIT_RATE;
        } else {
            encoderConfig.dimensions = HwVideoEncoderConfig.RESOLUTION_480P;
            videoEncoderBitRate = DEFAULT_VIDEO_ENCODER_BIT_RATE;
        }
        encoderConfig.bitrate = videoEncoderBitRate;
        setEncoderLevel(level);
        int code = mediaVideoOperator.setVideoEncoderConfig(encoderConfig);
        CourseLog.LOG.debug(TAG, "setEncoderConfiguration code is" + code);
    }

    /**
     * Guards setBackgroundMode, which does not check the controller itself.
     */
    public void applyBackgroundMode(int moe, String mediaSetting) {
        if (liveCast == null || liveCast.getLiveOperator() == null) {
            CourseLog.LOG.debug(TAG, "liveCast is null");
            return;
        }
        setBackgroundMode(moe, mediaSetting);
    }

    /**
     * Works like sendMuteMessage, but under "enableim", with status 1 to enable and 0 to disable.
     */
    public void sendEnableIM(boolean isEnable, ResultCallback callback) {
        if (liveCastController == null) {
            CourseLog.LOG.error("LiveCastManager", "notifyIM liveCastController == null");
            return;
        }
        CourseLog.LOG.info("LiveCastManager", "notifyIM");
        Map<String, String> parameters = new HashMap();
        EnableIMContent enableIMContent = new EnableIMContent();
        Attr attr = new Attr();
        attr.setStatus(isEnable ? 1 : 0);
        enableIMContent.setAttr(attr);
        String muteMessage = LiveContentProvider.content2Json(enableIMContent);
        parameters.put("enableim", muteMessage);
        liveCastController.updateConfig(parameters, callback);
    }

    /**
     * Needs initLiveCast and initMediaService to have run, since the controller and stream
     * operator are used unchecked. It stores recordPlayback and sets the capture camera from the
     * default facing. It then starts the main stream on key 1001 with the single layout and, when
     * recording, the record stream with the same layout. A missing single layout returns after the
     * camera change and the flag are already applied, but before any stream starts.
     */
    public void startCdnLive(ResultCallback callback, boolean recordPlayback) {
        CourseLog.LOG.debug(TAG, "startCdnLive");
        this.recordPlayback = recordPlayback;
        HwVideoCaptureConfig.CameraDirection videoDimensionType =
            CameraHelper.getDefaultFacing() == HwVideoCaptureConfig.CameraDirection.CAMERA_FRONT.getValue()
                ? HwVideoCaptureConfig.CameraDirection.CAMERA_FRONT : HwVideoCaptureConfig.CameraDirection.CAMERA_REAR;
        HwVideoCaptureConfig videoCaptureConfig = new HwVideoCaptureConfig(null, videoDimensionType);
        getLiveCast().getLiveOperator().setVideoCaptureConfig(videoCaptureConfig);
        SingleTranscodingConfig cdnSingleSetting =
            (SingleTranscodingConfig) LiveSettingsRegistry.create("single");
        if (cdnSingleSetting == null) {
            CourseLog.LOG.error(TAG, "cdnSingleSetting is null");
            return;
        }
        liveCastController.startTranscoding(String.valueOf(1001), cdnSingleSetting.getTranscoding(),
            callback);
        if (recordPlayback) {
            CourseLog.LOG.debug(TAG, "record back");
            liveCastController.startTranscoding(String.valueOf(RECORD_STREAM_ID), cdnSingleSetting.getTranscoding(),
                new TeacherLiveCastCallback("playBackTransCoding"));
        }
    }

    /**
     * Starts the screen-share push on key 1000 with a freshly built layout. cdnPushStarted is set
     * as soon as the request is sent, before any result arrives.
     */
    public void startCdnPush(TeacherPresenter.StartCdnLiveCastCallback callback) {
        if (liveCastController == null) {
            CourseLog.LOG.error(TAG, "startCdnPush liveCastController is null");
            return;
        }
        LiveTranscodingConfig.getInstance().configure();
        liveCastController.startTranscoding(String.valueOf(1000),
            LiveTranscodingConfig.getInstance().getTranscodingParam(), callback);
        cdnPushStarted = true;
    }

    /**
     * Only acts after startCdnPush: it sends joinLive on key 1000 and clears the flag.
     */
    public void stopCdnPush(TeacherPresenter.StopCdnLiveCastCallback callback) {
        CourseLog.LOG.debug(TAG, "stopShareCDN  isStartStareCdnPush====" + cdnPushStarted);
        if (cdnPushStarted) {
            liveCastController.joinLive(String.valueOf(1000), callback);
            cdnPushStarted = false;
        }
    }

    /**
     * A null handler is logged but still stored, which stops forwarding just as clearEventHandler
     * does.
     */
    public void setEventHandler(LiveCastListener2 eventHandler) {
        if (eventHandler == null) {
            CourseLog.LOG.error(TAG, "unSupportRegister null EventHandler");
        }
        liveEventHandler = eventHandler;
    }

    /**
     * Null is rejected and the previous handler is kept.
     */
    public void setMediaEventHandler(EmptyMediaListener eventHandler) {
        if (eventHandler == null) {
            CourseLog.LOG.error(TAG, "unSupportRegister null MediaEventHandler");
            return;
        }
        mediaEventHandler = eventHandler;
    }

    /**
     * Installs an empty listener instead of null, so mediaCallback can keep forwarding without a
     * null check.
     */
    public void clearMediaHandler() {
        mediaEventHandler = new EmptyMediaListener();
    }

    public void setCdnLive(CdnLive cdnLive) {
        this.cdnLive = cdnLive;
    }

    public void setMediaSettings(LiveMediaSettings liveMediaSettings) {
        if (liveCast == null) {
            return;
        }
        liveCast.getStreamOperator().applySettings(liveMediaSettings);
    }

    /**
     * Sends the ToolletContent, serialized with Gson, to the room creator alone through
     * inviteUsers. Each failed precondition (no controller, an empty creator id, or the creator
     * missing from the user list) calls callback.onFailure with -1 and a short reason, so callback
     * must be non-null.
     */
    public void answerToolletContent(ToolletContent inviteLinkMic, ResultCallback callback) {
        if (liveCast == null) {
            CourseLog.LOG.error(TAG, "answerToolletContent liveCast is null");
            callback.onFailure(-1, "livecast is null");
            return;
        }
        String createId = EduIMData.getCreatorId();
        if (TextUtils.isEmpty(createId)) {
            CourseLog.LOG.error(TAG, "answerToolletContent createId is null");
            callback.onFailure(-1, "createId is null");
            return;
        }
        LiveCastUserInfo userInfo = liveCast.getUserOperator().getUserInfo(createId);
        if (userInfo == null) {
            CourseLog.LOG.error(TAG, "answerToolletContent userInfo is null");
            callback.onFailure(-1, "userInfo is null");
            return;
        }
        List<LiveCastUserInfo> users = new ArrayList();
        users.add(userInfo);
        String sendMsg = new Gson().toJson(inviteLinkMic);
        liveCast.getStreamOperator().inviteUsers(users, sendMsg, callback);
    }

    public void setLiveInfo(LiveInfo liveInfo) {
        this.liveInfo = liveInfo;
    }

    /**
     * Bit rate for encoder level 1, also used as the initLiveCast default.
     */
    private static final int LOW_VIDEO_ENCODER_BIT_RATE = 1130;

    private static final int DEFAULT_VIDEO_ENCODER_BIT_RATE = 500;

    private static final int HIGH_VIDEO_ENCODER_BIT_RATE = 2080;

    private HwVideoEncoderConfig encoderConfig;

    public void clearApplyUsers() {
        applyUserList.clear();
    }

    /**
     * Sends a new layout for the main stream key 1001 and, when canPlayBackTranscoding is true,
     * for the record stream too. For "lining" it first rebuilds the lining layout for
     * isBroadcastAudio; for "single" it reuses the single layout. While sharing, the record stream
     * gets the screen-share layout instead. Any other type sends nothing, and type must be
     * non-null because its hash is read.
     */
    public void updateTransCoding(String type, ResultCallback callback, boolean isBroadcastAudio,
        boolean canPlayBackTranscoding) {
        CourseLog.LOG.debug(TAG, "updateTransCoding type = " + type);
        String key;
        byte typeIndex = -1;
        // The hash case only narrows the choice; the equals test confirms the string, so a
        // different string with the same hash keeps index -1.
        switch(type.hashCode()) {
            case -1102667855:
                if (type.equals("lining")) {
                    typeIndex = 0;
                }
                break;
            case -902265784:
                if (type.equals("single")) {
                    typeIndex = 1;
                }
        }
        switch(typeIndex) {
            case 0:
                TranscodingConfig liningTranscodingConfig = (TranscodingConfig) LiveSettingsRegistry.create("lining");
                if (liningTranscodingConfig == null) {
                    CourseLog.LOG.error(TAG, "lineSetting is null");
                    return;
                }
                liningTranscodingConfig.updateTranscoding(isBroadcastAudio);
                liveCastController.stopTranscoding(String.valueOf(1001), liningTranscodingConfig.getTranscoding(), callback);
                if (canPlayBackTranscoding) {
                    String key2 = String.valueOf(RECORD_STREAM_ID);
                    HwLiveTranscoding transcoding = sharing ? LiveTranscodingConfig.getInstance().getTranscodingParam() : liningTranscodingConfig.getTranscoding();
                    liveCastController.stopTranscoding(key2, transcoding, new TeacherLiveCastCallback("playBackTransCoding"));
                }
                break;
            case 1:
                SingleTranscodingConfig cdnSingleSetting = (SingleTranscodingConfig) LiveSettingsRegistry.create("single");
                if (cdnSingleSetting == null) {
                    CourseLog.LOG.error(TAG, "cdnSingleSetting is null");
                    return;
                }
                key = String.valueOf(1001);
                liveCastController.stopTranscoding(key, cdnSingleSetting.getTranscoding(), callback);
                if (canPlayBackTranscoding) {
                    String key3 = String.valueOf(RECORD_STREAM_ID);
                    HwLiveTranscoding transcoding2 = sharing ? LiveTranscodingConfig.getInstance().getTranscodingParam() : cdnSingleSetting.getTranscoding();
                    liveCastController.stopTranscoding(key3, transcoding2, new TeacherLiveCastCallback("playBackTransCoding"));
                }
        }

    }

    /**
     * Turns the local camera on or off; only a 0 result tells the UI, through onSwitchChanged. The
     * outcome code is reported in every case, as teacher or student, with "1" for on and "2" for
     * off.
     */
    public void enableLocalVideo2(boolean isEnable) {
        if (liveCast == null) {
            return;
        }
        if (isEnable) {
            int i = liveCast.getLiveOperator().enableLocalVideo(true);
            if (i == 0) {
                eventCallback.onSwitchChanged(true);
            }
            if (OnlineCourseOperationReport.isTeacherByCurrentUser()) {
                OnlineCourseOperationReport.operationReportTeacherOpenCamera(String.valueOf(EduIMData.getRoomId()),
                    "1", i);
            } else {
                OnlineCourseOperationReport.operationReportStudentOpenCamera(String.valueOf(EduIMData.getRoomId()),
                    "1", i);
            }
        } else {
            int j = liveCast.getLiveOperator().enableLocalVideo(false);
            if (j == 0) {
                eventCallback.onSwitchChanged(false);
            }
            if (OnlineCourseOperationReport.isTeacherByCurrentUser()) {
                OnlineCourseOperationReport.operationReportTeacherOpenCamera(String.valueOf(EduIMData.getRoomId()),
                    "2", j);
            } else {
                OnlineCourseOperationReport.operationReportStudentOpenCamera(String.valueOf(EduIMData.getRoomId()),
                    "2", j);
            }
        }
    }

    /**
     * Unboxes isEnable, so a null Boolean throws. The result is only logged.
     */
    public void enableLinkMic(String userId, Boolean isEnable) {
        if (liveCast == null) {
            return;
        }
        liveCast.getStreamOperator().setMicEnabled(userId, isEnable.booleanValue(), new ResultCallback() {
            @Override
            public void onFailure(int resultCode, String desc) {
                CourseLog.LOG.debug(TAG, "enable link mic fail!");
            }

            @Override
            public void onSuccess(int resultCode, String desc) {
                CourseLog.LOG.debug(TAG, "enable link mic success!");
            }
        });
    }

    /**
     * Returns false when no live info is set.
     */
    public boolean isCurrentRoom(long roomId) {
        if (liveInfo == null) {
            return false;
        }
        return roomId == liveInfo.getRoomId();
    }

    /**
     * Removes the first request with the same user id. Returning right after the remove keeps the
     * for-each loop from advancing its iterator on the changed list, which would throw
     * ConcurrentModificationException.
     */
    public boolean removeApplyUser(LiveCastUserInfo userInfo) {
        if (userInfo == null) {
            CourseLog.LOG.error(TAG, "can't add null");
            return false;
        }
        for (ApplyLinkUserInfo info : applyUserList) {
            if (StringUtils2.equalsNullSafe(info.getUserInfo().getUserId(), userInfo.getUserId())) {
                applyUserList.remove(info);
                return true;
            }
        }
        return false;
    }

    /**
     * Delegates to the stream operator's setCameraEnabled with isMute as the flag. Both the
     * controller and the stream operator must exist, or it returns without calling callback.
     */
    public void setUserAudioMute(String userId, boolean isMute, ResultCallback callback) {
        if (liveCast == null || liveCastController == null) {
            CourseLog.LOG.error(TAG, "liveCast ==null || liveCast.getMediaAudioOperator() == null");
            return;
        }
        liveCastController.setCameraEnabled(userId, isMute, callback);
    }

    /**
     * Rejects null and a second request from a user already listed. dueTime is in seconds and
     * stored in milliseconds using int arithmetic, e.g. 30 becomes 30000, so values above 2147483
     * overflow. The apply time is the current clock.
     */
    public boolean addApplyUser(LiveCastUserInfo userInfo, int dueTime) {
        if (userInfo == null) {
            CourseLog.LOG.error(TAG, "can't add null");
            return false;
        }
        for (ApplyLinkUserInfo info : applyUserList) {
            if (StringUtils2.equalsNullSafe(info.getUserInfo().getUserId(), userInfo.getUserId())) {
                CourseLog.LOG.error(TAG, "can't raise hand double times");
                return false;
            }
        }
        ApplyLinkUserInfo apply = new ApplyLinkUserInfo();
        apply.setUserInfo(userInfo);
        apply.setExpiredTime(dueTime * 1000);
        apply.setApplyTime(System.currentTimeMillis());
        applyUserList.add(apply);
        return true;
    }

    /**
     * Calls queryState on the stream operator. Success is forwarded as onCancelApplyLinkMic and
     * failure as onCancelApplyLinkMicFail, through eventCallback's onPause and onResume.
     */
    public void cancelLinkMic() {
        if (liveCast == null) {
            return;
        }
        liveCast.getStreamOperator().queryState(new ResultCallback() {
            @Override
            public void onFailure(int resultCode, String desc) {
                CourseLog.LOG.debug(TAG, "Cancel link mic fail!");
                eventCallback.onResume();
            }

            @Override
            public void onSuccess(int resultCode, String desc) {
                CourseLog.LOG.debug(TAG, "Cancel link mic success!");
                eventCallback.onPause();
            }
        });
    }

    /**
     * Enables the user's speaker; only success reaches the UI, as onStop.
     */
    public void inviteLinkMicAnswer(String enableLinkMicUserId) {
        if (liveCast == null) {
            return;
        }
        liveCast.getStreamOperator().setSpeakerEnabled(enableLinkMicUserId, true, new ResultCallback() {
            @Override
            public void onFailure(int resultCode, String desc) {
                CourseLog.LOG.error(TAG, "inviteLinkMicAnswer  onFailure");
            }

            @Override
            public void onSuccess(int resultCode, String desc) {
                CourseLog.LOG.info(TAG, "onInviteLinkMicAnswer");
                eventCallback.onStop();
            }
        });
    }

    /**
     * Passes the fixed profile value 60 to setLiveQuality for the invited user, with the caller's
     * callback.
     */
    public void inviteLinkMic(String userId, ResultCallback callback) {
        if (liveCastController == null) {
            CourseLog.LOG.debug(TAG, "inviteLinkMic liveCastController == null");
            return;
        }
        CourseLog.LOG.debug(TAG, "inviteLinkMic");
        int streamProfileType = 60;
        liveCastController.setLiveQuality(userId, streamProfileType, callback);
    }

    /**
     * Fetches users through setMute on the stream operator. Failure forwards a null list so the UI
     * still hears back; a null list on success is only logged.
     */
    public void getUserRtcList(boolean needPictures) {
        if (liveCast == null || liveCast.getUserOperator() == null) {
            CourseLog.LOG.error(TAG, "getUserRtcList userOperator == null");
            return;
        }
        CourseLog.LOG.debug(TAG, "getUserRtcList start status == " + needPictures);
        UserListCallback callback = new UserListCallback() {

            @Override
            public void onFailure(int code, String message) {
                eventCallback.onUserListUpdated((List<LiveCastUserInfo>) null, needPictures);
                CourseLog.LOG.error(TAG, "getUserRtcList ，" + " getUserList " + " onFailure code = " +
                    code + " message =" + message);
            }

            @Override
            public void onSuccess(List<LiveCastUserInfo> usersList) {
                if (usersList == null) {
                    CourseLog.LOG.debug(TAG, "getUserRtcList , getUserList success list == null");
                    return;
                }
                eventCallback.onUserListUpdated(usersList, needPictures);
            }
        };
        liveCast.getStreamOperator().setMute(callback, true);
    }

    /**
     * Turns off both background replace and blur; liveCast must be non-null.
     */
    public void resetBackgroundReplace() {
        liveCast.getLiveOperator().setBackgroundReplace(false, "");
        com.huawei.cloudservice.mediasdk.capability.entry.VolumeConfig config =
            new com.huawei.cloudservice.mediasdk.capability.entry.VolumeConfig();
        liveCast.getLiveOperator().setBackgroundBlur(false, config);
    }

    /**
     * Only registers callback as the controller's state listener.
     */
    public void resumeCdnLiveCast(ResultCallback callback) {
        if (liveCast == null) {
            CourseLog.LOG.debug(TAG, "resumeCdnLiveCast liveCast null");
            return;
        }
        liveCast.setStateListener(callback);
        CourseLog.LOG.debug(TAG, "resumeCdnLiveCast -------->");
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    /**
     * Must follow initLiveCast, because the controller is used unchecked. It stores the service
     * info with the app id read from the AGConnect config ("-1" when the key is missing), sets the
     * capture camera and joins the room. Only then does it keep the stream operator, so calls that
     * need liveCastController stay no-ops until this returns.
     */
    public void initMediaService(boolean isCreator) {
        ServiceInfo webEntrySdk =
            new ServiceInfo.Builder().serviceId("YOUR_SERVICE_ID").build();
        String accessAppId =
            String.valueOf(com.huawei.agconnect.config.a.a(ApplicationWrapper.getInstance().getContext()).getIntConfig("client/app_id", -1));
        webEntrySdk.setAccessAppId(accessAppId);
        webEntrySdk.setCheckBundle(true);
        com.huawei.cloudservice.mediasdk.common.MediaDataWrapper.getInstance().saveServiceInfo(webEntrySdk);
        com.huawei.cloudservice.mediasdk.common.MediaDataWrapper.getInstance().setAppId("YOUR_SERVICE_ID");
        HwVideoCaptureConfig.CameraDirection direction =
            CameraHelper.getDefaultFacing() == HwVideoCaptureConfig.CameraDirection.CAMERA_FRONT.getValue()
                ? HwVideoCaptureConfig.CameraDirection.CAMERA_FRONT : HwVideoCaptureConfig.CameraDirection.CAMERA_REAR;
        CourseLog.LOG.debug(TAG, "cameraDirection ===>> " + direction.getValue());
        HwVideoCaptureConfig videoCaptureConfig = new HwVideoCaptureConfig(null, direction);
        getLiveCast().getLiveOperator().setVideoCaptureConfig(videoCaptureConfig);
        // Only the room creator forces the join.
        getLiveCast().joinLiveRoom(isCreator);
        liveCastController = getLiveCast().getStreamOperator();
    }

    /**
     * First clears queued main-thread tasks, so no pending forward reaches a handler being torn
     * down. It then swaps in empty handlers, releases the controller, and resets the shared flags
     * and lists. Dropping the singleton means the next getInstance builds a fresh manager with a
     * new service and handler.
     */
    public void release() {
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        localSurfaceView = null;
        clearMediaHandler();
        clearEventHandler();
        releaseLiveCast();
        setLiveInfo(null);
        setCdnLive(null);
        liveCast = null;
        setSharePending(false);
        setCdnPlaying(false);
        applyUserList.clear();
        instance = null;
    }

    /**
     * Tells the room this login comes from the app, under the key "logindevice".
     */
    public void sendLoginDevice(ResultCallback callback) {
        if (liveCastController == null) {
            CourseLog.LOG.error(TAG, "sendDeviceType liveCastController == null");
            return;
        }
        CourseLog.LOG.debug(TAG, "sendLoginDevice");
        Map<String, String> config = new HashMap<String, String>();
        config.put("logindevice", "app");
        liveCastController.updateConfig(config, callback);
    }

    /**
     * Mutes or unmutes local audio; only a 0 result updates the UI, through onFlagChanged. The
     * outcome code is reported as teacher or student, with "1" for mute and "2" for unmute.
     */
    public void muteLocalAudio(boolean isMute) {
        if (liveCast == null || liveCast.getLiveStatusOperator() == null) {
            CourseLog.LOG.error(TAG, "liveCast ==null || liveCast.getMediaAudioOperator() == null");
            return;
        }
        int i = liveCast.getLiveStatusOperator().muteLocalAudioStream(isMute);
        if (i == 0) {
            eventCallback.onFlagChanged(isMute);
        }
        if (isMute) {
            if (OnlineCourseOperationReport.isTeacherByCurrentUser()) {
                OnlineCourseOperationReport.operationReportTeacherOpenMic(String.valueOf(EduIMData.getRoomId()),
                    "1", i);
            } else {
                OnlineCourseOperationReport.operationReportStudentOpenMic(String.valueOf(EduIMData.getRoomId()),
                    "1", i);
            }
        } else if (OnlineCourseOperationReport.isTeacherByCurrentUser()) {
            OnlineCourseOperationReport.operationReportTeacherOpenMic(String.valueOf(EduIMData.getRoomId()),
                "2", i);
        } else {
            OnlineCourseOperationReport.operationReportStudentOpenMic(String.valueOf(EduIMData.getRoomId()),
                "2", i);
        }
    }

    public void stopLiveCastMedia() {
        if (liveCast == null) {
            CourseLog.LOG.debug(TAG, "stopLiveCast liveCast == null");
            return;
        }
        liveCast.exitLiveCast();
    }

    /**
     * Registers the query callback through setObserver. Failure forwards a null response, so the
     * UI still receives isDestroy.
     */
    public void queryLive(boolean isDestroy) {
        if (liveCast == null) {
            return;
        }
        LiveQueryCallback callback = new LiveQueryCallback() {
            @Override
            public void onSuccess(QueryLiveRsp queryLiveRsp) {
                CourseLog.LOG.debug(TAG, "queryLive success");
                eventCallback.onQueryLive(queryLiveRsp, isDestroy);
            }

            @Override
            public void onFailure(int resultCode, String desc) {
                eventCallback.onQueryLive((QueryLiveRsp) null, isDestroy);
                CourseLog.LOG.error(TAG, "queryLive " + " onFailure code = " + resultCode + " message " +
                    "=" + desc);
            }
        };
        liveCast.getStreamOperator().setObserver(callback);
    }

    /**
     * The beauty level comes from the IsFlagStore key "mediaBeautyLevels", default 0.25, and is
     * used for both of the last two config values; the first two are fixed. Returns -1 without a
     * controller or operator, otherwise the operator's result code. The stored level is read
     * before those checks.
     */
    public int setBeautyEffect(boolean isOpen) {
        float defaultSkinWhiteAndBuffingLevel = IsFlagStore.getInstance().getFloat(
            "mediaBeautyLevels", 0.25F);
        if (liveCast == null) {
            CourseLog.LOG.debug(TAG, "setBeautyEffect liveCast null");
            return -1;
        }
        final VideoOperator mediaVideoOperator = liveCast.getLiveOperator();
        if (mediaVideoOperator == null) {
            CourseLog.LOG.error(TAG, "setBeautyEffect mediaVideoOperator is null");
            return -1;
        }
        CourseLog.LOG.error(TAG, "setBeautyEffect");
        AudioEnhancementConfig config =
            new AudioEnhancementConfig(1, 0.7F,
            defaultSkinWhiteAndBuffingLevel, defaultSkinWhiteAndBuffingLevel);
        return mediaVideoOperator.setBeautyEffectOptions(isOpen, config);
    }

    /**
     * Returns the live list, so changes made by callers change the manager's state.
     */
    public List<ApplyLinkUserInfo> getApplyUserList() {
        return applyUserList;
    }

    public CdnLive getCdnLive() {
        return cdnLive;
    }

    public void setShareStarting(boolean shareStarting) {
        this.shareStarting = shareStarting;
    }

    public void setAudioMuted(boolean audioMuted) {
        this.audioMuted = audioMuted;
    }

    /**
     * Asks the SDK rather than reading the sharing field. A state of 1 means sharing, and a null
     * state counts as not sharing. liveCast must be non-null.
     */
    public boolean isSharing() {
        LiveCastStateInfo liveCastState = getLiveCast().getStateInfo();
        if (liveCastState == null) {
            CourseLog.LOG.debug(TAG, "getCurrentShareState liveCastState is null");
            return false;
        }
        boolean stateId = 1 == liveCastState.getShareState();
        CourseLog.LOG.debug(TAG, "getCurrentShareState liveCastState is share ?" + stateId);
        return stateId;
    }

    /**
     * Builds a new list of the wrapped user infos, in request order.
     */
    public List<LiveCastUserInfo> getApplyUserInfoList() {
        List<LiveCastUserInfo> applyUserList1 = new ArrayList();
        for (ApplyLinkUserInfo info : applyUserList) {
            applyUserList1.add(info.getUserInfo());
        }
        return applyUserList1;
    }

    public void setCdnPlaying(boolean cdnPlaying) {
        this.cdnPlaying = cdnPlaying;
    }

    public LiveCastController getLiveCast() {
        return liveCast;
    }

    public void setSharePending(boolean sharePending) {
        this.sharePending = sharePending;
    }

    public LiveInfo getLiveInfo() {
        return liveInfo;
    }

    public void setLiveStarted(boolean liveStarted) {
        this.liveStarted = liveStarted;
    }

    /**
     * Fetches the surface once and caches it, but redoes the on-top ordering, full-size layout and
     * setupLocalVideo on every call. Returns null without a controller.
     */
    public SurfaceView getLocalSurfaceView() {
        if (liveCast == null) {
            CourseLog.LOG.debug(TAG, "getLocalSurfaceView liveCast == null");
            return null;
        }
        VideoOperator mediaVideoOperator = liveCast.getLiveOperator();
        if (localSurfaceView == null) {
            localSurfaceView = mediaVideoOperator.getLocalSurfaceView();
        }
        if (localSurfaceView != null) {
            localSurfaceView.setZOrderOnTop(true);
            localSurfaceView.setZOrderMediaOverlay(true);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
            localSurfaceView.setLayoutParams(params);
            HwVideoCanvas mLocalVideoCanvas =
                new HwVideoCanvas(localSurfaceView, 1, 0);
            int code = mediaVideoOperator.setupLocalVideo(mLocalVideoCanvas);
            CourseLog.LOG.debug(TAG, "setupLocalVideo return code is " + code);
        } else {
            CourseLog.LOG.debug(TAG, "local surfaceView is null");
        }
        return localSurfaceView;
    }

    public int getPauseState() {
        return pauseState;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getOnlineCount() {
        return onlineCount;
    }

    public String getRoomCode() {
        return roomCode;
    }

    /**
     * Requests the user list through notifyState. On success it converts the users into group
     * members, forwards them as onGroupMembersLoaded with code 0, then stores the count. Failure
     * and a null list are only logged, leaving onlineCount unchanged.
     */
    public void refreshUserList() {
        if (liveCast == null || liveCast.getUserOperator() == null) {
            CourseLog.LOG.error(TAG, "getUserList userOperator == null");
            return;
        }
        CourseLog.LOG.debug(TAG, "getUserList start");
        UserListCallback callback = new UserListCallback() {
            @Override
            public void onFailure(int resultCode, String desc) {
                CourseLog.LOG.error(TAG, "getUserList " + " onFailure code = " + resultCode + " message " +
                    "=" + desc);
            }

            @Override
            public void onSuccess(List<LiveCastUserInfo> userList) {
                if (userList == null) {
                    CourseLog.LOG.debug(TAG, "getUserList success list == null");
                    return;
                }
                CourseLog.LOG.info(TAG, "onQueryUserList" + " size = " + userList.size());
                List<StudentGroupMember> members = LiveStreamCommonUtil.convertToMembers(userList);
                eventCallback.onGroupMembersLoaded(0, members);
                onlineCount = userList.size();
            }
        };
        liveCast.getUserOperator().notifyState(0, true, callback);
    }

    public boolean isShareStarting() {
        return shareStarting;
    }

    /**
     * Like isSharing, but reads the live state; 1 means live.
     */
    public boolean isLive() {
        LiveCastStateInfo liveCastState = getLiveCast().getStateInfo();
        if (liveCastState == null) {
            CourseLog.LOG.debug(TAG, "getCurrentLiveState liveCastState is null");
            return false;
        }
        boolean stateId = 1 == liveCastState.getLiveState();
        CourseLog.LOG.debug(TAG, "getCurrentLiveState liveCastState is live ?" + liveCastState.getLiveState());
        return stateId;
    }

    public boolean isInLiningList() {
        return EduIMData.isAlreadyInLiningList(WeLinkAccountHelper.getInstance().getUid());
    }

    public boolean isAudioMuted() {
        return audioMuted;
    }

    /**
     * Leaves the room whether or not live has started.
     */
    public void pauseMedia() {
        if (liveCast == null) {
            return;
        }
        liveCast.leaveLiveRoom();
    }

    public boolean isCdnPlaying() {
        return cdnPlaying;
    }

    /**
     * Only success reaches the UI; failure is only logged.
     */
    public void queryCdnLive() {
        if (liveCast == null) {
            return;
        }
        liveCast.getStreamOperator().setListener(new CdnLiveCallback() {
            @Override
            public void onFailure(int code, String message) {
                CourseLog.LOG.error(TAG, "queryCdnLive  " + "onFailure code = " + code + " message =" + message);
            }

            @Override
            public void onSuccess(QueryCdnLiveRsp queryCdnLiveRsp) {
                CourseLog.LOG.debug(TAG, "queryCdnLive success");
                eventCallback.onQueryCdnLive(queryCdnLiveRsp);
            }
        });
    }

    public void clearEventHandler() {
        liveEventHandler = null;
    }

    public boolean isSharePending() {
        return sharePending;
    }
}
