/*
 * Turns taps on a video call screen's controls into call actions: toggling local video, speaker,
 * mute and the big-me layout, switching camera, hanging up, toggling beauty from a popup menu, and
 * posting a camera event. Every handler first drops rapid repeat taps through isFastClick. Most
 * handlers then fetch the current operator and state machine from the base class and return
 * quietly when either is missing. The page is refreshed only when an operator call returns 0.
 * Signal-strength updates from the inherited phone listener are passed to the view model as a
 * level.
 */
package com.huawei.appgallery.quicknotekit;

import android.telephony.SignalStrength;
import android.view.View;
import android.widget.PopupMenu;

import com.huawei.appgallery.mediacallui.CallStateManager;
import com.huawei.appgallery.mediacallui.MediaCallIds;
import com.huawei.appgallery.mediacallui.MediaCallLogger;
import com.huawei.appgallery.mediacallui.MediaCallManager;
import com.huawei.appgallery.mediacallui.MediaCallStrings;
import com.huawei.appgallery.mediacallui.MediaMenuIds;
import com.huawei.appgallery.mediacallui.navigation.VideoCallPage;
import com.huawei.appgallery.mediacallui.utils.ToastUtils;
import com.huawei.cloudservice.mediasdk.mediacall.StateMachine;

import org.greenrobot.eventbus.EventBus;

public class CallControlsPresenter extends MediaCallPhoneListener {
    private static final String TAG12 = CallControlsPresenter.class.getSimpleName();
    /**
     * Page whose video icon, audio route button and surface views are refreshed after successful
     * actions.
     */
    private final VideoCallPage videoCallPage;
    /**
     * Receives the signal level on each signal-strength change; no click handler uses it.
     */
    private final CallUiViewModel signalListener;
    /**
     * Built on the first beauty tap and reused afterwards, so its listeners are set only once.
     */
    private PopupMenu popupMenu;

    public CallControlsPresenter(VideoCallPage videoCallPage,CallUiViewModel signalListener) {
        this.videoCallPage = videoCallPage;
        this.signalListener=signalListener;
    }

    public void onVideoToggleClick(View view) {
        if (isFastClick()) {
            return;
        }
        VideoOperator mVideoOperator = getCallData();
        StateMachine stateMachine=getStateMachine();
        if (null == mVideoOperator || null==stateMachine) {
            return;
        }
        // Requests the opposite of the current video state. The icon and surfaces are refreshed
        // only when the call returns 0, but the shared manager's window flags are refreshed either
        // way.
        if (mVideoOperator.enableLocalVideo(!stateMachine.isLocalVideoEnabled()) == 0) {
            videoCallPage.updateVideoIcon();
            videoCallPage.updateSurfaceViewsIfChanged();
        }
        MediaCallManager conf = CallStateManager.getInstance().getPrimaryMachine();
        if (conf != null) {
            conf.updateWindowFlags();
        }
    }

    public void onSpeakerClick(View view) {
        if (isFastClick()) {
            return;
        }
        toggleSpeaker();
    }

    /**
     * Only posts a MediaEvent with code 13 on the default EventBus; its subscribers decide what
     * happens.
     */
    public void onCameraEventClick(View view) {
        if (isFastClick()) {
            return;
        }
        EventBus.getDefault().post(new MediaEvent(13));
    }

    /**
     * The tap is logged before the fast-click check, so ignored repeat taps still leave a log
     * line. Nothing happens when there is no primary call manager.
     */
    public void onHangUpClick(View view) {
        MediaCallLogger.INSTANCE.info(TAG12,"hungup end call");
        if (isFastClick()) {
            return;
        }
        MediaCallManager conf =  CallStateManager.getInstance().getPrimaryMachine();
        if (conf != null) {
            conf.hangup();
        }
    }

    public void onCallViewClick(View view) {
        if (isFastClick()) {
            return;
        }
        // The audio route button is refreshed only when toggleMute reports 0.
        if (toggleMute()==0) {
            videoCallPage.updateAudioRouteButton();
        }
    }

    public void onBeautyMenuClick(View view) {
        if (isFastClick()) {
            return;
        }
        VideoOperator videoOperator = getCallData();
        StateMachine stateMachine= getStateMachine();
        if((null == videoOperator) || (null == stateMachine)){
            return;
        }
        if (this.popupMenu == null) {
            // The item listener captures the videoOperator and stateMachine fetched on this first
            // tap, and later taps reuse the menu and that listener.
            this.popupMenu = new PopupMenu(view.getContext(), view, 80);
            this.popupMenu.getMenuInflater().inflate(MediaMenuIds.media_video_menu, this.popupMenu.getMenu());
            this.popupMenu.setOnMenuItemClickListener(item -> {
                if (item.getItemId() == MediaCallIds.enable_beauty) {
                    // Passes the opposite of the current beauty flag with the configured
                    // beautyOption, so repeated choices alternate on and off; returning true marks
                    // the click handled.
                    videoOperator.setBeautyEffectOptions(!stateMachine.isLocalBeautyEffect(), stateMachine.getConfig().beautyOption);
                }
                return true;
            });

            this.popupMenu.setOnDismissListener(menu -> {
            });

            this.popupMenu.getMenu().findItem(MediaCallIds.enable_beauty).setVisible(true);
        }

        // The title is reset before every show: the close text while beauty is on, the open text
        // while it is off.
        this.popupMenu.getMenu().findItem(MediaCallIds.enable_beauty).setTitle(stateMachine.isLocalBeautyEffect() ? MediaCallStrings.conf_close_beauty : MediaCallStrings.conf_open_beauty);
        this.popupMenu.show();
    }

    public void onSwitchCameraClick(View view) {
        if (this.isFastClick()) {
            return;
        }
        VideoOperator mVideoOperator = getCallData();
        StateMachine stateMachine=getStateMachine();
        if (null == mVideoOperator || null==stateMachine) {
            return;
        }
        // Switching needs local video on; otherwise a toast is shown and the window flags are left
        // untouched.
        if (!stateMachine.isLocalVideoEnabled()) {
            ToastUtils.showToast(MediaCallStrings.hwmediaschedulerui_toast_open_camera_please);
            return;
        }

        if (mVideoOperator.switchCamera() == 0) {
            // isCameraSwitched is read after a successful switch, so true leads to the back-camera
            // toast.
            if (stateMachine.isCameraSwitched()) {
                ToastUtils.showToast(MediaCallStrings.text_cut_to_back_camera);
                MediaCallLogger.INSTANCE.debug(TAG12, "camera back");
            } else {
                ToastUtils.showToast(MediaCallStrings.text_cut_to_front_camera);
                MediaCallLogger.INSTANCE.debug(TAG12, "camera front");
            }
        }

        // Window flags are refreshed whether or not switchCamera returned 0.
        MediaCallManager conf = CallStateManager.getInstance().getPrimaryMachine();
        if (conf != null) {
            conf.updateWindowFlags();
        }
    }

    public void onMuteClick(View view) {
        if (isFastClick()) {
            return;
        }
        StateMachine stateMachine= getStateMachine();
        if (null==stateMachine){
            return;
        }
        // Flips the state machine's big-me flag, then asks the page to update its surface views.
        stateMachine.setBigMe(!stateMachine.isBigMe());
        videoCallPage.updateSurfaceViewsIfChanged();
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        // getLevel gives Android's coarse signal level rather than a raw strength, and that level
        // is what the view model receives.
        signalListener.setSignalValue(signalStrength.getLevel());
    }
}
