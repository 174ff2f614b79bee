/*
 * Data-binding base for a conference audio screen. It holds final references to the layout's
 * views, which a subclass constructor hands in by position, and a controller variable that
 * concrete subclasses bind through bindController.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.view.ConfAudioControllerUI;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view.FormatTextView;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view.SignalView;

public abstract class ConfAudioBinding extends ViewDataBinding {
    /**
     * Protected so subclasses can read and assign the bound controller; nothing in this class sets
     * it, so it stays null until a subclass does.
     */
    protected ConfAudioControllerUI controller;
    public final LinearLayout firstLayout;
    public final LinearLayout secondLayout;
    public final LinearLayout thirdLayout;
    public final LinearLayout fourthLayout;
    public final LinearLayout fifthLayout;
    public final LinearLayout sixthLayout;
    public final ImageView micIcon;
    public final ImageView muteIcon;
    public final ConstraintLayout rootLayout;
    public final View divider;
    public final ConstraintLayout controlsLayout;
    public final FormatTextView formatText;
    public final TextView hintText;
    public final TextView nameText;
    public final SignalView signalView;
    public final TextView statusText;
    public final ImageView speakerIcon;
    public final TextView titleText;
    public final TextView timeText;
    public final ImageView videoIcon;
    public final ImageView screenIcon;

    /**
     * Arguments are matched by position, not by type, so callers must keep this exact order. The
     * first ConstraintLayout becomes rootLayout and the second controlsLayout. micIcon,
     * speakerIcon, muteIcon, videoIcon and screenIcon come from the first, second, third, fourth
     * and sixth image arguments. The six LinearLayouts map in order to firstLayout through
     * sixthLayout, and the TextViews fill titleText, timeText, statusText, nameText and hintText
     * in turn.
     */
    protected ConfAudioBinding(Object obj, View view, int i, ConstraintLayout constraintLayout, ImageView imageView, SignalView signalView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6, ImageView imageView7, View view2, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, LinearLayout linearLayout5, LinearLayout linearLayout6, ConstraintLayout constraintLayout2, TextView textView, FormatTextView formatTextView, TextView textView2, TextView textView3, TextView textView4, TextView textView5) {
        super(obj, view, i);
        this.rootLayout = constraintLayout;
        this.micIcon = imageView;
        this.signalView = signalView;
        this.speakerIcon = imageView2;
        this.muteIcon = imageView3;
        this.videoIcon = imageView4;
        this.screenIcon = imageView6;
        this.divider = view2;
        this.firstLayout = linearLayout;
        this.secondLayout = linearLayout2;
        this.thirdLayout = linearLayout3;
        this.fourthLayout = linearLayout4;
        this.fifthLayout = linearLayout5;
        this.sixthLayout = linearLayout6;
        this.controlsLayout = constraintLayout2;
        this.titleText = textView;
        this.formatText = formatTextView;
        this.timeText = textView2;
        this.statusText = textView3;
        this.nameText = textView4;
        this.hintText = textView5;
    }

    /**
     * Each concrete binding decides how the given controller is applied to these views.
     */
    public abstract void bindController(ConfAudioControllerUI variable);
}
