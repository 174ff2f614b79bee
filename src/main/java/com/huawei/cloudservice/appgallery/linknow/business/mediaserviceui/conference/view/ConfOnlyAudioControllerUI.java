/*
 * Audio-only conference control panel that inflates its layout through data binding, shares its
 * speaker-mode views with BaseControllerUI, and restyles the microphone and talk controls for
 * three states. The layout is chosen at construction from ControllerUiSwitcher's landscape flag
 * and later from configuration changes. It switches between a side-by-side landscape arrangement
 * and a stacked portrait one by rewriting child layout params, and multi-window always falls back
 * to portrait. The landscape field tracks the last orientation so onConfigurationChanged only
 * rebuilds when it changes.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.huawei.appgallery.quicknotekit.ConfColorResources;
import com.huawei.appgallery.quicknotekit.ConferenceDataManager;
import com.huawei.appgallery.quicknotekit.ConfOnlyAudioLayoutBinding;
import com.huawei.appgallery.quicknotekit.ConferenceSession;
import com.huawei.appgallery.quicknotekit.ConfStringResources;
import com.huawei.appgallery.quicknotekit.ControllerUiSwitcher;
import com.huawei.appgallery.quicknotekit.DrawableResources3;
import com.huawei.appgallery.quicknotekit.LayoutRes2;
import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;
import com.huawei.uikit.hwadvancedcardview.widget.HwAdvancedCardView;

public class ConfOnlyAudioControllerUI extends BaseControllerUI {
    private boolean landscape = false;
    /**
     * Set only by the one-argument constructor, after the chained constructors have run; other
     * paths leave it null, so callers fall back to getContext or the controller's host context.
     */
    private Context  context;
    private ConfOnlyAudioLayoutBinding binding;

    public ConfOnlyAudioControllerUI(Context context) {
        this(context, null);
        this.context = context;
    }

    public ConfOnlyAudioControllerUI(Context mContext, AttributeSet attrs) {
        this(mContext, attrs, 0);
    }

    public ConfOnlyAudioControllerUI(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflated with attach true, so the bound layout becomes this view's child immediately.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), LayoutRes2.uconf_controller_onlyaudio_layout,
                this, true);
        // Hands this view to the binding as its ui variable for the layout to reference.
        binding.setUi(this);

        // Shared base fields are bound before updateConferenceInfo, which runs right after.
        audioModeButton              = binding.speakerButton;
        audioModeIcon                = binding.audioModeIcon;
        audioModeText                = binding.audioModeText;

        // Layout selection runs here while the context field is still null on every constructor
        // path, so a landscape start takes its context from confController.
        updateConferenceInfo(ConferenceDataManager.getInstance().getConferenceInfo());
    }

    /**
     * These helpers cast to LinearLayout or RelativeLayout params, so each target must sit
     * directly in a parent of that type or a ClassCastException follows.
     */
    private void setMatchParent(RelativeLayout layout) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Clears any weight left by setWeight so the explicit size applies.
        layoutParams.weight = 0;
        layout.setLayoutParams(layoutParams);
    }

    private void removeCenter(HwAdvancedCardView cardView) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
        layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
        cardView.setLayoutParams(layoutParams);
    }

    private void setWrapHeight(RelativeLayout layout) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.weight = 0;
        layout.setLayoutParams(layoutParams);
    }

    private void setCenter(HwAdvancedCardView cardView) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        cardView.setLayoutParams(layoutParams);
    }

    private void setWeight(RelativeLayout layout) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
        // Zero width with weight 1 lets siblings share the row; two such children in a 1000 px
        // horizontal row get 500 px each, before margins.
        layoutParams.width = 0;
        layoutParams.weight = 1;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layout.setLayoutParams(layoutParams);
    }

    @Override
    public void hide() {
    }


    @Override
    public void updateConferenceInfo(ConferenceInfo conferenceInfo) {
        // Ignores the passed info; it re-reads the speaker mode and picks the layout from
        // ControllerUiSwitcher's landscape flag, which it also stores for later configuration
        // changes.
        initSpeakerMode();

        landscape = ControllerUiSwitcher.getInstance().getLandscape();
        if (landscape) {
            showLandscapeLayout();
        } else {
            showPortraitLayout();
        }
    }

    @Override
    public void setMicrophoneState(boolean mute) {
        super.setMicrophoneState(mute);
        // Falls back to getContext when the field is null, which is the case for the two- and
        // three-argument constructors.
        Context context = this.context != null ? this.context : getContext();
        // A true flag gives the active style: the in-meeting microphone icon at 0.9 alpha,
        // stop-talk labels, and primary inverse text colours on both buttons.
        if (mute) {
            binding.talkText.setText(ConfStringResources.conf_onlyaudio_stoptalk);
            binding.micStatusText.setText(ConfStringResources.conf_onlyaudio_has_open);
            binding.micIcon.setImageResource(DrawableResources3.conf_ic_vioce_in_meeting);
            binding.micStatusText.setTextColor(ContextCompat.getColor(context,ConfColorResources.appgallery_text_color_primary_inverse));
            binding.talkText.setTextColor(ContextCompat.getColor(context,ConfColorResources.appgallery_text_color_primary_inverse));

            binding.micButton.setBackgroundResource(DrawableResources3.onlyaudio_clicksilence_oval_shape);
            binding.micIcon.setAlpha(0.9f);
            binding.micLabel.setText(ConfStringResources.conf_microphone);
            binding.micLabel.setTextColor(ContextCompat.getColor(context,ConfColorResources.appgallery_text_color_primary_inverse));
            binding.talkLabel.setText(ConfStringResources.conf_onlyaudio_stoptalk);
            binding.talkLabel.setTextColor(ContextCompat.getColor(context,ConfColorResources.appgallery_text_color_primary_inverse));
            binding.talkButton.setBackgroundResource(DrawableResources3.onlyaudio_clicksilence_oval_shape);
        } else {
            // While ConferenceSession reports running, the closed state uses the all-silence
            // labels and background. Otherwise it uses the plain closed microphone.
            if (ConferenceSession.getInstance().isRunning()) {
                binding.talkText.setText(ConfStringResources.conf_onlyaudio_starttalk);
                binding.micLabel.setText(ConfStringResources.conf_onlyaudio_all_silence);
                binding.micIcon.setImageResource(DrawableResources3.ic_driving_mode_sound_off);
                binding.micIcon.setAlpha(0.4f);
                binding.micStatusText.setText(ConfStringResources.conf_onlyaudio_has_close);
                binding.micStatusText.setTextColor(ContextCompat.getColor(context,ConfColorResources.emui_text_tertiary_inverse));

                binding.micButton.setBackgroundResource(DrawableResources3.onlyaudio_clicksilence_oval_allsilence_shape);
                binding.talkText.setTextColor(ContextCompat.getColor(context,ConfColorResources.emui_text_tertiary_inverse));
                binding.micLabel.setTextColor(ContextCompat.getColor(context,ConfColorResources.emui_text_tertiary_inverse));
                binding.talkLabel.setText(ConfStringResources.conf_onlyaudio_all_silence);
                binding.talkLabel.setTextColor(ContextCompat.getColor(context,ConfColorResources.emui_text_tertiary_inverse));

                binding.talkButton.setBackgroundResource(DrawableResources3.onlyaudio_clicksilence_oval_allsilence_shape);
            } else {
                // Unlike the running case, the talk text and label keep the primary inverse
                // colour, so only the microphone side looks disabled.
                binding.micStatusText.setText(ConfStringResources.conf_onlyaudio_has_close);
                binding.micStatusText.setTextColor(ContextCompat.getColor(context,ConfColorResources.emui_text_tertiary_inverse));
                binding.talkText.setTextColor(ContextCompat.getColor(context,ConfColorResources.appgallery_text_color_primary_inverse));
                binding.talkText.setText(ConfStringResources.conf_onlyaudio_starttalk);
                binding.micIcon.setImageResource(DrawableResources3.conf_ic_vioce_in_meeting_close);
                binding.micIcon.setAlpha(0.4f);
                binding.micLabel.setText(ConfStringResources.conf_microphone);

                binding.micButton.setBackgroundResource(DrawableResources3.onlyaudio_clicksilence_oval_grey_shape);
                binding.micLabel.setTextColor(ContextCompat.getColor(context,ConfColorResources.emui_text_tertiary_inverse));
                binding.talkLabel.setText(ConfStringResources.conf_onlyaudio_starttalk);
                binding.talkLabel.setTextColor(ContextCompat.getColor(context,ConfColorResources.appgallery_text_color_primary_inverse));
                binding.talkButton.setBackgroundResource(DrawableResources3.onlyaudio_clicksilence_oval_grey_shape);
            }
        }
    }

    @Override
    public void setInteractive(boolean menuExpanded) {
        super.setInteractive(menuExpanded);
        if (toolbarContainer == null) {
            return;
        }
        toolbarContainer.setVisibility(menuExpanded ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refresh() {
        super.refresh();
        ConferenceInfo conferenceInfo = ConferenceDataManager.getInstance().getConferenceInfo();
        if (conferenceInfo != null && conferenceInfo.getMediaType() == 1) {
            binding.mediaSwitchButton.setVisibility(View.GONE);
            binding.mediaSwitchText.setVisibility(View.GONE);
        } else {
            binding.mediaSwitchButton.setVisibility(View.VISIBLE);
            binding.mediaSwitchText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setCameraState(boolean spk) {
        super.setCameraState(spk);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && landscape) {
            showPortraitLayout();
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && !landscape) {
            showLandscapeLayout();
        }
        landscape = (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * Takes the host context from confController if none is set, because the multi-window check
     * needs an Activity; in multi-window it delegates to showPortraitLayout, while its callers
     * still record landscape as true.
     */
    public void showLandscapeLayout() {
        if (this.context == null) {
            this.context = confController.getHostContext();
        }
        boolean isMultiWindow = false;
        if (context instanceof Activity) {
            Activity activity = (Activity) this.context;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInMultiWindowMode()) {
                isMultiWindow = true;
            }
        }
        // multi-window mode always uses the vertical layout
        if (isMultiWindow) {
            showPortraitLayout();
            return;
        }
        // Horizontal row in which the landscape block and the controls share the width equally,
        // with the avatar card centred in its parent.
        binding.contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        binding.landscapeLayout.setVisibility(View.VISIBLE);
        binding.portraitLayout.setVisibility(View.GONE);
        setWeight(binding.landscapeLayout);
        setWeight(binding.controlLayout);
        setCenter(binding.avatarCard);
    }

    /**
     * Reverses each change from showLandscapeLayout: vertical stacking, the portrait block filling
     * the space, controls and landscape block at wrap-content height, and the avatar no longer
     * centred; repeating it gives the same result.
     */
    public void showPortraitLayout() {
        binding.contentLayout.setOrientation(LinearLayout.VERTICAL);
        binding.landscapeLayout.setVisibility(View.GONE);
        binding.portraitLayout.setVisibility(View.VISIBLE);
        removeCenter(binding.avatarCard);
        setWrapHeight(binding.controlLayout);
        setMatchParent(binding.portraitLayout);
        setWrapHeight(binding.landscapeLayout);
    }

}
