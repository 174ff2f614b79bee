/*
 * Turns conference join and query failures into user feedback. onProgress and onError both pass
 * their int code to handleJoinError. For each known code, handleJoinError either calls
 * ClickReporter.report with a string resource, posts a dialog call on view through
 * MainThreadDispatcher, or sets a flag on the ConferenceSession singleton; unknown codes get a
 * generic join-failure tip. onFinished stores a flag that only code 2007 reads, and
 * handleJoinError clears it after each code it handles. The remaining callbacks show toasts using
 * the media context held by the InMeetingMediatorImpl singleton.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.bundle.BundleActivity;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.dialog.ConfDialogManager;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.ToastUtil;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.util.MainThreadDispatcher;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 入会回调的封装
 */
public class ConferenceJoinCallback implements StateListener5 {
    private static final String TAG = "tz0";
    private ConfDialogManager view;
    private InMeetingMediatorImpl model;
    /**
     * Written by onFinished, read only by the 2007 branch, and reset to false at the end of
     * handleJoinError; a null view skips that reset.
     */
    private AtomicBoolean joinCodeError = new AtomicBoolean(false);

    public ConferenceJoinCallback(ConfDialogManager iJoinConferenceView) {
        this.view = iJoinConferenceView;
        this.model = InMeetingMediatorImpl.getInstance();
    }

    private void handleJoinError(int i) {
        // With no view, the code is dropped entirely: nothing is reported and joinCodeError keeps
        // its value.
        if (this.view == null) {
            return;
        }
        switch (i) {
            case 12:
                ClickReporter.report(48, true, false);
                // The media context is read inside the delayed task, 500 ms later, so if the
                // context is null by then, BundleActivity is not started.
                MainThreadDispatcher.postDelayed(() -> {
                    if (this.model.getMediaContext() != null) {
                        BundleActivity.start(this.model.getMediaContext());
                    }
                }, 500L);
                break;
            case 204:
                ClickReporter.report(18, Integer.valueOf(R.string.conf_inner_error_tip));
                break;
            case 401:
                ClickReporter.report(18, Integer.valueOf(R.string.conf_cannot_join_meeting_tips));
                break;
            case 2001:
                ClickReporter.report(18, Integer.valueOf(R.string.conf_conference_not_exit_tip));
                break;
            case 2002:
                ClickReporter.report(18, Integer.valueOf(R.string.conf_has_not_started));
                break;
            case 2006:
                // Dialog calls on view go through MainThreadDispatcher.post instead of being made
                // directly.
                MainThreadDispatcher.post(() -> {
                    this.view.showPasswordRetryDialog();
                });
                break;
            case 2007:
                // The flag is copied before posting because it is set to false at the end of this
                // method, which can happen before the posted task runs. The toast appears only if
                // onFinished last passed true, while the password dialog is shown either way.
                final boolean val = this.joinCodeError.get();
                MainThreadDispatcher.post(() -> {
                    if (val) {
                        ToastUtil.showShortToastRes(this.model.getMediaContext(), R.string.conf_input_join_code_error);
                    }
                    this.view.showPasswordDialog(true);
                });
                break;
            case 2008:
                ClickReporter.report(18, Integer.valueOf(R.string.conf_has_locked_tip));
                break;
            case 2009:
                ClickReporter.report(18, Integer.valueOf(R.string.conf_exceeding_limit_tip));
                break;
            case 2010:
                ClickReporter.report(18, Integer.valueOf(R.string.conf_meeting_end_for_violation));
                break;
            case 2033:
                ClickReporter.report(18, Integer.valueOf(R.string.conf_refused_unable_to_join));
                break;
            case 2060:
                // Only the first 2060 marks the session pending and reports 68; repeats while
                // still pending are only logged.
                if (!ConferenceSession.getInstance().isPending()) {
                    ConferenceSession.getInstance().setPending(true);
                    ClickReporter.report(68);
                } else {
                    Logger.e(TAG, "user is already waitingHost");
                }
                break;
            case 2061:
                ClickReporter.report(18, Integer.valueOf(R.string.conf_not_support_multi_terminal));
                break;
            case 5000:
                MainThreadDispatcher.post(() -> {
                    this.view.showForcedUpgradeDialog();
                });
                break;
            case 11004:
                ClickReporter.report(18, Integer.valueOf(R.string.conf_get_info_failed));
                break;
            case 12001:
                ClickReporter.report(18, Integer.valueOf(R.string.conf_over));
                // Marks the conference ended as well as reporting.
                ConferenceSession.getInstance().setEnded(true);
                break;
            case 12002:
                ClickReporter.report(18, Integer.valueOf(R.string.conf_cancel_success_tip));
                break;
            case 12006:
                // Same guard as for 2060, here on the waiting-in-room flag, with report 54.
                if (!ConferenceSession.getInstance().isWaitingInRoom()) {
                    ConferenceSession.getInstance().setWaitingInRoom(true);
                    ClickReporter.report(54);
                } else {
                    Logger.i(TAG, "user is already waiting in room");
                }
                break;
            // Any code not listed, including 0 and negative codes, shows the generic join-failure
            // tip.
            default:
                ClickReporter.report(18, Integer.valueOf(R.string.conf_join_fail_tip));
                break;
        }
        this.joinCodeError.set(false);
    }

    @Override
    public void onComplete() {
        ClickReporter.report(18, Integer.valueOf(R.string.conf_get_info_failed));
    }

    @Override
    public void onProgress(int i) {
        Logger.e(TAG, "onJoinConfError errorCode " + i);
        handleJoinError(i);
    }

    @Override
    public void onError(int i, String str) {
        Logger.e(TAG, i + " onQueryConferenceError ");
        handleJoinError(i);
    }

    @Override
    public void onFinished(boolean z) {
        // Stores z for the next 2007 error; any handled code clears it again.
        this.joinCodeError.set(z);
    }

    @Override
    public void onStateChanged(int i) {
        // i is passed to ToastUtil as a string resource id, shown as a long, cancelable toast.
        ToastUtil.showLongToastResCancelable(this.model.getMediaContext(), i, true);
    }

    @Override
    public void onResultCode(int i) {
        // The code i is not used; a fixed operation-failure toast is shown.
        ToastUtil.showLongToastRes(this.model.getMediaContext(), R.string.uconference_operation_failure);
    }
}
