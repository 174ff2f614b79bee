package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.view.BaseConfVideoWaitControllerUI;
import com.huawei.uikit.hwbutton.widget.HwButton;

/**
 * Data-binding holder for the video waiting-room layout: the local preview area, the mic and
 * camera toggles and the waiting-for-host tip.
 */
public abstract class VideoControllerUiBinding extends ViewDataBinding {
    public final HwButton primaryButton;

    public final View secondaryButton;

    public final ImageView micIcon;

    public final ImageView cameraIcon;

    public final RelativeLayout previewContainer;

    public final View previewOverlay;

    public final View placeholderView;

    public final TextView titleText;

    public final TextView tipsText;

    public final View waitingHostView;

    protected BaseConfVideoWaitControllerUI controller;

    /**
     * Fields take views by argument position, so the argument order must match the caller's.
     */
    protected VideoControllerUiBinding(Object bindingComponent, View root, int localFieldCount,
        HwButton primaryButton, View secondaryButton, ImageView micIcon, ImageView cameraIcon,
        RelativeLayout previewContainer, View previewOverlay, View placeholderView, TextView titleText,
        TextView tipsText, View waitingHostView) {
        super(bindingComponent, root, localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.micIcon = micIcon;
        this.cameraIcon = cameraIcon;
        this.previewContainer = previewContainer;
        this.previewOverlay = previewOverlay;
        this.placeholderView = placeholderView;
        this.titleText = titleText;
        this.tipsText = tipsText;
        this.waitingHostView = waitingHostView;
    }

    /**
     * Implementations keep the value in the protected controller field and wire the click
     * handlers to it.
     */
    public abstract void setController(BaseConfVideoWaitControllerUI controller);
}
