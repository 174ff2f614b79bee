/*
 * In-call video screen fragment. It inflates the video page, binds a CallUiViewModel and a
 * CallControlsPresenter, and places the remote and local SurfaceViews of the primary
 * MediaCallManager in either the full-size contentLayout or footerLayout. Placement follows
 * stateMachine's isBigMe, local-video, remote-mute and audio-fallback flags. updateSurfaceLayout
 * records those flags after each bind, and updateSurfaceViewsIfChanged compares the live flags
 * with that record so it rebinds only the side that changed. Main-thread MediaEvents and onResume,
 * through refreshAllControls, drive the same updates for the video, mic and audio-route buttons
 * and the talking-time text.
 */
package com.huawei.appgallery.mediacallui.navigation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.huawei.appgallery.mediacallui.CallStateManager;
import com.huawei.appgallery.mediacallui.DimenRes;
import com.huawei.appgallery.mediacallui.MediaCallLayouts;
import com.huawei.appgallery.mediacallui.MediaCallLogger;
import com.huawei.appgallery.mediacallui.MediaCallManager;
import com.huawei.appgallery.mediacallui.MediaCallModule;
import com.huawei.appgallery.mediacallui.MediaCallStrings;
import com.huawei.appgallery.mediacallui.MediaCallUiDrawables;
import com.huawei.appgallery.mediacallui.utils.TimeFormatUtils;
import com.huawei.appgallery.quicknotekit.CallControlsPresenter;
import com.huawei.appgallery.quicknotekit.CallPageListener;
import com.huawei.appgallery.quicknotekit.CallUiViewModel;
import com.huawei.appgallery.quicknotekit.DeviceTypeDetector;
import com.huawei.appgallery.quicknotekit.MediaEvent;
import com.huawei.appgallery.quicknotekit.NoteCardBinding;
import androidx.core.content.res.ResourcesCompat;
import com.huawei.appgallery.quicknotekit.ViewDragger;
import com.huawei.sns.welink.common.api.UserInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoCallPage extends BaseFragment implements CallPageListener {
    private static final String TAG7 = VideoCallPage.class.getSimpleName();
    private NoteCardBinding callBinding;
    private CallUiViewModel viewModel;
    /**
     * Snapshot of the state taken at the last updateSurfaceLayout. lastSpeakerOn holds isBigMe,
     * lastVideoOn isLocalVideoEnabled, lastHeldState isRemoteVideoMuted and lastMuted
     * isVideoFallbackToAudio; updateSurfaceViewsIfChanged compares the live state against these
     * values.
     */
    protected boolean lastSpeakerOn;
    protected boolean lastVideoOn;
    protected boolean lastHeldState;
    protected boolean lastMuted;
    /**
     * Set by updateSurfaceLayout once both views were non-null. Until then,
     * updateSurfaceViewsIfChanged always rebinds both sides, and nothing in this class clears it.
     */
    private boolean surfaceReady;

    /**
     * When contentLayout is true, the view goes in at index 0 of contentLayout, behind its other
     * children; when false, it is appended to footerLayout. The target layout is made visible in
     * both cases. isOnTop drives both setZOrderOnTop and setZOrderMediaOverlay; both bind methods
     * pass true only for footerLayout, so the footer surface draws over the full-size one.
     */
    private void addSurfaceView(boolean contentLayout, SurfaceView videoView, boolean isOnTop) {
        if (contentLayout) {
            this.callBinding.contentLayout.setVisibility(View.VISIBLE);
            this.callBinding.contentLayout.addView(videoView, 0);
        } else {
            this.callBinding.footerLayout.setVisibility(View.VISIBLE);
            this.callBinding.footerLayout.addView(videoView);
        }
        if (videoView != null) {
            videoView.setVisibility(View.VISIBLE);
            videoView.setZOrderOnTop(isOnTop);
            videoView.setZOrderMediaOverlay(isOnTop);
        }
    }

    /**
     * Nothing changes until viewModel exists and a primary machine is present. With an app context
     * and a positive call start time, the text carries the formatted call duration. Otherwise it
     * shows "00:00" through the fragment's own getString, which needs the fragment attached.
     */
    private synchronized void updateTalkingTime() {
        if (this.viewModel == null) {
            return;
        }
        MediaCallManager machine = CallStateManager.getInstance().getPrimaryMachine();
        if (machine == null) {
            return;
        }
        Context context = MediaCallModule.getInstance().getAppContext();
        if (context != null && this.stateMachine.getCallStartTime() > 0) {
            this.viewModel.setStatusText(context.getString(MediaCallStrings.mediasdk_text_talking, (Object) TimeFormatUtils.formatDuration(machine.getCallDuration())));
        } else {
            this.viewModel.setStatusText(getString(MediaCallStrings.mediasdk_text_talking, (Object) "00:00"));
        }
    }

    /**
     * Receives the view from getRemoteView and detaches it first, so a false condition leaves it
     * off screen. It is re-added only when local video is enabled, there is no audio fallback and
     * the view is non-null. isBigMe true puts it full-size in contentLayout, not on top; false
     * puts it in footerLayout, on top.
     */
    public synchronized void bindPrimarySurface(SurfaceView videoView) {
        removeFromParent(videoView);
        if (this.stateMachine.isBigMe()) {
            if (this.stateMachine.isLocalVideoEnabled() && !this.stateMachine.isVideoFallbackToAudio() && videoView != null) {
                addSurfaceView(true, videoView, !this.stateMachine.isBigMe() ? true : false);
            }
        } else {
            if (this.stateMachine.isLocalVideoEnabled() && !this.stateMachine.isVideoFallbackToAudio() && videoView != null) {
                addSurfaceView(false, videoView, this.stateMachine.isBigMe() ? false : true);
            }
        }
    }

    @Override
    public synchronized void onUserInfoLoaded(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        this.viewModel.setDisplayName(getUserDisplayName(userInfo));
    }

    /**
     * Maps the audio router's output code to the speaker button's clickability, alpha, icon and
     * label, with disabled states using the emui_disabled_alpha resource. On a tablet, codes 1 and
     * 2 both show a disabled speaker button. On a phone both stay clickable, with code 1 showing
     * the headphone icon and the listener label. Codes 5, 6 and any unlisted value only log and
     * leave the button unchanged.
     */
    public synchronized void updateAudioRouteButton() {
        int route = this.stateMachine.getAudioRouter().getAudioRouteOut();
        boolean isTablet = DeviceTypeDetector.isTabletDevice();
        MediaCallLogger.INSTANCE.info(TAG7, "updateAudioRoute:" + route);
        switch (route) {
            case 1:
                this.callBinding.label2.setClickable(isTablet ? false : true);
                this.callBinding.label2.setAlpha(isTablet ? ResourcesCompat.getFloat(getResources(), DimenRes.emui_disabled_alpha) : 1.0f);
                this.viewModel.setLoudspeakerIcon(isTablet ? MediaCallUiDrawables.callui_loudspeaker_white : MediaCallUiDrawables.callui_headphones_white);
                this.callBinding.label2.setText(isTablet ? getString(MediaCallStrings.text_speaker) : getString(MediaCallStrings.text_listener));
                return;
            case 2:
                this.callBinding.label2.setClickable(isTablet ? false : true);
                this.callBinding.label2.setAlpha(isTablet ? ResourcesCompat.getFloat(getResources(), DimenRes.emui_disabled_alpha) : 1.0f);
                this.viewModel.setLoudspeakerIcon(MediaCallUiDrawables.callui_loudspeaker_white);
                this.callBinding.label2.setText(getResources().getString(MediaCallStrings.text_speaker));
                return;
            case 3:
            // These four codes lock the button on the listener label with the headphone icon.
            case 4:
            case 11:
            case 22:
                this.callBinding.label2.setClickable(false);
                this.viewModel.setLoudspeakerIcon(MediaCallUiDrawables.callui_headphones_white);
                this.callBinding.label2.setText(getResources().getString(MediaCallStrings.text_listener));
                this.callBinding.label2.setAlpha(ResourcesCompat.getFloat(getResources(), DimenRes.emui_disabled_alpha));
                return;
            case 5:
            case 6:
            default:
                MediaCallLogger.INSTANCE.error(TAG7, "un support device");
                return;
            // Codes 7 and 8 lock the button on the Bluetooth label and icon.
            case 7:
            case 8:
                this.callBinding.label2.setClickable(false);
                this.viewModel.setLoudspeakerIcon(MediaCallUiDrawables.callui_bluetooth_white);
                this.callBinding.label2.setText(getResources().getString(MediaCallStrings.hwmediaschedulerui_bluetooth));
                this.callBinding.label2.setAlpha(ResourcesCompat.getFloat(getResources(), DimenRes.emui_disabled_alpha));
                return;
        }
    }

    /**
     * Receives the view from getLocalView and, like bindPrimarySurface, detaches it first. It is
     * re-added only when remote video is not muted, there is no audio fallback and the view is
     * non-null, but the layouts are swapped: isBigMe true puts it in footerLayout on top, false in
     * contentLayout underneath. For a given isBigMe, the two bind methods therefore use different
     * layouts.
     */
    public synchronized void bindSecondarySurface(SurfaceView videoView) {
        removeFromParent(videoView);
        if (this.stateMachine.isBigMe()) {
            if (this.stateMachine.isRemoteVideoMuted() || this.stateMachine.isVideoFallbackToAudio() || videoView == null) {
                return;
            } else {
                addSurfaceView(false, videoView, this.stateMachine.isBigMe());
            }
        } else {
            if (this.stateMachine.isRemoteVideoMuted() || this.stateMachine.isVideoFallbackToAudio() || videoView == null) {
                return;
            } else {
                addSurfaceView(true, videoView, this.stateMachine.isBigMe());
            }
        }
    }

    public synchronized void updateMicButton() {
        if (this.stateMachine.isLocalVoiceMuted()) {
            this.viewModel.setMikeIcon(MediaCallUiDrawables.callui_mike_muted_white);
        } else {
            this.viewModel.setMikeIcon(MediaCallUiDrawables.callui_mike_white);
        }
    }

    /**
     * Enabled local video sets state flag 0 and disabled sets 8. updateVideoIcon calls this after
     * switching the icon.
     */
    public synchronized void updateVideoButtonVisibility() {
        if (this.stateMachine.isLocalVideoEnabled()) {
            this.viewModel.setStateFlag(0);
        } else {
            this.viewModel.setStateFlag(8);
        }
    }

    /**
     * Returns early only when surfaces are ready and all four flags match the snapshot. Otherwise,
     * a first run, an isBigMe change or a fallback change rebinds both sides, because each of
     * those is checked by both bind methods. A local-video change rebinds side 1 and a remote-mute
     * change rebinds side 2. Example: with surfaces ready and only isRemoteVideoMuted flipped from
     * false to true, just updateSurfaceLayout(2) runs, and the local view is detached and not
     * re-added.
     */
    public synchronized void updateSurfaceViewsIfChanged() {
        boolean isSurfaceUpdateRequired;
        boolean isLayoutUpdateRequired;
        MediaCallLogger.INSTANCE.debug(TAG7, "updateBothSufaceViewOnlyChanged " + this.stateMachine.toString());
        if (this.surfaceReady && this.stateMachine.isBigMe() == this.lastSpeakerOn) {
            isSurfaceUpdateRequired = true;
        } else {
            isSurfaceUpdateRequired = false;
        }
        if (this.stateMachine.isLocalVideoEnabled() != this.lastVideoOn || this.stateMachine.isRemoteVideoMuted() != this.lastHeldState || this.stateMachine.isVideoFallbackToAudio() != this.lastMuted) {
            isLayoutUpdateRequired = false;
        } else {
            isLayoutUpdateRequired = true;
        }
        if (isSurfaceUpdateRequired && isLayoutUpdateRequired) {
            MediaCallLogger.INSTANCE.error(TAG7, "same!!!");
            return;
        }
        // Both decisions are taken from the snapshot before the first updateSurfaceLayout call
        // overwrites it, so rebinding side 1 cannot cancel a pending rebind of side 2.
        boolean needUpdateL = false;
        boolean needUpdateR = false;
        if (!this.surfaceReady) {
            needUpdateL = true;
            needUpdateR = true;
        }
        if (this.lastSpeakerOn != this.stateMachine.isBigMe()) {
            needUpdateL = true;
            needUpdateR = true;
        }
        if (this.lastMuted != this.stateMachine.isVideoFallbackToAudio()) {
            needUpdateL = true;
            needUpdateR = true;
        }
        if (this.lastVideoOn != this.stateMachine.isLocalVideoEnabled()) {
            needUpdateL = true;
        }
        if (this.lastHeldState != this.stateMachine.isRemoteVideoMuted()) {
            needUpdateR = true;
        }
        if (needUpdateL) {
            updateSurfaceLayout(1);
        }
        if (needUpdateR) {
            updateSurfaceLayout(2);
        }
    }

    public synchronized void updateVideoIcon() {
        if (this.stateMachine.isLocalVideoEnabled()) {
            this.viewModel.setVideoIcon(MediaCallUiDrawables.callui_ic_video);
        } else {
            this.viewModel.setVideoIcon(MediaCallUiDrawables.callui_video_disabled_white);
        }
        updateVideoButtonVisibility();
    }

    /**
     * Runs from onResume. Surfaces come first, then the video icon and its flag, the mic icon and
     * the audio route button.
     */
    public void refreshAllControls() {
        updateSurfaceViewsIfChanged();
        updateVideoIcon();
        updateMicButton();
        updateAudioRouteButton();
    }

    /**
     * Index 1 rebinds the remote view through bindPrimarySurface, 2 rebinds the local view through
     * bindSecondarySurface, and 3 rebinds both. Any other index binds nothing but still refreshes
     * the snapshot. Without a primary machine it returns before the snapshot is touched.
     */
    public synchronized void updateSurfaceLayout(int index) {
        MediaCallLogger.INSTANCE.debug(TAG7, "updateSufaceView layoutType\uff1a" + index);
        MediaCallManager machine = CallStateManager.getInstance().getPrimaryMachine();
        if (machine == null) {
            return;
        }
        SurfaceView callerVideoView = machine.getRemoteView();
        SurfaceView calleeVideoView = machine.getLocalView();
        switch (index) {
            case 1:
                bindPrimarySurface(callerVideoView);
                break;
            case 2:
                bindSecondarySurface(calleeVideoView);
                break;
            case 3:
                bindPrimarySurface(callerVideoView);
                bindSecondarySurface(calleeVideoView);
                break;
        }
        // The snapshot is taken after binding, so the next updateSurfaceViewsIfChanged compares
        // against the state that was just applied.
        this.lastSpeakerOn = this.stateMachine.isBigMe();
        this.lastVideoOn = this.stateMachine.isLocalVideoEnabled();
        this.lastHeldState = this.stateMachine.isRemoteVideoMuted();
        this.lastMuted = this.stateMachine.isVideoFallbackToAudio();
        // Set only when both views exist, so a missing view keeps forcing full rebinds on later
        // checks.
        if (callerVideoView != null && calleeVideoView != null) {
            this.surfaceReady = true;
        }
    }

    @Override
    public synchronized View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        MediaCallLogger.INSTANCE.info(TAG7, "onCreateView");
        this.callBinding = (NoteCardBinding) DataBindingUtil.inflate(inflater, MediaCallLayouts.video_call_page, container, false);
        if (this.callBinding == null) {
            MediaCallLogger.INSTANCE.error(TAG7, "data binding error");
            return null;
        }
        this.callBinding.footerLayout.setOnTouchListener(new ViewDragger());
        this.viewModel = new CallUiViewModel();
        this.callBinding.setStateModel(this.viewModel);
        this.callBinding.setActionModel(new CallControlsPresenter(this, this.viewModel));
        this.callBinding.setFragment(this);
        registerUserInfoListener(this::onUserInfoLoaded);
        this.viewModel.setMoreIcon(MediaCallUiDrawables.callui_video_btn_more);
        updateTalkingTime();
        this.viewModel.setSignalValue(mapCallStatus(1));
        return this.callBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshAllControls();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void onUiEvent(MediaEvent event) {
        if (!isPageVisible()) {
            MediaCallLogger.INSTANCE.debug(TAG7, "onUiEvent, jump event id= " + event.getFirst());
            return;
        }
        if (event.getFirst() != 5 && event.getFirst() != 8) {
            MediaCallLogger.INSTANCE.debug(TAG7, "onUiEvent, event id= " + event.getFirst());
        }
        switch (event.getFirst()) {
            case 3:
                updateVideoIcon();
                updateSurfaceViewsIfChanged();
            case 7:
                updateAudioRouteButton();
                break;
            case 5:
                if (this.viewModel != null) {
                    this.viewModel.setSignalValue(mapCallStatus(event.getSecond()));
                    break;
                } else {
                    break;
                }
            case 8:
                updateTalkingTime();
                break;
            case 10:
            case 11:
                updateVideoIcon();
                updateSurfaceViewsIfChanged();
                break;
        }
    }
}
