/*
 * Shows a small draggable overlay window with a conference button and an optional annotation
 * button while a screen share runs. Both buttons act through the ScreenShareHelper host: the
 * conference button reports to the host callback and then stops the service and returns to the
 * conference, and the annotation button only notifies the callback. initView must run before the
 * window appears, and remote commands are all answered as unsupported.
 */
package com.huawei.cloudservice.mediasdk.capability.screenshare;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.huawei.appgallery.quicknotekit.AbstractFloatingView;
import com.huawei.appgallery.quicknotekit.FloatViewTouchListener;
import com.huawei.cloudservice.mediasdk.LayoutIds;
import com.huawei.cloudservice.mediasdk.ViewIds;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.util.MainThreadDispatcher;

public class ScreenShareFloatingView extends AbstractFloatingView {
    /**
     * Supplies the callback, the annotation flag and the stop and return actions that the buttons
     * use.
     */
    private ScreenShareHelper host;

    public ScreenShareFloatingView(ScreenShareHelper host) {
        this.host = host;
    }

    private void onConfClick(View view) {
        if (host.getCallback() != null) {
            host.getCallback().onFloatViewAdded();
        }

        // The callback is told first; stopping the service and returning run later as a separate
        // main-thread task.
        MainThreadDispatcher.post(this::endShareAndReturn);
    }

    private void endShareAndReturn() {
        host.stopService();
        host.backToConference(0);
    }

    private void onAnnotationClick(View view) {
        if (host.getCallback() != null) {
            host.getCallback().onFloatViewRemoved();
        }
    }

    @Override
    public void initView(Context context) {
        // Repeated calls return early, so the same view is not added to the window manager twice.
        if (view != null) {
            return;
        }

        view = LayoutInflater.from(context).inflate(LayoutIds.mediaservice_screen_share_service, null);
        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams();
            // Android O and later require TYPE_APPLICATION_OVERLAY for app overlays; older
            // releases use TYPE_PHONE.
            layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
            layoutParams.format = PixelFormat.RGBA_8888;
            layoutParams.gravity = Gravity.START | Gravity.TOP;
            // Touches outside the window reach the app below, the window never takes key focus,
            // and the screen stays on during sharing.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            layoutParams.width = ScreenUtils.dpToPx(context, 65);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.x = 0;
            // Height is still WRAP_CONTENT (-2) here, so y is visible height + 2 - 160dp; e.g.
            // 2000 px at density 3 gives 2000 + 2 - 480 = 1522.
            layoutParams.y = ScreenUtils.getVisibleHeight(context) - layoutParams.height
                - ScreenUtils.dpToPx(context, 160);
        }
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        // The listener gets the same window manager and layout params, so dragging moves this
        // window.
        FloatViewTouchListener touchListener = new FloatViewTouchListener(windowManager, layoutParams);
        windowManager.addView(view, layoutParams);

        View confButton = view.findViewById(ViewIds.iv_conf_float);
        confButton.setOnClickListener(view -> onConfClick(view));
        View annotationButton = view.findViewById(ViewIds.iv_start_annotation);
        annotationButton.setVisibility(host.annotationEnable ? View.VISIBLE : View.GONE);
        annotationButton.setOnClickListener(view -> onAnnotationClick(view));

        touchListener.attachView(view);
        // Both buttons get the touch listener, so a drag that starts on either one moves the
        // window.
        confButton.setOnTouchListener(touchListener);
        annotationButton.setOnTouchListener(touchListener);
    }

    @Override
    public int dispatchCommand(int command, int paramInt, String paramString) {
        // Every command gets 2053, the same code the manager returns when no cross-process
        // callback is set.
        Logger.d("AbstractFloatingView", "receiveRemoteCmd unSupport");
        return 2053;
    }
}
