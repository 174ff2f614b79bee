/*
 * Control bar for audio-only meetings. The constructor inflates its layout through data binding as
 * this view's child, binds itself as the click controller and maps the binding's views onto the
 * base fields. It then applies the current conference info, which starts the duration timer and
 * sets the speaker mode and share label. Show and hide requests are ignored, so the bar stays
 * visible.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.huawei.appgallery.quicknotekit.ConfAudioBinding;
import com.huawei.appgallery.quicknotekit.ConferenceDataManager;
import com.huawei.appgallery.quicknotekit.ConfStringResources;
import com.huawei.appgallery.quicknotekit.DrawableResources3;
import com.huawei.appgallery.quicknotekit.LayoutRes2;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;

/**
 * 对讲控制条UI
 *
 */
public class ConfAudioControllerUI extends BaseControllerUI {

    /**
     * Assigned in the constructor; the overrides below use it without a null check.
     */
    ConfAudioBinding binding = null;

    public ConfAudioControllerUI(Context context) {
        this(context, null);
    }

    public ConfAudioControllerUI(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConfAudioControllerUI(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is attached to this view, so it becomes the first child that isShowing
        // inspects.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), LayoutRes2.uconf_controller_audio_layout, this, true);
        binding.bindController(this);

        moreMenuAnchor = binding.controlsLayout;
        audioModeButton = binding.firstLayout;
        audioModeIcon = binding.screenIcon;
        audioModeText = binding.nameText;
        confIdText = binding.titleText;
        signalView = binding.signalView;
        durationText = binding.hintText;
        toolbarContainer = binding.secondLayout;
        shareText = binding.statusText;
        bottomBarView = binding.thirdLayout;
        userTipsAnchor = binding.videoIcon;
        extraView = binding.divider;

        // Formats the conference-id label with an empty argument.
        binding.timeText.setText(getResources().getString(ConfStringResources.conf_tool_bar_conf_id, ""));
        updateConferenceInfo(ConferenceDataManager.getInstance().getConferenceInfo());
    }

    /**
     * First called from the constructor. startTimer schedules the ticking task on its first call
     * and only reloads the start time afterwards. The topic fills confIdText and the conference id
     * fills formatText, while a share state of 1 counts as sharing.
     */
    @Override
    public void updateConferenceInfo(ConferenceInfo conferenceInfo) {
        startTimer();
        if (conferenceInfo != null) {
            setConfId(conferenceInfo.getTopic());
            binding.formatText.setText(conferenceInfo.getConferenceId());
        }
        initSpeakerMode();
        setShareStatus(ConferenceDataManager.getInstance().getSelfUser().getShareState() == 1);
    }

    @Override
    public void hide() {

    }

    @Override
    public void setMicrophoneState(boolean isOpen) {
        if (isOpen) {
            binding.muteIcon.setImageResource(DrawableResources3.conf_ic_vioce_in_meeting);
        } else {
            binding.muteIcon.setImageResource(DrawableResources3.conf_ic_vioce_in_meeting_close);
        }
    }

    @Override
    public void setSpeakerState(boolean isOpen) {
        super.setSpeakerState(isOpen);
        // Shows or hides the same layout assigned to toolbarContainer; reset() passes
        // isChairmanOrSharing here.
        binding.secondLayout.setVisibility(isOpen ? VISIBLE : GONE);
    }

    /**
     * 对讲界面控制条始终可见
     *
     * @param show show
     */
    @Override
    public void setRecordingState(boolean show) {
        // No child is toggled, so the base's counter reset, duration refresh and onShow never run
        // through this path.
        Logger.e("ConfAudioControllerUI", "ConfAudioControllerUI is always visible");
    }

    @Override
    public void onMoreMenuClick(View view) {
        // Refreshes isVideo from the conference type before the base builds the menu. Because the
        // base reuses an existing menu, the value only matters when the menu is first built.
        setVideo(ConferenceDataManager.getInstance().isVideoConference());
        super.onMoreMenuClick(view);
    }
}
