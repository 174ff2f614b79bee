/*
 * Plays back a recorded course section in a full-screen video view. onCreate reads the section id
 * and the playback file id from the RequestHolder protocol and, when both are set, shows a loading
 * TaskFragment. As its ExecuteListener, the activity adds a GetSectionPlaybackInfoRequest and
 * handles the reply in onCompleted. A reply with a play URL registers a video event listener and
 * builds the WiseVideoView. Other replies show a no-record page, an error status, an upgrade
 * prompt, an exit dialog or a toast. Events for the view's key drive finishing, the retry layout
 * and reports, and lifecycle callbacks send VideoEntireController notifications for that key.
 */
package com.huawei.onlinecourse.impl.service.liveroom;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.foundation.ui.framework.cardframe.fragment.TaskFragment;
import com.huawei.appgallery.foundation.ui.framework.uikit.ComponentRegistry;
import com.huawei.appgallery.foundation.ui.framework.uikit.Launcher;
import com.huawei.appgallery.foundation.ui.framework.uikit.ProtocolRoute;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.CourseColorRes;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.DefaultValueHelper;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.appgallery.quicknotekit.EventBusDispatcher;
import com.huawei.appgallery.quicknotekit.NetworkUtil2;
import com.huawei.appgallery.quicknotekit.RequestHolder;
import com.huawei.appgallery.quicknotekit.ServiceContract;
import com.huawei.appgallery.quicknotekit.StatusBarHelper;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.videokit.api.PlayerConfig;
import com.huawei.appgallery.videokit.api.VideoEntireController;
import com.huawei.appgallery.videokit.api.WiseVideoView;
import com.huawei.appgallery.videokit.impl.eventbus.VideoEvent;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.framework.loading.LoadingView;
import com.huawei.onlinecourse.impl.framework.widget.ContractLimitScreenActivity;
import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.onlinecourse.impl.framework.widget.TopBarClickListener;
import com.huawei.onlinecourse.impl.im.OnlineCourseOperationReport;
import com.huawei.onlinecourse.impl.liveservice.view.fragment.WiseVideoDetailController;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.onlinecourse.impl.service.liveroom.bean.GetPlaybackInfoResponse;
import com.huawei.onlinecourse.impl.service.section.api.GetSectionPlaybackInfoRequest;
import com.huawei.onlinecourse.impl.service.section.api.GetSectionPlaybackInfoResponse;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.util.List;

/**
 * 观看回放的详情界面
 */
public class PlayBackActivity extends ContractLimitScreenActivity<RequestHolder> implements TaskFragment.ExecuteListener,
        View.OnClickListener, TopBarClickListener, ServiceContract {
    private static final String TAG = "PlayBackActivity";

    /**
     * These return codes are compared with the decimal string form of getRtnCode_() in
     * onCompleted.
     */
    private static final String TOAST_ALL_DISMISS_ERROR = "1076105991";

    private static final String ERROR_PLAYBACK_NO_EXISTED = "1076103168";

    private static final String ERROR_NO_ENROLLMENT = "1076105224";

    /**
     * Tag under which the loading TaskFragment is placed into the container.
     */
    private static final String FRAGMENT_TAG = "TaskFragment";
    /**
     * Created in onCreate before initProtocol, so it exists when startPlayback sets its video key;
     * it is unregistered in onDestroy.
     */
    private VideoNetChangedEvent netChangedEvent;

    /**
     * Controller attached to videoView; it stays null until the first playback starts, which is
     * why onConfigurationChanged checks it.
     */
    private WiseVideoDetailController detailController;

    private CourseCustomActionBar actionBar;

    /**
     * Filled by initProtocol from the request info: sectionId from getDuration, playbackFileId
     * from getName and playbackType from getStatus; a zero sectionId or an empty file id finishes
     * the activity.
     */
    private long sectionId;

    private String playbackFileId;

    /**
     * Only compared with 1, to pick the toast text for the TOAST_ALL_DISMISS_ERROR return code.
     */
    private int playbackType;

    /**
     * Play URL from the last successful response, reused by the retry button in onClick.
     */
    private String playUrl;

    /**
     * Cleared by the -1 play-state code, so a later stop event with code 1 no longer closes the
     * screen while the retry layout is shown.
     */
    private boolean allowFinish = true;

    private RelativeLayout container;

    /**
     * Created once in startPlayback and null before that; dispatchVideoEvent drops every event
     * while it is null.
     */
    private WiseVideoView videoView;

    /**
     * Retry layout shown in place of the video after a -1 play-state code.
     */
    private LinearLayout playbackLayout;

    /**
     * Wall-clock millis when playback started; reports send the elapsed time, e.g. a start at
     * 10000 and an event at 70000 report 60000.
     */
    private long startTime;

    /**
     * Subscribes under this instance's hashCode string; onDestroy removes the same key, so both
     * calls must build the key the same way.
     */
    private void registerVideoEventListener() {
        EventBusDispatcher.getInstance().putItem(String.valueOf(hashCode()), new EventBusDispatcher.EventListener() {
            @Override
            public void onEvent(VideoEvent event) {
                dispatchVideoEvent(event);
            }
        });
    }

    /**
     * The loading screen only appears when a fragment class is registered for the course.loading
     * route and the created fragment is a TaskFragment; otherwise nothing is shown.
     */
    private void showLoadingFragment() {
        if (ComponentRegistry.getFragmentClass("course.loading") != null) {
            Fragment fragment = Launcher.getInstance().createFragment(new ProtocolRoute("course.loading", null));
            if (fragment instanceof TaskFragment) {
                TaskFragment taskFragment = (TaskFragment) fragment;
                taskFragment.showFragment(getSupportFragmentManager(), CourseIdRes.container, FRAGMENT_TAG);
            }
        }
    }

    private void showNoRecordView() {
        // Reuses the loading layout as a static empty-state page: its image and text are replaced,
        // and its loading bar and settings section are hidden after it is added to the container.
        View loadingView = LayoutInflater.from(this).inflate(CourseLayoutRes.loading_fragment, null);
        TextView mStatusText = loadingView.findViewById(CourseIdRes.title);
        ImageView loadingStatusImage = loadingView.findViewById(CourseIdRes.no_wifi);
        loadingStatusImage.setBackgroundResource(DrawableRes.ic_no_class_history);
        mStatusText.setText(ApplicationWrapper.getInstance().getContext().getResources()
                .getString(CourseStringRes.course_playback_recording_not_existed));
        container.addView(loadingView);
        LinearLayout loadingLayout = loadingView.findViewById(CourseIdRes.loadingBar_layout);
        ViewGroup settingsLayout = loadingView.findViewById(CourseIdRes.setting_content);
        loadingLayout.setVisibility(View.GONE);
        settingsLayout.setVisibility(View.GONE);
    }

    /**
     * A null fragment, or one that cannot be cast to LoadingView, leaves the screen unchanged.
     */
    private void hideLoadingFragment(TaskFragment taskFragment) {
        if (taskFragment != null) {
            LoadingView loadingView = (LoadingView) taskFragment.castTo(LoadingView.class);
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * State 1 goes to handlePlayState and state 4 to handleStopState; state 5 with code 22 sends a
     * playback report with the elapsed time and flag 1; every other state is only logged.
     */
    private void handleVideoEvent(VideoEvent event) {
        CourseLog.LOG.error(TAG, event.getVideoKey() + "infotype" + event.getState() + " state=" + event.getCode());
        switch (event.getState()) {
            case 1:
                handlePlayState(event.getCode());
                break;
            case 5:
                if (event.getCode() == 22) {
                    OnlineCourseOperationReport.opertationReportPlayback(sectionId,
                            System.currentTimeMillis() - startTime, 1);
                }
                break;
            case 4:
                handleStopState(event.getCode());
                break;
            default:
                break;
        }
    }

    /**
     * Sets the status bar and window background to the playback colour, then configures autoplay,
     * muted, fullscreen playback with the play URL passed through setSubtitle and the file id as
     * the title.
     */
    private void startPlayback(GetSectionPlaybackInfoResponse response) {
        StatusBarHelper.setupStatusBar(this, CourseColorRes.online_normal_background_color,
                CourseColorRes.online_normal_background_color);
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(CourseColorRes.online_normal_background_color));
        // The view and its controller are built only on the first call; later calls reuse them.
        if (videoView == null) {
            videoView = new WiseVideoView(this);
            videoView.setDragVideo(false);
            videoView.setNeedCenterCrop(false);
            // The net-change helper gets this view's key before its receiver is registered, so it
            // can read this video's state.
            netChangedEvent.setVideoKey(videoView.getVideoKey());
            netChangedEvent.registerReceiver();
            videoView.setMediaType(0);
            videoView.setViewType(1);
            detailController = new WiseVideoDetailController(PlayBackActivity.this);
            videoView.setController(detailController);
        }
        playUrl = response.getPlayUrl();
        PlayerConfig.PlayerConfigBuilder builder = new PlayerConfig.PlayerConfigBuilder();
        builder.setAutoPlay(true);
        builder.setSubtitle(response.getPlayUrl());
        builder.setTitle(playbackFileId);
        builder.setMuted(true);
        builder.setFullscreen(true);

        PlayerConfig playerConfig = builder.build();
        videoView.setBaseInfo(playerConfig);
        container.addView(videoView);
        VideoEntireController.Companion.getInstanceLazy().notifyReady(videoView.getVideoKey());
        VideoEntireController.Companion.getInstanceLazy().notifyStart(videoView.getVideoKey());
        // startTime is taken after notifyStart, so reported durations are counted from here.
        startTime = System.currentTimeMillis();
    }

    /**
     * Ignores null events, every event that arrives before the view exists, and events whose key
     * differs from this view's key.
     */
    private void dispatchVideoEvent(VideoEvent event) {
        if (event == null || videoView == null) {
            return;
        }
        if (event.getVideoKey().equals(videoView.getVideoKey())) {
            handleVideoEvent(event);
        }
    }

    /**
     * Without a protocol holder or request, nothing is loaded and the activity stays open; with a
     * request, an empty file id or a zero section id finishes it at once.
     */
    private void initProtocol() {
        RequestHolder holder = getProtocol();
        if (holder != null && holder.getRequest() != null) {
            RequestHolder.RequestInfo requestInfo = holder.getRequest();
            playbackFileId = requestInfo.getName();
            playbackType = requestInfo.getStatus();
            sectionId = requestInfo.getDuration();
            if (TextUtils.isEmpty(playbackFileId) || sectionId == 0) {
                finish();
            } else {
                showLoadingFragment();
            }
        }
    }

    /**
     * Code 1 finishes the activity unless an earlier -1 play code has cleared allowFinish.
     */
    private void handleStopState(int code) {
        if (code == 1 && allowFinish) {
            finish();
        }
    }

    /**
     * Code 5 finishes; code -1 stops auto-finish, sends notifyResume, swaps the video for the
     * retry layout and reports the elapsed time with flag 2; code 7 reports a freeze.
     */
    private void handlePlayState(int code) {
        switch (code) {
            case 5:
                finish();
                break;
            case -1:
                allowFinish = false;
                VideoEntireController.Companion.getInstanceLazy().notifyResume(videoView.getVideoKey());
                videoView.setVisibility(View.GONE);
                playbackLayout.setVisibility(View.VISIBLE);
                OnlineCourseOperationReport.opertationReportPlayback(sectionId, System.currentTimeMillis() - startTime, 2);
                break;
            case 7:
                OnlineCourseOperationReport.opertationReportPlaybackFreezes(sectionId);
                break;
            default:
                break;
        }
        // For any code except 6 and -1, the video is shown again and the retry layout hidden; e.g.
        // code 7 after a retry restores the video, while code 6 leaves visibility as it is.
        if (code != 6 && code != -1) {
            videoView.setVisibility(View.VISIBLE);
            playbackLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPrepareRequestParams(TaskFragment taskFragment, List<BaseRequestBean> requests) {
        // The request is built from the ids read in initProtocol.
        GetSectionPlaybackInfoRequest request = new GetSectionPlaybackInfoRequest();
        request.setSectionId(sectionId);
        request.setPlaybackFileId(playbackFileId);
        requests.add(request);
    }

    @Override
    public boolean onCompleted(TaskFragment fragment, TaskFragment.ServerResult result) {
        // A non-zero response code means the call itself failed, and the loading view shows that
        // code.
        if (result.response.getResponseCode() != 0) {
            if (fragment != null) {
                LoadingView loadingView = (LoadingView) fragment.castTo(LoadingView.class);
                if (loadingView != null) {
                    loadingView.setLoadingStatus(result.response.getResponseCode(), true);
                }
            }
            return false;
        } else {
            // Only the low 16 bits are compared, so a return code of 0x00010005 also triggers the
            // upgrade prompt.
            if ((result.response.getRtnCode_() & 0xFFFF) == 5) {
                CourseCommonServerCallBack.notifyToUpgrade(this);
                return false;
            }
            // A match swaps the loading page for the no-record page.
            if (String.valueOf(result.response.getRtnCode_()).equals(ERROR_PLAYBACK_NO_EXISTED)) {
                hideLoadingFragment(fragment);
                showNoRecordView();
                return false;
            }
            // The event listener is registered before playback starts so the view's first events
            // are caught; an empty play URL shows the no-record page instead.
            if (result.response.getResponseCode() == 0 && result.response.getRtnCode_() == 0
                    && result.response instanceof GetSectionPlaybackInfoResponse) {
                registerVideoEventListener();
                GetSectionPlaybackInfoResponse response = (GetSectionPlaybackInfoResponse) result.response;
                hideLoadingFragment(fragment);
                if (TextUtils.isEmpty(response.getPlayUrl())) {
                    showNoRecordView();
                    return false;
                }
                startPlayback(response);
                return true;
            }
            // The exit dialog only appears when the response is also a GetPlaybackInfoResponse.
            if (String.valueOf(result.response.getRtnCode_()).equals(ERROR_NO_ENROLLMENT)
                    && result.response instanceof GetPlaybackInfoResponse) {
                CourseExitDialogHelper.showExitDialog(this,  "CourseDetailPage");
                return false;
            }
            if (String.valueOf(result.response.getRtnCode_()).equals(TOAST_ALL_DISMISS_ERROR)) {
                // playbackType 1 picks the dismissed-member message; any other value picks the
                // deleted message.
                ToastHelper.makeToast(this,
                        getString(playbackType == 1 ? CourseStringRes.course_already_dismissed_member_error
                                : CourseStringRes.course_already_be_delete_error),
                        0).show();
                return false;
            }
            // Any other return code returns true without changing the screen.
            return true;
        }
    }

    @Override
    public int getServiceType() {
        return DefaultValueHelper.getValueFor(this);
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // notifyResume is sent for the video before the default back handling runs; onDestroy
        // sends it as well.
        if (videoView != null) {
            VideoEntireController.Companion.getInstanceLazy().notifyResume(videoView.getVideoKey());
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtil2.isNetworkConnected(this)) {
            ToastHelper.makeToast(this, getString(CourseStringRes.video_no_available_network_prompt_toast), 0).show();
            return;
        }
        if (videoView != null) {
            PlayerConfig.PlayerConfigBuilder builder = new PlayerConfig.PlayerConfigBuilder();
            builder.setAutoPlay(true);
            builder.setSubtitle(playUrl);
            builder.setTitle(playbackFileId);
            builder.setMuted(true);
            builder.setFullscreen(true);

            PlayerConfig playerConfig = builder.build();
            VideoEntireController.Companion.getInstanceLazy().notifyInfo(
                    videoView.getVideoKey(), playerConfig);
            VideoEntireController.Companion.getInstanceLazy().notifyStart(videoView.getVideoKey());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        CourseLog.LOG.info(TAG, "onConfigurationChanged");
        if (detailController != null) {
            CourseLog.LOG.info(TAG, "onConfigurationChanged videoDetailController is not null");
            detailController.adjustLayoutMargins();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        // Android requires requestFeature to run before setContentView adds content.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        StatusBarHelper.setupStatusBar(this, CourseColorRes.appgallery_color_appbar_bg, CourseColorRes.emui_white);
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(CourseColorRes.emui_white));
        ActivityInitializer.init(this);
        setContentView(CourseLayoutRes.activity_play_back);
        // This container gets safe-area padding and hosts the loading fragment, the no-record page
        // and the video view.
        ScreenUiHelper.applyPaddingInsets(findViewById(CourseIdRes.container));
        container = findViewById(CourseIdRes.container);
        playbackLayout = findViewById(CourseIdRes.playback_layout);

        actionBar = findViewById(CourseIdRes.custombar);
        actionBar.setSearchIconVisible(View.GONE);
        actionBar.setCourseActionbarClickListener(PlayBackActivity.this);
        actionBar.setVisibility(View.VISIBLE);

        HwButton retry = findViewById(CourseIdRes.playback_retry);
        retry.setOnClickListener(this);

        // Constructed before initProtocol; its constructor already registers the connectivity
        // receiver.
        netChangedEvent = new VideoNetChangedEvent(this);
        initProtocol();
    }

    @Override
    protected void onDestroy() {
        // Releases in order: the video's notifyResume, the connectivity receiver, the event
        // listener key, then the activity itself.
        if (videoView != null) {
            VideoEntireController.Companion.getInstanceLazy().notifyResume(videoView.getVideoKey());
        }
        if (netChangedEvent != null) {
            netChangedEvent.unregisterReceiver();
        }
        EventBusDispatcher.getInstance().removeItem(String.valueOf(hashCode()));
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPause sends notifyBuffering and onResume sends notifyReady for the same key; both are
        // skipped before the view exists.
        if (videoView != null) {
            VideoEntireController.Companion.getInstanceLazy().notifyBuffering(videoView.getVideoKey());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) {
            VideoEntireController.Companion.getInstanceLazy().notifyReady(videoView.getVideoKey());
        }
    }

    @Override
    public void onSearchClick() {
        // do nothing
    }

    @Override
    public void onShareClick() {
        // do nothing
    }
}
