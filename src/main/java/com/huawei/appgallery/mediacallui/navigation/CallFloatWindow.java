/*
 * Shows a small always-on-top overlay for the current call, hosted by the CallService and added
 * through MediaCallWindowManager. The constructor inflates the layout, builds the window
 * parameters, makes the overlay draggable, and wires a tap that reopens MediaCallUIActivity and
 * hides the overlay. show() adds the window, subscribes to EventBus and configuration callbacks,
 * and picks a layout from the primary call's StateMachine. Incoming MediaEvents then refresh the
 * duration text, re-pick the layout, or hide the overlay, and hide() undoes what show() set up.
 * The layoutType and isShowing fields carry state between these calls, and the methods that
 * rebuild the views are synchronized.
 */
package com.huawei.appgallery.mediacallui.navigation;

import android.app.PendingIntent;
import android.content.ComponentCallbacks;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.huawei.appgallery.mediacallui.CallService;
import com.huawei.appgallery.mediacallui.MediaCallUIActivity;
import com.huawei.appgallery.mediacallui.R;
import com.huawei.appgallery.mediacallui.MediaCallMarker;
import com.huawei.appgallery.mediacallui.MediaCallManager;
import com.huawei.appgallery.mediacallui.MediaCallLogger;
import com.huawei.appgallery.mediacallui.CallStateManager;
import com.huawei.appgallery.quicknotekit.DensityUtil;
import com.huawei.appgallery.mediacallui.utils.ScreenUtils;
import com.huawei.appgallery.mediacallui.utils.TimeFormatUtils;
import com.huawei.appgallery.mediacallui.widget.MediaCallWindowManager;
import com.huawei.appgallery.quicknotekit.FloatWindowTouchListener;
import com.huawei.appgallery.quicknotekit.MediaEvent;
import com.huawei.appgallery.quicknotekit.AppStoreLogger;
import com.huawei.cloudservice.mediasdk.capability.rtc.preview.IPreview;
import com.huawei.cloudservice.mediasdk.common.util.AsyncExec;
import com.huawei.cloudservice.mediasdk.mediacall.StateMachine;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class CallFloatWindow implements MediaCallMarker {
    public static final String TAG = "h";

    private final CallService callService;
    private final MediaCallWindowManager windowHost;
    private final ConstraintLayout rootLayout;
    private final TextView durationView;
    private final ImageView avatarView;

    private final FrameLayout.LayoutParams matchParentParams;

    /**
     * Last type passed to updateLayout, from 1 to 5. It is stored even when the rebuild stops
     * early, so a configuration change can re-apply the same layout.
     */
    private int layoutType;

    /**
     * True between show() and hide(). It guards the window add and remove, and it lets onUiEvent
     * drop events while the overlay is not on screen.
     */
    private boolean isShowing;

    private WindowManager.LayoutParams windowParams;
    /**
     * Registered on the application context, so it is told about configuration changes such as
     * rotation or resizing. On each change it rebuilds the current layout with the new resources.
     */
    private ComponentCallbacks configCallbacks = new ComponentCallbacks() {
        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            MediaCallLogger.INSTANCE.info(TAG, "onConfigurationChanged");
            updateLayout(layoutType);
        }

        @Override
        public void onLowMemory() {
            MediaCallLogger.INSTANCE.info(TAG, "onLowMemory");
        }
    };

    /**
     * The views and window parameters are created once here and reused by every later show() and
     * hide() cycle.
     */
    public CallFloatWindow(CallService callService) {
        this.callService = callService;
        matchParentParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        windowHost = MediaCallWindowManager.getInstance(callService);
        LayoutInflater mInflater = LayoutInflater.from(callService);
        rootLayout = (ConstraintLayout) mInflater.inflate(R.layout.floating_window, null);
        // Must run before the touch listener is created, because FloatWindowTouchListener receives
        // windowParams and would get null otherwise.
        initLayoutParams();
        rootLayout.setOnTouchListener(new FloatWindowTouchListener(windowHost.getWindowManager(), windowParams));
        avatarView = rootLayout.findViewById(R.id.default_avatar);
        durationView = rootLayout.findViewById(R.id.text);
        // The activity launch is handed to a background executor and sent through a PendingIntent
        // with FLAG_ACTIVITY_NEW_TASK, because a Service context has no task of its own. If the
        // PendingIntent was cancelled, the failure is only logged.
        setRootClickListener(v -> {
            AsyncExec.executeNetwork(() -> {
                AppStoreLogger.info(TAG, "close float window, then start activity");
                Intent intent = new Intent(callService, MediaCallUIActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    PendingIntent.getActivity(callService, 10003, intent,
                            PendingIntent.FLAG_CANCEL_CURRENT).send();
                } catch (PendingIntent.CanceledException e) {
                    MediaCallLogger.INSTANCE.error(TAG, "startActivity fail");
                }
            });
            // Runs right after the launch is scheduled, without waiting for it, so the overlay
            // disappears while the activity starts.
            hide();
        });
        // The constructor registers the callbacks, and show() later unregisters and registers them
        // again.
        registerConfigCallbacks();
    }

    /**
     * A View can have only one parent, and addView throws if the child is still attached
     * elsewhere. The shared views are therefore detached first. A null view is ignored.
     */
    private synchronized void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private void registerConfigCallbacks() {
        MediaCallLogger.INSTANCE.info(TAG, "registerConfigChange");
        callService.getApplicationContext().registerComponentCallbacks(configCallbacks);
    }

    private void unregisterConfigCallbacks() {
        MediaCallLogger.INSTANCE.info(TAG, "unRegisterConfigChange");
        callService.getApplicationContext().unregisterComponentCallbacks(configCallbacks);
    }

    /**
     * Maps the call state to a layout type. An ended call hides the overlay. A video call that has
     * not fallen back to audio gets 2 (own preview) before it connects, then 3 (avatar) if remote
     * video is muted, and 5 (remote video) otherwise. Every other case gets 1 (voice). For
     * example, a connected video call with remote video muted gives 3.
     */
    private void updateByStateMachine() {
        final StateMachine stateMachine = getStateMachine();
        if (stateMachine == null) {
            MediaCallLogger.INSTANCE.error(TAG, "updateByStateMachine stateMachine is null");
            return;
        }

        if (stateMachine.isCallEnded()) {
            MediaCallLogger.INSTANCE.error(TAG, "updateByStateMachine call is end");
            hide();
            return;
        }

        final int type;
        if (stateMachine.isVideoCall() && !stateMachine.isVideoFallbackToAudio()) {
            if (stateMachine.isConnected()) {
                if (stateMachine.isRemoteVideoMuted()) {
                    type = 3;
                    MediaCallLogger.INSTANCE.debug(TAG, "layout Avatar");
                } else {
                    type = 5;
                    MediaCallLogger.INSTANCE.debug(TAG, "layout video remote");
                }
            } else {
                type = 2;
                MediaCallLogger.INSTANCE.debug(TAG, "layout preview Self");
            }
        } else {
            type = 1;
            MediaCallLogger.INSTANCE.debug(TAG, "layout voice");
        }
        updateLayout(type);
    }

    /**
     * Refreshes the talking-duration label on EventBus event 8. Nothing is written while the call
     * is neither connected nor fallen back to audio, or while it is outgoing. If there is no
     * primary manager or no start time yet, the label shows 00:00. Otherwise it shows the
     * manager's formatted call duration.
     */
    private synchronized void updateTimeText() {
        StateMachine stateMachine = getStateMachine();
        if (stateMachine == null) {
            return;
        }

        if (!stateMachine.isConnected() && !stateMachine.isVideoFallbackToAudio()) {
            return;
        }

        if (stateMachine.isOutgoing()) {
            return;
        }

        if (null != callService) {
            final MediaCallManager callManager = CallStateManager.getInstance().getPrimaryMachine();
            if (callManager == null) {
                durationView.setText(
                        callService.getString(R.string.mediasdk_text_talking, "00:00"));
                return;
            }
            if (stateMachine.getCallStartTime() > 0) {
                durationView.setText(callService.getString(R.string.mediasdk_text_talking,
                        TimeFormatUtils.formatDuration(callManager.getCallDuration())));
            } else {
                durationView.setText(
                        callService.getString(R.string.mediasdk_text_talking, "00:00"));
            }
        }
    }

    public void addCallListener() {
        if (CallStateManager.getInstance().getPrimaryMachine() != null) {
            CallStateManager.getInstance().getPrimaryMachine().addSessionListener(this);
        }
    }

    /**
     * Clears the overlay and re-adds only the views for the given type, then resets the
     * background. If there is no primary call manager, the layout stays empty, but layoutType is
     * still updated.
     */
    public synchronized void updateLayout(int type) {
        MediaCallLogger.INSTANCE.debug(TAG, "updateLayout:" + type);
        layoutType = type;
        if (rootLayout == null) {
            return;
        }
        rootLayout.removeAllViews();
        rootLayout.setBackgroundColor(callService.getColor(R.color.callui_bg));
        MediaCallManager callManager = CallStateManager.getInstance().getPrimaryMachine();
        if (callManager == null) {
            return;
        }
        IPreview callEngine = callManager.getMediaCall();
        // The cases for types 1 and 2 both add the duration label. Type 1 stops the camera
        // preview, and type 2 starts it.
        switch (layoutType) {
            case 1: // 语音界面：显示时长，隐藏预览view
                removeFromParent(durationView);
                rootLayout.addView(durationView);

                final StateMachine stateMachine = getStateMachine();
                if (stateMachine != null && stateMachine.isOutgoing()) {
                    durationView.setText(
                            callService.getResources().getString(R.string.text_calling));
                }

                if (callEngine != null) {
                    callEngine.stopPreview();
                }

                break;
            case 2: // 视频预览：显示文字，显示预览view
                removeFromParent(durationView);
                rootLayout.addView(durationView);
                if (callEngine != null) {
                    final PreviewView previewView = callEngine.getPreviewView();
                    // The preview view is detached before startPreview and then inserted at index
                    // 0, so it sits behind the duration label added just above.
                    removeFromParent(previewView);
                    callEngine.startPreview(previewView, 0, null);
                    ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    rootLayout.addView(callEngine.getPreviewView(), 0, layoutParams);
                }
                durationView.setText(
                        callService.getResources().getString(R.string.text_calling));
                break;
            case 3: // 头像
                removeFromParent(avatarView);
                rootLayout.addView(avatarView);
                break;
            case 5:
                // The background is made transparent so that only the remote SurfaceView is
                // visible. Every other case keeps the color set above.
                rootLayout.setBackgroundColor(
                        callService.getResources().getColor(R.color.transparent));
                final SurfaceView remoteView = CallStateManager
                        .getInstance().getPrimaryMachine().getRemoteView();
                if (remoteView != null) {
                    removeFromParent(remoteView);
                    // The same MATCH_PARENT params object is shared by the remote and local
                    // surfaces, and at most one of them is added per rebuild.
                    remoteView.setLayoutParams(matchParentParams);
                    rootLayout.addView(remoteView);
                } else {
                    MediaCallLogger.INSTANCE.error(TAG, "updateLayout remoteView is null");
                }
                break;
            case 4:
                final SurfaceView localView = CallStateManager.getInstance().getPrimaryMachine().getLocalView();
                if (localView != null) {
                    removeFromParent(localView);
                    localView.setLayoutParams(matchParentParams);
                    rootLayout.addView(localView);
                } else {
                    MediaCallLogger.INSTANCE.error(TAG, "updateLayout localView is null");
                }
                break;
            default:
                MediaCallLogger.INSTANCE.error(TAG, "updateLayout unknown layout type");
                break;
        }
    }

    public void setRootClickListener(View.OnClickListener clickListener) {
        rootLayout.setOnClickListener(clickListener);
    }

    public void removeCallListener() {
        if (CallStateManager.getInstance().getPrimaryMachine() != null) {
            CallStateManager.getInstance().getPrimaryMachine().removeSessionListener(this);
        }
    }

    /**
     * The window removal, stopForeground and EventBus unsubscribe happen only when the overlay is
     * showing. Removing the session listener and the configuration callbacks happens on every
     * call.
     */
    public void hide() {
        if (isShowing) {
            windowHost.removeView(rootLayout);
            callService.stopForeground(true);
            isShowing = false;
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
        removeCallListener();
        unregisterConfigCallbacks();
    }

    /**
     * Returns null when there is no primary call manager. Callers treat null as "nothing to show"
     * and return early.
     */
    public StateMachine getStateMachine() {
        if (CallStateManager.getInstance().getPrimaryMachine() == null) {
            return null;
        }
        return CallStateManager.getInstance().getPrimaryMachine().getStateMachine();
    }

    /**
     * Places the overlay near the top-right corner. With gravity START|TOP, x and y are offsets
     * from the top-left. For example, a screen 1080 px wide, a window 300 px wide, and 24 dp equal
     * to 72 px give x = 1080 - 300 - 72 = 708. A status bar of 75 px gives y = 75 + 72 = 147.
     */
    public void initLayoutParams() {
        windowParams = new WindowManager.LayoutParams();
        // The window type depends on the API level: one value is used from Android O upward and
        // another below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            windowParams.type = 2038;
        } else {
            windowParams.type = 2003;
        }
        windowParams.format = PixelFormat.RGBA_8888;
        // Not focusable, so the keyboard and focus stay with the app underneath. Not touch-modal,
        // so touches outside the overlay pass through to the windows below.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        windowParams.width =
                (int) callService.getResources().getDimension(R.dimen.float_window_width);
        windowParams.height =
                (int) callService.getResources().getDimension(R.dimen.float_window_height);

        windowParams.gravity = Gravity.START | Gravity.TOP;
        int screenWidth = ScreenUtils.getScreenWidth(callService);
        int statusBarHeight = ScreenUtils.getStatusBarHeight(callService);
        int x = screenWidth - windowParams.width - DensityUtil.dp2px(callService, 24);
        int y = statusBarHeight + DensityUtil.dp2px(callService, 24);
        windowParams.x = x;
        windowParams.y = y;
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * The window is added, the EventBus subscription made, and the layout derived only when the
     * overlay is not already showing. The session listener is added on every call.
     */
    public void show() {
        if (!isShowing) {
            isShowing = true;
            if (windowHost != null) {
                windowHost.addView(rootLayout, windowParams);
            }
            // EventBus throws if the same subscriber registers twice, so registration is guarded.
            // The check in hide() mirrors this.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // Unregistering first keeps a single registration of the callbacks, since the
            // constructor already registered them.
            unregisterConfigCallbacks();
            registerConfigCallbacks();
            updateByStateMachine();
        }
        addCallListener();
    }

    /**
     * Delivered on the main thread, where view changes must happen. Events that arrive while the
     * overlay is hidden are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUiEvent(MediaEvent event) {
        if (!isShowing) {
            MediaCallLogger.INSTANCE.debug(TAG, "onUiEvent, jump event id= " + event.getFirst());
            return;
        }

        final int eventId = event.getFirst();
        // Events 5 and 8 skip the debug log. All other ids are logged before dispatch.
        if (eventId != 5 && eventId != 8) {
            MediaCallLogger.INSTANCE.debug(TAG, "onUiEvent, event id= " + eventId);
        }
        // Event 8 updates the duration text, events 3, 10 and 11 re-derive the layout, event 1
        // hides the overlay, and any other id is ignored.
        switch (event.getFirst()) {
            case 8:
                updateTimeText();
                break;
            case 3:
            case 10:
            case 11:
                updateByStateMachine();
                break;
            case 1:
                hide();
                break;
            default:
                break;
        }
    }
}
