/*
 * Runs the teacher's side of a live classroom: it builds a TeacherPresenter, wires the IM,
 * student-list and clarity panels, and then starts or resumes the live session. onCreate creates
 * the presenter and registers for EventBus events. onCreateView inflates the layout through
 * initViews, then branches on whether the activity has already joined: a resume either
 * re-registers listeners during a break or restores the running state, while a first join enters
 * the classroom. Shared state lives in EduIMData statics, the LiveCastManager singleton and
 * IsFlagStore. onDestroy unregisters and, only when the manager reports audio muted, tears the
 * whole session down.
 */
package com.huawei.onlinecourse.impl.liveservice.view.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.huawei.appgallery.accountservice.api.TokenSnapshot;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.TeacherPresenter;
import com.huawei.appgallery.quicknotekit.DeviceInfo2;
import com.huawei.appgallery.quicknotekit.EmptyMediaListener;
import com.huawei.appgallery.quicknotekit.IsFlagStore;
import com.huawei.appgallery.quicknotekit.LiveCastListener2;
import com.huawei.appgallery.quicknotekit.LiveCastManager;
import com.huawei.appgallery.quicknotekit.ImMessageDispatcher;
import com.huawei.appgallery.quicknotekit.LiveSessionInfo;
import com.huawei.appgallery.quicknotekit.MediaSessionManager;
import com.huawei.appgallery.quicknotekit.RoomStateListener;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.TeacherLiveCastCallback;
import com.huawei.appgallery.quicknotekit.Tagged;
import com.huawei.appgallery.quicknotekit.UiModeManager2;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.appgallery.quicknotekit.LiveCastUiHelper;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.hms.imsnssdk.im.server.im.IMStatusListener;
import com.huawei.onlinecourse.impl.edu.util.CourseDragVerticalDecoration;
import com.huawei.onlinecourse.impl.im.constant.EduIMData;
import com.huawei.onlinecourse.impl.im.ui.IMLayout;
import com.huawei.onlinecourse.impl.im.ui.IMStudentListLayout;
import com.huawei.onlinecourse.impl.im.ui.face.InputModView;
import com.huawei.onlinecourse.impl.liveservice.bean.ApplyLinkUserInfo;
import com.huawei.onlinecourse.impl.liveservice.bean.ClaritySettingItemBean;
import com.huawei.onlinecourse.impl.liveservice.bean.LiveInfo;
import com.huawei.onlinecourse.impl.liveservice.services.LivingKillListeningService;
import com.huawei.onlinecourse.impl.liveservice.view.activity.LiveRoomActivity;
import com.huawei.onlinecourse.impl.liveservice.view.api.AbstractLiveInterface;
import com.huawei.onlinecourse.impl.liveservice.view.layer.CourseTeacherMonLayer;
import com.huawei.onlinecourse.impl.liveservice.view.member.StudentListLayout;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.onlinecourse.impl.service.createcourse.CourseOrgPermissionDialogs;
import com.huawei.onlinecourse.impl.service.entrance.bean.GetApplicationStatusRequest;
import com.huawei.onlinecourse.impl.service.entrance.bean.GetApplicationStatusResponse;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseTeacherFragment extends AbstractLiveInterface<LiveSessionInfo> implements RoomStateListener, Tagged {
    private ClaritySettingAdapter clarityAdapter;

    private LinearLayout imLayoutContainer;

    private IMLayout imLayout;

    private StudentListLayout studentListView;

    private LiveRoomActivity liveRoomActivity;

    private CourseTeacherMonLayer monLayer;

    private IMStudentListLayout imStudentLayout;

    private TeacherPresenter presenter;

    private InputModView inputModView;

    /**
     * Stores the live info on the presenter's manager before asking the server about the
     * application status.
     */
    private void handleLiveInfo(LiveInfo liveInfo) {
        presenter.getLiveCastManager().setLiveInfo(liveInfo);
        queryApplicationStatus();
    }

    private void queryApplicationStatus() {
        GetApplicationStatusRequest getApplicationStatusRequest = new GetApplicationStatusRequest();
        // On success, the callback reads the trial status to decide whether the auth button shows.
        // Because it touches monLayer, this request must be sent after initViews.
        ServerRequestSender.sendRequest(getApplicationStatusRequest, new CourseCommonServerCallBack(getActivity()) {
            @Override
            public void doNotifyResult(RequestBean paramRequestBean, ResponseBean paramResponseBean) {
                // A result counts as success only if it is a GetApplicationStatusResponse and both
                // its response code and return code are 0; anything else goes to the shared
                // error-dialog handler.
                if (!(paramResponseBean instanceof GetApplicationStatusResponse)
                        || paramResponseBean.getResponseCode() != 0
                        || paramResponseBean.getRtnCode_() != 0) {
                    AppLogs.LOG.error("CourseTeacherFragment", "Get application status failed!");
                    CourseOrgPermissionDialogs
                            .handleResponseError(CourseTeacherFragment.this.getActivity(), paramResponseBean);
                    return;
                }

                int status = ((GetApplicationStatusResponse) paramResponseBean).getTrialStatus();
                // Only a trial status of 1 shows the auth button; any other value hides it.
                monLayer.setAuthBtnVisibility(status == 1);
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }
        });
    }

    /**
     * Builds the clarity panel: a vertical list of three options whose check marks follow the
     * encoder level held by LiveCastManager. It dereferences imStudentLayout, so it runs at the
     * end of initViews.
     */
    private void initClaritySettings() {
        if (liveRoomActivity == null || imStudentLayout == null) {
            AppLogs.LOG.error("CourseTeacherFragment", "liveRoomActivity == null?" + (liveRoomActivity == null));
        }
        clarityAdapter = new ClaritySettingAdapter(liveRoomActivity);
        imStudentLayout.getClarityRecycleView().setLayoutManager(new LinearLayoutManager(liveRoomActivity));
        // Turning off change animations lets notifyDataSetChanged swap check icons without a
        // cross-fade on each row.
        RecyclerView.ItemAnimator mrl = imStudentLayout.getClarityRecycleView().getItemAnimator();
        if (mrl instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) mrl).setSupportsChangeAnimations(false);
        }
        RecyclerView.ItemDecoration itemDecoration = new CourseDragVerticalDecoration(liveRoomActivity);
        imStudentLayout.getClarityRecycleView().addItemDecoration(itemDecoration);
        imStudentLayout.getClarityRecycleView().setAdapter(clarityAdapter);
        // The tapped row index is passed straight to the encoder as its level. Then only the bean
        // at that index is checked, on the adapter's own list, before a full refresh.
        clarityAdapter.setOnClarityClickListener(clarityType -> {
            LiveCastManager.getInstance().setEncoderConfiguration(clarityType);
            List<ClaritySettingItemBean> datas = clarityAdapter.getClarityItems();
            for (int i = 0; i < datas.size(); i++) {
                ClaritySettingItemBean item = datas.get(i);
                item.setCheck(i == clarityType);
                datas.set(i, item);
            }
            clarityAdapter.notifyDataSetChanged();
        });
        List<ClaritySettingItemBean> clarityTitles = new ArrayList<>();
        // The numbers 480, 720 and 1080 are format arguments for the three option labels, in that
        // order, so list index 0, 1 and 2 match those labels.
        ClaritySettingItemBean bean1 = new ClaritySettingItemBean(liveRoomActivity
                .getString(StringRes2.course_living_more_clarity_sd, 480), false);
        ClaritySettingItemBean bean2 = new ClaritySettingItemBean(liveRoomActivity
                .getString(StringRes2.course_living_more_clarity_fhd, 720), true);
        ClaritySettingItemBean bean3 = new ClaritySettingItemBean(liveRoomActivity
                .getString(StringRes2.course_living_more_clarity_blu, 1080), false);
        clarityTitles.add(bean1);
        clarityTitles.add(bean2);
        clarityTitles.add(bean3);
        // The initial flags passed to the constructors are overwritten here: index i is checked
        // only when it equals the current encoder level. For example, level 2 checks only the
        // third option.
        for (int i = 0; i < clarityTitles.size(); i++) {
            clarityTitles.get(i).setCheck(LiveCastManager.getEncoderLevel() == i);
        }
        clarityAdapter.setClarityItems(clarityTitles);
        // Closing the clarity panel hides the whole overlay container.
        imStudentLayout.getCourseClarityCloseIv().setOnClickListener(view -> imLayoutContainer.setVisibility(View.GONE));
    }

    /**
     * Hands the view's live-cast and media handlers to the singleton manager so its callbacks
     * reach this screen. It is called on both resume paths.
     */
    private void registerLiveListeners() {
        LiveCastListener2 eventHandler = presenter.getView().getLiveCastListener();
        EmptyMediaListener mediaEventHandler = presenter.getView().getMediaListener();
        LiveCastManager.getInstance().setEventHandler(eventHandler);
        LiveCastManager.getInstance().setMediaEventHandler(mediaEventHandler);
    }

    /**
     * Restores the screen of an already-running live session when the fragment is recreated. It
     * returns early if the presenter, its view, the top bar or the callback is missing.
     */
    private void restoreLiveState() {
        if (presenter == null || presenter.getView() == null || presenter.getView().getTeacherTopBar() == null
                || presenter.getCallback() == null) {
            AppLogs.LOG.error("CourseTeacherFragment", "monLayer == null");
            return;
        }
        // A zero link time means this presenter has no start time yet. The persisted
        // "course_start_time" is reloaded, with a default of 0, and the elapsed timer restarts
        // from it.
        if (presenter.getSessionState().getLinkMicTime() == 0L) {
            long startTime = IsFlagStore.getInstance().getLong("course_start_time", 0L);
            presenter.getSessionState().setLinkMicTime(startTime);
            presenter.getLiveCastManager().notifyStartTime(new TeacherLiveCastCallback("room_start_time"));
            presenter.getView().getTeacherTopBar().startElapsedTimer(startTime);
        }
        presenter.getCallback().setLiveStarted(true);
        presenter.getView().setStartBtnVis(true);
        presenter.getView().hideTopBar();
        if (EduIMData.isLining()) {
            LiveCastManager.getInstance().queryLive(false);
        }
        presenter.getView().setLiveStatus(2);
        registerLiveListeners();
        presenter.getView().showPage();
        List<ApplyLinkUserInfo> data = LiveCastManager.getInstance().getApplyUserList();
        boolean showRedDot = false;
        if (!ListUtils.isListEmpty(data)) {
            // Drops applicants whose wait has expired: with applyTime 1000, expiredTime 60000 and
            // now at 61000, 61000 − 1000 = 60000 ≥ 60000, so the user is removed.
            for (ApplyLinkUserInfo applyLinkUserInfo : data) {
                if (System.currentTimeMillis() - applyLinkUserInfo.getApplyTime() >= applyLinkUserInfo.getExpiredTime()) {
                    LiveCastManager.getInstance().removeApplyUser(applyLinkUserInfo.getUserInfo());
                }
                presenter.getView().showError();
                // The red dot turns on once any applicant is not already in the lining list; after
                // it is true, later applicants are not checked.
                if (!showRedDot) {
                    showRedDot = !EduIMData.isAlreadyInLiningList(applyLinkUserInfo.getUserInfo().getUserId());
                }
            }
            presenter.getView().setupRaiseLayoutRedDotStatus(showRedDot);
        }
    }

    /**
     * Finds and wires the overlay views. Display metrics are refreshed first, before the layers
     * use them.
     */
    private void initViews(View rootView) {
        ScreenUiHelper.refreshDisplayMetrics(getContext());
        monLayer = rootView.findViewById(ViewIds8.teacher_monlayer);
        monLayer.bindPresenter(presenter, getProtocol());
        imLayoutContainer = rootView.findViewById(ViewIds8.teacher_and_im_layout);
        imLayoutContainer.setVisibility(View.GONE);

        imStudentLayout = rootView.findViewById(ViewIds8.im_student_layout);
        imLayout = imStudentLayout.getImLayout();
        inputModView = rootView.findViewById(ViewIds8.course_input_mob);
        // The IM layout uses this view as its emoji input.
        imLayout.addEmojiView(inputModView);
        studentListView = imStudentLayout.getStudentListLayout();
        studentListView.setPresent(presenter);
        imStudentLayout.getBlankMaskLayout().setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View paramView) {
                imLayoutContainer.setVisibility(View.GONE);
            }
        });
        // The student list is both bound to the presenter and registered as its member listener,
        // and the IM layout receives messages from the dispatcher.
        presenter.setMemberListener(studentListView);
        ImMessageDispatcher.getInstance().addCallback(imLayout);
        presenter.getMessageHandler().setRootView(rootView.findViewById(ViewIds8.container));
        initClaritySettings();
    }

    /**
     * Opens the overlay container and shows the discussion panel; both views are checked for null
     * so a call before onCreateView does nothing.
     */
    @Override
    public void showDiscussion() {
        if (imLayoutContainer != null) {
            imLayoutContainer.setVisibility(View.VISIBLE);
        }
        if (imStudentLayout != null) {
            imStudentLayout.showImPop();
        }
    }

    /**
     * Opens the overlay container and shows the student-list panel; both views are checked for
     * null.
     */
    @Override
    public void showStudentList() {
        if (imLayoutContainer != null) {
            imLayoutContainer.setVisibility(View.VISIBLE);
        }
        if (imStudentLayout != null) {
            imStudentLayout.showStudentListPop();
        }
    }

    /**
     * Opens the overlay container and shows the clarity panel built in initClaritySettings.
     */
    @Override
    public void showClaritySetting() {
        if (imLayoutContainer != null) {
            imLayoutContainer.setVisibility(View.VISIBLE);
        }
        if (imStudentLayout != null) {
            imStudentLayout.showClarityLayout();
        }
    }

    /**
     * Asks the presenter to show its close dialog for the current activity; with no activity
     * attached it only logs.
     */
    public void createProtocol() {
        AppLogs.LOG.info("CourseTeacherFragment", "exitLiveRoom");
        Activity activity = getActivity();
        if (activity == null) {
            AppLogs.LOG.error("CourseTeacherFragment", "onBackPressed activity == null");
            return;
        }

        presenter.showCloseDialog(activity);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // startLive runs only for request code 1024, and only if checkPermissions accepts the
        // results.
        if (presenter != null && requestCode == 1024) {
            if (checkPermissions(getActivity(), permissions, grantResults)) {
                this.presenter.startLive();
            }
        } else {
            AppLogs.LOG.error("CourseTeacherFragment", "teacherPresent == null");
        }
    }

    /**
     * Enables or disables linking in the student list. It relies on studentListView, which exists
     * only after initViews.
     */
    @Override
    public void setLiveStarted(boolean started) {
        studentListView.setLineEnable(started);
    }

    /**
     * ASYNC runs on a background thread. On a kick-out, the screen share is stopped and a
     * CONNECT_CONFLICT login status is raised.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void handlePhoneTeacherTokenEvent(TokenSnapshot snapshot) {
        AppLogs.LOG.debug("CourseTeacherFragment", "teacher event = " + snapshot.getState());
        // Only the kick-out state acts; every other token state is just logged.
        if (snapshot.getState() == TokenSnapshot.State.TOKEN_KICKOUT) {
            // As on a kick by another device, a running screen share is stopped first.
            this.presenter.getLiveCastManager().stopShare();
            this.presenter.getView().getMediaListener()
                    .onLoginResult(IMStatusListener.LoginCode.CONNECT_CONFLICT.ordinal());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (DeviceInfo2.isSpecialDevice()) {
            inputModView.hideKeyboard();
        }
        if (presenter != null) {
            presenter.dismissDialog();
        }
        int currentNightMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (currentNightMode == Configuration.UI_MODE_NIGHT_NO) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            UiModeManager2.getInstance().notifyUiModeChange(false);
        } else if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            UiModeManager2.getInstance().notifyUiModeChange(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity reference and presenter are set before super.onCreate; the code below needs
        // getProtocol() and the presenter.
        liveRoomActivity = (LiveRoomActivity) getActivity();
        presenter = new TeacherPresenter();
        super.onCreate(savedInstanceState);
        EduIMData.setMuteStatus(1);
        presenter.getSessionState().setMember(getProtocol());
        EduIMData.setCreatorId(getProtocol().getCreatorId());
        presenter.setCallback(this);
        ImMessageDispatcher.getInstance().setLiveCastManager(presenter.getLiveCastManager());
        getProtocol().getStudentCount();
        // Pairs with the unregister in onDestroy; the registration delivers token events to
        // handlePhoneTeacherTokenEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(CourseLayoutRes.course_teacher_fragment, container, false);
        initViews(rootView);
        // The message handler needs the sign-in button inside the student list, so this must
        // follow initViews.
        presenter.getMessageHandler().bindViews(rootView, (HwButton) studentListView.findViewById(ViewIds8.sign_in_btn));
        handleLiveInfo(LiveCastManager.getInstance().getLiveInfo());
        // A joined activity means the session already exists, as after the fragment is recreated,
        // so state is restored instead of entering the classroom again.
        if (liveRoomActivity.isJoined()) {
            AppLogs.LOG.debug("CourseTeacherFragment", "isLiveAlreadyExist");
            // During a break only the listeners are re-registered and the status is set to 1;
            // otherwise the full running state is restored.
            if (EduIMData.isTakeBreak()) {
                presenter.getView().setLiveStatus(1);
                presenter.getView().setStartBtnVis(true);
                registerLiveListeners();
            } else {
                restoreLiveState();
            }
            LiveCastManager.getInstance().registerListeners();
            LiveCastManager.getInstance().refreshUserList();
            presenter.getMessageHandler().bindListeners();
            presenter.getMessageHandler().queryLastCallRoll();
            presenter.getView().getTeacherTopBar().setBackEnable(false);
        } else {
            AppLogs.LOG.debug("CourseTeacherFragment", "is first join");
            // On a first join, the beauty-camera switch is read from IsFlagStore, defaulting to
            // true, before the classroom is entered.
            EduIMData.setTeacherBeautifyStatus(IsFlagStore.getInstance().getBoolean("isBeautyCameraSwitch", true));
            presenter.getView().setLiveStatus(1);
            presenter.enterClassroom(false);
        }
        monLayer.onVisibilityChanged(true);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogs.LOG.debug("CourseTeacherFragment", "onDestroy");
        // Unregistering from EventBus stops token events from reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
        presenter.releaseMessageHandler();
        // The full release runs only when the manager reports audio muted. It covers the kill
        // listener, media, presenter resources, the manager, the float service, the message
        // operator, the IM data and the "LiveVideo" media session.
        if (LiveCastManager.getInstance().isAudioMuted()) {
            AppLogs.LOG.debug("CourseTeacherFragment", "onDestroy isReallyExit");
            LivingKillListeningService.stopListening(liveRoomActivity);
            presenter.getLiveCastManager().stopLiveCastMedia();
            presenter.releaseResources();
            LiveCastManager.getInstance().release();
            LiveCastUiHelper.stopFloatService();
            ImMessageDispatcher.getInstance().setMessageOperator(null);
            EduIMData.destroy();
            MediaSessionManager.getInstance().removeSession("LiveVideo");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (monLayer != null) {
            monLayer.onDestroyView();
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        if (monLayer != null) {
            monLayer.setMultiWindowChanged(isInMultiWindowMode);
        }
        if (imLayoutContainer != null) {
            imLayoutContainer.setVisibility(View.GONE);
        }
    }
}
