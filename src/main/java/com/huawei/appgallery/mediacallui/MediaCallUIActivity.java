/*
 * Hosts the call pages in a navigation graph and moves the call through network and permission
 * checks, page navigation and minimizing. After the base class, onCreate finishes unless the
 * primary call can start a call window. It then binds as session listener, registers for EventBus
 * events and a screen-off receiver, and for the caller runs checkPermissionAndOpen at once. Event
 * ids from EventBus finish the page, navigate or re-check permissions. When the page stops while
 * the screen is interactive and the call isn't idle, handleHide moves the call to a float window
 * or notification and unbinds. onResume rebinds and dismisses both.
 */
package com.huawei.appgallery.mediacallui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.huawei.appgallery.accountservice.api.TokenSnapshot;
import com.huawei.appgallery.mediacallui.utils.ToastUtils;
import com.huawei.appgallery.mediacallui.utils.WakeLocker;
import com.huawei.appgallery.mediacallui.widget.MediaCallDialogs;
import com.huawei.appgallery.quicknotekit.MediaEvent;
import com.huawei.appgallery.quicknotekit.NetworkUtil2;
import com.huawei.appgallery.quicknotekit.PermissionTipDialogUtil;
import com.huawei.appgallery.quicknotekit.PermissionUtil;
import com.huawei.appgallery.quicknotekit.Task3;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MediaCallUIActivity extends BaseCallActivity implements MediaCallMarker {

    private static final String TAG2 = MediaCallUIActivity.class.getSimpleName();

    private NavController navController;

    private ScreenOffReceiver screenOffReceiver;

    private WakeLocker wakeLocker;

    /**
     * Set when handleHide removed the session listener, so onResume re-adds it only once.
     */
    private boolean callUnbound;

    /**
     * Stops the callee ring when the screen turns off; SCREEN_ON is also registered but ignored.
     */
    static class ScreenOffReceiver extends SafeBroadcastReceiver {

        @Override
        public void onReceiveMsg(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                MediaCallManager callManager = CallStateManager.getInstance().getPrimaryMachine();
                if (callManager != null) {
                    callManager.stopRingCallee();
                }
            }
        }

    }

    private void startWaiting() {
        // A connected state machine means the call was already accepted, so accept is not sent
        // twice.
        if (stateMachine != null && stateMachine.isConnected()) {
            MediaCallLogger.INSTANCE.debug(TAG2, "state is waiting already");
            return;
        }
        MediaCallManager callManager = CallStateManager.getInstance().getPrimaryMachine();
        if (callManager != null) {
            callManager.accept();
        }
    }

    private void handleHide() {
        MediaCallManager callManager = CallStateManager.getInstance().getPrimaryMachine();
        // Hiding needs a call that can show a window and an interactive screen, so a stop caused
        // by the display turning off leaves the call page bound.
        if (callManager != null && callManager.canStartCallWindow() && isScreenInteractive()) {
            MediaCallLogger.INSTANCE.info(TAG2, "on hide");
            if (stateMachine != null && !stateMachine.isIdle()) {
                // With overlay permission the call moves to a float window and the activity
                // finishes; without it, only a notification keeps the call reachable.
                if (Settings.canDrawOverlays(this)) {
                    minimizeCall();
                } else {
                    CallService.startNotification(this);
                }
                // Unbinding stops session callbacks while the page is hidden; callUnbound tells
                // onResume to bind again.
                unbindCall();
                callUnbound = true;
            }
        }
    }

    private void minimizeCall() {
        CallService.requestShowFloatWindow(this);
        CallService.startNotification(this);
        MediaCallManager callManager = CallStateManager.getInstance().getPrimaryMachine();
        if (callManager != null) {
            // Caller and callee rings are stopped by separate calls, chosen by the side this
            // device plays.
            if (stateMachine.isCaller()) {
                callManager.stopCallerRing();
            } else {
                callManager.stopRingCallee();
            }
        }
        // finish below releases the wake lock, the listeners and the receiver.
        finish();
    }

    private void requestCallPermissions() {
        if (stateMachine == null) {
            MediaCallLogger.INSTANCE.error(TAG2, "openPermission stateMachine should not be null");
            return;
        }
        // Voice calls, including video that fell back to audio, need only the microphone.
        if (stateMachine.isAudioCall() || stateMachine.isVideoFallbackToAudio()) {
            // audio call
            if (!PermissionUtil.hasPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO})) {
                // The tip appears only when the microphone is missing, but the request is made
                // either way.
                PermissionTipDialogUtil.getInstance()
                        .showPermissionTip(this, getFragmentManager(), Manifest.permission.RECORD_AUDIO);
            }
            PermissionHelper.requestAudioPermission(this);
        } else {
            // default: video call
            String[] permissions = new String[]{Manifest.permission.CAMERA};
            // Example: microphone granted and camera missing gives permissions = {CAMERA}, so the
            // tip lists only the camera. With both granted the array stays {CAMERA}, but no tip is
            // shown.
            boolean audioPermissionGranted = PermissionUtil.hasPermissions(
                    this, new String[]{Manifest.permission.RECORD_AUDIO});
            boolean cameraPermissionGranted = PermissionUtil.hasPermissions(
                    this, new String[]{Manifest.permission.CAMERA});

            // check audio permission and camera permission
            if (!audioPermissionGranted && !cameraPermissionGranted) {
                // audio not granted and camera not granted
                permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
            } else if (audioPermissionGranted && !cameraPermissionGranted) {
                // audio granted, camera not granted
                permissions = new String[]{Manifest.permission.CAMERA};
            } else if (!audioPermissionGranted && cameraPermissionGranted) {
                // audio not granted, camera granted
                permissions = new String[]{Manifest.permission.RECORD_AUDIO};
            }
            if (!audioPermissionGranted || !cameraPermissionGranted) {
                PermissionTipDialogUtil.getInstance()
                        .showPermissionTips(this, getFragmentManager(), permissions);
            }
            // Requested whether or not tips were shown; the results come back through
            // onRequestPermissionsResult.
            PermissionHelper.requestCallPermissions(this);
        }
    }

    public void bindCall() {
        if (CallStateManager.getInstance().getPrimaryMachine() != null) {
            CallStateManager.getInstance().getPrimaryMachine().addSessionListener(this);
        }
    }

    // caller start waiting for accept
    public void startWaitingCall() {
        // Any non-idle state means the call has already begun, so beginCall is not repeated.
        if (stateMachine != null && !stateMachine.isIdle()) {
            MediaCallLogger.INSTANCE.debug(TAG2, "state is waiting already");
            return;
        }
        MediaCallManager callManager = CallStateManager.getInstance().getPrimaryMachine();
        if (callManager != null) {
            callManager.beginCall();
        }
    }

    public void onAllPermissionsGrantedVideo() {
        MediaCallLogger.INSTANCE.info(TAG2, "user has granted all permissions");
        PermissionTipDialogUtil.getInstance().dismissTipDialog();
        if (stateMachine != null && stateMachine.isCaller()) {
            startWaitingCall();
        } else if (stateMachine != null && stateMachine.isCallee()) {
            startWaiting();
        }
        // Unlike the voice path, video grants also post event 4 and pass 7 rather than 3 to
        // addWindowFlags.
        EventBus.getDefault().post(new MediaEvent(4));
        MediaCallManager manager = CallStateManager.getInstance().getPrimaryMachine();
        if (manager != null) {
            manager.addWindowFlags(7);
        }
    }

    public void onAllPermissionsGrantedVoice() {
        MediaCallLogger.INSTANCE.info(TAG2, "user has granted all permissions");
        PermissionTipDialogUtil.getInstance().dismissTipDialog();
        if (stateMachine != null && stateMachine.isCaller()) {
            startWaitingCall();
        } else if (stateMachine != null && stateMachine.isCallee()) {
            startWaiting();
        }
        MediaCallManager manager = CallStateManager.getInstance().getPrimaryMachine();
        if (manager != null) {
            manager.addWindowFlags(3);
        }
    }

    public void unbindCall() {
        if (CallStateManager.getInstance().getPrimaryMachine() != null) {
            CallStateManager.getInstance().getPrimaryMachine().removeSessionListener(this);
        }
    }

    public void navigateByState() {
        MediaCallLogger.INSTANCE.debug(TAG2, "activity is navigatePageByStateMachine");
        // Navigation is skipped while finishing, before initNavController has set the controller,
        // or when there is no state machine.
        if (isFinishing()) {
            MediaCallLogger.INSTANCE.error(TAG2, "activity is finished");
            return;
        }
        if (navController == null) {
            MediaCallLogger.INSTANCE.error(TAG2, "navController should not be null");
            return;
        }
        if (stateMachine == null) {
            return;
        }
        // States 2 to 4 go to an in-call page chosen by media type. Every other state goes to the
        // outgoing or incoming page, chosen by the side.
        switch (stateMachine.getCallState()) {
            case 2:
            case 3:
            case 4:
                if (stateMachine.isAudioCall() || stateMachine.isVideoFallbackToAudio()) {
                    MediaCallLogger.INSTANCE.debug(TAG2, "navigate to calling4voice");
                    navController.navigate(MediaCallIds.calling4voice);
                    MediaCallManager callManager = CallStateManager.getInstance().getPrimaryMachine();
                    if (callManager != null) {
                        // The window flags are brought in line with the voice page on every
                        // navigation to it.
                        callManager.updateWindowFlags();
                    }
                } else {
                    MediaCallLogger.INSTANCE.debug(TAG2, "navigate to calling4video");
                    navController.navigate(MediaCallIds.calling4video);
                }
                break;
            default:
                if (stateMachine.isCaller()) {
                    MediaCallLogger.INSTANCE.debug(TAG2, "navigate to calling");
                    navController.navigate(MediaCallIds.calling);
                } else {
                    MediaCallLogger.INSTANCE.debug(TAG2, "navigate to receive_call");
                    navController.navigate(MediaCallIds.receive_call);
                }
                break;
        }
    }

    public void checkPermissionAndOpen() {
        // Declared final so the dialog callbacks below can use it.
        final MediaCallManager callManager = CallStateManager.getInstance().getPrimaryMachine();
        if (callManager == null) {
            return;
        }
        // Without a network, the dialog's run action finishes the page and calls buildIconMessage;
        // cancel does nothing.
        if (!NetworkUtil2.isNetworkConnected(this)) {
            MediaCallDialogs.showNoNetworkDialog(this, new Task3() {
                @Override
                public void run() {
                    finish();
                    if( callManager != null){
                        callManager.buildIconMessage();
                    }
                }

                @Override
                public void cancel() {

                }
            });
            return;
        }
        // On a limited network during an active video call the user must confirm first. Confirming
        // clears the active flag and goes on to the permission requests; cancelling finishes the
        // page.
        if (NetworkUtil2.isLimitedNetwork(this) && callManager.isActive()
                && callManager.isVideoCallActive()) {
            MediaCallDialogs.showPayDialog(this, new Task3() {
                @Override
                public void run() {
                    if (callManager != null) {
                        callManager.setActive(false);
                    }
                    requestCallPermissions();
                }

                @Override
                public void cancel() {
                    finish();
                    if( callManager != null){
                        callManager.buildIconMessage();
                    }
                }
            });
            return;
        }
        requestCallPermissions();
    }

    public void initNavController() {
        // Must run after the layout holding the nav host fragment exists, otherwise
        // navigateByState logs and returns.
        navController = Navigation.findNavController(this,MediaCallIds.nav_host_fragment);
    }

    public void showDeniedVideo() {
        MediaCallLogger.INSTANCE.info(TAG2, "showDeniedVideo");
        // A denial ends the page, then calls buildIconMessage and shows a toast naming the missing
        // permission.
        finish();
        MediaCallManager callManager = CallStateManager.getInstance().getPrimaryMachine();
        if (callManager != null) {
            callManager.buildIconMessage();
        }
        ToastUtils.showToast(MediaCallStrings.hwmediaschedulerui_permission_tips);
    }

    public void showDeniedVoice() {
        MediaCallLogger.INSTANCE.info(TAG2, "showDeniedVoice");
        finish();
        MediaCallManager callManager = CallStateManager.getInstance().getPrimaryMachine();
        if (callManager != null) {
            callManager.buildIconMessage();
        }
        ToastUtils.showToast(MediaCallStrings.hwmediaschedulerui_dialog_request_voice);
    }

    public void showNeverAskAgainVideo() {
        MediaCallLogger.INSTANCE.info(TAG2, "showNeverAskAgainVideo");
        // The settings action opens the app details page with request code 2222, and
        // onActivityResult runs checkPermissionAndOpen again on return.
        MediaCallDialogs.showSettingsDialog(this, new MediaCallDialogs.DismissibleCallback() {
            @Override
            public void cancel() {
                finish();
                MediaCallManager callManager = CallStateManager.getInstance().getPrimaryMachine();
                if (callManager != null) {
                    callManager.buildIconMessage();
                }
            }

            @Override
            public void run() {
                openAppSettings();
            }

            @Override
            public void dismiss() {
                // Dismissing only closes the tip dialog and leaves the activity open.
                PermissionTipDialogUtil.getInstance().dismissTipDialog();
            }
        });
    }

    public void showNeverAskAgainVoice() {
        MediaCallLogger.INSTANCE.info(TAG2, "showNeverAskAgainVoice");
        MediaCallDialogs.showVoiceDialog(this, new MediaCallDialogs.DismissibleCallback() {
            @Override
            public void cancel() {
                finish();
                MediaCallManager callManager = CallStateManager.getInstance().getPrimaryMachine();
                if (callManager != null) {
                    callManager.buildIconMessage();
                }
            }

            @Override
            public void run() {
                openAppSettings();
            }

            @Override
            public void dismiss() {
                PermissionTipDialogUtil.getInstance().dismissTipDialog();
            }
        });
    }

    @Override
    public void finish() {
        MediaCallLogger.INSTANCE.info(TAG2, "finish");
        if (wakeLocker != null) {
            wakeLocker.releaseWakeLock();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        MediaCallDialogs.dismissDialog();
        PermissionTipDialogUtil.getInstance().dismissTipDialog();
        if (screenOffReceiver != null) {
            unregisterReceiver(screenOffReceiver);
            // Nulling keeps a later finish or onDestroy from unregistering a second time.
            screenOffReceiver = null;
        }
        unbindCall();
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1111 returns from the overlay permission page and hides the call if permission is now
        // granted; 2222 returns from app settings and re-checks permissions.
        if (requestCode == 1111) {
            if (Settings.canDrawOverlays(this)) {
                requestOverlayPermission(true);
            }
        } else if (requestCode == 2222) {
            checkPermissionAndOpen();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the back press, the overlay path either asks for the permission or finishes
        // without hiding.
        requestOverlayPermission(false);
    }

    @Override
    public void onChanged(TokenSnapshot tokenSnapshot) {
        super.onChanged(tokenSnapshot);
        // Signing out ends the call page.
        if (state.equals(TokenSnapshot.State.SIGNED_OUT)) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MediaCallLogger.INSTANCE.info(TAG2, "onCreate");
        MediaCallManager callManager = CallStateManager.getInstance().getPrimaryMachine();
        // The base class already finished when no manager existed; this check adds the call-window
        // condition.
        if (callManager == null || !callManager.canStartCallWindow()) {
            MediaCallLogger.INSTANCE.error(TAG2, "not in call");
            finish();
            return;
        }

        bindCall();

        setContentView(MediaCallLayouts.media_call_ui_activity);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // the caller checks permissions right away
        if (stateMachine != null && stateMachine.isCaller()) {
            // Callees reach checkPermissionAndOpen only through event 12 or a return from
            // settings.
            checkPermissionAndOpen();
        }
        screenOffReceiver = new ScreenOffReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(screenOffReceiver, filter);

        // The wake lock is acquired in onResume and released in onPause and finish.
        wakeLocker = new WakeLocker(this);
        MediaCallLogger.INSTANCE.info(TAG2, "onCreate checkNetWork");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        MediaCallDialogs.dismissDialog();
        if (screenOffReceiver != null) {
            unregisterReceiver(screenOffReceiver);
            screenOffReceiver = null;
        }
        MediaCallLogger.INSTANCE.info(TAG2, "onDestroy");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Either volume key silences the incoming ring, and the key is still handled normally.
        if (stateMachine.isCallee()
                && (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
            MediaCallManager callManager = CallStateManager.getInstance().getPrimaryMachine();
            if (callManager != null) {
                callManager.stopRingCallee();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Set in onPause so onResume runs navigateByState only after a pause, not on the first resume.
     */
    private boolean paused;

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        if (wakeLocker != null) {
            wakeLocker.releaseWakeLock();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionHelper receives the request code and grant results, with this activity as the
        // target of its callbacks.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (callUnbound) {
            bindCall();
            callUnbound = false;
        }
        // The page is refreshed because the call state may have changed while the activity was
        // paused.
        if (paused) {
            navigateByState();
            paused = false;
        }
        // Coming back to the page removes the float window and notification that handleHide may
        // have started.
        CallService.requestDismissFloatWindow(this);
        CallService.stopNotification(this);
        // An outgoing caller hears the ring again, since minimizing stopped it.
        if (stateMachine.isCaller() && stateMachine.isOutgoing()) {
            MediaCallManager callManager = CallStateManager.getInstance().getPrimaryMachine();
            if (callManager != null) {
                callManager.startCallerRing();
            }
        }
        if (wakeLocker != null) {
            wakeLocker.acquireWakeLock();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        MediaCallLogger.INSTANCE.info(TAG2, "onStop");
        // Stopping is the point where the call gets minimized when the user leaves the page.
        handleHide();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUiEvent(MediaEvent event) {
        if (isFinishing()) {
            return;
        }
        // Events 5 and 8 are not logged; every other id is.
        if (event.getFirst() != 5
                && event.getFirst() != 8) {
            MediaCallLogger.INSTANCE
                    .debug(TAG2, "onUiEvent, event id= " + event.getFirst());
        }
        switch (event.getFirst()) {
            case 1:
                finish();
                break;
            case 2:
                navigateByState();
                break;
            case 12:
                checkPermissionAndOpen();
                break;
            case 13:
                // Event 13 asks for overlay permission without hiding the call.
                requestOverlayPermission(false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onUserLeaveHint() {
        // Leaving through the Home key silences the callee ring.
        MediaCallManager manager = CallStateManager.getInstance().getPrimaryMachine();
        if (manager != null) {
            manager.stopRingCallee();
        }
        super.onUserLeaveHint();
    }

    public void requestOverlayPermission(boolean canHide) {
        // Below API 23 nothing happens, so the activity stays open.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                MediaCallDialogs.showOverlayDialog(this, new Task3() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getPackageName()));
                        // Request code 1111 brings control back to onActivityResult, which hides
                        // the call if permission was granted.
                        startActivityForResult(intent, 1111);
                    }

                    @Override
                    public void cancel() {

                    }
                });
            } else {
                // canHide is true only on the onActivityResult path; the back-press and event-13
                // paths finish without calling handleHide.
                if (canHide) {
                    handleHide();
                }
                finish();
            }
        }
    }

}
