/*
 * Pre-join waiting screen for a video meeting: it hosts the camera preview, shows the topic, and
 * lets the user switch camera and microphone on or off, and change cameras, before joining. State
 * lives in ConferenceSession: isMicEnabled decides whether the camera preview runs, isChatEnabled
 * drives the microphone, and isSpeakerOn picks the preview argument and the front-camera setting.
 * handleNotJoined applies these at construction and refresh reapplies them. setLandscape,
 * setMicrophoneState and onVideoClick change them and push the result to confController.
 * previewAttached and previewStarted record whether the preview view is placed and whether
 * startPreview was issued, so the preview starts once until something clears the flag.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.camera.view.PreviewView;
import androidx.databinding.DataBindingUtil;

import com.huawei.appgallery.quicknotekit.ConferenceDataManager;
import com.huawei.appgallery.quicknotekit.ConfStringResources;
import com.huawei.appgallery.quicknotekit.ConferenceSession;
import com.huawei.appgallery.quicknotekit.DrawableResources3;
import com.huawei.appgallery.quicknotekit.LayoutRes2;
import com.huawei.appgallery.quicknotekit.ResultCallback14;
import com.huawei.appgallery.quicknotekit.VideoControllerUiBinding;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.ToastUtil;
import com.huawei.cloudservice.mediasdk.MediaServiceFactory;
import com.huawei.cloudservice.mediasdk.capability.screenshare.ScreenUtils;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.util.MainThreadDispatcher;
import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Base ui for video waiting
 *
 */
public class BaseConfVideoWaitControllerUI extends BaseVideoControllerUI {
    private static final String TAG = BaseConfVideoWaitControllerUI.class.getSimpleName();

    protected final VideoControllerUiBinding binding;

    /**
     * Preview surface obtained from confController in handleNotJoined and reused by refresh and by
     * the toggles.
     */
    private PreviewView previewView;

    /**
     * Set once attachPreview has placed the view; refresh re-attaches only when it is set, and
     * expand clears it.
     */
    private boolean previewAttached = false;

    /**
     * Timer for onVideoClick's one-second lockout; created lazily and set to null when it fires.
     */
    private Timer waitTimer;

    /**
     * Set when startPreview is issued so later refreshes do not restart the preview. Every branch
     * that stops the preview clears it, and so do hide, expand and onVideoClick.
     */
    public boolean previewStarted = false;

    public BaseConfVideoWaitControllerUI(Context context) {
        this(context, null);
    }

    public BaseConfVideoWaitControllerUI(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseConfVideoWaitControllerUI(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        binding =
                DataBindingUtil.inflate(LayoutInflater.from(context), LayoutRes2.uconf_wait_controller_video_display,
                        this, true);
        applyEarphoneUi();
        binding.setController(this);
        final ConferenceInfo conf = ConferenceDataManager.getInstance().getConferenceInfo();
        // Without conference info the constructor returns before stopping the RTC preview and
        // before handleNotJoined attaches the preview.
        if (conf == null) {
            Logger.e(TAG, "<init> conference is null");
            return;
        }
        binding.titleText.setText(conf.getTopic());
        // Stops any preview the RTC service is already running before handleNotJoined starts this
        // screen's preview.
        MediaServiceFactory.getInstance().loadRtcService(confController.getMediaContext()).stopPreview();
        handleNotJoined();
    }

    /**
     * A view can have only one parent, so it is first removed from its current one. It is then
     * inserted as child 1 of previewContainer, which must already hold at least one child or
     * addView throws.
     */
    private void attachPreview(PreviewView previewView) {
        if (previewView == null) {
            Logger.i(TAG, "preview view is error");
            return;
        }
        if (previewView.getParent() != null) {
            ((ViewGroup) previewView.getParent()).removeView(previewView);
        }
        RelativeLayout.LayoutParams localVideoParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        binding.previewContainer.addView(previewView, 1, localVideoParams);
        previewAttached = true;
    }

    private void handleNotJoined() {
        previewView = confController.getPreviewView();
        attachPreview(previewView);
        // With the camera flag off, this path also shows placeholderView; afterwards the
        // controller is synced with all three session flags.
        if (ConferenceSession.getInstance().isMicEnabled()) {
            if (binding.previewOverlay.getVisibility() != View.VISIBLE) {
                binding.previewOverlay.setVisibility(View.VISIBLE);
            }
            if (previewView.getVisibility() != View.VISIBLE) {
                previewView.setVisibility(View.VISIBLE);
            }
            if (!previewStarted) {
                // The second argument is 1 when isSpeakerOn is false and 0 when it is true; the
                // same flag is passed to setFrontCamera below.
                confController.startPreview(previewView,
                        (!ConferenceSession.getInstance().isSpeakerOn()) ? 1 : 0, null, cameraUnableCallback);
                previewStarted = true;
            }
        } else {
            confController.stopPreview();
            previewStarted = false;
            binding.cameraIcon
                    .setImageDrawable(getResources().getDrawable(DrawableResources3.conf_ic_video_before_meeting_close));
            previewView.setVisibility(View.GONE);
            binding.previewOverlay.setVisibility(View.GONE);
            binding.placeholderView.setVisibility(View.VISIBLE);
        }
        binding.micIcon.setImageDrawable(ConferenceSession.getInstance().isChatEnabled()
                ? getResources().getDrawable(DrawableResources3.conf_ic_voice_before_meeting)
                : getResources().getDrawable(DrawableResources3.conf_ic_voice_before_meeting_close));
        confController.setCameraEnabled(ConferenceSession.getInstance().isMicEnabled());
        confController.setFrontCamera(ConferenceSession.getInstance().isSpeakerOn());
        confController.setMicEnabled(ConferenceSession.getInstance().isChatEnabled());
    }

    /**
     * Same rule as the audio screen: the primary button is raised by 10% of the real height and
     * the secondary button by 25 dp less. For example, 2340 px gives 234 px, and at density 3 the
     * secondary margin is 159 px.
     */
    private void applyEarphoneUi() {
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) this.binding.primaryButton.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin,
                (int) (ScreenUtils.getRealHeight(getContext()) * 0.1));
        this.binding.primaryButton.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams2 =
                (RelativeLayout.LayoutParams) this.binding.secondaryButton.getLayoutParams();
        layoutParams2.setMargins(layoutParams2.leftMargin, layoutParams2.topMargin, layoutParams2.rightMargin,
                layoutParams.bottomMargin - ScreenUtils.dpToPx(getContext(), 25));
        this.binding.secondaryButton.setLayoutParams(layoutParams2);
    }

    @Override
    public void hide() {
        previewStarted = false;
    }

    @Override
    public void setMicrophoneState(boolean isEnable) {
        // Session flag first, then the icon, then the controller if one exists.
        super.setMicrophoneState(isEnable);
        ConferenceSession.getInstance().setChatEnabled(isEnable);
        binding.micIcon.setImageDrawable(getResources()
                .getDrawable(isEnable ? DrawableResources3.conf_ic_voice_before_meeting
                        : DrawableResources3.conf_ic_voice_before_meeting_close));
        if (confController != null) {
            confController.setMicEnabled(isEnable);
        }
    }

    @Override
    public void refresh() {
        if (previewAttached) {
            attachPreview(previewView);
        }
        if (ConferenceSession.getInstance().isMicEnabled()) {
// state open
            this.binding.cameraIcon
                    .setImageDrawable(getResources().getDrawable(DrawableResources3.conf_ic_video_before_meeting));
            if (previewView.getVisibility() != View.VISIBLE) {
                previewView.setVisibility(View.VISIBLE);
            }
            if (binding.previewOverlay.getVisibility() != View.VISIBLE) {
                binding.previewOverlay.setVisibility(View.VISIBLE);
            }
            if (!previewStarted) {
                previewStarted = true;
                confController.startPreview(previewView,
                        (!ConferenceSession.getInstance().isSpeakerOn()) ? 1 : 0, null, cameraUnableCallback);
            }
        } else {
// state close
            this.binding.cameraIcon
                    .setImageDrawable(getResources().getDrawable(DrawableResources3.conf_ic_video_before_meeting_close));
            confController.stopPreview();
            previewStarted = false;
            previewView.setVisibility(View.GONE);
            binding.previewOverlay.setVisibility(View.GONE);
        }
        confController.setCameraEnabled(ConferenceSession.getInstance().isMicEnabled());
    }
    
    @Override
    public void expand() {
        // Clearing both flags makes refresh skip re-attaching and call startPreview again when the
        // camera is on.
        super.expand();
        previewAttached = false;
        previewStarted = false;
    }
    
    @Override
    public void setLandscape(boolean isEnable) {
        super.setLandscape(isEnable);
        ConferenceSession.getInstance().setMicEnabled(isEnable);
        if (confController.getConference() != null) {
            binding.cameraIcon.setImageDrawable(isEnable
                    ? getResources().getDrawable(DrawableResources3.conf_ic_video_before_meeting)
                    : getResources().getDrawable(DrawableResources3.conf_ic_video_before_meeting_close));
            if (isEnable) {
                if (!previewStarted) {
                    confController.startPreview(previewView,
                            (!ConferenceSession.getInstance().isSpeakerOn()) ? 1 : 0, null, cameraUnableCallback);
                    previewStarted = true;
                }
                if (previewView.getVisibility() != View.VISIBLE) {
                    previewView.setVisibility(View.VISIBLE);
                }
                if (binding.placeholderView.getVisibility() != View.GONE) {
                    binding.placeholderView.setVisibility(View.GONE);
                }
                if (binding.previewOverlay.getVisibility() != View.VISIBLE) {
                    binding.previewOverlay.setVisibility(View.VISIBLE);
                }
            } else {
                confController.stopPreview();
                previewStarted = false;
                previewView.setVisibility(View.GONE);
                if (binding.placeholderView.getVisibility() != View.VISIBLE) {
                    binding.placeholderView.setVisibility(View.VISIBLE);
                }
                binding.previewOverlay.setVisibility(View.GONE);
            }
            confController.setCameraEnabled(isEnable);
        } else {
            ToastUtil.showShortToastRes(confController.getMediaContext(),
                    ConfStringResources.uconference_operation_failure);
        }
    }

    @Override
    public void onSwitchCameraClick(View onView) {
        // Taps flagged by isClickTooFast(1000L) are ignored. After the camera permission flow
        // completes, the camera flag is flipped through setLandscape; a denied result only shows a
        // tip.
        if (isClickTooFast(1000L)) {
            return;
        }
        confController.showOptionsDialog(new String[]{"android.permission.CAMERA"}, new ResultCallback14() {
            @Override
            public void onResult(List<String> deniedList) {
                ToastUtil.showShortToastRes(confController.getMediaContext(),
                        ConfStringResources.uconference_permission_tips);
            }

            @Override
            public void onComplete() {
                boolean isEnable = !ConferenceSession.getInstance().isMicEnabled();
                setLandscape(isEnable);
            }
        });
    }

    @Override
    public void onSwitchMicClick(View onView) {
        // Same pattern as the camera toggle, for RECORD_AUDIO, flipping isChatEnabled through
        // setMicrophoneState.
        if (isClickTooFast(1000L)) {
            return;
        }
        confController.showOptionsDialog(new String[]{"android.permission.RECORD_AUDIO"}, new ResultCallback14() {
            @Override
            public void onResult(List<String> deniedList) {
                ToastUtil.showShortToastRes(confController.getMediaContext(),
                        ConfStringResources.uconference_permission_tips);
            }

            @Override
            public void onComplete() {
                boolean isEnable = !ConferenceSession.getInstance().isChatEnabled();
                setMicrophoneState(isEnable);
            }
        });
    }

    @Override
    public void onVideoClick(View onView) {
        previewStarted = false;
        binding.previewOverlay.setClickable(false);
        if (waitTimer == null) {
            waitTimer = new Timer();
        }
// block further switching for one second
        waitTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                MainThreadDispatcher.post(() -> binding.previewOverlay.setClickable(true));
                waitTimer.cancel();
                waitTimer.purge();
                waitTimer = null;
            }
        }, 1000);
        ConferenceSession.getInstance().toggleSpeakerOn();
        confController.startPreview(previewView, (!ConferenceSession.getInstance().isSpeakerOn()) ? 1 : 0, null,
                cameraUnableCallback);
        confController.setFrontCamera(ConferenceSession.getInstance().isSpeakerOn());
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // The real screen height changes with orientation, so both button margins are recomputed.
        super.onConfigurationChanged(newConfig);
        applyEarphoneUi();
    }

    /**
     * Set speaker mode; only logged here
     *
     */
    @Override
    public void setSpeakerMode(int type) {
        Logger.i(TAG, "set speaker mode");
    }

}
