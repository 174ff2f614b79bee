/*
 * Reacts to device events during a meeting (phone call state, screen off, screen on and unlock,
 * network loss and return, and switches between Wi-Fi and mobile data) by changing audio, local
 * video, whiteboard state, a quality dialog and a mobile-data prompt. The fields are shared state
 * between these callbacks: onNetworkLost arms a one-second timer that onNetAvailable and
 * cancelMobileChange disarm. onChangeToMobile posts a one-minute task tagged
 * "mobile_change_runnable" and shows a prompt; the prompt's buttons and onChangeToWifi remove that
 * task. mobileDialogHelper is read once at construction, so initDialogHelper must be called again
 * if the mediator's dialog manager changes.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;

import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.dialog.ConfDialogManager;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.dialog.DialogPosition;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd.AttendeeOptions;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.receiver.MeetingListener;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.ToastUtil;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view.HwDialog;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.WhiteboardServiceEvent;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.util.MainThreadDispatcher;

import org.greenrobot.eventbus.EventBus;

import java.util.Timer;
import java.util.TimerTask;

public class ConfReceiverCallbackImpl implements MeetingListener {
    /**
     * Created lazily by onNetworkLost and set back to null whenever it is cancelled; repeated
     * losses before the network returns queue several one-second tasks on the same Timer.
     */
    private Timer networkLostTimer;

    /**
     * Snapshot taken by initDialogHelper; it may be null, so each use checks it first.
     */
    private ConfDialogManager mobileDialogHelper;

    /**
     * The mobile-data prompt, built on the main thread in onChangeToMobile; its isShowing state
     * keeps a second prompt from being stacked.
     */
    private HwDialog payNetDialog;

    /**
     * Singleton captured when the object is created; later methods still null-check it before use.
     */
    private InMeetingMediatorImpl inMeetingMediator = InMeetingMediatorImpl.getInstance();

    public ConfReceiverCallbackImpl() {
        initDialogHelper();
    }

    /**
     * Reached from the one-minute timeout or the prompt's negative button. It dismisses the prompt
     * but keeps the reference, so a later onChangeToMobile finds it not showing and builds a new
     * one.
     */
    private void cancelMobileChange() {
        Dialog dialog = this.payNetDialog;
        if (dialog != null && dialog.isShowing()) {
            this.payNetDialog.dismiss();
        }
        ConferenceSession.getInstance().setActive(true);
        ClickReporter.report(48, Boolean.TRUE, Boolean.FALSE);
        Timer timer = this.networkLostTimer;
        if (timer != null) {
            timer.cancel();
            // A cancelled Timer cannot schedule again, so the field is cleared and the next
            // onNetworkLost creates a fresh one.
            this.networkLostTimer.purge();
            this.networkLostTimer = null;
        }
    }

    /**
     * Public so the snapshot can be refreshed after construction.
     */
    public void initDialogHelper() {
        this.mobileDialogHelper = this.inMeetingMediator.getDialog();
    }

    // state: 2 = off hook, 0 = idle, 1 = ringing
    public void onPhoneStateChange(int i) {
        Logger.i("ConfReceiverCallbackImp", "onPhoneStateChange state:" + i);
        int result;
        StringBuilder sb;
        String str;
        // The off-hook path shows a toast, mutes remote audio and applies attendee options
        // according to the session flags; it returns early unless recording, otherwise it logs the
        // share operator's value.
        if (i == 2) {
            ToastUtil.showShortToastRes(this.inMeetingMediator.getMediaContext(), PoorNetworkResIds.on_a_call);
            Logger.i("ConfReceiverCallbackImp", "EXTRA_STATE_OFFHOOK-muteAllRemoteAudioStreams"
                    + this.inMeetingMediator.getConference().getAudioOperator().muteAllRemoteAudioStreams(true));
            if (ConferenceSession.getInstance().isChatEnabled()) {
                this.inMeetingMediator.executeOptionForSelected(AttendeeOptions.MUTE);
                Logger.i("ConfReceiverCallbackImp", "EXTRA_STATE_OFFHOOK-MUTE");
            }
            if (ConferenceSession.getInstance().isMicEnabled()) {
                this.inMeetingMediator.executeOptionForSelected(AttendeeOptions.CLOSE_CAMERA);
                Logger.i("ConfReceiverCallbackImp", "EXTRA_STATE_OFFHOOK-CLOSE_CAMERA");
            }
            if (!ConferenceSession.getInstance().isRecording()) {
                return;
            }
            result = this.inMeetingMediator.getConference().getShareOperator().getVideoWidth();
            sb = new StringBuilder();
            str = "EXTRA_STATE_OFFHOOK-stopShare";
        } else if (i == 0) {
            // Idle undoes the off-hook mute of remote audio; the result is logged by the shared
            // statement at the end.
            result = this.inMeetingMediator.getConference().getAudioOperator().muteAllRemoteAudioStreams(false);
            sb = new StringBuilder();
            str = " MeetingReceiver.EXTRA_STATE_IDLE-muteAllRemoteAudioStreams";
        } else {
            // When ringing with a whiteboard present, role 1 only stops annotation; any other role
            // posts a pause event that targets role 2 without ending the service.
            if (i == 1 && this.inMeetingMediator.getConference().getWhiteBoardApi() != null) {
                if (this.inMeetingMediator.getConference().getWhiteBoardApi().getRole() == 1) {
                    this.inMeetingMediator.getConference().getWhiteBoardApi().stopAnnotate();
                    return;
                }
                WhiteboardServiceEvent whiteboardServiceEvent = new WhiteboardServiceEvent();
                whiteboardServiceEvent.setEndService(false);
                whiteboardServiceEvent.setTargetRole(2);
                whiteboardServiceEvent.setPause(true);
                EventBus.getDefault().post(whiteboardServiceEvent);
            }
            // Other states, and ringing without a whiteboard, do nothing and log nothing.
            return;
        }
        // Shared log line for the idle path and the recording case of off-hook.
        Logger.i("ConfReceiverCallbackImp", sb.append(str).append(result).toString());
    }

    @Override // com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.receiver.MeetingListener
    public void onScreenOn(Context context) {
        // "keyguard" is Context.KEYGUARD_SERVICE; while the lock screen restricts input, video
        // stays off until onUserPresent.
        boolean inKeyguardRestrictedInputMode = ((KeyguardManager) context.getSystemService("keyguard")).inKeyguardRestrictedInputMode();
        Logger.i("ConfReceiverCallbackImp", "onLockScreenOn flag:" + inKeyguardRestrictedInputMode);
        if (!inKeyguardRestrictedInputMode) {
            boolean isMicEnabled = ConferenceSession.getInstance().isMicEnabled();
            InMeetingMediatorImpl inMeetingMediatorImpl = this.inMeetingMediator;
            // Same guard as onUserPresent: the mediator must be present, the conference must have
            // video and the page must not be idle. The value passed to enableLocalVideo comes from
            // isMicEnabled.
            if (!(inMeetingMediatorImpl == null || !ConferenceDataManager.getInstance().isVideoConference() || ConferenceSession.getInstance().isPageIdle())) {
                inMeetingMediatorImpl.enableLocalVideo(isMicEnabled);
            }
        }
    }

    @Override // com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.receiver.MeetingListener
    public void onNetworkLost() {
        Logger.i("ConfReceiverCallbackImp", "on Network Lost");
        if (this.networkLostTimer == null) {
            this.networkLostTimer = new Timer();
        }
        // Delayed 1000 ms, so if onNetAvailable arrives within a second the task is cancelled and
        // no toast appears. The task runs on the Timer thread, so the dialog change is posted to
        // the main thread.
        this.networkLostTimer.schedule(new TimerTask() {
            @Override // java.util.TimerTask, java.lang.Runnable
            public void run() {
                MainThreadDispatcher.post(() -> {
                    if (ConfReceiverCallbackImpl.this.mobileDialogHelper != null
                            && ConfReceiverCallbackImpl.this.mobileDialogHelper.getQualityDialog() != null) {
                        ConfReceiverCallbackImpl.this.mobileDialogHelper.getQualityDialog().setInConference(false);
                    }
                });
                ToastUtil.showShortToastRes(ConfReceiverCallbackImpl.this.inMeetingMediator.getMediaContext(), PoorNetworkResIds.conf_no_network);
            }
        }, 1000);
    }

    @Override // com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.receiver.MeetingListener
    public void onChangeToWifi() {
        Logger.i("ConfReceiverCallbackImp", "change To wifi cancel dialog");
        // Only a showing prompt is cleared; removing the tagged task stops the one-minute timeout
        // from calling cancelMobileChange later.
        Dialog dialog = this.payNetDialog;
        if (dialog != null && dialog.isShowing()) {
            this.payNetDialog.dismiss();
            this.payNetDialog = null;
            MainThreadDispatcher.removeByTag("mobile_change_runnable");
        }
    }

    /**
     * Intentionally empty; home-key presses need no handling.
     */
    @Override // com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.receiver.MeetingListener
    public void onHomeKeyPressed(boolean z) {
    }

    @Override // com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.receiver.MeetingListener
    public void onScreenOff() {
        Logger.i("ConfReceiverCallbackImp", "onLockScreenOff");
        if (this.inMeetingMediator == null) {
            Logger.e("ConfReceiverCallbackImp", "inMeetingMediator is null");
            return;
        }
        // A pending or ended session only reports event 71; otherwise a video conference turns
        // local video off. The whiteboard end event below is posted in both cases.
        if (ConferenceSession.getInstance().isPending() || ConferenceSession.getInstance().isEnded()) {
            ClickReporter.report(71, Boolean.FALSE);
        } else if (ConferenceDataManager.getInstance().isVideoConference()) {
            this.inMeetingMediator.enableLocalVideo(false);
        }
        WhiteboardServiceEvent whiteboardServiceEvent = new WhiteboardServiceEvent();
        whiteboardServiceEvent.setEndService(true);
        whiteboardServiceEvent.setTargetRole(1);
        EventBus.getDefault().post(whiteboardServiceEvent);
        // Annotation is stopped only while this user is sharing.
        if (this.inMeetingMediator.getConference().getWhiteBoardApi() != null && this.inMeetingMediator.getConference().getConferenceStateInfo().isMyShareState()) {
            this.inMeetingMediator.getConference().getWhiteBoardApi().stopAnnotate();
        }
    }

    @Override // com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.receiver.MeetingListener
    public void onUserPresent() {
        Logger.i("ConfReceiverCallbackImp", "onUserPresent");
        boolean isMicEnabled = ConferenceSession.getInstance().isMicEnabled();
        InMeetingMediatorImpl inMeetingMediatorImpl = this.inMeetingMediator;
        if (!(inMeetingMediatorImpl == null || !ConferenceDataManager.getInstance().isVideoConference() || ConferenceSession.getInstance().isPageIdle())) {
            inMeetingMediatorImpl.enableLocalVideo(isMicEnabled);
        }
    }

    @Override // com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.receiver.MeetingListener
    public void onNetAvailable(boolean z) {
        Logger.i("ConfReceiverCallbackImp", "on Net Available " + z);
        // Cancelling here prevents a queued network-lost task from showing its toast and marking
        // the quality dialog as out of conference.
        Timer timer = this.networkLostTimer;
        if (timer != null) {
            timer.cancel();
            this.networkLostTimer.purge();
            this.networkLostTimer = null;
        }
        ConfDialogManager confDialogManager = this.mobileDialogHelper;
        if (confDialogManager != null && confDialogManager.getQualityDialog() != null) {
            this.mobileDialogHelper.getQualityDialog().setInConference(true);
        }
    }

    @Override // com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.receiver.MeetingListener
    public void onChangeToMobile() {
        Logger.i("ConfReceiverCallbackImp", "changeToMobile");
        // setRinging(true) is set by the prompt's positive button, so once the user accepts, later
        // switches to mobile data skip the prompt.
        if (ConferenceSession.getInstance().isRinging()) {
            Logger.i("ConfReceiverCallbackImp", "can usr cellular");
        } else if (this.inMeetingMediator != null) {
            Dialog dialog = this.payNetDialog;
            // A prompt that is already showing suppresses both the new timeout and a new dialog.
            if (dialog == null || !dialog.isShowing()) {
                // Without an answer within a minute, the mobile data prompt is treated as cancelled.
                MainThreadDispatcher.postDelayedWithTag(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        ConfReceiverCallbackImpl.this.cancelMobileChange();
                    }
                }, "mobile_change_runnable", 60000);
                // The timeout above is posted before the dialog exists, so its tag must be removed
                // on every path that closes the prompt.
                MainThreadDispatcher.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        ConfReceiverCallbackImpl confReceiverCallbackImpl = ConfReceiverCallbackImpl.this;
                        // -2 and -1 are WRAP_CONTENT and MATCH_PARENT. The dialog is not
                        // cancelable, so only the two buttons, the timeout or onChangeToWifi close
                        // it.
                        confReceiverCallbackImpl.payNetDialog = new HwDialog.Builder(confReceiverCallbackImpl.inMeetingMediator.getHostContext()).setHeight(-2).setWidth(-1).setPosition(DialogPosition.BOTTOM).setAnimationStyle(StyleIds3.main_menu_animStyle).setTitleRes(PoorNetworkResIds.conf_prompt).setMessageRes(PoorNetworkResIds.conf_pay_net_tips).setCancelable(false).setNegativeButton(PoorNetworkResIds.media_common_dialog_cancel, new DialogInterface.OnClickListener() {
                            @Override // android.content.DialogInterface.OnClickListener
                            public final void onClick(DialogInterface dialogInterface, int i) {
                                // The timeout is removed first so that cancelMobileChange runs
                                // only once.
                                MainThreadDispatcher.removeByTag("mobile_change_runnable");
                                ConfReceiverCallbackImpl.this.cancelMobileChange();
                            }
                        }).setPositiveButton(PoorNetworkResIds.media_common_dialog_ok, new DialogInterface.OnClickListener() {
                            @Override // android.content.DialogInterface.OnClickListener
                            public final void onClick(DialogInterface dialogInterface, int i) {
                                // Records acceptance of mobile data for later onChangeToMobile
                                // calls.
                                ConferenceSession.getInstance().setRinging(true);
                                MainThreadDispatcher.removeByTag("mobile_change_runnable");
                                dialogInterface.dismiss();
                            }
                        }).setSystemWindow(ConferenceSession.getInstance().isRecording()).create();
                        // The field is assigned before show so that onChangeToWifi and
                        // cancelMobileChange can find and dismiss the prompt.
                        ConfReceiverCallbackImpl.this.payNetDialog.show();
                    }
                });
            }
        }
    }
}
