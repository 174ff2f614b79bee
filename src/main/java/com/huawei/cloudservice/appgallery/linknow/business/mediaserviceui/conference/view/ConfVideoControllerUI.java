/*
 * Video conference control bar that inflates its layout with data binding, then points the shared
 * BaseControllerUI view fields at the bound views so base logic drives them. Conference info sets
 * the topic, starts the duration timer, reloads the speaker mode and reflects whether the local
 * user is sharing the screen. Overrides swap the microphone and camera icons, toggle the toolbar,
 * hide the content for a media type of 1, and refresh the video flag before the more menu opens.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.huawei.appgallery.quicknotekit.ConferenceDataManager;
import com.huawei.appgallery.quicknotekit.ConfVideoLayoutBinding;
import com.huawei.appgallery.quicknotekit.DrawableResources3;
import com.huawei.appgallery.quicknotekit.LayoutRes2;
import com.huawei.cloudservice.mediasdk.capability.screenshare.ScreenUtils;
import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;

public class ConfVideoControllerUI extends BaseControllerUI {
    ConfVideoLayoutBinding binding;

    public ConfVideoControllerUI(Context context) {
        this(context, null);
    }

    public ConfVideoControllerUI(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConfVideoControllerUI(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), LayoutRes2.uconf_controller_video_layout,
            this,
            true);
        binding.setController(this);

        // Bound before updateConferenceInfo below, which refreshes state shown through these base fields.
        moreMenuAnchor         = binding.moreMenuAnchor;
        audioModeButton        = binding.audioModeButton;
        audioModeIcon          = binding.audioModeIcon;
        audioModeText          = binding.audioModeText;
        confIdText             = binding.confIdText;
        signalView             = binding.signalView;
        durationText           = binding.durationText;
        toolbarContainer       = binding.toolbarContainer;
        shareText              = binding.shareText;
        contentContainer       = binding.contentContainer;
        bottomBarView          = binding.bottomBarView;
        userTipsAnchor         = binding.userTipsAnchor;
        extraView              = binding.extraView;

        updateConferenceInfo(ConferenceDataManager.getInstance().getConferenceInfo());

        // Caps the topic text at the real screen width minus 212 dp as converted by dpToPx; e.g. a
        // width of 1080 px and 636 px for 212 dp leaves 444 px. It runs after updateConferenceInfo
        // has set the topic.
        int screenWidth = ScreenUtils.getRealWidth(context);
        int maxTopicWidth = screenWidth - ScreenUtils.dpToPx(context, 212);
        confIdText.setMaxWidth(maxTopicWidth);
    }

    @Override
    public void updateConferenceInfo(ConferenceInfo conferenceInfo) {
        // Conference info may be null, in which case the topic stays unchanged while the timer,
        // speaker mode and share status still update; a share state of 1 counts as sharing.
        startTimer();
        if (null != conferenceInfo) {
            setConfId(conferenceInfo.getTopic());
        }
        initSpeakerMode();
        //更新屏幕共享状态
        setShareStatus(ConferenceDataManager.getInstance().getSelfUser().getShareState() == 1);
    }

    @Override
    public void hide() {
    }

    @Override
    public void setMicrophoneState(boolean mute) {
        super.setMicrophoneState(mute);
        // After the base updates its state, true selects the in-meeting microphone icon and false
        // the closed one.
        if (mute) {
            binding.micIcon.setImageResource(DrawableResources3.conf_ic_vioce_in_meeting);
        } else {
            binding.micIcon.setImageResource(DrawableResources3.conf_ic_vioce_in_meeting_close);
        }
    }

    @Override
    public void setInteractive(boolean menuExpanded) {
        super.setInteractive(menuExpanded);
        // Returns early if the base field is unset, though this class's constructor binds it.
        if (toolbarContainer == null) {
            return;
        }
        toolbarContainer.setVisibility(menuExpanded ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refresh() {
        super.refresh();
        ConferenceInfo conferenceInfo = ConferenceDataManager.getInstance().getConferenceInfo();
        // Hides the content container for a media type of 1; other types do not show it again
        // here.
        if (conferenceInfo != null && conferenceInfo.getMediaType() == 1) {
            contentContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMoreMenuClick(View builderView) {
        // Sets the video flag from the data manager first so the menu the base builds next matches
        // the current conference type.
        setVideo(ConferenceDataManager.getInstance().isVideoConference());
        super.onMoreMenuClick(builderView);
    }

    @Override
    public void setLandscape(boolean cameraOn) {
        super.setLandscape(cameraOn);

        if (cameraOn) {
            binding.cameraIcon.setImageResource(DrawableResources3.conf_ic_video_in_meeting);
        } else {
            binding.cameraIcon.setImageResource(DrawableResources3.conf_ic_video_in_meeting_close);
        }
    }
}
