/*
 * Runs the audio-only page. While it is resumed it mutes remote share and remote video, turns off
 * local video and marks the self user's camera off. When it is paused outside an idle page it
 * reverses those settings. It also owns a screen container whose visibility follows orientation:
 * onConfigurationChanged sets needHideScreen in landscape, pause hides the container when that
 * flag is set, and resume always shows it again.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.ui.vc.fragment;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.appgallery.quicknotekit.ConferenceDataManager;
import com.huawei.appgallery.quicknotekit.ConferenceSession;
import com.huawei.appgallery.quicknotekit.ControllerUiSwitcher;
import com.huawei.appgallery.quicknotekit.LayoutRes2;
import com.huawei.appgallery.quicknotekit.InMeetingMediatorImpl;
import com.huawei.appgallery.quicknotekit.QuickNoteViewIds2;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.ui.vc.base.BaseAttendeeFragment;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.ui.vc.entity.ConfPageEntity;
import com.huawei.cloudservice.mediasdk.common.Logger;

public class OnlyAudioFragment extends BaseAttendeeFragment {
    private static final String TAG = OnlyAudioFragment.class.getSimpleName();

    /**
     * Same view as the container handed to the controller switcher; it is looked up in initViews,
     * so pause, resume and configuration changes need initViews to have run first.
     */
    private View screenContainer;
    /**
     * Set by the screen orientation in onConfigurationChanged. Cleared on resume when the page is
     * idle and the requested orientation is not portrait.
     */
    private Boolean needHideScreen = false;

    /**
     * newInstance OnlyAudioFragment
     * @param pageEntity   页面实体
     * @return  OnlyAudioFragment
     */
    public static OnlyAudioFragment newInstance(ConfPageEntity pageEntity) {
        OnlyAudioFragment errorFragment = new OnlyAudioFragment();
        errorFragment.setPageEntity(pageEntity);
        return errorFragment;
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes2.uconf_fragment_only_audio;
    }

    @Override
    public void refreshAttendees() {
    }

    public void hideAttendeeView() {
        // Restoring media is skipped while still resumed or while the session reports an idle
        // page; local video is re-enabled following the mic state, and the in-meeting view gets
        // video enabled only if it exists.
        if (!resumed && !ConferenceSession.getInstance().isPageIdle()) {
            ConferenceDataManager.getInstance().muteRemoteShare(false);
            ConferenceDataManager.getInstance().unmuteAllRemoteVideo();
            InMeetingMediatorImpl.getInstance().enableLocalVideo(ConferenceSession.getInstance().isMicEnabled());
            if (InMeetingMediatorImpl.getInstance().getInMeetingView() != null) {
                InMeetingMediatorImpl.getInstance().getInMeetingView().setVideoEnabled(true);
            }
        }
        // Hiding the container does not depend on the media branch above; with needHideScreen
        // false the container stays as it is.
        if (needHideScreen && screenContainer.getVisibility() == View.VISIBLE) {
            screenContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageSelected(int position) {}

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        ViewGroup onlyAudioFl = view.findViewById(QuickNoteViewIds2.onlyaudio_screen_container);
        ControllerUiSwitcher.getInstance().setOnlyAudioContainer(onlyAudioFl);
        // The same id is looked up twice, so screenContainer and the switcher's only-audio
        // container are one view.
        screenContainer = view.findViewById(QuickNoteViewIds2.onlyaudio_screen_container);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        // In landscape orientation the flag is set, and the container is hidden at once if the page
        // is paused. Any other orientation clears the flag.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            needHideScreen = true;
            if (!resumed && screenContainer.getVisibility() == View.VISIBLE) {
                screenContainer.setVisibility(View.GONE);
            }
        } else {
            needHideScreen = false;
        }
        Logger.i(TAG, "===onConfigurationChanged===" + orientation);
    }

    @Override
    public void onPause() {
        super.onPause();
        hideAttendeeView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On an idle page whose activity does not request portrait, the landscape flag is cleared,
        // so the next pause leaves the container visible.
        if (getActivity() != null && ConferenceSession.getInstance().isPageIdle() &&
                getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            needHideScreen = false;
        }
        // The container is shown on every resume, undoing any hide from pause or from a landscape
        // change.
        if (screenContainer.getVisibility() == View.GONE) {
            screenContainer.setVisibility(View.VISIBLE);
        }
        if (resumed) {
            ConferenceDataManager.getInstance().muteRemoteShare(true);
            ConferenceDataManager.getInstance().muteRemoteVideo();
            InMeetingMediatorImpl.getInstance().enableLocalVideo(false);
            if (ConferenceDataManager.getInstance().getSelfUser() != null) {
                ConferenceDataManager.getInstance().getSelfUser().setEnableCamera(false);
            } else {
                Logger.e(TAG, "onResume userInfo is null");
            }
        }
        refreshAttendees();
        ControllerUiSwitcher.getInstance().switchControllerUI(7);
    }
}
