/*
 * Runs the live classroom screen in landscape and shows either the student or the teacher fragment
 * for a room. onCreate reads the room data from the contract protocol or, failing that, from a
 * serialized LiveInfo in the intent. It publishes that data to LiveCastManager and EduIMData, then
 * swaps the chosen fragment into the container; live events and one permission result are
 * forwarded to that fragment. Back presses and home or recent-apps presses go through shouldFloat,
 * which decides whether the class moves to a floating window instead. LiveCastManager's
 * audio-muted flag is shared state: the home-key path sets it, onCreate and onResume clear it, and
 * onPause and onDestroy read it.
 */
package com.huawei.onlinecourse.impl.liveservice.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.foundation.ui.framework.uikit.ContractActivity;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.CommonUtil2;
import com.huawei.appgallery.quicknotekit.CourseColorRes;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.DialogBuilderFactory;
import com.huawei.appgallery.quicknotekit.FlowState;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.LiveCourseInfo;
import com.huawei.appgallery.quicknotekit.LiveSectionConverter;
import com.huawei.appgallery.quicknotekit.LiveSessionInfo;
import com.huawei.appgallery.quicknotekit.LiveStudentProtocol;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.ScreenShareHelper;
import com.huawei.appgallery.quicknotekit.LiveCastManager;
import com.huawei.appgallery.quicknotekit.StatusBarHelper;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.LiveCastUiHelper;
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.onlinecourse.impl.im.constant.EduIMData;
import com.huawei.onlinecourse.impl.liveservice.bean.LiveInfo;
import com.huawei.onlinecourse.impl.liveservice.services.HomeKeyService;
import com.huawei.onlinecourse.impl.liveservice.view.api.AbstractLiveInterface;
import com.huawei.onlinecourse.impl.liveservice.view.api.LiveEventListener;
import com.huawei.onlinecourse.impl.liveservice.view.fragment.CourseStudentFragment;
import com.huawei.onlinecourse.impl.liveservice.view.fragment.CourseTeacherFragment;
import com.huawei.onlinecourse.impl.service.liveroom.AgreeCallback;
import com.huawei.secure.android.common.intent.SafeIntent;

public class LiveRoomActivity extends ContractActivity<LiveCourseInfo> implements LiveEventListener {
    private static final String TAG = "LiveRoomActivity--";
    /**
     * Non-null only while the receiver is registered; register and unregister both check it so
     * neither does its work twice.
     */
    private HomeWatcherReceiver homeWatcher = null;
    /**
     * The fragment added by startStudentView or startTeacherView; null until then, so calls
     * forwarded before that are dropped.
     */
    private AbstractLiveInterface liveInterface;
    /**
     * Set in onCreate when LiveCastManager already holds a live cast for this room; otherwise it
     * stays false.
     */
    private boolean mIsJoined;
    /**
     * readLiveInfo and pushLiveInfo copy LiveInfo fields in and out with matching pairings, for
     * example LiveInfo's room id is held in courseId, so a change to one mapping must be mirrored
     * in the other.
     */
    private LiveCourseInfo protocol;

    /**
     * While registered, sends the class to a float window or the home-key service when the user
     * leaves with the home or recent-apps key.
     */
    public class HomeWatcherReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A share start sets this flag; the next broadcast is consumed and the flag cleared,
            // so that broadcast neither floats nor mutes the class.
            if (LiveCastManager.getInstance().isShareStarting()) {
                LiveCastManager.getInstance().setShareStarting(false);
                CourseLog.LOG.error(LiveRoomActivity.TAG, "onReceive: action: the teacher isClickScreenShareButton ");
                return;
            }
            String action = intent.getAction();
            CourseLog.LOG.info(LiveRoomActivity.TAG, "onReceive: action: " + action);
            if ("android.intent.action.CLOSE_SYSTEM_DIALOGS".equals(action)) {
                String stringExtra = intent.getStringExtra("reason");
                CourseLog.LOG.info(LiveRoomActivity.TAG, "reason: " + stringExtra);
                // Other reasons, and any case shouldFloat rejects, leave the screen unchanged.
                if (("homekey".equals(stringExtra) || "recentapps".equals(stringExtra)) && LiveRoomActivity.this.shouldFloat()) {
                    // With overlay permission the class floats; without it audio is muted and the
                    // home-key service started, and that muted flag is what onPause and onDestroy
                    // check later.
                    if (Settings.canDrawOverlays(LiveRoomActivity.this)) {
                        LiveRoomActivity.this.startFloatWindow();
                        return;
                    }
                    LiveCastManager.getInstance().setAudioMuted(true);
                    LiveRoomActivity.this.startHomeKeyService();
                }
            }
        }
    }

    /**
     * isFinished carries the teacher flag here, since readLiveInfo fills it from
     * LiveInfo.isTeacher. A non-teacher gets the student fragment and a teacher is routed to
     * startTeacherView. The returned value is false on both paths.
     */
    private boolean startStudentView() {
        LiveStudentProtocol liveStudentProtocol;
        if (!this.protocol.isFinished()) {
            LiveStudentProtocol liveStudentProtocol2 = new LiveStudentProtocol();
            liveStudentProtocol2.setCourseId(this.protocol.getCourseId());
            liveStudentProtocol2.setLiveId(this.protocol.getEndTime());
            liveStudentProtocol2.setRoomId(this.protocol.getRoomId());
            liveStudentProtocol2.setName(this.protocol.getTitle());
            liveStudentProtocol2.setStartTime(this.protocol.getStartTime());
            liveStudentProtocol2.setEndTime(this.protocol.getUpdateTime());
            liveStudentProtocol2.setCreatorId(this.protocol.getContent());
            liveStudentProtocol2.setType(this.protocol.getCount());
            liveStudentProtocol2.setStatus(this.protocol.getStatus());
            liveStudentProtocol2.setLogicClassId(this.protocol.getDuration());
            liveStudentProtocol2.setTitle(this.protocol.getTeacherName());
            // pageIndex holds the record-playback value: 0 means a live view, any other value
            // means playback.
            if (this.protocol.getPageIndex() == 0) {
                liveStudentProtocol = liveStudentProtocol2;
                liveStudentProtocol.setRecordPlayback(false);
            } else {
                liveStudentProtocol = liveStudentProtocol2;
                liveStudentProtocol.setRecordPlayback(true);
            }
            // Only status 2 copies the cover URL; other statuses leave it unset.
            if (this.protocol.getStatus() == 2) {
                liveStudentProtocol.setCoverUrl(this.protocol.getCoverUrl());
            }
            // Storing the fragment as liveInterface before the replace means onLiveEvent and
            // permission results reach it.
            CourseStudentFragment courseStudentFragment = (CourseStudentFragment) ActivityUtil.makeFragment("course.student.fragment", this, liveStudentProtocol);
            this.liveInterface = courseStudentFragment;
            ActivityUtil.replaceFragment(this, CourseIdRes.container, courseStudentFragment);
        } else {
            startTeacherView();
        }
        return false;
    }

    private void startTeacherView() {
        LiveSessionInfo liveSessionInfo = new LiveSessionInfo();
        liveSessionInfo.setJoinTime(this.protocol.getCourseId());
        liveSessionInfo.setStartTime(this.protocol.getEndTime());
        liveSessionInfo.setRoomId(this.protocol.getRoomId());
        liveSessionInfo.setLastUpdateTime(this.protocol.getStartTime());
        liveSessionInfo.setEndTime(this.protocol.getUpdateTime());
        liveSessionInfo.setName(this.protocol.getTitle());
        // Only the first session is bound; an empty list binds null.
        liveSessionInfo.bindSession(ListUtils.isListEmpty(this.protocol.getSessions()) ? null : this.protocol.getSessions().get(0));
        liveSessionInfo.setType(this.protocol.getCount());
        liveSessionInfo.setCreatorId(this.protocol.getContent());
        liveSessionInfo.setSessionFlag(this.protocol.getPageIndex());
        liveSessionInfo.setStudentCount(this.protocol.getStatus());
        liveSessionInfo.setLogicClassId(this.protocol.getDuration());
        liveSessionInfo.setTitle(this.protocol.getTeacherName());
        // pageIndex 0 marks the session as not started; any other value marks it started.
        if (this.protocol.getPageIndex() == 0) {
            liveSessionInfo.setStarted(false);
        } else {
            liveSessionInfo.setStarted(true);
        }
        CourseTeacherFragment courseTeacherFragment = (CourseTeacherFragment) ActivityUtil.makeFragment("course.teacher.fragment", this, liveSessionInfo);
        this.liveInterface = courseTeacherFragment;
        ActivityUtil.replaceFragment(this, CourseIdRes.container, courseTeacherFragment);
    }

    /**
     * Asks for screen-share permission once the user confirms; cancelling only closes the dialog.
     */
    private void showFloatPermissionDialog() {
        HwDialogFragment.DialogBuilder createDialogBuilder = DialogBuilderFactory.createBuilder(this);
        createDialogBuilder.setEventListener(new DialogListener() {
            @Override
            public void onConfirmClicked(HwDialogFragment hwDialogFragment) {
                hwDialogFragment.dismissAllowingStateLoss();
                // Runs after the permission request completes. Without permission a toast is shown
                // and the class stays here; with it and a live cast present, the float service
                // starts and this activity finishes.
                ScreenShareHelper.requestScreenSharePermission(LiveRoomActivity.this, () -> {
                    if (!ScreenShareHelper.hasScreenSharePermission(LiveRoomActivity.this)) {
                        ToastHelper.makeToast(LiveRoomActivity.this, LiveRoomActivity.this.getString(CourseStringRes.course_screen_share_permission), 0).show();
                    } else {
                        CourseLog.LOG.error(TAG, "screenSharePermission success");
                        if (LiveCastManager.getInstance().getLiveCast() != null) {
                            CourseLog.LOG.error(TAG, "floatWindow liveCast is null");
                            LiveCastUiHelper.startFloatService();
                            LiveRoomActivity.this.finish();
                        }
                    }
                });
            }

            @Override
            public void onCancelClicked(HwDialogFragment hwDialogFragment) {
                hwDialogFragment.dismissAllowingStateLoss();
            }
        });
        // Shown through the platform fragment manager under the tag float_granted.
        createDialogBuilder.build().show(getFragmentManager(), "float_granted");
    }

    /**
     * Fallback source of room data: a LiveInfo serialized in the liveRoomInfo bundle of the
     * intent. Returns false when the bundle or the LiveInfo is missing, leaving protocol as
     * initProtocol set it.
     */
    private boolean readLiveInfo() {
        SafeIntent safeIntent = new SafeIntent(getIntent());
        Bundle bundleExtra = safeIntent.getBundleExtra("liveRoomInfo");
        if (bundleExtra == null) {
            CourseLog.LOG.info(TAG, "bundle is null");
            return false;
        }
        LiveInfo liveInfo = (LiveInfo) bundleExtra.getSerializable("liveRoomInfo");
        if (liveInfo != null) {
            this.protocol = new LiveCourseInfo();
            this.protocol.setCourseId(liveInfo.getRoomId());
            this.protocol.setEndTime(liveInfo.getCourseId());
            this.protocol.setContent(liveInfo.getCreatorId());
            this.protocol.setRoomId(liveInfo.getDisplayId());
            this.protocol.setUpdateTime(liveInfo.getEndTime());
            this.protocol.setTitle(liveInfo.getName());
            this.protocol.setPageIndex(liveInfo.getRecordPlayback());
            this.protocol.setStartTime(liveInfo.getStartTime());
            this.protocol.setFinished(liveInfo.isTeacher());
            this.protocol.setCount(liveInfo.getType());
            // EduIMData gets the same teacher flag and room id that initProtocol would set, so
            // later code reads them the same way whichever source filled protocol.
            EduIMData.setIsTeacher(this.protocol.isFinished());
            EduIMData.setRoomId(this.protocol.getCourseId());
            return true;
        }
        CourseLog.LOG.info(TAG, "info is null");
        return false;
    }

    /**
     * Publishes the room to LiveCastManager. FloatDialogActivity reads the room id from it for
     * its leave report, so onCreate runs this before adding a fragment.
     */
    private void pushLiveInfo() {
        LiveInfo liveInfo = new LiveInfo();
        liveInfo.setRoomId(this.protocol.getCourseId());
        liveInfo.setCourseId(this.protocol.getEndTime());
        liveInfo.setCreatorId(this.protocol.getContent());
        liveInfo.setStartTime(this.protocol.getStartTime());
        liveInfo.setEndTime(this.protocol.getUpdateTime());
        liveInfo.setDisplayId(this.protocol.getRoomId());
        liveInfo.setName(this.protocol.getTitle());
        liveInfo.setRecordPlayback(this.protocol.getPageIndex());
        // The teacher flag comes from EduIMData, which both init paths set before this runs.
        liveInfo.setTeacher(EduIMData.isTeacher());
        liveInfo.setType(this.protocol.getCount());
        liveInfo.setLogicClassId(this.protocol.getDuration());
        liveInfo.setLogicClassName(this.protocol.getTeacherName());
        LiveCastManager.getInstance().setLiveInfo(liveInfo);
    }

    /**
     * Order matters: the layout must be set before the container is looked up and padded, and the
     * window flags are applied by a posted task that runs after this setup returns.
     */
    private void setupWindow() {
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        StatusBarHelper.setupStatusBar(this, CourseColorRes.online_normal_background_color, CourseColorRes.online_normal_background_color);
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(CourseColorRes.online_normal_background_color));
        setContentView(CourseLayoutRes.course_activity_live_stream);
        ScreenUiHelper.applyPaddingInsets(findViewById(CourseIdRes.container));
        LinearLayout linearLayout = (LinearLayout) findViewById(CourseIdRes.container);
        // The input width is taken from the usable screen width once, here at creation.
        EduIMData.setInputWidth(ScreenUiHelper.getAvailableWidth(this));
        linearLayout.post(() -> applyWindowFlags());
        CommonUtil2.setDebugMode(true);
    }

    /**
     * On a break it returns false. A student, or a teacher with a share pending, floats only when
     * FlowState's retry count is exactly 1. A teacher with no share pending floats only after the
     * live has started.
     */
    private boolean shouldFloat() {
        CourseLog.LOG.debug(TAG, "isToFloat startCdnLive: " + EduIMData.isStartedLive() + " teacherStatus: " + FlowState.getInstance().getRetryCount() + " isShare: " + LiveCastManager.getInstance().isSharePending() + " isTakeBreak: " + EduIMData.isTakeBreak() + ",shareRequest: " + LiveCastManager.getInstance().isCdnPlaying());
        if (EduIMData.isTakeBreak()) {
            return false;
        }
        if (!EduIMData.isTeacher() || LiveCastManager.getInstance().isSharePending()) {
            if (FlowState.getInstance().getRetryCount() == 1) {
                return true;
            }
            return false;
        } else if (EduIMData.isStartedLive()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Changing the attributes object alone does not update the window; passing it back to
     * setAttributes applies the new flags.
     */
    private void applyWindowFlags() {
        Window window = getWindow();
        // fullscreen with a translucent status bar
        window.getAttributes().flags |= 67109888;
        window.setAttributes(window.getAttributes());
    }

    /**
     * Clearing the field makes a second call a no-op. unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered, and both onPause and
     * onDestroy can reach this.
     */
    private void unregisterHomeWatcher() {
        HomeWatcherReceiver homeWatcherReceiver = this.homeWatcher;
        if (homeWatcherReceiver != null) {
            unregisterReceiver(homeWatcherReceiver);
            this.homeWatcher = null;
        }
    }

    /**
     * True only when a live cast exists and LiveCastManager reports this id as the current room.
     */
    private boolean isRoomActive(long roomId) {
        return LiveCastManager.getInstance().getLiveCast() != null && LiveCastManager.getInstance().isCurrentRoom(roomId);
    }

    /**
     * Primary source of room data. A null protocol or courseId 0 counts as missing, and onCreate
     * then tries readLiveInfo.
     */
    private boolean initProtocol() {
        this.protocol = getProtocol();
        LiveCourseInfo liveCourseInfo = this.protocol;
        if (liveCourseInfo == null || liveCourseInfo.getCourseId() == 0) {
            CourseLog.LOG.info(TAG, "protocol is null");
            return false;
        }
        EduIMData.setIsTeacher(this.protocol.isFinished());
        EduIMData.setRoomId(this.protocol.getCourseId());
        CourseLog.LOG.info(TAG, "isTeacher" + this.protocol.isFinished());
        return true;
    }

    /**
     * Tells whether onCreate found this room already running in LiveCastManager.
     */
    public boolean isJoined() {
        return this.mIsJoined;
    }

    protected void registerHomeWatcher() {
        // A receiver that is still registered is kept across resume cycles.
        if (this.homeWatcher != null) {
            return;
        }
        this.homeWatcher = new HomeWatcherReceiver();
        // Only CLOSE_SYSTEM_DIALOGS is received; its reason extra then tells home and recent-apps
        // apart.
        IntentFilter intentFilter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        registerReceiver(this.homeWatcher, intentFilter);
    }

    /**
     * Without overlay permission it shows the screen-share permission dialog instead. With a live
     * cast, the course list is told to refresh. A teacher then moves to the float service and this
     * activity finishes, while a student stays and only the shared video view is removed. With no
     * live cast only a log line is written.
     */
    public void startFloatWindow() {
        if (!Settings.canDrawOverlays(this)) {
            CourseLog.LOG.debug(TAG, "startFloatWindow but has not permission.");
            showFloatPermissionDialog();
            return;
        }
        if (LiveCastManager.getInstance().getLiveCast() != null) {
            LiveDataEventBus.getChannel("REFRESH_COURSE_LIST_TYPE").postValue(Boolean.valueOf(true));
            if (EduIMData.isTeacher()) {
                LiveCastUiHelper.startFloatService();
                finish();
                return;
            }
            LiveDataEventBus.getChannel("DELETE_SHARE_VIDEO_VIEW").postValue(Boolean.valueOf(true));
            return;
        }
        CourseLog.LOG.debug(TAG, "startFloatWindow liveCast is null");
    }

    /**
     * Started only while a live cast exists; onResume and onDestroy stop it again.
     */
    public void startHomeKeyService() {
        if (LiveCastManager.getInstance().getLiveCast() != null) {
            Intent intent = new Intent(this, HomeKeyService.class);
            startService(new SafeIntent(intent));
        }
    }

    /**
     * Called unconditionally; stopping a service that is not running has no effect.
     */
    public void stopHomeKeyService() {
        Intent intent = new Intent(this, HomeKeyService.class);
        stopService(new SafeIntent(intent));
    }

    @Override
    public void onLiveEvent(String str, AgreeCallback agreeCallback) {
        AbstractLiveInterface abstractLiveInterface = this.liveInterface;
        if (abstractLiveInterface != null) {
            abstractLiveInterface.onLiveEvent(str, agreeCallback);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for request code 291 go to ScreenShareHelper; all others get only the default
        // handling.
        if (291 == requestCode) {
            ScreenShareHelper.handleActivityResult();
        }
    }

    @Override
    public void onBackPressed() {
        CourseLog.LOG.info("CourseTag", "LiveRoomActivity--onBackPressed");
        if (shouldFloat()) {
            startFloatWindow();
            return;
        }
        Fragment findFragmentById = getSupportFragmentManager().findFragmentById(CourseIdRes.container);
        if (findFragmentById instanceof CourseStudentFragment) {
            ((CourseStudentFragment) findFragmentById).createProtocol();
        } else if (findFragmentById instanceof CourseTeacherFragment) {
            ((CourseTeacherFragment) findFragmentById).createProtocol();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The window feature has to be requested before any content is set, and setupWindow sets
        // content below.
        requestWindowFeature(1);
        super.onCreate(bundle);
        // Any running float service is stopped as this full screen opens.
        LiveCastUiHelper.stopFloatService();
        // A recreated instance is finished instead of restored, so room setup runs only on a fresh
        // start.
        if (bundle != null) {
            CourseLog.LOG.info(TAG, "savedInstanceState != null");
            finish();
            return;
        }
        setupWindow();
        // The contract protocol is tried first and the intent bundle only when it fails; if both
        // fail the activity closes without adding a fragment.
        if (!initProtocol() && !readLiveInfo()) {
            finish();
            return;
        }
        // mIsJoined is decided before any fragment is added.
        if (isRoomActive(this.protocol.getCourseId())) {
            this.mIsJoined = true;
        }
        pushLiveInfo();
        // Chooses the student or teacher fragment from the teacher flag.
        startStudentView();
        // Clears the muted flag so onPause and onDestroy treat the class as active until the
        // home-key path sets it again.
        LiveCastManager.getInstance().setAudioMuted(false);
    }

    @Override
    protected void onDestroy() {
        // The home-key service and receiver are dropped before framework teardown; EduIMData is
        // destroyed afterwards only if the muted flag is still set from the home-key path.
        CourseLog.LOG.debug(TAG, "onDestroy");
        stopHomeKeyService();
        unregisterHomeWatcher();
        // Asks the desk module, through the dispatcher URI, for a refresh of type 1.
        JumpDispatcher.getInstance().dispatch("api://ModuleUiSupport/IUiSupportProvider/refreshDesk?refreshType=1");
        super.onDestroy();
        if (LiveCastManager.getInstance().isAudioMuted()) {
            CourseLog.LOG.debug(TAG, "onDestroy isReallyExit");
            EduIMData.destroy();
        }
    }

    @Override
    protected void onPause() {
        // The receiver stays registered across pauses unless the home-key path muted audio, in
        // which case it is removed here and registered again by onResume.
        super.onPause();
        if (LiveCastManager.getInstance().isAudioMuted()) {
            unregisterHomeWatcher();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1024 is forwarded, and only once a fragment exists.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AbstractLiveInterface abstractLiveInterface = this.liveInterface;
        if (abstractLiveInterface != null && requestCode == 1024) {
            abstractLiveInterface.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        // Registers the home watcher again if onPause removed it, stops the home-key service,
        // applies the auto-play setting and clears the muted flag.
        super.onResume();
        registerHomeWatcher();
        stopHomeKeyService();
        LiveSectionConverter.applyAutoPlaySetting(this);
        LiveCastManager.getInstance().setAudioMuted(false);
    }
}
