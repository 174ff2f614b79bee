package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.view.ConfVideoControllerUI;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view.SignalView;

/**
 * Data-binding holder for the in-meeting video controls: top bar (topic, duration, signal),
 * toolbar and bottom bar. Each public field is a view reference fixed at construction.
 */
public abstract class ConfVideoLayoutBinding extends ViewDataBinding {
    public final View moreMenuAnchor;

    public final View audioModeButton;

    public final ImageView audioModeIcon;

    public final TextView audioModeText;

    public final TextView confIdText;

    public final SignalView signalView;

    public final TextView durationText;

    public final ViewGroup toolbarContainer;

    public final TextView shareText;

    public final ViewGroup contentContainer;

    public final View bottomBarView;

    public final View userTipsAnchor;

    public final View extraView;

    public final ImageView micIcon;

    public final ImageView cameraIcon;

    protected ConfVideoControllerUI controller;

    /**
     * Fields take views by argument position, so the argument order must match the caller's.
     */
    protected ConfVideoLayoutBinding(Object bindingComponent, View root, int localFieldCount,
        View moreMenuAnchor, View audioModeButton, ImageView audioModeIcon, TextView audioModeText,
        TextView confIdText, SignalView signalView, TextView durationText, ViewGroup toolbarContainer,
        TextView shareText, ViewGroup contentContainer, View bottomBarView, View userTipsAnchor,
        View extraView, ImageView micIcon, ImageView cameraIcon) {
        super(bindingComponent, root, localFieldCount);
        this.moreMenuAnchor = moreMenuAnchor;
        this.audioModeButton = audioModeButton;
        this.audioModeIcon = audioModeIcon;
        this.audioModeText = audioModeText;
        this.confIdText = confIdText;
        this.signalView = signalView;
        this.durationText = durationText;
        this.toolbarContainer = toolbarContainer;
        this.shareText = shareText;
        this.contentContainer = contentContainer;
        this.bottomBarView = bottomBarView;
        this.userTipsAnchor = userTipsAnchor;
        this.extraView = extraView;
        this.micIcon = micIcon;
        this.cameraIcon = cameraIcon;
    }

    /**
     * Implementations keep the value in the protected controller field and wire the click
     * handlers to it.
     */
    public abstract void setController(ConfVideoControllerUI controller);
}
