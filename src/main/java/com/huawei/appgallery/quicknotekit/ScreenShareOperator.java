/*
 * Drives one conference participant's screen share through a ScreenShareManager and mirrors its
 * events into the conference. The constructor builds the manager on the application context and
 * registers one ShareCallback as the manager's listener and as the media channel's network
 * listener. A share request asks the conference control session for share credentials; on success
 * they are merged with conference settings into a ScreenShareParam and passed to startWithData, on
 * failure the error code goes to handleShareFail. Other events update conference state, the
 * controller and the locally saved share flag, then reach the conference's share callback when one
 * is set.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.huawei.cloudservice.mediasdk.capability.channel.MediaChannel;
import com.huawei.cloudservice.mediasdk.capability.entry.HwLocalVideoStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwRemoteVideoStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwShareConfig;
import com.huawei.cloudservice.mediasdk.capability.screenshare.ScreenShareManager;
import com.huawei.cloudservice.mediasdk.capability.screenshare.ScreenShareParam;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.call.ApiException2;
import com.huawei.cloudservice.mediasdk.common.call.CtrlResultListener;
import com.huawei.cloudservice.mediasdk.conference.bean.ConfMediaParam;
import com.huawei.cloudservice.mediasdk.conference.bean.control.ScreenShareRsp;

public class ScreenShareOperator extends ShareOperatorWrapper {
    /**
     * Each event that forwards checks getShareCallback for null first, so events are still
     * processed when no outside listener is attached.
     */
    private final ShareCallback shareListener = new ShareCallback() {

        @Override
        public void onShareRequest() {
            // controlApi is read from the conference on each request rather than cached, so a
            // session set or cleared later is picked up.
            if (ScreenShareOperator.this.conference.controlApi != null) {
                ScreenShareOperator.this.conference.controlApi.queryScreenShare(new CtrlResultListener<ScreenShareRsp>() {

                    @Override
                    public void onFailure(ApiException2 exception2) {
                        // The error code from the failed query is handed to the manager unchanged.
                        if (ScreenShareOperator.this.screenShareManager != null) {
                            ScreenShareOperator.this.screenShareManager.handleShareFail(exception2.getCode());
                        } else {
                            Logger.e("MainShareOperator", "ScreenShareManager is null");
                        }
                    }

                    @Override
                    public void onSuccess(ScreenShareRsp screenShareRsp) {
                        Logger.i("MainShareOperator", "screenShareReq success");
                        // Sharing starts only here, once the query returns credentials;
                        // buildShareParam reads the conference's media parameters at this point.
                        ScreenShareOperator.this.screenShareManager.startWithData(ScreenShareOperator.this.buildShareParam(screenShareRsp));
                    }
                });
            } else {
                Logger.d("MainShareOperator", "onShareRequest mConfSession == null");
            }
            // Runs right after the query is issued, without waiting for its result, and also when
            // there is no control session.
            if (ScreenShareOperator.this.conference.getShareCallback() != null) {
                ScreenShareOperator.this.conference.getShareCallback().onShareRequest();
            }
        }

        @Override
        public void onStartAnnotation() {
            Logger.d("MainShareOperator", "on Start Annotation");
            // Annotation is handed to the conference's whiteboard start; no share state changes
            // here.
            ScreenShareOperator.this.conference.startWhiteboard();
        }

        @Override
        public void onShareSuccess() {
            // Updates run in a fixed order: state info, outside callback, controller, then the
            // saved flag, which is 1 here and 0 in the fail, cancel and start handlers.
            if (ScreenShareOperator.this.conference.getConferenceStateInfo() != null) {
                ScreenShareOperator.this.conference.getConferenceStateInfo().setMyShareState(true);
            }
            if (ScreenShareOperator.this.conference.getShareCallback() != null) {
                ScreenShareOperator.this.conference.getShareCallback().onShareSuccess();
            }
            if (ScreenShareOperator.this.conference.getConfController() != null) {
                ScreenShareOperator.this.conference.getConfController().updateShareState(true);
            }
            ScreenShareOperator.this.conference.saveSelfShareStateToLocal(1);
        }

        @Override
        public void onShareFail(int errorCode) {
            Logger.w("MainShareOperator", "onShareFail,code =" + errorCode);
            // Resets before notifying, so the outside callback runs after the control session was
            // told to stop and my share state was cleared.
            ScreenShareOperator.this.resetShareState();
            if (ScreenShareOperator.this.conference.getShareCallback() != null) {
                ScreenShareOperator.this.conference.getShareCallback().onShareFail(errorCode);
            }
            ScreenShareOperator.this.conference.saveSelfShareStateToLocal(0);
        }

        @Override
        public void onViewSizeChange(int width, int height) {
            Logger.i("MainShareOperator", "onFirstRemoteShareFrame,width = " + width + ",height = " + height);
            // A zero size is only logged; the values are still stored and forwarded.
            if (width == 0 || height == 0) {
                Logger.e("MainShareOperator", "onFirstRemoteShareFrame, width or height is 0");
            }
            // Assumes the conference state info exists; onOffsetChange relies on the same.
            ScreenShareOperator.this.conference.getConferenceStateInfo().setScreenShareRemoteWidth(width);
            ScreenShareOperator.this.conference.getConferenceStateInfo().setScreenShareRemoteHeight(height);
            if (ScreenShareOperator.this.conference.getShareCallback() != null) {
                ScreenShareOperator.this.conference.getShareCallback().onViewSizeChange(width, height);
            }
        }

        @Override
        public void onOffsetChange(int width, int height) {
            Logger.i("MainShareOperator", "onRemoteShareFrameChange,width = " + width + ",height = " + height);
            if (width == 0 || height == 0) {
                Logger.e("MainShareOperator", "onRemoteShareFrameChange, width or height is 0");
            }
            ScreenShareOperator.this.conference.getConferenceStateInfo().setScreenShareRemoteWidth(width);
            ScreenShareOperator.this.conference.getConferenceStateInfo().setScreenShareRemoteHeight(height);
            if (ScreenShareOperator.this.conference.getShareCallback() != null) {
                ScreenShareOperator.this.conference.getShareCallback().onOffsetChange(width, height);
            }
        }

        // Remote and local stats events are forwarded untouched, with no local state change.
        @Override
        public void onStateUpdate(HwRemoteVideoStats stats) {
            if (ScreenShareOperator.this.conference.getShareCallback() != null) {
                ScreenShareOperator.this.conference.getShareCallback().onStateUpdate(stats);
            }
        }

        @Override
        public void onEntryUpdate(HwLocalVideoStats stats) {
            if (ScreenShareOperator.this.conference.getShareCallback() != null) {
                ScreenShareOperator.this.conference.getShareCallback().onEntryUpdate(stats);
            }
        }

        // The outside callback receives all three values in their original order.
        @Override
        public void onConfigChange(int w, int h, int t) {
            Logger.i("MainShareOperator", "onConfigChange, width =" + h + ",height =" + t);
            if (ScreenShareOperator.this.conference.getShareCallback() != null) {
                ScreenShareOperator.this.conference.getShareCallback().onConfigChange(w, h, t);
            }
        }

        @Override
        public void onErrorCode(int code) {
        }

        @Override
        public void onProgress(int first, int second, int third) {
        }

        @Override
        public void onShareCancel() {
            // Unlike onShareFail, cancelling does not reset the control session or my share state;
            // it only notifies and saves 0.
            Logger.i("MainShareOperator", "onShareCancel");
            if (ScreenShareOperator.this.conference.getShareCallback() != null) {
                ScreenShareOperator.this.conference.getShareCallback().onShareCancel();
            }
            ScreenShareOperator.this.conference.saveSelfShareStateToLocal(0);
        }

        @Override
        public void onShareStart() {
            Logger.i("MainShareOperator", "onShareEnd");
            // Resets the share state and saves 0, the same steps as onShareFail, around forwarding
            // onShareStart.
            ScreenShareOperator.this.resetShareState();
            if (ScreenShareOperator.this.conference.getShareCallback() != null) {
                ScreenShareOperator.this.conference.getShareCallback().onShareStart();
            }
            ScreenShareOperator.this.conference.saveSelfShareStateToLocal(0);
        }
    };
    /**
     * Source of the control session, state info, media parameters and outside share callback used
     * throughout.
     */
    private final ConferenceImpl conference;
    /**
     * Created once in the constructor; every share action here goes through it.
     */
    private final ScreenShareManager screenShareManager;

    public ScreenShareOperator(MediaChannel operatorFactory, ConferenceImpl conference, Context context) {
        super(operatorFactory);
        this.conference = conference;
        // Needs a Context whose application context is an Application, or the cast throws.
        this.screenShareManager = new ScreenShareManager((Application) context.getApplicationContext());
        this.screenShareManager.setListener(this.shareListener);
        // The channel and manager are cross-wired: the channel listens to the manager's stats, and
        // shareListener receives the channel's network events.
        this.screenShareManager.setStatsListener(operatorFactory);
        operatorFactory.setNetworkListener(this.shareListener);
    }

    @Override
    public int resolveIntentCode(Intent data) {
        // Returns 5 when the conference is not connected; otherwise starts sharing with the
        // manager's defaults and returns 0.
        if (!this.conference.isConnected()) {
            return 5;
        }
        this.screenShareManager.startDefault();
        return 0;
    }

    @Override
    public int getVideoWidth() {
        // Stops the share. The default stop also calls backToConference before sharing stops.
        return stopShare(true);
    }

    ScreenShareManager getScreenShareManager() {
        return this.screenShareManager;
    }

    boolean isScreenSharing() {
        // Reads the manager's own started flag, kept apart from the my-share flag in the
        // conference state info.
        return this.screenShareManager.isShareStarted();
    }

    /**
     * Merges the site id and encryption settings held by the conference with the values from the
     * query response. mediaParam is read here without a null check.
     */
    private ScreenShareParam buildShareParam(ScreenShareRsp rsp) {
        ScreenShareParam shareParam = new ScreenShareParam();
        shareParam.siteId = this.conference.getConferenceInfo().getSiteId();
        shareParam.providerAppId = rsp.getMediaProviderAppId();
        shareParam.userId = rsp.getMediaUid();
        shareParam.channelId = rsp.getChannelId();
        shareParam.providerToken = rsp.getMediaProviderToken();
        shareParam.token = rsp.getChannelToken();
        shareParam.mediaDataEncrypt = rsp.isMediaDataEncrypt();
        ConfMediaParam param = this.conference.mediaParam;
        shareParam.encryptionMode = param.encryptionMode;
        shareParam.encryptSecret = param.encryptionSecret;
        return shareParam;
    }

    private void resetShareState() {
        // Both calls pass null listeners, so their outcomes are not observed; recording is
        // switched off along with the share.
        ConfSession session = this.conference.controlApi;
        if (session != null) {
            session.stopScreenShare(null);
            this.conference.controlApi.setRecording(false, null);
        }
        // The state-info flag is cleared even when there is no control session.
        if (this.conference.getConferenceStateInfo() != null) {
            this.conference.getConferenceStateInfo().setMyShareState(false);
        }
    }

    @Override
    public int resolveEntryCode(HwShareConfig config) {
        // Codes: 4 when disconnected, 2 when media parameters are missing, 0 after the provider is
        // set.
        if (!this.conference.isConnected()) {
            return 4;
        }
        ConfMediaParam param = this.conference.mediaParam;
        if (param == null) {
            Logger.e("MainShareOperator", "mConfParam is null");
            return 2;
        }
        // The provider comes from the conference media parameters and the mode is always 10 before
        // the config reaches the manager.
        config.setProvider(param.mediaProvider);
        config.setMode(10);
        this.screenShareManager.setProvider(config);
        Logger.d("MainShareOperator", "setShareConfig:" + this.conference.mediaParam.mediaProvider + "_" + config.getProvider());
        return 0;
    }

    public int stopShare(boolean backToConference) {
        // Annotation ends first: when a whiteboard API exists and annotating is on, both
        // whiteboard and annotating flags are cleared and the outside callback gets code 1, all
        // before sharing stops.
        if (this.conference.getWhiteBoardApi() != null && this.conference.getConferenceStateInfo().isAnnotating()) {
            this.conference.getConferenceStateInfo().setMyWhiteboardState(false);
            this.conference.getConferenceStateInfo().setAnnotating(false);
            if (this.conference.getShareCallback() != null) {
                this.conference.getShareCallback().onErrorCode(1);
            }
        }
        ScreenShareManager screenShareManager2 = this.screenShareManager;
        if (screenShareManager2 == null) {
            return 4;
        }
        // With true, backToConference(0) runs before stopScreenShare; stopShare(false) only stops,
        // and both return 0 once the stop is issued.
        if (backToConference) {
            screenShareManager2.backToConference(0);
        }
        this.screenShareManager.stopScreenShare();
        return 0;
    }
}
