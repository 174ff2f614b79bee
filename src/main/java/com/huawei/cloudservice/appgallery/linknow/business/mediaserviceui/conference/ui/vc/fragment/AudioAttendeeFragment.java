/*
 * Hosts the audio-only attendee page. On view creation it hands its audio frame to the controller
 * switcher. On each resume it switches the controller UI to mode 0 and resets the switcher, and if
 * the session was left in compact state it turns sound and interaction back on. The attendee
 * refresh and hide hooks are empty, so pause adds nothing beyond the base class.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.ui.vc.fragment;

import android.view.View;
import android.widget.FrameLayout;

import com.huawei.appgallery.quicknotekit.ConferenceSession;
import com.huawei.appgallery.quicknotekit.ControllerUiSwitcher;
import com.huawei.appgallery.quicknotekit.LayoutRes2;
import com.huawei.appgallery.quicknotekit.InMeetingMediatorImpl;
import com.huawei.appgallery.quicknotekit.QuickNoteViewIds2;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.ui.vc.base.BaseAttendeeFragment;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.ui.vc.entity.ConfPageEntity;

public class AudioAttendeeFragment extends BaseAttendeeFragment {
    /**
     * newInstance获取AudioAttendeeFragment
     * @param pageEntity   页面实体
     * @return  AudioAttendeeFragment
     */
    public static AudioAttendeeFragment newInstance(ConfPageEntity pageEntity) {
        // Factory used instead of the constructor; the page entity is stored through the base
        // setter before the fragment is returned.
        AudioAttendeeFragment errorFragment = new AudioAttendeeFragment();
        errorFragment.setPageEntity(pageEntity);
        return errorFragment;
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes2.uconf_fragment_audio_attendee;
    }

    @Override
    public void refreshAttendees() {
    }

    public void hideAttendeeView() {}

    @Override
    public void onPageSelected(int position) {}

    @Override
    protected void initViews(View view) {
        InMeetingMediatorImpl.getInstance(); // 确保单例已创建
        FrameLayout audioBackground = view.findViewById(QuickNoteViewIds2.fl_conf_audio_attendee);
        ControllerUiSwitcher.getInstance().setAudioContainer(audioBackground);
    }

    @Override
    public void onPause() {
        super.onPause();
        hideAttendeeView();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshAttendees();
        ControllerUiSwitcher.getInstance().switchControllerUI(0);
        ControllerUiSwitcher.getInstance().reset();
        // Compact state is cleared after sound and interaction are restored, so this block runs
        // once each time the session enters compact state, not on every resume.
        if (ConferenceSession.getInstance().isCompact()) {
            ConferenceSession.getInstance().setSound(true);
            ControllerUiSwitcher.getInstance().setInteractive(true);
            ConferenceSession.getInstance().setCompact(false);
        }
    }
}
