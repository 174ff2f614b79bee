/*
 * Shows the outgoing-call screen on top of BaseCallingPage's layout. Voice calls keep a dimmed
 * footer and a timer that redraws the status text with up to three dots; video calls hide the
 * footer and place the camera preview behind the other views. The preview is started again on
 * resume, on configuration changes reported through a ComponentCallbacks registered on the
 * context, and when an EventBus event with id 4 arrives. onDestroyView undoes the setup from
 * onCreateView by cancelling the timer and unregistering the callbacks.
 */
package com.huawei.appgallery.mediacallui.navigation;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.camera.view.PreviewView;

import com.huawei.appgallery.mediacallui.DimenRes;
import com.huawei.appgallery.mediacallui.MediaCallLogger;
import com.huawei.appgallery.mediacallui.MediaCallStrings;
import com.huawei.appgallery.mediacallui.utils.TimerUtils;
import com.huawei.appgallery.mediacallui.utils.ToastUtils;
import com.huawei.appgallery.quicknotekit.MediaEvent;
import androidx.core.content.res.ResourcesCompat;

import java.util.Timer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Outgoing calling page. When stateMachine.isVideoCall() is true it hides the footer and shows the
 * camera preview. Otherwise it dims the footer and animates dots after the status text.
 */
public class CallingPage extends BaseCallingPage {

    private static final String TAG4 = CallingPage.class.getSimpleName();

    /**
     * Created only for voice calls, so it stays null for video calls.
     */
    private Timer dotsTimer;

    /**
     * One instance per page, so the object registered in onCreateView is the same one unregistered
     * in onDestroyView.
     */
    private ComponentCallbacks configCallbacks = new ComponentCallbacks() {
        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            MediaCallLogger.INSTANCE.info(TAG4, "onConfigurationChanged");
            // Lets a configuration change such as rotation re-add the preview for video calls;
            // voice calls are left as they are.
            refreshPreview();
        }

        @Override
        public void onLowMemory() {
            MediaCallLogger.INSTANCE.info(TAG4, "onLowMemory");
        }
    };

    private void registerConfigCallbacks() {
        MediaCallLogger.INSTANCE.info(TAG4, "registerConfigChange");
        Context context = getContext();
        // Without a context, registration is skipped, and the matching unregister is skipped the
        // same way.
        if (context != null) {
            context.registerComponentCallbacks(configCallbacks);
        }
    }

    private void unregisterConfigCallbacks() {
        MediaCallLogger.INSTANCE.info(TAG4, "unRegisterConfigChange");
        Context context = getContext();
        if (context != null) {
            context.unregisterComponentCallbacks(configCallbacks);
        }
    }

    /**
     * start present
     */
    public synchronized void startPreview() {
        // Having no camera shows a toast and starts no preview.
        if (Camera.getNumberOfCameras() <= 0) {
            ToastUtils.showToast(MediaCallStrings.mediacall_camera_fault_tips);
            return;
        }
        // Without camera permission the method returns silently, with no toast and no preview.
        if (hasPermission(android.Manifest.permission.CAMERA)) {
            PreviewView previewView = callManager.getPreviewView();
            // Detaching first lets startPreview run repeatedly, since adding a view that still has
            // a parent throws.
            removeFromParent(previewView);
            callManager.startPreview(previewView, 0, null);
            RelativeLayout.LayoutParams layParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
            // Index 0 puts the preview beneath the page's other children, and MATCH_PARENT on both
            // axes fills the root layout.
            binding.rootLayout.addView(callManager.getPreviewView(), 0, layParams);
        }
    }

    /**
     * refresh preview if your phone's config change like land to port
     */
    protected void refreshPreview() {
        // Only video calls with a known state machine get a preview; onResume and the
        // configuration callback both pass through here.
        if (stateMachine != null && stateMachine.isVideoCall()) {
            startPreview();
        }
    }

    @Override
    public synchronized View onCreateView(LayoutInflater inflater, ViewGroup container,
                                          Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        MediaCallLogger.INSTANCE.info(TAG4, "onCreateView");
        if (binding == null) {
            MediaCallLogger.INSTANCE.error(TAG4, "data binding error");
            return null;
        }
        String content = getResources().getString(MediaCallStrings.mediasdk_calling);
        // Signal bars stay hidden while calling, and the status shows the calling string until
        // event 9 or the dot timer replaces it.
        viewModel.setSignalVisibility(View.GONE);
        viewModel.setStatusText(content);
        viewModel.setStatusVisibility(View.VISIBLE);
        // Video calls rely on startPreview for their picture; voice calls keep the footer visible
        // but disable the content layout and dim the right icon and description.
        if (stateMachine != null && stateMachine.isVideoCall()) {
            binding.footerLayout.setVisibility(View.GONE);
        } else {
            binding.footerLayout.setVisibility(View.VISIBLE);
            binding.contentLayout.setEnabled(false);
            binding.rightIcon.setAlpha(ResourcesCompat.getFloat(getResources(),
                DimenRes.emui_disabled_alpha));
            binding.descriptionText.setAlpha(ResourcesCompat.getFloat(getResources(),
                DimenRes.emui_disabled_alpha));

            // size the text view for the longest text: content plus three dots
            StringBuilder dotsText = new StringBuilder(content);
            dotsText.append("\u2022");
            dotsText.append("\u2022");
            dotsText.append("\u2022");
            String string = dotsText.toString();
            TextView tV = binding.headerView.callStatusText;
            // Fixing the width stops the view from resizing on each tick as the dot count changes;
            // measuring with the view's own paint matches its font and size.
            int width = (int) Layout.getDesiredWidth(string, 0,
                string.length(), tV.getPaint());
            tV.setWidth(width);

            dotsTimer = TimerUtils.scheduleTimer(1000L,
                1500L, tick -> {
                // Each tick first cuts the builder back to the plain content, then appends tick %
                // 4 dots, so dots never pile up: a tick of 6 gives 2 dots, 7 gives 3, 8 gives
                // none.
                dotsText.delete(content.length(), dotsText.length());
                int dotCount = tick % 4;
                for (int index = 0; index < dotCount; index++) {
                    dotsText.append("\u2022");
                }
                // Locking the page makes this update wait for any synchronized method, such as
                // onUiEvent, that is changing the view model.
                synchronized (CallingPage.this) {
                    viewModel.setStatusText(dotsText.toString());
                }
            });
        }

        // Registered on every view creation and paired with the unregister in onDestroyView.
        registerConfigCallbacks();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The check covers video calls, where no timer exists; cancelling stops ticks once the
        // view is gone.
        if (dotsTimer != null) {
            dotsTimer.cancel();
        }
        unregisterConfigCallbacks();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshPreview();
    }

    /**
     * Handle Event Messages
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void onUiEvent(MediaEvent event) {
        // Events arriving while the page is hidden, paused or finishing are dropped, not queued.
        if (!isPageVisible()) {
            MediaCallLogger.INSTANCE.debug(TAG4, "onUiEvent, jump event id= " + event.getFirst());
            return;
        }

        if (event.getFirst() != 5
            && event.getFirst() != 8) {
            MediaCallLogger.INSTANCE.debug(TAG4, "onUiEvent, event id= " + event.getFirst());
        }

        switch (event.getFirst()) {
            case 5:
                // Id 5 carries a local call state in its second value, which mapCallStatus turns
                // into a signal level; for example 4 becomes 2.
                viewModel.setSignalValue(mapCallStatus(event.getSecond()));
                break;
            case 7:
                updateAudioRoute();
                break;
            case 9:
                // Id 9 treats its second value as a string resource id; on voice calls the next
                // timer tick overwrites it with the calling text plus dots.
                viewModel.setStatusText(getResources().getString(event.getSecond()));
                break;
            case 4:
                // Id 4 starts the preview without checking isVideoCall, unlike refreshPreview.
                startPreview();
                break;
            // Other ids, including 8, change nothing.
            default:
                break;
        }
    }
}
