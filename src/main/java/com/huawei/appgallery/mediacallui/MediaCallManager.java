/*
 * Runs one point-to-point audio or video call from setup to teardown. It creates a call controller
 * through MediaCallModule and attaches listeners for call state, media and audio routes. It also
 * plays ringtones and vibration, keeps a window session through MediaSessionManager3, and runs a
 * once-per-second heartbeat. An integer call step (0, 1, 2) makes each setup entry point run only
 * in its turn, and resetCall returns it to 0. Other components learn of changes through MediaEvent
 * posts on the default EventBus. Ending paths store a status code first, then call endCall for
 * local actions or onPeerEndCall for remote ones, and finish with resetCall, which nulls the
 * controller that nearly every method reads.
 */
package com.huawei.appgallery.mediacallui;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.mediacallui.utils.AppInfoUtils;
import com.huawei.appgallery.mediacallui.utils.CallRecordManager;
import com.huawei.appgallery.mediacallui.utils.SoundPlayer;
import com.huawei.appgallery.mediacallui.utils.ToastUtils;
import com.huawei.appgallery.mediacallui.utils.Vibrater;
import com.huawei.appgallery.quicknotekit.ActivityUtil2;
import com.huawei.appgallery.quicknotekit.AudioEngineApi;
import com.huawei.appgallery.quicknotekit.CallStartInfo;
import com.huawei.appgallery.quicknotekit.CallUiListener;
import com.huawei.appgallery.quicknotekit.ConferenceCapability;
import com.huawei.appgallery.quicknotekit.ConferenceNotifier;
import com.huawei.appgallery.quicknotekit.IsFlagStore;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.LiveRoomCallbackAdapter;
import com.huawei.appgallery.quicknotekit.AppStoreLogger;
import com.huawei.appgallery.quicknotekit.MediaCallController;
import com.huawei.appgallery.quicknotekit.MediaEvent;
import com.huawei.appgallery.quicknotekit.MediaSessionManager3;
import com.huawei.appgallery.quicknotekit.MediaSessionStub;
import com.huawei.appgallery.quicknotekit.MessageCallback;
import com.huawei.appgallery.quicknotekit.ProfileWithExtension;
import com.huawei.appgallery.quicknotekit.ProfileCallback;
import com.huawei.appgallery.quicknotekit.SnsMessageSender;
import com.huawei.appgallery.quicknotekit.StatusProvider;
import com.huawei.appgallery.quicknotekit.VideoOperator;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoEncoderConfig;
import com.huawei.cloudservice.mediasdk.capability.entry.AudioEnhancementConfig;
import com.huawei.cloudservice.mediasdk.capability.entry.HwLocalAudioStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwLocalVideoStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwRemoteAudioStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwRemoteVideoStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoCanvas;
import com.huawei.cloudservice.mediasdk.common.api.AudioRouteListener;
import com.huawei.cloudservice.mediasdk.common.api.AudioRouter;
import com.huawei.cloudservice.mediasdk.common.entry.ApiException;
import com.huawei.cloudservice.mediasdk.common.entry.DefaultConfig;
import com.huawei.cloudservice.mediasdk.common.util.AsyncExec;
import com.huawei.cloudservice.mediasdk.mediacall.StateMachine;

import java.util.HashSet;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Extends ConferenceNotifier and also implements MediaCallMarker itself, so registerSession can
 * add this very object to its own sessionListeners set.
 */
public class MediaCallManager extends ConferenceNotifier implements MediaCallMarker {
  private static final String TAG = "p";

  /**
   * Taken once in the constructor and reused for the vibrator, the ringer-mode lookup, the overlay
   * check, notifications and app info; startCallActivity uses MediaCallModule's app context
   * instead.
   */
  private final Context context;

  /**
   * Listeners whose presence keeps the window session alive. Being a HashSet, adding the same
   * object twice stores it once, so a single removal empties it and drops the session.
   */
  private final HashSet sessionListeners;

  /**
   * Window session built by initCallWindow for the call type. resetCall does not clear it, so flag
   * updates reach the last created session until a new one replaces it.
   */
  private MediaSessionStub callWindow;

  /**
   * Setup gate: 0 when idle, 1 after startOutgoingCall or startCallWithIds, and 2 after
   * startIncomingCall or buildTextMessagePair. Each of these refuses to run when the step is not
   * the one it expects.
   */
  private int callStep;

  /**
   * Set by startCallerRing and cleared only when stopping call_out returns 0, or by resetCall.
   */
  private boolean callerRinging;

  /**
   * Set by ringCallee before the ringer mode is checked, so it is true even when silent mode
   * skipped the sound, and a repeat ringCallee then does nothing.
   */
  private boolean calleeRinging;

  /**
   * Replaced each time updateRingtone runs, so a stop must reach the player that is playing before
   * a new one is chosen.
   */
  private SoundPlayer ringer;

  /**
   * Set by startCall and nulled by resetCall; its state machine carries role, type, channel
   * presence and start time for the whole class.
   */
  private MediaCallController mediaCall;

  /**
   * Wraps the controller's remote surface view; built in onJoinSuccess when isVideo is false and
   * returned by getLocalView.
   */
  private HwVideoCanvas localRenderer;

  /**
   * Wraps the controller's local surface view; built in onJoinSuccess when isVideo is true, passed
   * to setupLocalVideo and returned by getRemoteView.
   */
  private HwVideoCanvas remoteRenderer;

  private final Vibrater vibrater;

  /**
   * Written only on the callee branch of updateRingtone; caller calls leave it as it was.
   */
  private boolean useSpeaker;

  /**
   * Both heartbeat fields are null while no heartbeat runs; startHeartBeat fills them and
   * cancelHeartBeat clears them together.
   */
  private Timer heartBeatTimer;

  private TimerTask heartBeatTask;

  /**
   * Built on the first video profile query and kept for every later query.
   */
  private ProfileCallback profileListener;

  /**
   * Starts true in the constructor and changes only through setActive.
   */
  private boolean active;

  /**
   * Added to the audio router in startCall and removed in resetCall before the controller is
   * nulled, because removal goes through the controller.
   */
  private AudioRouteListener audioRouteListener;

  /**
   * Registered on the controller in startCall and unregistered in resetCall. The two mute
   * callbacks forward their flag as MediaEvent 10 and 11, the two track callbacks only log, and
   * the rest are empty.
   */
  private final LiveRoomCallbackAdapter mediaListener = new LiveRoomCallbackAdapter() {
    @Override
    public void onCapabilityChanged(HwLocalAudioStats stats) {}

    @Override
    public void onPrepared(HwLocalVideoStats stats) {}

    @Override
    public void onTrackEvent(String uid, int width, int height, int elapsed) {
      MediaCallLogger.INSTANCE.info(TAG, "onFirstRemoteVideoFrame");
      // Only logs; a missing state machine is reported but nothing else follows.
      StateMachine mediaCall = MediaCallManager.this.getStateMachine();
      if (mediaCall == null) {
        MediaCallLogger.INSTANCE.error(TAG, "call is end already");
      }
    }

    @Override
    public void onObjectEvent(String uid, HwRemoteVideoStats stats) {}

    @Override
    public void onEntryReceived(String uid, HwRemoteAudioStats stats) {}

    @Override
    public void onFlagChanged(String uid, boolean mute) {
      EventBus.getDefault().post(new MediaEvent(10, mute));
    }

    @Override
    public void onBooleanEvent(String uid, boolean mute) {
      EventBus.getDefault().post(new MediaEvent(11, mute));
    }

    @Override
    public void onTrackUpdated(String uid, int state, int reason, int elapsed) {
      StateMachine p2PCall = MediaCallManager.this.getStateMachine();
      MediaCallLogger.INSTANCE.info(TAG, "onRemoteAudioStateChanged");
      if (p2PCall == null) {
        MediaCallLogger.INSTANCE.error(TAG, "call is end already");
      }
    }
  };

  /**
   * Registered in startCall and removed in resetCall; turns controller callbacks into the handlers
   * below and into MediaEvent posts.
   */
  private final CallUiListener callStateListener = new CallUiListener() {
    @Override
    public void onJoinSuccess(boolean isVideo) {
      MediaCallLogger.INSTANCE.debug(TAG, "onJoinSuccess:" + isVideo);
      StateMachine stateMachine = MediaCallManager.this.getStateMachine();
      if (stateMachine == null) {
        MediaCallLogger.INSTANCE.error(TAG, "mediaCall should not be null ");
        return;
      }
      // Renderers and beauty options are set up only when isVideoCall() holds and
      // isVideoFallbackToAudio() does not.
      if (stateMachine.isVideoCall() && !stateMachine.isVideoFallbackToAudio()) {
        // Capture orientation 4 is set before either renderer is built, for both values of
        // isVideo.
        MediaCallManager.this.mediaCall.getVideoOperator().setVideoCaptureOrientation(4);
        if (isVideo) {
          // With isVideo true the local preview is bound to remoteRenderer in render mode 1; with
          // false the caller's stream is bound to localRenderer for the caller id.
          MediaCallManager.this.remoteRenderer = new HwVideoCanvas(MediaCallManager.this.mediaCall.getVideoOperator()
              .getLocalSurfaceView(), 1, 0);
          MediaCallManager.this.mediaCall.getVideoOperator().setupLocalVideo(MediaCallManager.this.remoteRenderer);
          MediaCallManager.this.mediaCall.getVideoOperator().setRenderMode(1);
          // Smoothness and threshold both take the stored level; with nothing stored both are
          // 0.25, while mode stays 1 and intensity 0.7. The beauty switch flag defaults to true.
          float mediaBeautyLevels = IsFlagStore.getInstance()
              .getFloat("mediaBeautyLevels", 0.25F);
          stateMachine.getConfig().beautyOption.mode = 1;
          stateMachine.getConfig().beautyOption.intensity = 0.7F;
          stateMachine.getConfig().beautyOption.smoothness = mediaBeautyLevels;
          stateMachine.getConfig().beautyOption.threshold = mediaBeautyLevels;
          MediaCallManager.this.mediaCall.getVideoOperator()
              .setBeautyEffectOptions(IsFlagStore.getInstance()
                  .getBoolean("isBeautyCameraSwitch", true), stateMachine.getConfig().beautyOption);
        } else {
          MediaCallManager.this.localRenderer = new HwVideoCanvas(MediaCallManager.this.mediaCall.getVideoOperator()
              .getRemoteSurfaceView(), 1, 0);
          MediaCallManager.this.mediaCall.getVideoOperator().setupRemoteVideo(stateMachine.getCallerId(), MediaCallManager.this.localRenderer);
          MediaCallManager.this.mediaCall.getVideoOperator().setUserRenderMode(stateMachine.getCallerId(), 1);
        }
      }
      // The preview stop is scheduled one second after joining for any video call, including one
      // that fell back to audio.
      if (MediaCallManager.this.mediaCall != null && (stateMachine.isVideoCall() || stateMachine.isVideoFallbackToAudio())) {
        AsyncExec.schedule(() -> MediaCallManager.this.mediaCall.stopPreview(), 1000L, TimeUnit.MILLISECONDS);
      }
      // MediaEvent 3 is posted even when no renderer was set up.
      EventBus.getDefault().post(new MediaEvent(3));
    }

    @Override
    public void onEndCall(int elapsed) {
      MediaCallLogger.INSTANCE.info(TAG, "onEndCall -> reason:" + elapsed);
      StateMachine stateMachine = MediaCallManager.this.getStateMachine();
      if (stateMachine == null) {
        MediaCallLogger.INSTANCE.error(TAG, "mediaCall should not be null ");
        return;
      }
      // The end time is taken before any handler runs. In the 15008 case handleTimeoutCancel has
      // already reset the call, but the stateMachine local still points at the old state machine,
      // so the record can still read its start time.
      long ts = System.currentTimeMillis();
      // The parameter is handled as an end reason code. For example 15003 ends through onError
      // without a toast, 15004 ends with one, 15009 ends silently, and 15008 ends as a timeout and
      // records the call with result 1; any other code only posts the event below.
      switch (elapsed) {
        case 15003:
          MediaCallManager.this.onError(false);
          break;
        case 12:
          JumpDispatcher.getInstance().dispatch("api://conference/DynamicUpdate/update");
          // falls through: the call ends with a toast after the update request
        case 15002:
        case 15004:
        case 15005:
        case 15006:
        case 15007:
          MediaCallManager.this.endCallWithToast();
          break;
        case 15009:
        case 15010:
          MediaCallManager.this.handleErrorSilence();
          break;
        case 15008:
          MediaCallManager.this.handleTimeoutCancel();
          CallRecordManager.getInstance().recordCall(stateMachine.getCallStartTime(), ts, 1, stateMachine.isSelfInChannel());
          break;
      }
      // Posted after every code, handled or not, so listeners can see MediaEvent 1 twice when the
      // chosen handler posted it too.
      EventBus.getDefault().post(new MediaEvent(1));
    }

    @Override
    public void onNetworkTypeChanged(int type) {
      MediaCallLogger.INSTANCE.debug(TAG, "onNetworkTypeChanged:" + type);
      EventBus.getDefault().post(new MediaEvent(6, type));
    }

    @Override
    public void onNetworkQuality(String userId, int upQuality, int downQuality) {
      // Only the upstream quality is forwarded; userId and downQuality are dropped.
      EventBus.getDefault().post(new MediaEvent(5, upQuality));
    }

    @Override
    public void onNotify(int notifyType) {
      StateMachine stateMachine = MediaCallManager.this.getStateMachine();
      if (stateMachine == null) {
        MediaCallLogger.INSTANCE.error(TAG, "mediaCall should not be null ");
        return;
      }
      // Only 10 changes state, through onConnected; 2 to 4 only log.
      switch (notifyType) {
        case 10:
          MediaCallManager.this.onConnected();
          break;
        case 4:
          MediaCallLogger.INSTANCE.warn(TAG, "mediaCall CONNECTED");
          break;
        case 3:
          MediaCallLogger.INSTANCE.warn(TAG, "mediaCall RECONNECT");
          break;
        case 2:
          MediaCallLogger.INSTANCE.warn(TAG, "mediaCall DISCONNECT");
          break;
        case 1:
          // The no-answer toast is shown only when isCaller() holds.
          if (stateMachine.isCaller())
            ToastUtils.showToast(MediaCallStrings.mediasdk_no_answer);
          break;
      }
    }
  };

  /**
   * The set starts empty and active starts true; the vibrator is built from the same context that
   * is stored above.
   */
  public MediaCallManager() {
    this.sessionListeners = new HashSet<>();
    this.active = true;
    this.context = com.huawei.hmf.services.internal.b.b();
    this.vibrater = new Vibrater(this.context);
  }

  /**
   * No failing check changes the step. The checks run in this order: controller, state machine,
   * ids, role, then step.
   */
  public void buildTextMessagePair(String channelId, String token) {
    MediaCallLogger.INSTANCE.info(TAG, "onRingBack");
    if (this.mediaCall == null) {
      MediaCallLogger.INSTANCE.error(TAG, "mediaCall is null");
      return;
    }
    StateMachine mediaCall = this.mediaCall.getCallStateMachine();
    if (mediaCall == null) {
      MediaCallLogger.INSTANCE.error(TAG, "stateMachine is null");
      return;
    }
    if (TextUtils.isEmpty(channelId) || TextUtils.isEmpty(token)) {
      MediaCallLogger.INSTANCE.error(TAG, "channelId or publicUrlKey is null");
      return;
    }
    if (mediaCall.isCallee()) {
      MediaCallLogger.INSTANCE.error(TAG, "the state is callee, can not onRingBack");
      return;
    }
    // Ring-back is accepted only at step 1 and moves the call to step 2. It needs both ids, and it
    // is refused when isCallee() holds.
    if (getCallStep() != 1) {
      MediaCallLogger.INSTANCE.error(TAG, "call hands step is not 1");
      return;
    }
    setCallStep(2);
    this.mediaCall.onRingBack(channelId, token);
  }

  /**
   * localRole is 1 from startOutgoingCall and 2 from startCallWithIds; the other arguments pass
   * through unchanged.
   */
  private CallStartInfo buildCallInfo(int callType, int localRole, String siteId, String callerId, String calleeId, boolean initiatorIsHuawei) {
    return new CallStartInfo(callType, localRole, siteId, callerId, calleeId, initiatorIsHuawei);
  }

  /**
   * Needs mediaCall set; called from beginCall and startIncomingCall. Without a headset, a caller
   * in an audio call gets false, a caller in a video call gets true, and a callee gets true for
   * either type.
   */
  private void setDefaultAudioRouter() {
    MediaCallLogger.INSTANCE.info(TAG, "defaultAudioRouter");
    StateMachine stateMachine = this.mediaCall.getCallStateMachine();
    AudioRouter audioRouter = stateMachine.getAudioRouter();
    // When a headset is connected, the speaker is left as it is. Otherwise the speakerphone is
    // enabled unless both isCaller() and isAudioCall() hold.
    if (!audioRouter.isHeadsetConnected()) {
      MediaCallLogger.INSTANCE.info(TAG, "defaultAudioRouter setEnableSpeakerphone:" + (!(
              stateMachine.isCaller() && stateMachine.isAudioCall())));
      audioRouter.setEnableSpeakerphone((!stateMachine.isCaller() || !stateMachine.isAudioCall()));
    } else {
      MediaCallLogger.INSTANCE.info(TAG, "use out side plugin sound output");
    }
    // Applied in both branches, so headset permission depends only on the call type and fallback,
    // not on whether a headset is present.
    audioRouter.setHeadsetAllowed((stateMachine.isVideoCall() && !stateMachine.isVideoFallbackToAudio()));
  }

  /**
   * Order: the controller is created and this object registered as a session listener, then the
   * route, message and call listeners are attached, then the ringer is chosen, and last the two
   * asynchronous name lookups start. mediaCall2 pins the state machine of this call for the route
   * listener.
   */
  private void startCall(CallStartInfo callInfo) {
    this.mediaCall = MediaCallModule.getInstance().initSdk().sendRequest(callInfo);
    registerSession();
    final StateMachine mediaCall2 = this.mediaCall.getCallStateMachine();
    this.audioRouteListener = new AudioRouteListener() {
      @Override
      public void onAudioRouteOutChanged(int newRoute) {
        MediaCallLogger.INSTANCE.info(TAG, "onAudioRouteOutChanged:" + newRoute);
        // Only a callee whose ring is playing can restart it. When the speaker state is unchanged,
        // the method returns before MediaEvent 7 is posted.
        if (mediaCall2.isCallee() && MediaCallManager.this.calleeRinging) {
          boolean isSpeakerOn = MediaCallManager.this.mediaCall.getCallStateMachine().getAudioRouter().isSpeakerOn();
          // The route listener only reacts when the speaker state has changed since the last
          // updateRingtone call. updateRingtone stores useSpeaker as the inverse of isSpeakerOn().
          // So if the last update saw isSpeakerOn() false, useSpeaker is true, and a route event
          // that still reports false returns here. Only a flip to true goes on to restart the
          // ringtone.
          if (MediaCallManager.this.useSpeaker && !isSpeakerOn || (!MediaCallManager.this.useSpeaker && isSpeakerOn)) return;
          // The old player is stopped before updateRingtone may swap in another session; then
          // call_in plays on the new one.
          if (MediaCallManager.this.ringer != null) MediaCallManager.this.ringer.stop(CallResIds.call_in);
          MediaCallManager.this.updateRingtone();
          MediaCallManager.this.ringer.play(CallResIds.call_in);
        }
        EventBus.getDefault().post(new MediaEvent(7, newRoute));
      }

      @Override
      public void onAudioRouteInChanged(int newRoute) {}
    };
    mediaCall2.getAudioRouter().addListener(this.audioRouteListener);
    this.mediaCall.setMessageSenders(SnsMessageSender.getInstance(), SnsMessageSender.getInstance());
    this.mediaCall.addCallListener(this.callStateListener);
    this.mediaCall.registerMediaListener(this.mediaListener);
    MediaCallModule.getInstance().fetchCurrentUserInfo(null);
    updateRingtone();
    // The peer's name is looked up with isCaller true and the own name with false. Both lookups
    // finish later.
    setRemoteDisplayName(mediaCall2.getPeerId(), true);
    setRemoteDisplayName(mediaCall2.getSelfId(), false);
  }

  /**
   * Writes fixed encoder and beauty values into the given config and hands it to the controller.
   * If the call ended before this runs, the values are written but not applied. These values
   * (smoothness 0.5, threshold 0.1) differ from the stored-level values that onJoinSuccess uses.
   */
  private void applyConfig(DefaultConfig config) {
    config.bDoubleStream = false;
    HwVideoEncoderConfig encoderConfig = config.encoderConfig;
    encoderConfig.dimensions = HwVideoEncoderConfig.RESOLUTION_480P;
    encoderConfig.frameRate = 15;
    encoderConfig.bitrate = 500;
    encoderConfig.minBitrate = -1;
    encoderConfig.orientationMode = HwVideoEncoderConfig.OrientationMode.ORIENTATION_MODE_ADAPTIVE;
    AudioEnhancementConfig beautyOption = config.beautyOption;
    beautyOption.mode = 1;
    beautyOption.intensity = 0.7F;
    beautyOption.smoothness = 0.5F;
    beautyOption.threshold = 0.1F;
    if (this.mediaCall != null)
      this.mediaCall.setDefaultConfig(config);
  }

  /**
   * Same video test as queryProfileConfig and onJoinSuccess; false with no controller.
   */
  public boolean isVideoCallActive() {
    if (this.mediaCall == null) return false;
    StateMachine stateMachine = this.mediaCall.getCallStateMachine();
    return (stateMachine.isVideoCall() && !stateMachine.isVideoFallbackToAudio());
  }

  /**
   * Acts only for a video call that has not fallen back to audio. With no profile center the
   * defaults are applied at once. Otherwise success and failure both apply the same defaults, and
   * the profile only gets a null check on its extension.
   */
  private void queryProfileConfig() {
    if (this.mediaCall == null) return;
    StateMachine stateMachine = this.mediaCall.getCallStateMachine();
    if (stateMachine.isVideoCall() && !stateMachine.isVideoFallbackToAudio()) {
      final DefaultConfig config = new DefaultConfig();
      config.encoderConfig = new HwVideoEncoderConfig();
      config.beautyOption = new AudioEnhancementConfig();
      MessageCallback profileCenter = MediaCallModule.getInstance()
          .initSdk();
      if (profileCenter == null) {
        applyConfig(config);
        return;
      }
      // Because the listener is built once, it keeps the config object from the first query. Later
      // queries create a new config that this listener does not use.
      if (this.profileListener == null)
        this.profileListener = new ProfileCallback() {
          @Override
          public void onSuccess(ProfileWithExtension profile) {
            if (profile != null) {
              StatusProvider extension = profile.getExtension();
              if (extension == null) {
                MediaCallLogger.INSTANCE.debug(TAG, "profileExtension is null");
              }
            }
            MediaCallManager.this.applyConfig(config);
          }

          @Override
          public void onFailure(ApiException e) {
            MediaCallLogger.INSTANCE.debug(TAG, "queryProfile failed");
            MediaCallManager.this.applyConfig(config);
          }
        };
      // Sends the app version name and the mediacallversion meta-data value together with the
      // listener.
      profileCenter.notify(AppInfoUtils.getVersionName(this.context), AppInfoUtils.getMetaData(this.context, "mediacallversion"), this.profileListener);
    }
  }

  /**
   * With no controller it falls back to session 0. It runs again before each play because the
   * session depends on role, type and speaker state at that moment; for example a callee with the
   * speaker off gets session 0 and useSpeaker true.
   */
  private void updateRingtone() {
    MediaCallModule callManager = MediaCallModule.getInstance();
    if (this.mediaCall == null) {
      MediaCallLogger.INSTANCE.error(TAG, "media call is null");
      this.ringer = callManager.getCallSession(0);
      return;
    }
    StateMachine stateMachine = this.mediaCall.getCallStateMachine();
    if (stateMachine.isCaller()) {
      // When isCaller() holds, session 3 is used unless isAudioCall() holds, and then session 0.
      // Otherwise session 2 is used with the speaker on and session 0 with it off.
      this.ringer = !stateMachine.isAudioCall() ? callManager.getCallSession(3) : callManager.getCallSession(0);
    } else if (this.mediaCall.getCallStateMachine().getAudioRouter().isSpeakerOn()) {
      this.ringer = MediaCallModule.getInstance().getCallSession(2);
      this.useSpeaker = false;
    } else {
      this.ringer = MediaCallModule.getInstance().getCallSession(0);
      this.useSpeaker = true;
    }
  }

  /**
   * The step moves to 1 before the site id check, so a missing site id returns with step 1 and no
   * call. isHwCallee is true for protocol version 1 or above. Dialing and the caller ring come
   * later through beginCall.
   */
  public void startOutgoingCall(int callType, String callerId, String calleeId) {
    if (getCallStep() != 0) {
      MediaCallLogger.INSTANCE.error(TAG, "call hands step is not 0");
      return;
    }
    setCallStep(1);
    boolean isHwCallee = (MediaCallModule.getInstance().getProtocolVersion() >= 1);
    if (MediaCallModule.getInstance().getSiteId() == null) {
      AppStoreLogger.debug(TAG, "IWeLinkAuthProvider is null, can not get user siteId");
      return;
    }
    CallStartInfo callInfo = buildCallInfo(callType, 1, MediaCallModule.getInstance()
        .getSiteId().getValue(), callerId, calleeId,
        isHwCallee);
    startCall(callInfo);
    initCallWindow();
    startCallActivity();
  }

  /**
   * Expects a controller already set up by startCallWithIds at step 1. The step moves to 2 before
   * the checks below, so the role and busy returns leave it at 2; only the capability path goes
   * back to 0 through resetCall.
   */
  public void startIncomingCall(int callType, String callerId, String calleeId, String roomId) {
    if (getCallStep() != 1) {
      MediaCallLogger.INSTANCE.error(TAG, "call hands step is not 1");
      return;
    }
    setCallStep(2);
    StateMachine mediaCall = this.mediaCall.getCallStateMachine();
    if (mediaCall == null) {
      MediaCallLogger.INSTANCE.error(TAG, "stateMachine is null");
      return;
    }
    if (mediaCall.isCaller()) return;
    // Any existing window session counts as busy, since this call's own session is created only
    // further down by initCallWindow. The report goes from self to peer, and the call is not ended
    // here.
    if (MediaSessionManager3.getInstance().getSessionCount() > 0) {
      String url = "api://mediaschedulerui/IDealCallStatus/dealCallStatus?status=2&type=" + mediaCall
          .getCallType();
      SnsMessageSender.getInstance()
          .onCallEvent(mediaCall.getSelfId(), mediaCall.getPeerId(), url);
      return;
    }
    // When voice or video capability is reported, a status=5 report goes from callee to caller,
    // the call ends as a peer end with 1002, and state is reset.
    if (ConferenceCapability.getInstance().hasVoiceCapability() || ConferenceCapability.getInstance()
        .hasVideoCapability()) {
      String url = "api://mediaschedulerui/IDealCallStatus/dealCallStatus?status=5&type=" + mediaCall
          .getCallType();
      SnsMessageSender.getInstance()
          .onCallEvent(mediaCall.getCalleeId(), mediaCall.getCallerId(), url);
      this.mediaCall.onPeerEndCall(1002);
      resetCall();
      return;
    }
    // Any callType above 0 is passed as true.
    this.mediaCall.onStartSignal((callType > 0), callerId, calleeId, roomId);
    setDefaultAudioRouter();
    ringCallee();
    MediaCallLogger.INSTANCE.info(TAG, "startCallee");
    initCallWindow();
    // The activity starts if the app may draw overlays or is in the foreground; only when both
    // fail does a notification start instead.
    if (!Settings.canDrawOverlays(this.context) && !ActivityUtil2.isAppForeground(this.context)) {
      MediaCallLogger.INSTANCE.info(TAG, "has no ovelay permission or is runningFroegronds ,send notification");
      CallService.startNotification(this.context);
    } else {
      startCallActivity();
    }
  }

  /**
   * Checks type, ids, room and capability. The busy check runs before the step check, so a busy
   * report is sent even while this object is mid-call. The rest of setup runs in the fetchUserInfo
   * callback, after the step is already 1.
   */
  public void startCallWithIds(int callType, String callerId, String calleeId, String appId, String capability, String roomId) {
    if (callType == 0) {
      MediaCallLogger.INSTANCE.error(TAG, "callType is 0");
      return;
    }
    if (TextUtils.isEmpty(callerId) || TextUtils.isEmpty(calleeId)) {
      MediaCallLogger.INSTANCE.error(TAG, "callerId or calleeId is null");
      return;
    }
    if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(capability)) {
      MediaCallLogger.INSTANCE.error(TAG, "channelId or capability is null");
      return;
    }
    if (MediaSessionManager3.getInstance().getSessionCount() > 0 || CallStateManager.getInstance()
        .hasConnectedCall()) {
      String url = "api://mediaschedulerui/IDealCallStatus/dealCallStatus?status=2&type=" + callType;
      SnsMessageSender.getInstance().onCallEvent(calleeId, callerId, url);
      return;
    }
    if (getCallStep() != 0) {
      MediaCallLogger.INSTANCE.error(TAG, "call hands step is not 0");
      return;
    }
    setCallStep(1);
    MediaCallModule.getInstance().fetchUserInfo(callerId, v -> {
      // Site id order: the fetched user's id, else this user's own site id if known, else it stays
      // empty.
      String siteId = "";
      if (v == null) {
        MediaCallLogger.INSTANCE.warn(TAG, "user not exist");
        if (MediaCallModule.getInstance().getSiteId() != null)
          siteId = MediaCallModule.getInstance().getSiteId().getValue();
      } else {
        siteId = String.valueOf(v.getSiteId());
      }
      // Role 2 with initiatorIsHuawei false. The invite then goes to the controller, and the
      // machine is registered with CallStateManager under roomId.
      CallStartInfo callInfo = buildCallInfo(callType, 2, siteId, callerId, calleeId, false);
      startCall(callInfo);
      this.mediaCall.onInvite(appId, roomId, capability);
      CallStateManager.getInstance().checkCallAttack(this, callerId);
      CallStateManager.getInstance().addCallMachine(roomId, this);
    });
  }

  public void startCallActivity() {
    MediaCallLogger.INSTANCE.info(TAG, "startActivity");
    Intent intent = new Intent();
    // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
    // non-Activity context.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.setClass(MediaCallModule.getInstance().getAppContext(), MediaCallUIActivity.class);
    MediaCallModule.getInstance().getAppContext().startActivity(intent);
  }

  public void addSessionListener(MediaCallMarker call) {
    MediaCallLogger.INSTANCE.debug(TAG, "add delSession");
    this.sessionListeners.add(call);
  }

  public void removeSessionListener(MediaCallMarker call) {
    MediaCallLogger.INSTANCE.debug(TAG, "remove delSession");
    this.sessionListeners.remove(call);
    // The last listener to leave drops the current callWindow session from the manager.
    if (this.sessionListeners.isEmpty())
      MediaSessionManager3.getInstance().removeSession(this.callWindow);
  }

  /**
   * The result arrives later. If the call ended in the meantime, the name is dropped without a
   * log.
   */
  public void setRemoteDisplayName(String peerId, final boolean isCaller) {
    MediaCallModule.getInstance().fetchUserInfo(peerId, displayInfo -> {
      if (displayInfo == null) {
        MediaCallLogger.INSTANCE.warn(TAG, "user not exist");
      } else if (this.mediaCall == null || this.mediaCall.getCallStateMachine() == null) {
      } else if (isCaller) {
        // The peer's name is looked up with isCaller true and the local user's with false.
        this.mediaCall.getCallStateMachine().setPeerDisplayName(displayInfo.getDisplayName());
      } else {
        this.mediaCall.getCallStateMachine().setSelfDisplayName(displayInfo.getDisplayName());
      }
    });
  }

  /**
   * The callee ring stops first, whatever the mode. The headset is allowed only for a video call
   * with enable false, the same rule onAccept applies to its flag.
   */
  public void setSpeakerMode(boolean enable) {
    stopRingCallee();
    StateMachine stateMachine = null;
    if (this.mediaCall != null) {
      this.mediaCall.changeCallMode(enable);
      stateMachine = this.mediaCall.getCallStateMachine();
    }
    if (stateMachine != null)
      stateMachine.getAudioRouter().setHeadsetAllowed((stateMachine.isVideoCall() && !enable));
  }

  /**
   * Returns true when there is no call. With empty ids it returns false. Otherwise the ids are
   * compared with getPeerId() and getSelfId() in swapped roles, depending on isCaller().
   */
  public boolean buildJsonMessage(String callerId, String calleeId) {
    // Caller example: self A and peer B give true for (A, B) and false for (B, A). The callee in
    // the same call, with self B and peer A, also gives true for (A, B).
    StateMachine stateMachine = getStateMachine();
    if (stateMachine == null) return true;
    if (!TextUtils.isEmpty(callerId) && !TextUtils.isEmpty(calleeId)) {
      if (stateMachine.isCaller())
        return (stateMachine.getPeerId().equals(calleeId) &&
            stateMachine.getSelfId().equals(callerId));
      return (stateMachine.getPeerId().equals(callerId) &&
          stateMachine.getSelfId()
              .equals(calleeId));
    }
    return false;
  }

  /**
   * Every acting case except 7 and 6 ends in a handler that calls resetCall. Cases 7 and 6 call
   * onAccept with isVideoCall true and false.
   */
  public void dispatchCallEvent(int event) {
    if (this.mediaCall == null)
      return;
    StateMachine stateMachine = this.mediaCall.getCallStateMachine();
    Log.d(TAG, "doCallEvent:" + stateMachine.getCallState());
    // Events that arrive after isCallEnded() holds are ignored.
    if (stateMachine.isCallEnded()) {
      Log.e(TAG, "call is end already");
      return;
    }
    MediaCallLogger.INSTANCE.debug(TAG, "DealCallEventImpl: ,,,callEvent = " + event);
    switch (event) {
      // Event 0 acts only when isCallee() holds. Events 7, 6, 1 and 2 act only when isCaller()
      // holds. Events 3, 5, -1 and 4 always act.
      case 0:
        if (stateMachine.isCallee())
          handleCancel();
        break;
      case 7:
        if (stateMachine.isCaller())
          onAccept(true);
        break;
      case 6:
        if (stateMachine.isCaller())
          onAccept(false);
        break;
      case 1:
        if (stateMachine.isCaller())
          handleRefuse();
        break;
      case 3:
        handleTimeoutCancel();
        break;
      case 5:
        onBlocked();
        break;
      case 2:
        if (stateMachine.isCaller())
          handleBusy();
        break;
      case -1:
        endCallWithToast();
        break;
      case 4:
        handleHangup();
        break;
      default:
        MediaCallLogger.INSTANCE.error(TAG, "something wrong call event:" + event);
        break;
    }
  }

  /**
   * Local refusal: the stored status is 1002 while endCall gets 1001, and no notice is sent to the
   * peer, unlike cancel.
   */
  public void rejectCall() {
    MediaCallLogger.INSTANCE.info(TAG, "refuse");
    ToastUtils.showToast(MediaCallStrings.text_calling_refused);
    stopRingCallee();
    cancelHeartBeat();
    EventBus.getDefault().post(new MediaEvent(1));
    setCallStatusCode(1002);
    if (this.mediaCall != null) this.mediaCall.endCall(1001);
    resetCall();
  }

  /**
   * The peer refused: status and peer end both use 1001, and a refused notice goes out before the
   * ring stops.
   */
  public void handleRefuse() {
    MediaCallLogger.INSTANCE.info(TAG, "onRefuse");
    ToastUtils.showToast(MediaCallStrings.hwmediaschedulerui_text_calling_other_refused);
    setCallStatusCode(1001);
    sendRefusedNotice();
    stopCallerRing();
    EventBus.getDefault().post(new MediaEvent(1));
    this.mediaCall.onPeerEndCall(1001);
    resetCall();
  }

  public void setActive(boolean active) {
    this.active = active;
  }

  /**
   * Reached through dispatchCallEvent, which has already checked mediaCall. Flags 4 and 8 are
   * cleared together (12 = 4 | 8) when the call is accepted as video. The ring stops and the
   * profile query starts before the controller is told, and the heartbeat starts last.
   */
  public void onAccept(boolean isVideoCall) {
    MediaCallLogger.INSTANCE.info(TAG, "onAccept");
    if (isVideoCall)
      removeWindowFlags(12);
    stopCallerRing();
    queryProfileConfig();
    this.mediaCall.onAccepted(isVideoCall);
    StateMachine stateMachine = this.mediaCall.getCallStateMachine();
    AudioRouter audioRouter = stateMachine.getAudioRouter();
    if (isVideoCall) {
      MediaCallLogger.INSTANCE.info(TAG, "onAccept setEnableSpeakerphone:false");
      audioRouter.setEnableSpeakerphone(false);
    }
    // The headset is allowed only for a video call that was accepted as non-video.
    audioRouter.setHeadsetAllowed((stateMachine.isVideoCall() && !isVideoCall));
    EventBus.getDefault().post(new MediaEvent(2));
    startHeartBeat();
  }

  /**
   * Callee-side local accept; unlike onAccept it checks for a controller and leaves headset
   * permission alone.
   */
  public void accept() {
    MediaCallLogger.INSTANCE.info(TAG, "accept");
    if (this.mediaCall == null)
      return;
    stopRingCallee();
    queryProfileConfig();
    this.mediaCall.acceptCall();
    // The speakerphone is switched off when isAudioCall() or isVideoFallbackToAudio() holds.
    if (this.mediaCall.getCallStateMachine().isAudioCall() || this.mediaCall.getCallStateMachine()
        .isVideoFallbackToAudio()) {
      MediaCallLogger.INSTANCE.info(TAG, "accept setEnableSpeakerphone:false");
      this.mediaCall.getCallStateMachine().getAudioRouter()
          .setEnableSpeakerphone(false);
    }
    EventBus.getDefault().post(new MediaEvent(2));
    startHeartBeat();
  }

  /**
   * Dials, applies the default route, then starts call_out; startCallerRing picks the ringer for
   * the current role.
   */
  public void beginCall() {
    MediaCallLogger.INSTANCE.info(TAG, "beginCall");
    if (this.mediaCall == null)
      return;
    this.mediaCall.dial();
    setDefaultAudioRouter();
    startCallerRing();
  }

  /**
   * Blocked by the peer: status and peer end both use 1001.
   */
  private void onBlocked() {
    MediaCallLogger.INSTANCE.info(TAG, "onBlockList");
    ToastUtils.showToast(MediaCallStrings.hwmediaschedulerui_toast_failed_unsupport);
    setCallStatusCode(1001);
    stopCallerRing();
    EventBus.getDefault().post(new MediaEvent(1));
    this.mediaCall.onPeerEndCall(1001);
    resetCall();
  }

  /**
   * Busy reply from the peer: 1002 for both status and peer end, and a busy notice goes out before
   * the ring stops.
   */
  public void handleBusy() {
    MediaCallLogger.INSTANCE.info(TAG, "onBusy");
    ToastUtils.showToast(MediaCallStrings.mediasdk_busy);
    setCallStatusCode(1002);
    sendBusyNotice();
    stopCallerRing();
    EventBus.getDefault().post(new MediaEvent(1));
    this.mediaCall.onPeerEndCall(1002);
    resetCall();
  }

  /**
   * The caller cancelled: status and peer end use 1001; only the callee ring is stopped.
   */
  public void handleCancel() {
    MediaCallLogger.INSTANCE.info(TAG, "onCancel");
    ToastUtils.showToast(MediaCallStrings.text_calling_other_canceled);
    stopRingCallee();
    EventBus.getDefault().post(new MediaEvent(1));
    setCallStatusCode(1001);
    this.mediaCall.onPeerEndCall(1001);
    resetCall();
  }

  /**
   * Both roles store status 1001 first. The caller then ends locally with 1003 after a cancel
   * reminder; the callee ends as a peer end with 1003 and also cancels the heartbeat.
   */
  public void handleTimeoutCancel() {
    MediaCallLogger.INSTANCE.info(TAG, "timeOutCancel");
    StateMachine stateMachine = getStateMachine();
    if (stateMachine == null) {
      MediaCallLogger.INSTANCE.error(TAG, "mediaCall should not be null ");
      return;
    }
    setCallStatusCode(1001);
    if (stateMachine.isCaller()) {
      ToastUtils.showToast(MediaCallStrings.text_calling_current_canceled);
      sendCancelReminder();
      stopCallerRing();
      EventBus.getDefault().post(new MediaEvent(1));
      if (this.mediaCall != null) this.mediaCall.endCall(1003);
    } else {
      ToastUtils.showToast(MediaCallStrings.text_calling_other_canceled);
      stopRingIfIdle();
      cancelHeartBeat();
      EventBus.getDefault().post(new MediaEvent(1));
      this.mediaCall.onPeerEndCall(1003);
    }
    resetCall();
  }

  public void endCallWithToast() {
    onError(true);
  }

  /**
   * Local cancel before the peer joined: status and endCall both use 1001, after a cancel notice.
   */
  public void cancel() {
    MediaCallLogger.INSTANCE.info(TAG, "cancel");
    ToastUtils.showToast(MediaCallStrings.text_calling_current_canceled);
    setCallStatusCode(1001);
    sendCanceledNotice();
    stopCallerRing();
    EventBus.getDefault().post(new MediaEvent(1));
    if (this.mediaCall != null) this.mediaCall.endCall(1001);
    resetCall();
  }

  public void hangup() {
    MediaCallLogger.INSTANCE.info(TAG, "hangup");
    StateMachine stateMachine = getStateMachine();
    if (stateMachine == null) {
      MediaCallLogger.INSTANCE.warn(TAG, "stateMachine can not be null when huang up");
      return;
    }
    // Before isPeerInChannel() holds, hang-up becomes cancel when isCaller() holds and rejectCall
    // otherwise. Only after isPeerInChannel() is the call recorded as a normal end with code 0.
    if (stateMachine.isCaller() && !stateMachine.isPeerInChannel()) {
      cancel();
      return;
    }
    if (!stateMachine.isCaller() && !stateMachine.isPeerInChannel()) {
      rejectCall();
      return;
    }
    // Normal end: status 0, a record with result 0 from the start time to now, a time notice, then
    // endCall(0).
    ToastUtils.showToast(MediaCallStrings.mediasdk_btn_close);
    setCallStatusCode(0);
    long callEndMillis = System.currentTimeMillis();
    CallRecordManager.getInstance().recordCall(stateMachine.getCallStartTime(), callEndMillis, 0, stateMachine
        .isSelfInChannel());
    sendTimeNotice();
    cancelHeartBeat();
    EventBus.getDefault().post(new MediaEvent(1));
    if (this.mediaCall != null) this.mediaCall.endCall(0);
    resetCall();
  }

  /**
   * Cancels any earlier timer first, so only one heartbeat runs at a time. Needs mediaCall set,
   * because the task captures the state machine when it is created.
   */
  protected void startHeartBeat() {
    MediaCallLogger.INSTANCE.info(TAG, "startHeartBeatTimer");
    cancelHeartBeat();
    this.heartBeatTimer = new Timer();
    // Checks every second that both sides are still in the channel; warns after 5s and ends the
    // call after 22s.
    this.heartBeatTask = new TimerTask() {
      final StateMachine stateMachine = MediaCallManager.this.mediaCall.getCallStateMachine();
      // Per-task state: lastActiveTime starts when the task is built and moves forward on every
      // tick where both sides are in the channel and nothing rings.
      boolean poorNetworkNotified = false;
      boolean callAborted = false;
      long lastActiveTime = System.currentTimeMillis();

      @Override
      public void run() {
        if (stateMachine.isCallEnded()) {
          MediaCallLogger.INSTANCE.error(TAG, "call is end already");
          MediaCallManager.this.cancelHeartBeat();
          return;
        }
        EventBus.getDefault().post(new MediaEvent(8));
        if (!stateMachine.isRinging() && stateMachine.isSelfInChannel() && stateMachine.isPeerInChannel()) {
          lastActiveTime = System.currentTimeMillis();
        } else {
          MediaCallLogger.INSTANCE.error(TAG, "some leave the channel");
          // For example, if the peer drops right after a healthy tick at time t, the tick near
          // t+6000 is the first to exceed 5000 and shows one toast, and the tick near t+23000 is
          // the first to exceed 22000 and aborts.
          long inactiveMillis = System.currentTimeMillis() - lastActiveTime;
          if (inactiveMillis > 22000L) {
            // callAborted keeps the abort to one run, even if a later tick gets through before
            // cancellation.
            if (!callAborted) {
              callAborted = true;
              MediaCallLogger.INSTANCE.error(TAG, ">22s end call");
              MediaCallManager.this.buildIconMessage();
            }
            MediaCallManager.this.cancelHeartBeat();
          } else if (inactiveMillis > 5000L && !poorNetworkNotified) {
            MediaCallLogger.INSTANCE.error(TAG, "poor network connection");
            poorNetworkNotified = true;
            int messageId;
            // The toast names the other side when this side is in the channel and not still joining
            // it (isRinging, call state 2), and the local side otherwise.
            if (!stateMachine.isRinging() && stateMachine.isSelfInChannel()) {
              if (stateMachine.isPeerInChannel()) {
                return;
              }
              messageId = MediaCallStrings.mediasdk_other_part_net_poor;
            } else {
              messageId = MediaCallStrings.mediasdk_self_poor;
            }
            ToastUtils.showToast(messageId);
          }
        }
      }
    };
    // First run after 1000 ms, then every 1000 ms on the Timer's own thread, so the toasts, posts
    // and buildIconMessage run off the thread that started the heartbeat.
    this.heartBeatTimer.scheduleAtFixedRate(this.heartBeatTask, 1000L, 1000L);
    MediaCallLogger.INSTANCE.debug(TAG, "startHeartBeatTimer");
  }

  /**
   * Does nothing harmful when no heartbeat runs. Both fields are nulled so startHeartBeat builds
   * fresh ones, and it is also called from inside the running task.
   */
  protected void cancelHeartBeat() {
    MediaCallLogger.INSTANCE.debug(TAG, "cancelHeartBeatTimer");
    if (this.heartBeatTask != null) {
      this.heartBeatTask.cancel();
      this.heartBeatTask = null;
      MediaCallLogger.INSTANCE.debug(TAG, "timerTask");
    }
    if (this.heartBeatTimer != null) {
      this.heartBeatTimer.cancel();
      this.heartBeatTimer.purge();
      this.heartBeatTimer = null;
      MediaCallLogger.INSTANCE.debug(TAG, "heartBeatTimer");
    }
  }

  /**
   * Silent end: no toast and no MediaEvent here; status and endCall both use 1002.
   */
  public void handleErrorSilence() {
    MediaCallLogger.INSTANCE.info(TAG, "onErrorSilence");
    setCallStatusCode(1002);
    if (this.mediaCall != null) this.mediaCall.endCall(1002);
    resetCall();
  }

  /**
   * The peer hung up: status 0, a time notice and onPeerEndCall(0). Unlike hangup, no call record
   * is written.
   */
  public void handleHangup() {
    MediaCallLogger.INSTANCE.info(TAG, "onHangup");
    ToastUtils.showToast(MediaCallStrings.mediasdk_hangup);
    setCallStatusCode(0);
    sendTimeNotice();
    cancelHeartBeat();
    EventBus.getDefault().post(new MediaEvent(1));
    this.mediaCall.onPeerEndCall(0);
    resetCall();
  }

  /**
   * Order matters here. removeCallMachine needs getCallId() (the channel the machine is kept
   * under) and the listeners need mediaCall, so both run before mediaCall is nulled. stopRingIfIdle then sees no call and stops both rings.
   * The step goes back to 0, and unregisterSession comes last so the window session is dropped only
   * after the flags are cleared.
   */
  public void resetCall() {
    StateMachine stateMachine = getStateMachine();
    if (stateMachine != null)
      CallStateManager.getInstance().removeCallMachine(stateMachine.getCallId());
    CallStateManager.getInstance().removeCallRecord(this);
    removeAudioRouteListener();
    // 15 is 1 | 2 | 4 | 8, so this also clears the 4 and 8 pair that onAccept and
    // updateWindowFlags handle.
    removeWindowFlags(15);
    if (this.mediaCall != null) {
      this.mediaCall.stopPreview();
      this.mediaCall.removeCallListener(this.callStateListener);
      this.mediaCall.unRegisterMediaListener(this.mediaListener);
    }
    this.mediaCall = null;
    stopRingIfIdle();
    // Both ring flags are forced false, even when a stop above did not return 0.
    this.calleeRinging = false;
    this.callerRinging = false;
    this.localRenderer = null;
    this.remoteRenderer = null;
    CallService.stopNotification(this.context);
    setCallStep(0);
    unregisterSession();
  }

  /**
   * isErrorEnd only decides the toast. The breaked notice goes out only when UserSession has a
   * user id. The status 1002 and the record with result 1 are written before resetCall drops the
   * controller.
   */
  public void onError(boolean isErrorEnd) {
    MediaCallLogger.INSTANCE.info(TAG, "onError");
    String self = UserSession.getInstance().getUserId();
    if (isErrorEnd)
      ToastUtils.showToast(MediaCallStrings.text_calling_breaked);
    if (!TextUtils.isEmpty(self))
      sendBreakedNotice();
    setCallStatusCode(1002);
    long callEndMillis = System.currentTimeMillis();
    StateMachine stateMachine = getStateMachine();
    if (stateMachine != null)
      CallRecordManager.getInstance().recordCall(stateMachine.getCallStartTime(), callEndMillis, 1, stateMachine
          .isSelfInChannel());
    stopRingIfIdle();
    cancelHeartBeat();
    EventBus.getDefault().post(new MediaEvent(1));
    if (this.mediaCall != null)
      this.mediaCall.endCall(1002);
    resetCall();
  }

  /**
   * Heartbeat abort path. It is like onError(true), but the notice is sent without the user id
   * check, and the record is written before the status is stored.
   */
  public void buildIconMessage() {
    MediaCallLogger.INSTANCE.info(TAG, "abort");
    ToastUtils.showToast(MediaCallStrings.text_calling_breaked);
    sendBreakedNotice();
    long callTime = System.currentTimeMillis();
    StateMachine stateMachine = getStateMachine();
    if (stateMachine != null)
      CallRecordManager.getInstance().recordCall(stateMachine.getCallStartTime(), callTime, 1, stateMachine
          .isSelfInChannel());
    setCallStatusCode(1002);
    stopRingIfIdle();
    cancelHeartBeat();
    EventBus.getDefault().post(new MediaEvent(1));
    if (this.mediaCall != null) this.mediaCall.endCall(1002);
    resetCall();
  }

  /**
   * Reached from onNotify type 10: stops call_out, posts MediaEvent 2 and starts the heartbeat.
   */
  private void onConnected() {
    stopCallerRing();
    EventBus.getDefault().post(new MediaEvent(2));
    startHeartBeat();
  }

  /**
   * Plays only in normal or vibrate ringer mode, and in vibrate mode the sound still plays when
   * its flag is on. Both flags default to true; "audio" is the audio service name that Context
   * uses.
   */
  public void ringCallee() {
    MediaCallLogger.INSTANCE.debug(TAG, "ring4CalleeStart:" + this.calleeRinging);
    boolean soud = IsFlagStore.getInstance()
        .getBoolean("isP2pNotificationSound", true);
    boolean vibrate = IsFlagStore.getInstance()
        .getBoolean("isP2pNotificationVibrate", true);
    MediaCallLogger.INSTANCE.info(TAG, "soud= " + soud + " vibrate=" + vibrate);
    if (this.context == null)
      return;
    if (!this.calleeRinging) {
      this.calleeRinging = true;
      AudioManager audioManager = (AudioManager)this.context.getSystemService("audio");
      if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL || audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
        if (soud) {
          updateRingtone();
          this.ringer.play(CallResIds.call_in);
        }
        if (vibrate)
          this.vibrater.vibrate();
      } else {
        MediaCallLogger.INSTANCE.info(TAG, " mode" + audioManager.getRingerMode());
      }
    }
  }

  /**
   * Vibration is cancelled whenever the guard passes, even if the sound stop fails. With no
   * ringer, nothing happens, not even the vibration cancel.
   */
  public void stopRingCallee() {
    MediaCallLogger.INSTANCE.debug(TAG, "ring4CalleeStop:" + this.calleeRinging);
    if (this.calleeRinging && this.ringer != null) {
      if (this.ringer.stop(CallResIds.call_in) == 0) {
        this.calleeRinging = false;
      } else {
        MediaCallLogger.INSTANCE.error(TAG, "ring 4 callee stop error");
      }
      this.vibrater.cancelVibration();
    }
  }

  /**
   * The ringer is chosen first, because updateRingtone may switch sessions; the flag is set only
   * after play.
   */
  public void startCallerRing() {
    MediaCallLogger.INSTANCE.debug(TAG, "ring4CallerStart:" + this.callerRinging);
    if (!this.callerRinging) {
      updateRingtone();
      this.ringer.play(CallResIds.call_out);
      this.callerRinging = true;
    }
  }

  /**
   * callerRinging stays true when stop returns a non-zero value, so a later call tries the stop
   * again.
   */
  public void stopCallerRing() {
    MediaCallLogger.INSTANCE.debug(TAG, "ring4CallerStop:" + this.callerRinging);
    if (this.callerRinging && this.ringer != null) {
      if (this.ringer.stop(CallResIds.call_out) == 0) {
        this.callerRinging = false;
      } else {
        MediaCallLogger.INSTANCE.error(TAG, "ring 4 caller stop error");
      }
    }
  }

  /**
   * With no call, both rings are stopped. Otherwise isCallee() picks the callee ring and
   * everything else stops the caller ring.
   */
  public void stopRingIfIdle() {
    if (this.mediaCall == null) {
      stopRingCallee();
      stopCallerRing();
      return;
    }
    if (this.mediaCall.getCallStateMachine().isCallee()) {
      stopRingCallee();
    } else {
      stopCallerRing();
    }
  }

  /**
   * Needs a call. With no callWindow, the add and remove helpers do nothing.
   */
  public void updateWindowFlags() {
    if (this.mediaCall == null)
      return;
    StateMachine stateMachine = this.mediaCall.getCallStateMachine();
    if (stateMachine == null) {
      return;
    }
    // Flags 4 (front camera) and 8 (back camera) are kept exclusive. Without local video both are
    // cleared.
    if (!stateMachine.isLocalVideoEnabled()) {
      removeWindowFlags(12);
    } else if (stateMachine.isCameraSwitched()) {
      removeWindowFlags(4);
      addWindowFlags(8);
    } else {
      removeWindowFlags(8);
      addWindowFlags(4);
    }
  }

  /**
   * Mirrors initCallWindow's type mapping, but checks for an existing session instead of creating
   * one; any other type, or no call, gives false.
   */
  public boolean canStartCallWindow() {
    if (this.mediaCall == null) {
      MediaCallLogger.INSTANCE.warn(TAG, "mediaCall is null");
      return false;
    }
    StateMachine stateMachine = this.mediaCall.getCallStateMachine();
    if (stateMachine == null) {
      MediaCallLogger.INSTANCE.error(TAG, "stateMachine should not be null");
      return false;
    }
    switch (stateMachine.getCallType()) {
      case 2:
        return MediaSessionManager3.getInstance().hasSession("P2PVideo");
      case 1:
        return MediaSessionManager3.getInstance().hasSession("P2PAudio");
    }
    MediaCallLogger.INSTANCE.error(TAG, "unknown call type");
    return false;
  }

  private void removeAudioRouteListener() {
    if (this.mediaCall != null)
      this.mediaCall.getCallStateMachine().getAudioRouter()
          .removeListener(this.audioRouteListener);
  }

  /**
   * Requires mediaCall set. For a type other than 1 or 2, callWindow keeps its previous value.
   */
  public void initCallWindow() {
    switch (this.mediaCall.getCallStateMachine().getCallType()) {
      case 1:
        this.callWindow = MediaSessionManager3.getInstance().createSession("P2PAudio");
        return;
      case 2:
        this.callWindow = MediaSessionManager3.getInstance().createSession("P2PVideo");
        return;
    }
    MediaCallLogger.INSTANCE.debug(TAG, "unknown call type");
  }

  /**
   * Adds this object as its own listener, so one unregisterSession empties the set unless others
   * were added.
   */
  public void registerSession() {
    addSessionListener(this);
  }

  public void unregisterSession() {
    removeSessionListener(this);
  }

  public void removeWindowFlags(int flags) {
    if (this.callWindow == null)
      return;
    this.callWindow.removeFlags(flags);
  }

  public void addWindowFlags(int flags) {
    if (this.callWindow == null)
      return;
    this.callWindow.addFlags(flags);
  }

  @Override
  public MediaCallController getMediaCall() {
    return this.mediaCall;
  }

  /**
   * Null once resetCall has run; the handlers use this to detect a call that has already ended.
   */
  public StateMachine getStateMachine() {
    if (this.mediaCall != null)
      return this.mediaCall.getCallStateMachine();
    return null;
  }

  public boolean isRinging() {
    StateMachine stateMachine = getStateMachine();
    return stateMachine != null && stateMachine.isRinging();
  }

  public AudioEngineApi getAudioOperator() {
    if (this.mediaCall != null)
      return this.mediaCall.getAudioOperator();
    return null;
  }

  public int getCallStep() {
    return this.callStep;
  }

  public void setCallStep(int step) {
    this.callStep = step;
  }

  public void setCallStatusCode(int code) {
    if (this.mediaCall == null)
      return;
    StateMachine stateMachine = this.mediaCall.getCallStateMachine();
    if (stateMachine == null)
      return;
    long startTime = stateMachine.getCallStartTime();
    long callEndMillis = System.currentTimeMillis();
    // Duration is in whole seconds and stays 0 unless isSelfInChannel() holds. For example, start
    // 10000 and end 75500 give 65500 / 1000 = 65, because integer division drops the remainder.
    long mDuration = !stateMachine.isSelfInChannel() ? 0L : ((callEndMillis - startTime) / 1000L);
    // The code is stored as text, so 1001 becomes "1001", and the whole seconds go through
    // setMediaMode.
    stateMachine.setCallToken(String.valueOf(code));
    stateMachine.setMediaMode((int)mDuration);
  }

  public long getCallDuration() {
    // Returns milliseconds and, unlike setCallStatusCode, does not check isSelfInChannel().
    // mediaCall must not be null.
    return System.currentTimeMillis() - this.mediaCall.getCallStateMachine().getCallStartTime();
  }

  public boolean isActive() {
    return this.active;
  }

  public SurfaceView getRemoteView() {
    if (this.remoteRenderer != null)
      return this.remoteRenderer.getView();
    return null;
  }

  public SurfaceView getLocalView() {
    if (this.localRenderer != null)
      return this.localRenderer.getView();
    return null;
  }

  public VideoOperator getVideoOperator() {
    if (this.mediaCall != null)
      return this.mediaCall.getVideoOperator();
    return null;
  }
}
