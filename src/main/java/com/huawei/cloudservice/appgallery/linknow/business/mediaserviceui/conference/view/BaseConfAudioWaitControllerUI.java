/*
 * Pre-join waiting screen for an audio meeting: it inflates its layout into itself, shows the
 * meeting topic, and lets the user toggle the microphone before joining. The microphone choice is
 * kept in ConferenceSession's chat-enabled flag, mirrored on secondaryIcon and pushed to
 * confController. handleNotJoined applies the stored choice at construction, and
 * setMicrophoneState applies each later change. The bottom margins of the primary button and title
 * come from the real screen height and are recomputed on every configuration change.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.huawei.appgallery.quicknotekit.ConferenceDataManager;
import com.huawei.appgallery.quicknotekit.ConfStringResources;
import com.huawei.appgallery.quicknotekit.ControllerUiBinding;
import com.huawei.appgallery.quicknotekit.ConferenceSession;
import com.huawei.appgallery.quicknotekit.DrawableResources3;
import com.huawei.appgallery.quicknotekit.LayoutRes2;
import com.huawei.appgallery.quicknotekit.ResultCallback14;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.ToastUtil;
import com.huawei.cloudservice.mediasdk.capability.screenshare.ScreenUtils;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;

import java.util.List;

/**
 * Base ui for audio wait
 *
 */
public class BaseConfAudioWaitControllerUI extends BaseControllerUI {
    private static final String TAG = BaseConfAudioWaitControllerUI.class.getSimpleName();

    protected final ControllerUiBinding binding;

    public BaseConfAudioWaitControllerUI(Context context) {
        this(context, null);
    }

    public BaseConfAudioWaitControllerUI(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseConfAudioWaitControllerUI(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        binding =
                DataBindingUtil.inflate(LayoutInflater.from(context), LayoutRes2.uconf_wait_controller_audio_display,
                        this, true);
        applyEarphoneUi();
        binding.setController(this);
        final ConferenceInfo conf = ConferenceDataManager.getInstance().getConferenceInfo();
        // Without conference info the constructor stops after layout and binding, so the timer,
        // the topic and the initial mic state are not applied.
        if (conf == null) {
            Logger.e(TAG, "<init> conference is null");
            return;
        }
        startTimer();
        binding.subtitleText.setText(conf.getTopic());
        handleNotJoined();
    }

    private void handleNotJoined() {
        // Without a controller and a conference, the icon shows the closed state and nothing is
        // pushed to a controller.
        if (confController != null && confController.getConference() != null) {
            binding.secondaryIcon.setImageDrawable(ConferenceSession.getInstance().isChatEnabled()
                    ? getResources().getDrawable(DrawableResources3.conf_ic_voice_before_meeting)
                    : getResources().getDrawable(DrawableResources3.conf_ic_voice_before_meeting_close));
            confController.setMicEnabled(ConferenceSession.getInstance().isChatEnabled());
        } else {
            binding.secondaryIcon
                    .setImageDrawable(getResources().getDrawable(DrawableResources3.conf_ic_voice_before_meeting_close));
        }
    }

    private void applyEarphoneUi() {
        // Places the primary button 10% of the real screen height above the bottom, and the title
        // 25 dp less than that. Example: a real height of 2340 px gives 234 px; at density 3, 25
        // dp is 75 px, so the title margin is 159 px.
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) binding.primaryButton.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin,
                (int) (ScreenUtils.getRealHeight(getContext()) * 0.1));
        binding.primaryButton.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams alphaParams = (RelativeLayout.LayoutParams) binding.titleText.getLayoutParams();
        alphaParams.setMargins(alphaParams.leftMargin, alphaParams.topMargin, alphaParams.rightMargin,
                layoutParams.bottomMargin - ScreenUtils.dpToPx(getContext(), 25));
        binding.titleText.setLayoutParams(alphaParams);
    }

    @Override
    public void hide() {
    }

    @Override
    public void setMicrophoneState(boolean isAudioEnable) {
        super.setMicrophoneState(isAudioEnable);
        ConferenceSession.getInstance().setChatEnabled(isAudioEnable);
        binding.secondaryIcon
                .setImageDrawable(getResources().getDrawable(isAudioEnable ? DrawableResources3.conf_ic_voice_before_meeting
                : DrawableResources3.conf_ic_voice_before_meeting_close));
        if (confController != null) {
            confController.setMicEnabled(isAudioEnable);
        }
    }

    @Override
    public void onSwitchMicClick(View onView) {
        // Taps that isClickTooFast(1000L) flags are ignored.
        if (isClickTooFast(1000L)) {
            return;
        }
        // The toggle runs only after the permission flow completes. onResult receives the denied
        // permissions and only shows a tip, leaving the state unchanged.
        confController.showOptionsDialog(new String[]{"android.permission.RECORD_AUDIO"}, new ResultCallback14() {
            @Override
            public void onResult(List<String> deniedList) {
                ToastUtil.showShortToastRes(confController.getMediaContext(),
                        ConfStringResources.uconference_permission_tips);
            }

            @Override
            public void onComplete() {
                // Flips the stored session flag rather than reading the icon, so repeated toggles
                // stay in step with the session.
                boolean audioEnable = !ConferenceSession.getInstance().isChatEnabled();
                setMicrophoneState(audioEnable);
            }
        });
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The real screen height changes with orientation, so the margins are recomputed.
        applyEarphoneUi();
    }

    /**
     * Set speaker mode; only logged here
     *
     */
    @Override
    public void setSpeakerMode(int mode) {
        Logger.i(TAG, "set speaker mode");
    }
}
