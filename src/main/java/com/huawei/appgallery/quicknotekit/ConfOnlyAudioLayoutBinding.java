/*
 * Base of a data binding for the audio-only meeting screen: a subclass passes every view of the
 * layout to the constructor, which keeps the controls on final fields under role names, and
 * implements setUi to attach a ConfOnlyAudioControllerUI. The views go in once at construction and
 * never change, while the controller can be set afterwards.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.view.ConfOnlyAudioControllerUI;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view.MarqueeTextView;
import com.huawei.uikit.hwadvancedcardview.widget.HwAdvancedCardView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

/**
 * Data-binding holder for the audio-only meeting controls: the avatar card, the portrait and
 * landscape panes and the speaker, talk, microphone and media-switch buttons.
 */
public abstract class ConfOnlyAudioLayoutBinding extends ViewDataBinding {
    /**
     * Each field takes the argument in the constructor's matching slot, not the argument with its
     * name, so a field and its argument can be named differently, as avatarCard takes
     * cardViewLayout.
     */
    public final HwAdvancedCardView avatarCard;
    public final ImageView audioModeIcon;
    public final ImageView micIcon;
    public final RelativeLayout portraitLayout;
    public final RelativeLayout landscapeLayout;
    public final LinearLayout speakerButton;
    public final RelativeLayout mediaSwitchButton;
    public final RelativeLayout controlLayout;
    public final RelativeLayout talkButton;
    public final RelativeLayout micButton;
    public final LinearLayout contentLayout;
    public final HwTextView cameraButton;
    public final HwTextView cameraLabel;
    public final TextView talkText;
    public final MarqueeTextView micStatusText;
    public final TextView audioModeText;
    public final MarqueeTextView talkLabel;
    public final TextView mediaSwitchText;
    public final TextView micLabel;

    /**
     * The bound variable, stored by subclasses through setUi. It stays null until they do.
     */
    protected ConfOnlyAudioControllerUI ui;

    /**
     * Arguments are positional; the top bar, camera icon, menu layout, top-left layout and divider
     * are laid out by the layout alone and kept by no field.
     */
    protected ConfOnlyAudioLayoutBinding(Object bindingComponent, View root, int localFieldCount,
        HwAdvancedCardView cardViewLayout, LinearLayout topBar, ImageView speakerIcon, ImageView cameraIcon,
        ImageView micIcon, RelativeLayout menuLayout, RelativeLayout speakerLayout, RelativeLayout speakerLayoutLeft,
        LinearLayout speakerButton, LinearLayout topLeftLayout, RelativeLayout cameraLayout,
        RelativeLayout clickSpeakLayout, RelativeLayout clickSpeakLayoutLeft, RelativeLayout micLayout,
        LinearLayout rootLayout, HwTextView cameraButton, HwTextView cameraLabel, TextView talkText,
        MarqueeTextView micStatusText, TextView speakerText, MarqueeTextView titleText, TextView cameraText,
        TextView micText, View line) {
        // Java runs the superclass constructor first; ViewDataBinding keeps the root view and the
        // count of observed local fields before any field here is set.
        super(bindingComponent, root, localFieldCount);
        this.avatarCard = cardViewLayout;
        this.audioModeIcon = speakerIcon;
        this.micIcon = micIcon;
        // The speakerLayout and speakerLayoutLeft arguments become the portrait and landscape
        // panes, so swapping the two in a call swaps these two fields.
        this.portraitLayout = speakerLayout;
        this.landscapeLayout = speakerLayoutLeft;
        this.speakerButton = speakerButton;
        // Here cameraLayout becomes mediaSwitchButton, clickSpeakLayout becomes controlLayout and
        // clickSpeakLayoutLeft becomes talkButton.
        this.mediaSwitchButton = cameraLayout;
        this.controlLayout = clickSpeakLayout;
        this.talkButton = clickSpeakLayoutLeft;
        this.micButton = micLayout;
        this.contentLayout = rootLayout;
        this.cameraButton = cameraButton;
        this.cameraLabel = cameraLabel;
        this.talkText = talkText;
        this.micStatusText = micStatusText;
        // The text arguments are renamed too: speakerText, titleText, cameraText and micText
        // become audioModeText, talkLabel, mediaSwitchText and micLabel.
        this.audioModeText = speakerText;
        this.talkLabel = titleText;
        this.mediaSwitchText = cameraText;
        this.micLabel = micText;
    }

    /**
     * Every view field is final, so the controller passed here is the only thing a caller can
     * change on the binding after it is built.
     */
    public abstract void setUi(ConfOnlyAudioControllerUI ui);
}
