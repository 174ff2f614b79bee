/*
 * Drives the student side of a live class screen. It finds every widget under the root view,
 * routes their clicks back into itself, and turns room events pushed in from outside into
 * visibility, size and list updates: link-mic joins and leaves, camera and mic changes, share and
 * error states, in-class tests and roll calls. Actions it cannot perform itself go out through the
 * StudentUiCallback passed to the constructor. Camera switching, beauty effects and test answers
 * go through the LiveCastManager set by setRoomManager. The linkedItems list backs the horizontal
 * link-mic strip and wiseItems backs the status strip, and each change to either is followed by
 * the matching adapter refresh. Layout decisions also read the FlowState singleton and the
 * EduIMData statics, plus local state in videoLayoutMode, cameraHeight and shareRatio.
 */
package com.huawei.appgallery.quicknotekit;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.videokit.api.VideoEntireController;
import com.huawei.appgallery.videokit.api.WiseVideoView;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoCanvas;
import com.huawei.cloudservice.mediasdk.livecast.entry.LinkMic;
import com.huawei.onlinecourse.impl.im.CameraAndAudioPermissionDialog;
import com.huawei.onlinecourse.impl.im.OnlineCourseOperationReport;
import com.huawei.onlinecourse.impl.im.PermissionsUtil;
import com.huawei.onlinecourse.impl.im.constant.EduIMData;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.ToolletContent;
import com.huawei.onlinecourse.impl.im.ui.IMLayout;
import com.huawei.onlinecourse.impl.im.ui.IMStudentListLayout;
import com.huawei.onlinecourse.impl.im.ui.face.InputModView;
import com.huawei.onlinecourse.impl.liveservice.bean.CourseMenuInfo;
import com.huawei.onlinecourse.impl.liveservice.bean.StudentLinkItemBean;
import com.huawei.onlinecourse.impl.liveservice.view.StudentErrorMonlayer;
import com.huawei.onlinecourse.impl.liveservice.view.dialog.CourseEndLinkDialog;
import com.huawei.onlinecourse.impl.liveservice.view.dialog.CourseHwPopWindow;
import com.huawei.onlinecourse.impl.liveservice.view.dialog.LiveCommonDialog;
import com.huawei.onlinecourse.impl.liveservice.view.fragment.StudentLinkAdapter;
import com.huawei.onlinecourse.impl.liveservice.view.fragment.StudentWiseStatusAdapter;
import com.huawei.onlinecourse.impl.liveservice.view.layer.CourseTeacherMonLayer;
import com.huawei.onlinecourse.impl.liveservice.view.layer.ShareVideoMonlayer;
import com.huawei.onlinecourse.impl.liveservice.view.liveview.CourseTestLayout;
import com.huawei.onlinecourse.impl.liveservice.view.member.StudentGroupMember;
import com.huawei.onlinecourse.impl.liveservice.view.member.StudentListLayout;
import com.huawei.onlinecourse.impl.liveservice.view.topbar.BottomBarCallback;
import com.huawei.onlinecourse.impl.liveservice.view.topbar.CourseStudentTopBar;
import com.huawei.onlinecourse.impl.liveservice.view.topbar.TopBarEvents;
import com.huawei.onlinecourse.impl.service.liveroom.bean.GetLastCallRollResponse;
import com.huawei.onlinecourse.impl.service.liveroom.view.RaiseHandState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for all eight bottom-bar buttons through ClickDebounceListener
 * wrappers. It is also the BottomBarCallback the top bar receives in updateTopBar, so bar toggles
 * arrive in onVisibilityChanged and onAutoHide.
 */
public class StudentUIManager implements View.OnClickListener, BottomBarCallback {
    /**
     * 回调接口
     */
    public interface StudentUiCallback {

        /**
         * 下麦
         */
        void onStopLink();

        void onClose();

        /**
         * This class does not call the test and close methods directly; the same callback object
         * is handed to each CourseTestLayout in handleTestLayout and to the top bar in
         * updateTopBar.
         */
        void onTestAnswer(ToolletContent toolletContent, CourseTestLayout courseTestView);

        void onTestClose(ToolletContent toolletContent, CourseTestLayout courseTestView);

        /**
         * 启动点名
         */
        void onCallRollStart(StudentSignInPopupController callRollView, long callRollId);

        /**
         * Sent when the first collapse-menu entry is chosen, and for any entry while FlowState is
         * not paused, because the menu handler forces the index to 0 in that case.
         */
        void onRaiseHandClosed();

        /**
         * Sent by onRaiseHandClick when the FlowState retry count is 1, the flow is already
         * connected and the context is an Activity.
         */
        void onLinkRequested();

        /** 本地视频开/关 */
        void enableLocalVideo(boolean enabled);

        /** 本地音频开/关 */
        void muteLocalAudioStream(boolean mute);

        /** 获取本地视频surfaceView */
        SurfaceView getLocalSurfaceView();

        /** 获取远端视频surfaceView */
        SurfaceView getRemoteSurfaceView(String accountId);

        /**
         * 开始连麦
         */
        void startLink();
    }

    /**
     * 上下文
     */
    private Context context;

    /**
     * 根布局
     */
    private View rootView;

    /**
     * 回调
     */
    private StudentUiCallback callback;

    /**
     * 顶部栏
     */
    private CourseStudentTopBar topBar;

    /**
     * 底部栏
     */
    private RelativeLayout bottomBar;

    /**
     * 主布局
     */
    private FrameLayout mainLayout;

    /**
     * 播放布局
     */
    private FrameLayout playLayout;

    /**
     * 举手布局
     */
    private LinearLayout raiseHandLayout;

    /**
     * 放下手布局
     */
    private LinearLayout putHandLayout;

    /**
     * 下麦
     */
    private LinearLayout stopLinkLayout;

    /**
     * 举手图标
     */
    private ImageView raiseHandIcon;

    /**
     * 收起菜单
     */
    private LinearLayout collapseMenuLayout;

    /**
     * 收起菜单图标
     */
    private ImageView collapseMenuIcon;

    /**
     * 同学列表
     */
    private LinearLayout classmateListLayout;

    /**
     * 同学讨论
     */
    private LinearLayout classmateDiscussLayout;

    /**
     * 视频开关
     */
    private LinearLayout cameraLayout;

    /**
     * 视频开关图标
     */
    private ImageView cameraIcon;

    /**
     * 麦克风开关
     */
    private LinearLayout microphoneLayout;

    /**
     * 麦克风开关图标
     */
    private ImageView microphoneIcon;

    /**
     * 连麦列表
     */
    private RecyclerView studentListRecycler;

    /**
     * 老师视频布局
     */
    private RelativeLayout teacherCameraLayout;

    /**
     * 共享视频状态层
     */
    private ShareVideoMonlayer shareVideoMonLayer;

    /**
     * 弹出窗口
     */
    private CourseHwPopWindow popWindow;

    /**
     * im layout
     */
    private IMLayout imLayout;

    /**
     * 学生列表
     */
    private StudentListLayout studentListLayout;

    /**
     * im布局
     */
    private RelativeLayout imLayoutContainer;

    /**
     * 学生列表
     */
    private IMStudentListLayout imStudentListLayout;

    /**
     * 连麦布局
     */
    private RelativeLayout multiOnlineContainer;

    /**
     * 学生错误状态层
     */
    private StudentErrorMonlayer errorMonLayer;

    /**
     * 状态列表
     */
    private RecyclerView studentWiseStatusList;

    /**
     * 随堂测试布局
     */
    private FrameLayout courseTestContainer;

    /**
     * 语音和表情布局
     */
    private InputModView inputModView;

    /**
     * 连麦数据
     */
    private List<StudentLinkItemBean> linkedItems = new ArrayList<>();

    /**
     * 状态数据
     */
    private List<StudentLinkItemBean> wiseItems = new ArrayList<>();

    /**
     * 老师视频
     */
    private WiseVideoView wiseVideoView;

    /**
     * 共享视频
     */
    private WiseVideoView shareVideoView;

    /**
     * 共享视频surface
     */
    private SurfaceView shareSurfaceView;

    /**
     * 连麦用户的view
     */
    private Map<String, SurfaceView> linkerSurfaceViews = new HashMap<String, SurfaceView>();

    /**
     * 错误状态
     */
    private int errorState = -1;

    /**
     * 共享状态
     */
    private int shareState = -1;

    /**
     * 共享视频宽高比
     */
    private float shareRatio;

    /**
     * 是否后置摄像头
     */
    private boolean backCamera = false;

    /**
     * 布局模式
     */
    private int videoLayoutMode = 10;

    /**
     * 连麦布局高度
     */
    private int cameraHeight = EduIMData.getMickCameraheight();

    /**
     * 随堂测试窗口列表
     */
    private Map<String, CourseTestLayout> testLayouts = new HashMap<>();

    /**
     * 点名view
     */
    private StudentSignInPopupController callRollView;

    /**
     * 权限弹窗
     */
    private CameraAndAudioPermissionDialog permissionDialog;

    /**
     * Supplies the share SurfaceView and its canvas binding in addShareSurfaceView, and the
     * release call in removeShareSurface; it stays null until setLiveCast is called.
     */
    private LiveCastController liveCast;

    /**
     * Used for test answers, camera switching and beauty effects, and each of those returns early
     * while it is null.
     */
    private LiveCastManager roomManager;

    /**
     * 提交随堂测试答案
     * @param toolletContent 文本
     */
    public void submitTestAnswer(ToolletContent toolletContent,
        CourseTestLayout courseTestView) {
        // Without a room manager the answer is dropped with no toast and no log.
        if (roomManager == null) {
            return;
        }
        // The result arrives through the callback. On success the test layout is switched inactive
        // and a success toast is shown. On failure only a failure toast is shown and the layout
        // keeps its active state.
        roomManager.answerToolletContent(toolletContent, new ResultCallback() {
            @Override
            public void onSuccess(int statusCode, String reason) {
                AppLogs.LOG.info("StudentUIManager", "answerToollet success");
                if (context == null) {
                    return;
                }
                courseTestView.setActive(false);
                ToastHelper.makeToast(context, context.getString(
                    StringRes2.course_test_submit_success), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, String reason) {
                AppLogs.LOG.error("StudentUIManager", "answerToollet failure");
                if (context == null) {
                    return;
                }
                ToastHelper.makeToast(context, context.getString(
                    StringRes2.course_test_submit_failure), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 启动点名
     * @param callRollView
     * @param hMSCallRollID
     */
    private void startCallRoll(StudentSignInPopupController callRollView, long hMSCallRollID) {
        if (callback != null) {
            callback.onCallRollStart(callRollView, hMSCallRollID);
        }
    }

    /**
     * 显示点名
     * @param gooingCallRoll
     */
    public void showCallRoll(GetLastCallRollResponse.OngoingCallRollInfo gooingCallRoll) {
        if (gooingCallRoll == null) {
            return;
        }
        // 统计
        BiEventReporter.reportCourseOperation(
                String.valueOf(gooingCallRoll.getCallRollId()), "1002", 4, 1);
        // The tap handler reads the callRollView field at tap time rather than capturing it, while
        // the call-roll id comes from the response passed to this call.
        callRollView = new StudentSignInPopupController(gooingCallRoll, view -> {
            startCallRoll(callRollView, gooingCallRoll.getCallRollId());
        }, rootView);
        // The popup is given the remaining time taken from the same response.
        callRollView.showPopup(gooingCallRoll.getLeftTime());
    }

    /**
     * 移除随堂测试窗口
     * @param toolletContent 文本
     */
    public void removeTestLayout(ToolletContent toolletContent, CourseTestLayout courseTestLayout) {
        // The meta object is dereferenced with no null check, so callers must pass content that
        // would pass checkToolletContent. The layout leaves both the id map and the container.
        String toolID = toolletContent.getMeta().getToolId();
        testLayouts.remove(toolID);
        courseTestContainer.removeView(courseTestLayout);
        int count = courseTestLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = courseTestLayout.getChildAt(i);
            if (childView instanceof CourseTestLayout && ((CourseTestLayout) childView).getTextLayoutShow()) {
                FlowState.getInstance().setCancelled(true);
            }
        }
        FlowState.getInstance().setCancelled(false);
    }

    /**
     * 关闭窗口
     * @param toolletContent 文本
     */
    private void closeTestLayouts(ToolletContent toolletContent, boolean isForceClose) {
        // With no open tests there is nothing to close and no toast is shown.
        if (testLayouts.size() == 0) {
            return;
        }
        // A forced close deactivates every stored layout and skips null entries, but it leaves
        // them in the map and in the container. A normal close touches only the layout stored
        // under the content's tool id.
        if (isForceClose) {
            for (Map.Entry<String, CourseTestLayout> entry : testLayouts.entrySet()) {
                CourseTestLayout courseTestLayout = entry.getValue();
                if (courseTestLayout == null) {
                    continue;
                }
                courseTestLayout.setActive(false);
            }
        } else {
            String toolID = toolletContent.getMeta().getToolId();
            CourseTestLayout courseTestLayout = testLayouts.get(toolID);
            if (courseTestLayout == null) {
                // A close for a tool id that was never opened returns before the toast, so it is
                // silent.
                return;
            }
            courseTestLayout.setActive(false);
        }
        // One toast is shown per call, however many layouts were deactivated.
        ToastHelper.showToast(context.getResources().getString(StringRes2.course_test_is_close));
    }

    /**
     * 处理测试布局
     *
     * @param toolletContent 内容
     */
    public void handleTestLayout(ToolletContent toolletContent) {
        if (!checkToolletContent(toolletContent)) {
            return;
        }
        // The channel is compared case-insensitively, and a forced close takes precedence over any
        // action or target carried in the meta.
        if ("Toollet.forceClose".equalsIgnoreCase(toolletContent.getChannel())) {
            AppLogs.LOG.info("StudentUIManager", "handleTestLayout ToolletContent force close");
            closeTestLayouts(toolletContent, true);
            return;
        }
        // Close actions are handled before the target check, so they apply whatever the target is.
        if (ToolletContent.Action.CLOSE == toolletContent.getMeta().getAction()) {
            closeTestLayouts(toolletContent, false);
            return;
        }
        // Only answer-board content opens a layout; any other target is logged and ignored.
        if (ToolletContent.Target.ANSWER_BOARD != toolletContent.getMeta().getTarget()) {
            AppLogs.LOG.error("StudentUIManager", "handleTestLayout ToolletContent target is not AnswerBoard");
            return;
        }
        CourseTestLayout courseTestLayout;
        String toolId = toolletContent.getMeta().getToolId();
        // A repeated tool id reuses its existing layout instead of stacking a second one, and open
        // is called again with the new content. Example: messages with tool ids A, A and then B
        // leave two layouts in the container.
        if (testLayouts.containsKey(toolId)) {
            AppLogs.LOG.warn("StudentUIManager", "handleTestLayout repeat toolId toollet");
            courseTestLayout = testLayouts.get(toolId);
        } else {
            courseTestLayout = new CourseTestLayout(context);
            courseTestContainer.addView(courseTestLayout);
            testLayouts.put(toolId, courseTestLayout);
        }
        courseTestLayout.open(toolletContent, callback);
    }

    /**
     * 隐藏顶部栏和底部栏
     */
    public void hideTopBar() {
        // onAutoHide hides the bottom bar and closes the collapse popup first. The top bar is then
        // made INVISIBLE, so it keeps its space in the layout.
        onAutoHide();
        if (topBar != null) {
            topBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 更新顶部栏
     *
     * @param liveRoomInfo 直播间信息
     */
    public void updateTopBar(LiveStudentProtocol liveRoomInfo) {
        // liveRoomInfo is dereferenced whenever the error layer exists, so it must not be null.
        if (errorMonLayer != null) {
            errorMonLayer.setTimes(liveRoomInfo.getStartTime(), liveRoomInfo.getEndTime());
        }
        if (topBar != null) {
            // Live info and callback are set before initView runs. Registering this instance as
            // the bottom-bar callback afterwards routes bar toggles back into onVisibilityChanged
            // and onAutoHide.
            topBar.setLiveInfoAndListener(liveRoomInfo, callback);
            topBar.initView();
            topBar.setBottomBarCallBack(this);
        }
    }

    /**
     * 设置直播间管理
     */
    public void setRoomManager(LiveCastManager roomManager) {
        this.roomManager = roomManager;
    }

    /**
     * 设置直播对象
     */
    public void setLiveCast(LiveCastController liveCast) {
        this.liveCast = liveCast;
    }

    /**
     * 释放
     */
    public void destroy() {
        if (rootView != null) {
            // Undoes the dispatcher registration made in initViews, so IM messages stop reaching
            // this screen's layout. The top bar is released next.
            ImMessageDispatcher.getInstance().removeCallback(imLayout);
        }
        if (topBar != null) {
            topBar.release();
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        inputModView.hideKeyboard();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Every later step dereferences these lookups, so the root view must already contain all
        // of these ids when the constructor runs.
        topBar = rootView.findViewById(R.id.student_top_bar);
        bottomBar = rootView.findViewById(R.id.student_bottom_bar);
        mainLayout = rootView.findViewById(R.id.course_student_main_layout);
        playLayout = rootView.findViewById(R.id.student_play_layout);
        raiseHandLayout = rootView.findViewById(R.id.online_raise_hand);
        putHandLayout = rootView.findViewById(R.id.online_put_hand_layout);
        stopLinkLayout = rootView.findViewById(R.id.stop_link_layout);
        raiseHandIcon = rootView.findViewById(R.id.online_raise_hand_iv);
        // Runs right after the raise-hand button is found, so the button starts disabled until
        // setRaiseHandEnabled(true) is called from outside.
        setRaiseHandEnabled(false);
        collapseMenuLayout = rootView.findViewById(R.id.online_collapse_menu);
        collapseMenuIcon = rootView.findViewById(R.id.online_collapse_menu_iv);
        classmateListLayout = rootView.findViewById(R.id.classmate_list_layout);
        classmateDiscussLayout = rootView.findViewById(R.id.classmate_discuss_layout);
        cameraLayout = rootView.findViewById(R.id.student_camera_layout);
        cameraIcon = rootView.findViewById(R.id.student_camera);
        microphoneLayout = rootView.findViewById(R.id.student_microphone_layout);
        microphoneIcon = rootView.findViewById(R.id.student_microphone);
        studentListRecycler = rootView.findViewById(R.id.livestrem_user_list_center);
        teacherCameraLayout = rootView.findViewById(R.id.teacher_camera_layout);
        shareVideoMonLayer = rootView.findViewById(R.id.teacher_share_monlayer);
        imLayoutContainer = rootView.findViewById(R.id.im_layout_container);
        // The discussion and student-list panel starts hidden. showImPop and showStudentList open
        // it, and a tap on its blank mask closes it again.
        imLayoutContainer.setVisibility(View.GONE);
        multiOnlineContainer = rootView.findViewById(R.id.multi_online_user_container_center);
        errorMonLayer = rootView.findViewById(R.id.student_error_monlayer);
        studentWiseStatusList = rootView.findViewById(R.id.recycle_student_wise_status);
        LinearLayout teacherImLevel = rootView.findViewById(R.id.teacher_and_im_layout);
        //输入和表情布局
        inputModView = rootView.findViewById(R.id.course_input_mob);
        //im列表
        imStudentListLayout = rootView.findViewById(R.id.im_student_layout);
        // 随堂测试布局
        courseTestContainer = rootView.findViewById(R.id.course_test_layout);
        // The IM and member layouts are taken from the combined panel. The IM layout is registered
        // with the global message dispatcher, and destroy removes that registration.
        imLayout = imStudentListLayout.getImLayout();
        studentListLayout = imStudentListLayout.getStudentListLayout();
        ImMessageDispatcher.getInstance().addCallback(imLayout);
        imLayout.addEmojiView(inputModView);
        imStudentListLayout.getBlankMaskLayout().setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                imLayoutContainer.setVisibility(View.GONE);
            }
        });
        // All six action buttons start GONE. updateRaiseHandState, showLinkView and
        // onVisibilityChanged later decide which of them appear.
        raiseHandLayout.setVisibility(View.GONE);
        putHandLayout.setVisibility(View.GONE);
        stopLinkLayout.setVisibility(View.GONE);
        collapseMenuLayout.setVisibility(View.GONE);
        cameraLayout.setVisibility(View.GONE);
        microphoneLayout.setVisibility(View.GONE);
        // adjustCameraLayout reads the link container, the error layer and the play layout, and
        // initAdapters needs both RecyclerViews, so both must run after the lookups above.
        adjustCameraLayout();
        initAdapters();
        // Each of the eight buttons wraps this instance in its own ClickDebounceListener, so every
        // tap ends in onClick, which dispatches on the view id.
        raiseHandLayout.setOnClickListener(new ClickDebounceListener(this));
        putHandLayout.setOnClickListener(new ClickDebounceListener(this));
        stopLinkLayout.setOnClickListener(new ClickDebounceListener(this));
        collapseMenuLayout.setOnClickListener(new ClickDebounceListener(this));
        cameraLayout.setOnClickListener(new ClickDebounceListener(this));
        microphoneLayout.setOnClickListener(new ClickDebounceListener(this));
        classmateListLayout.setOnClickListener(new ClickDebounceListener(this));
        classmateDiscussLayout.setOnClickListener(new ClickDebounceListener(this));
        // Touches on the root view are split into single and double taps. A single tap posts a
        // top-bar toggle event.
        rootView.setOnTouchListener(new ClickCountTouchListener() {
            @Override
            public void onDoubleClick(View view) {
                // A double tap resizes only when FlowState reports finished. showLinkView and
                // playWiseAndShare test the same flag before they add the share view.
                FlowState flowState = FlowState.getInstance();
                if (!flowState.isFinished()) {
                    return;
                }
                AppLogs.LOG.debug("StudentUIManager", "StudentVideoTouchListener onDoubleClick");
                ViewGroup.LayoutParams layoutParams = playLayout.getLayoutParams();
                // 在普通模式(10)与全屏共享模式(11)间切换
                if (videoLayoutMode == 11) {
                    videoLayoutMode = 10;
                    cameraHeight = EduIMData.getMickCameraheight();
                    // The parent check avoids adding a view that already has a parent, which
                    // addView would reject with an exception.
                    if (studentListRecycler.getParent() == null) {
                        multiOnlineContainer.addView(studentListRecycler);
                    }
                    multiOnlineContainer.setVisibility(View.VISIBLE);
                } else {
                    cameraHeight = 0;
                    videoLayoutMode = 11;
                    multiOnlineContainer.removeView(studentListRecycler);
                    multiOnlineContainer.setVisibility(View.GONE);
                }
                // While paused with no share ratio stored, the mode and the strip still switch but
                // the play layout is left as it was. With ratio 0, resizeShareVideoLayout would
                // set the play height to 0.
                if (flowState.isPaused() && shareRatio == 0) {
                    AppLogs.LOG.debug("StudentUIManager", "onDoubleClick student is lining");
                    return;
                }
                // The height is written directly first. resizeShareVideoLayout then recomputes
                // both dimensions from the stored ratio and applies them.
                layoutParams.height = UiHelper.getScreenHeight(context) - cameraHeight;
                playLayout.setLayoutParams(layoutParams);
                resizeShareVideoLayout(shareRatio);
            }

            @Override
            public void onSingleClick(View view) {
                TopBarEvents.postTopBarChanged();
                AppLogs.LOG.debug("StudentUIManager", "StudentVideoTouchListener onSingleClick");
            }
        });
        // Taps on the link strip container use the shared toggle listener from TopBarEvents.
        multiOnlineContainer.setOnClickListener(TopBarEvents.toggleClickListener);
        setCollapseMenuVisibility(View.GONE);
        // In multi-window mode the bottom bar is hidden from the start. setSplitBarVisibility and
        // onMultiWindowChanged repeat the same check, so the bar stays hidden while the window is
        // split.
        if (CallRollStateChecker.isInMultiWindow(context)) {
            AppLogs.LOG.info("StudentUIManager", "split window not display bar,return");
            bottomBar.setVisibility(View.GONE);
        }
    }

    /**
     * 状态列表适配器
     */
    private StudentWiseStatusAdapter wiseStatusAdapter;

    /**
     * 连麦列表适配器
     */
    private StudentLinkAdapter studentLinkAdapter;

    /**
     * 构造函数
     */
    public StudentUIManager(Context context, View rootView, StudentUiCallback callback) {
        // The context, root view and callback are stored before initViews, because the view setup
        // reads all three.
        this.context = context;
        this.rootView = rootView;
        this.callback = callback;
        initViews();
    }

    /**
     * 设置顶部栏和底部栏
     *
     * @param toVisible 可见
     */
    @Override
    public void onVisibilityChanged(boolean toVisible) {
        // Any bar toggle closes the emoji panel first.
        if (imLayout != null) {
            imLayout.hideEmojiAndSetContent();
        }
        if (toVisible) {
            // When the bars appear and the retry count is 1, only the collapse menu is shown and
            // the other buttons keep their current visibility. Any other count hides the collapse
            // menu and all five action buttons. When the bars hide, only the bottom bar is hidden
            // and the popup is closed.
            if (FlowState.getInstance().getRetryCount() == 1) {
                setCollapseMenuVisibility(View.VISIBLE);
            } else {
                setCollapseMenuVisibility(View.GONE);
                if (raiseHandLayout != null) {
                    raiseHandLayout.setVisibility(View.GONE);
                }
                if (putHandLayout != null) {
                    putHandLayout.setVisibility(View.GONE);
                }
                if (stopLinkLayout != null) {
                    stopLinkLayout.setVisibility(View.GONE);
                }
                if (microphoneLayout != null) {
                    microphoneLayout.setVisibility(View.GONE);
                }
                if (cameraLayout != null) {
                    cameraLayout.setVisibility(View.GONE);
                }
            }
            setSplitBarVisibility(View.VISIBLE);
        } else {
            setSplitBarVisibility(View.INVISIBLE);
            closePopWindow();
        }
    }

    /**
     * 设置底部栏可见性
     *
     * @param visibility 可见
     */
    private void setSplitBarVisibility(int visibility) {
        // Multi-window always forces GONE and overrides the requested value, so the bar cannot
        // reappear while the window is split.
        if (CallRollStateChecker.isInMultiWindow(context)) {
            AppLogs.LOG.info("StudentUIManager", "split window not display bar,return");
            bottomBar.setVisibility(View.GONE);
        } else {
            if (bottomBar != null) {
                bottomBar.setVisibility(visibility);
            }
        }
    }

    /**
     * 设置收起菜单可见性
     *
     * @param visibility 可见
     */
    private void setCollapseMenuVisibility(int visibility) {
        if (collapseMenuLayout != null) {
            collapseMenuLayout.setVisibility(visibility);
        }
    }

    /**
     * 关闭弹出窗口
     */
    private void closePopWindow() {
        // The reference is dropped only when the popup was showing. onCollapseMenuClick builds a
        // fresh popup on each open.
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
            popWindow = null;
        }
    }

    /**
     * 设置wiseLayout的可见性
     */
    private void setWiseVideoVisibility(int visibility) {
        if (wiseVideoView == null) {
            return;
        }
        // Visibility changes only while the teacher video has a parent. A detached view is left
        // alone, and attachVideoToGroup makes it visible when it is attached again.
        if (!(wiseVideoView.getParent() instanceof ViewGroup)) {
            return;
        }
        wiseVideoView.setVisibility(visibility);
    }

    /**
     * 设置老师视频布局可见性
     *
     * @param visibility 可见
     */
    public void setTeacherCameraVisibility(int visibility) {
        if (teacherCameraLayout != null) {
            teacherCameraLayout.setVisibility(visibility);
        }
    }

    /**
     * 校验随堂测试内容
     */
    private boolean checkToolletContent(ToolletContent toolletContent) {
        if (toolletContent == null) {
            AppLogs.LOG.error("StudentUIManager", "handleTestLayout ToolletContent is null");
            return false;
        }
        if (toolletContent.getMeta() == null) {
            AppLogs.LOG.error("StudentUIManager", "handleTestLayout ToolletContent Mate is null");
            return false;
        }

        // Content addressed to the teacher is rejected, so it never opens, closes or force-closes
        // a student test layout.
        if (ToolletContent.To.TEACHER == toolletContent.getMeta().getTo()) {
            AppLogs.LOG.error("StudentUIManager", "handleTestLayout ToolletContent Mate is to teacher");
            return false;
        }

        return true;
    }

    /**
     * 添加状态项
     * @param userId
     */
    public void addWiseControlItem(String userId,boolean isCameraStatusOpen, boolean isMuteStatus) {
        // TextUtils.isEmpty treats null and empty ids alike, and both are rejected.
        if (TextUtils.isEmpty(userId)) {
            AppLogs.LOG.error("StudentUIManager", "addUserWiseControlItem   userId is null");
            return;
        }
        // A known id does not get a second row. The existing row's audio and camera are updated
        // instead, so repeated calls behave as an upsert.
        for (int i = 0; i < wiseItems.size(); i++) {
            StudentLinkItemBean studentLinkItemBean = wiseItems.get(i);
            if (StringUtils.equalsNullSafe(userId, studentLinkItemBean.getUserId())) {
                AppLogs.LOG.error("StudentUIManager", "addUserWiseControlItem   userId is contains");
                updateWiseAudio(userId, isMuteStatus);
                updateCameraStatus(userId, isCameraStatusOpen);
                return;
            }
        }
        AppLogs.LOG.error("StudentUIManager", "addUserWiseControlItem");

        StudentLinkItemBean studentLinkItemBean = new StudentLinkItemBean();
        studentLinkItemBean.setUserId(userId);
        studentLinkItemBean.setUserName(EduIMData.getUserName(userId));
        // As in updateCameraStatus and updateWiseAudio, true maps to 2 and false to 1. Example:
        // camera open and not muted gives camera status 2 and mute status 1.
        studentLinkItemBean.setCameraStatus(isCameraStatusOpen ? 2 : 1);
        studentLinkItemBean.setMuteStatus(isMuteStatus ? 2 : 1);
        wiseItems.add(studentLinkItemBean);
        // The adapter is handed the whole list after the append.
        wiseStatusAdapter.setItems(wiseItems);
    }

    /**
     * 更新状态项的摄像头状态
     * @param userId
     */
    public void updateCameraStatus(String userId, boolean isCameraStatusOpen) {
        if (TextUtils.isEmpty(userId)) {
            AppLogs.LOG.error("StudentUIManager", "changeWiseVideoStatus   userId == null");
            return;
        }
        for (int i = 0; i < wiseItems.size(); i++) {
            StudentLinkItemBean studentLinkItemBean = wiseItems.get(i);
            if (TextUtils.equals(studentLinkItemBean.getUserId(), userId)) {
                // Only wiseItems is searched. The row is refreshed only when its stored code
                // actually changes, and the search stops at the first matching id.
                int cameraStatus = isCameraStatusOpen ? 2 : 1;
                if (studentLinkItemBean.getCameraStatus() != cameraStatus) {
                    studentLinkItemBean.setCameraStatus(cameraStatus);
                    wiseStatusAdapter.notifyItemChanged(i);
                }
                return;
            }
        }
    }

    /**
     * 移除状态项
     * @param userId
     */
    public void removeWiseControlItem(String userId) {
        if (TextUtils.isEmpty(userId)) {
            AppLogs.LOG.error("StudentUIManager", "deleteUserWiseControlItem   userId == null");
            return;
        }
        // Only the first row with the id is removed. The adapter is handed the list again even
        // when no row matched.
        Iterator<StudentLinkItemBean> iterator = wiseItems.iterator();
        while (iterator.hasNext()) {
            StudentLinkItemBean item = iterator.next();
            if (StringUtils.equalsNullSafe(userId, item.userId)) {
                iterator.remove();
                break;
            }
        }
        wiseStatusAdapter.setItems(wiseItems);
    }

    /**
     * 更新状态项的麦克风状态
     * @param userId
     */
    public void updateWiseAudio(String userId, boolean isMuteStatus) {
        if (TextUtils.isEmpty(userId)) {
            AppLogs.LOG.error("StudentUIManager", "changeWiserAudioLayout   userId == null");
            return;
        }
        for (int i = 0; i < wiseItems.size(); i++) {
            StudentLinkItemBean studentLinkItemBean = wiseItems.get(i);
            if (TextUtils.equals(studentLinkItemBean.getUserId(), userId)) {
                // Unlike the camera update, the member list is told the mic state on every match,
                // even when the row itself did not change.
                int status = isMuteStatus ? 2 : 1;
                if (studentLinkItemBean.getMuteStatus() != status) {
                    studentLinkItemBean.setMuteStatus(status);
                    wiseStatusAdapter.notifyItemChanged(i);
                }
                studentListLayout.onMicStateChanged(userId, status);
                return;
            }
        }
    }

    /**
     * 调整连麦布局大小
     */
    private void adjustCameraLayout() {
        // Runs only for an Activity context, because display metrics are refreshed from it first.
        // The link strip and the error layer both get the mic camera width and height, and the
        // play layout gets the full screen height. Writing into the existing params is enough
        // because this runs during construction, before the first layout pass.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            ScreenUiHelper.refreshDisplayMetrics(activity);
            ViewGroup.LayoutParams layoutParams = multiOnlineContainer.getLayoutParams();
            layoutParams.width = EduIMData.getMickCameraWidth();
            layoutParams.height = EduIMData.getMickCameraheight();
            ViewGroup.LayoutParams errerParams = errorMonLayer.getLayoutParams();
            errerParams.width = EduIMData.getMickCameraWidth();
            errerParams.height = EduIMData.getMickCameraheight();
            ViewGroup.LayoutParams playLayoutParams = playLayout.getLayoutParams();
            playLayoutParams.height = UiHelper.getScreenHeight(activity);
        }
    }

    /**
     * 刷新连麦用户的麦克风状态
     * @param userId
     */
    public void updateMuteStatus(String userId, int status) {
        // Searches linkedItems, not wiseItems. The adapter update is posted through a view so it
        // runs on the main thread, and the set_data payload allows a partial rebind. The index is
        // copied to a final local for the lambda.
        for (int i = 0; i < linkedItems.size(); i++) {
            StudentLinkItemBean studentLinkItemBean = linkedItems.get(i);
            if (TextUtils.equals(studentLinkItemBean.getUserId(), userId)) {
                studentLinkItemBean.setMuteStatus(status);
                final int tempPosition = i;
                cameraIcon.post(() -> {
                    studentLinkAdapter.notifyItemChanged(tempPosition, "set_data");
                });
                studentListLayout.onMicStateChanged(userId, status);
                break;
            }
        }
    }

    /**
     * 刷新本人的摄像头和麦克风状态
     */
    private void refreshMediaStatus() {
        // Applies the student's own stored flags to their tile. A camera flag of true gives 2 and
        // false gives 1. A voice flag of true gives mute status 1 and false gives 2, the opposite
        // direction from the camera.
        if (EduIMData.isStudentCameraStatus()) {
            updateLinkerCamera(WeLinkAccountHelper.getInstance().getUid(), 2);
        } else {
            updateLinkerCamera(WeLinkAccountHelper.getInstance().getUid(), 1);
        }
        if (EduIMData.isStudentVoiceStatus()) {
            updateMuteStatus(WeLinkAccountHelper.getInstance().getUid(), 1);
        } else {
            updateMuteStatus(WeLinkAccountHelper.getInstance().getUid(), 2);
        }
    }

    /**
     * 更新错误状态
     *
     * @param state 错误状态
     */
    public void updateErrorState(int state) {
        if (errorMonLayer == null) {
            return;
        }
        // Repeated states are ignored, so each state's layout work runs once per change.
        // errorState starts at -1, so the first real state always applies.
        if (errorState == state) {
            return;
        }
        errorState = state;
        // States 0, 1, 2 and 7 keep the error layer hidden and set the link layout. States 3 to 5
        // show the layer and hide the teacher video without touching the link layout. State 6
        // shows the layer and the teacher video together. Unknown values are stored but change no
        // view.
        switch (state) {
            case 0:
                errorMonLayer.showState(0);
                errorMonLayer.setVisibility(View.GONE);
                setLinkLayoutVisible(false);
                setWiseVideoVisibility(View.GONE);
                break;
            case 1:
                errorMonLayer.showState(1);
                errorMonLayer.setVisibility(View.GONE);
                // Re-syncs the teacher's camera row in the status strip from the stored teacher
                // flag.
                updateCameraStatus(EduIMData.getCreatorId(), EduIMData.isTeacherCameraStatus());
                setLinkLayoutVisible(true);
                setWiseVideoVisibility(View.VISIBLE);
                break;
            case 2:
                errorMonLayer.showState(2);
                errorMonLayer.setVisibility(View.GONE);
                setWiseVideoVisibility(View.GONE);
                setLinkLayoutVisible(false);
                break;
            case 3:
            case 4:
            case 5:
                errorMonLayer.showState(state);
                errorMonLayer.setVisibility(View.VISIBLE);
                setWiseVideoVisibility(View.GONE);
                break;
            case 6:
                errorMonLayer.showState(6);
                errorMonLayer.setVisibility(View.VISIBLE);
                setWiseVideoVisibility(View.VISIBLE);
                break;
            case 7:
                errorMonLayer.showState(7);
                errorMonLayer.setVisibility(View.GONE);
                setWiseVideoVisibility(View.GONE);
                setLinkLayoutVisible(false);
                break;
            case 8:
                // When not live, state 8 is redirected to state 1. errorState is already 8 at that
                // point, so the guard lets the nested call run and errorState ends as 1. The link
                // layout is then shown in both branches.
                if (LiveCastManager.getInstance().isLive()) {
                    errorMonLayer.showState(8);
                    errorMonLayer.setVisibility(View.GONE);
                    setWiseVideoVisibility(View.GONE);
                    updateCameraStatus(EduIMData.getCreatorId(), EduIMData.isTeacherCameraStatus());
                } else {
                    updateErrorState(1);
                }
                setLinkLayoutVisible(true);
                break;
            default:
                break;
        }
    }

    /**
     * 设置连麦布局是否显示
     */
    public void setLinkLayoutVisible(boolean visible) {
        // Example: with a screen height of 2000 and a mic camera height of 300, the play height is
        // 1700 when the strip is visible and 2000 when it is hidden. Only the height field is
        // written, and requestLayout on the main layout applies it.
        ViewGroup.LayoutParams params = playLayout.getLayoutParams();
        int height;
        if (visible) {
            multiOnlineContainer.setVisibility(View.VISIBLE);
            setWiseStatusVisibility(View.VISIBLE);
            height = UiHelper.getScreenHeight(context) - EduIMData.getMickCameraheight();
        } else {
            setWiseStatusVisibility(View.GONE);
            multiOnlineContainer.setVisibility(View.GONE);
            height = UiHelper.getScreenHeight(context);
        }
        params.height = height;
        mainLayout.requestLayout();
    }

    /**
     * 更新本地视频开关状态
     *
     * @param status 是否打开
     */
    public void updateLocalVideoStatus(boolean status) {
        AppLogs.LOG.info("StudentUIManager",
            "updateEnableLocalVideoView Status : " + status);
        // Updates the icon, the toast and the student's own tile (2 for on, 1 for off), then
        // stores the flag that toggleLocalVideo reads to work out its next request.
        Resources resources = context.getResources();
        if (status) {
            cameraIcon.setImageDrawable(resources.getDrawable(R.drawable.ic_video_before_meeting));
            ToastHelper.makeToast(context, context.getString(StringRes2.course_open_camera), Toast.LENGTH_SHORT).show();
            updateLinkerCamera(WeLinkAccountHelper.getInstance().getUid(), 2);
        } else {
            cameraIcon.setImageDrawable(resources.getDrawable(R.drawable.ic_video_before_meeting_close));
            ToastHelper.makeToast(context, context.getString(StringRes2.course_close_camera), Toast.LENGTH_SHORT).show();
            updateLinkerCamera(WeLinkAccountHelper.getInstance().getUid(), 1);
        }
        EduIMData.setStudentCameraStatus(status);
    }

    /**
     * 设置举手按钮是否可用
     *
     * @param enable 可用
     */
    public void setRaiseHandEnabled(boolean enable) {
        // Only the enabled state changes here; updateRaiseHandState controls whether the button is
        // visible.
        if (raiseHandLayout == null) {
            return;
        }
        raiseHandLayout.setEnabled(enable);
    }

    /**
     * 添加连麦view
     *
     * @param studentLinkUsers 连麦数据
     */
    public void addLinkers(List<LinkMic> studentLinkUsers) {
        if (studentLinkUsers == null) {
            return;
        }
        // Hides the teacher camera frame and sends notifyResume for the teacher video key before
        // any tiles are built.
        setTeacherCameraVisibility(View.GONE);
        if (wiseVideoView != null) {
            VideoEntireController.Companion.getInstanceLazy().notifyResume(wiseVideoView.getVideoKey());
        }
        // The inviter of the first LinkMic becomes a tile labelled with the room creator's name,
        // and only the first entry is read for this. Example: entries T→S1 and T→S2 yield tiles T,
        // S1, S2 in that order when every surface is available.
        if (studentLinkUsers.size() != 0 && callback != null) {
            StudentLinkItemBean studentLinkItemBean = new StudentLinkItemBean();
            String userId = studentLinkUsers.get(0).getInviterId();
            // linkerSurfaceViews is also the duplicate guard: a user who is already in it keeps
            // their existing tile and is not added twice.
            if (!linkerSurfaceViews.containsKey(userId)) {
                SurfaceView surfaceView = callback.getRemoteSurfaceView(userId);
                if (surfaceView != null) {
                    linkerSurfaceViews.put(userId, surfaceView);
                    studentLinkItemBean.setView(surfaceView);
                    studentLinkItemBean.setUserId(userId);
                    studentLinkItemBean.setUserName(EduIMData.getUserName(EduIMData.getCreatorId()));
                    linkedItems.add(studentLinkItemBean);
                } else {
                    AppLogs.LOG.error("StudentUIManager", "teacher view is null!");
                }
            }
            // Runs even when the tile already existed, re-applying the teacher's stored camera and
            // voice flags to the inviter's tile.
            refreshMuteStates(userId);
        }

        for (LinkMic studentLinkUser : studentLinkUsers) {
            String userId = studentLinkUser.getInviteeId();
            if (!linkerSurfaceViews.containsKey(userId)) {
                SurfaceView surfaceView;
                // The local student's own tile uses the local preview surface, and every other
                // invitee gets a remote surface for their id.
                if (TextUtils.equals(studentLinkUser.getInviteeId(), WeLinkAccountHelper.getInstance().getUid())) {
                    surfaceView = callback.getLocalSurfaceView();
                } else {
                    surfaceView = callback.getRemoteSurfaceView(studentLinkUser.getInviteeId());
                }
                // A null surface is logged and the user is left out of the guard map too, so a
                // later call can still add them.
                if (surfaceView != null) {
                    linkerSurfaceViews.put(userId, surfaceView);
                    StudentLinkItemBean linkerItem = new StudentLinkItemBean();
                    linkerItem.setView(surfaceView);
                    linkerItem.setUserId(studentLinkUser.getInviteeId());
                    linkerItem.setUserName(EduIMData.getUserName(studentLinkUser.getInviteeId()));
                    linkedItems.add(linkerItem);
                } else {
                    AppLogs.LOG.error("StudentUIManager", "student surfaceView is null!");
                }
            }
        }
        // The adapter receives the full list, then the student's own tile is re-synced from the
        // stored flags.
        studentLinkAdapter.setItems(linkedItems);
        refreshMediaStatus();
    }

    /**
     * 移除共享视频
     */
    public void removeShareViews() {
        // Detaches the share video, the share surface and the teacher video from their parents,
        // then clears both share references. The teacher video reference is kept.
        if (shareVideoView != null && shareVideoView.getParent() instanceof ViewGroup) {
            VideoEntireController.Companion.getInstanceLazy().notifyResume(shareVideoView.getVideoKey());
            ((ViewGroup) shareVideoView.getParent()).removeView(shareVideoView);
            shareVideoView.setVisibility(View.GONE);
        }
        if (shareSurfaceView != null && shareSurfaceView.getParent() instanceof ViewGroup) {
            ((ViewGroup) shareSurfaceView.getParent()).removeView(shareSurfaceView);
        }
        if (wiseVideoView != null && wiseVideoView.getParent() instanceof ViewGroup) {
            ((ViewGroup) wiseVideoView.getParent()).removeView(wiseVideoView);
        }
        shareVideoView = null;
        shareSurfaceView = null;
        studentLinkAdapter.notifyDataSetChanged();
    }

    /**
     * 在Activity中申请连麦
     */
    private void startLinkIfActivity() {
        // A link request needs an Activity context; otherwise only an error is logged.
        if (context instanceof Activity) {
            requestLinkFromActivity();
        } else {
            AppLogs.LOG.error("StudentUIManager", "context is not activity");
        }
    }

    /**
     * 申请连麦
     */
    private void requestLinkFromActivity() {
        callback.onLinkRequested();
    }

    /**
     * 更新连麦用户的摄像头状态
     *
     * @param userId 用户
     * @param status 状态
     */
    public void updateLinkerCamera(String userId, int status) {
        // Uses the same posting pattern as updateMuteStatus but without a payload, so the whole
        // row is rebound. An unknown id changes nothing.
        for (int i = 0; i < linkedItems.size(); i++) {
            StudentLinkItemBean studentLinkItemBean = linkedItems.get(i);
            if (TextUtils.equals(studentLinkItemBean.getUserId(), userId)) {
                studentLinkItemBean.setCameraStatus(status);
                final int tempPosition = i;
                cameraIcon.post(() -> {
                    studentLinkAdapter.notifyItemChanged(tempPosition);
                });
                break;
            }
        }
    }

    /**
     * 移除连麦view
     */
    public void removeLinker(String userId) {
        if (TextUtils.isEmpty(userId)) {
            AppLogs.LOG.error("StudentUIManager", "deleteLinkerSurfaceView   userId == null");
            return;
        }
        AppLogs.LOG.debug("StudentUIManager", "deleteLinkerSurfaceView is linking");
        // Removes the first matching tile and its guard-map entry. The surface itself is not
        // detached from any parent here.
        Iterator<StudentLinkItemBean> i = linkedItems.iterator();
        while (i.hasNext()) {
            StudentLinkItemBean item = i.next();
            if (StringUtils.equalsNullSafe(userId, item.userId)) {
                i.remove();
                break;
            }
        }
        Iterator<String> j = linkerSurfaceViews.keySet().iterator();
        while (j.hasNext()) {
            String item = j.next();
            if (StringUtils.equalsNullSafe(userId, item)) {
                j.remove();
                break;
            }
        }
        studentLinkAdapter.setItems(linkedItems);
        // While paused with more than one tile left, the strip width is recomputed. Example: when
        // three tiles remain, switchLinkLayout gets 2 and sets the width to three mic camera
        // widths plus 12 dp.
        if (FlowState.getInstance().isPaused() && linkedItems.size() > 1) {
            switchLinkLayout(true, linkedItems.size() - 1);
        }
    }

    /**
     * 是否有视频
     */
    public boolean hasVideo() {
        // True when either the teacher or the share video reference is set, whether or not the
        // view is attached.
        if (wiseVideoView != null || shareVideoView != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 更新学生列表
     */
    public void updateMembers(List<StudentGroupMember> studentGroupMembers) {
        if (studentListLayout == null) {
            return;
        }
        // A list that ListUtils reports empty is ignored, which leaves the previous members on
        // screen.
        if (ListUtils.isListEmpty(studentGroupMembers)) {
            return;
        }
        studentListLayout.setStudents(studentGroupMembers);
    }

    /**
     * 设置状态列表可见性
     */
    public void setWiseStatusVisibility(int visibility) {
        if (this.studentWiseStatusList == null) {
            AppLogs.LOG.error("StudentUIManager", "recycleStudentWiseStatus is null");
            return;
        }
        this.studentWiseStatusList.setVisibility(visibility);
    }

    /**
     * 停止点名
     */
    public void stopCallRoll() {
        // The popup is re-enabled before it is dismissed.
        callRollView.setPopupEnabled(true);
        hideCallRoll();
    }

    /**
     * 开始连麦
     */
    public void startLink() {
        // Has the same Activity requirement as startLinkIfActivity, but sends startLink instead of
        // onLinkRequested.
        if (!(context instanceof Activity)) {
            AppLogs.LOG.error("StudentUIManager", "context is not activity");
            return;
        }
        if (callback != null) {
            callback.startLink();
        }
    }

    /**
     * 显示连麦布局
     */
    public void showLinkView(int userCount) {

        // Switches from the status strip to the link strip, which is sized for userCount plus one
        // tiles. The camera and mic buttons appear, and the teacher video is detached.
        setWiseStatusVisibility(View.GONE);
        switchLinkLayout(true, userCount);
        microphoneLayout.setVisibility(View.VISIBLE);
        cameraLayout.setVisibility(View.VISIBLE);
        cameraIcon.setImageDrawable(EduIMData.isStudentCameraStatus() ?
            context.getResources().getDrawable(R.drawable.ic_video_before_meeting) :
            context.getResources().getDrawable(R.drawable.ic_video_before_meeting_close));
        // A voice flag of true selects the closed mic icon, matching showLinkAudio, where true
        // also shows the closed icon.
        microphoneIcon.setImageResource(EduIMData.isStudentVoiceStatus() ?
            R.drawable.ic_vioce_before_meeting_close : R.drawable.ic_vioce_before_meeting);
        hideWiseVideo();
        FlowState flowState = FlowState.getInstance();
        // The share surface is added to the play layout only while FlowState is finished.
        // addShareSurfaceView posts its work to the UI thread and needs liveCast.
        if (flowState.isFinished()) {
            AppLogs.LOG.debug("StudentUIManager", "start link  sharing");
            addShareSurfaceView(playLayout);
        } else {
            AppLogs.LOG.debug("StudentUIManager", "only start link");
        }
        // The adapter is set again because resetLinkState clears it to null.
        studentListRecycler.setAdapter(studentLinkAdapter);
        studentLinkAdapter.notifyDataSetChanged();
    }

    /**
     * 隐藏老师视频
     */
    public void hideWiseVideo() {
        if (wiseVideoView == null) {
            return;
        }
        // Sends notifyResume for the teacher key before hiding and detaching the view; the
        // reference is kept, so restoreLinkView can attach it again.
        VideoEntireController.Companion.getInstanceLazy().notifyResume(wiseVideoView.getVideoKey());
        wiseVideoView.setVisibility(View.GONE);
        if (wiseVideoView.getParent() instanceof ViewGroup) {
            ((ViewGroup) wiseVideoView.getParent()).removeView(wiseVideoView);
        }
    }

    // 设置老师视频
    public void setWiseVideo(WiseVideoView wiseVideoView) {
        // Null is ignored, so this cannot clear the reference; removeWiseVideo is the path that
        // sets it to null.
        if (wiseVideoView != null) {
            this.wiseVideoView = wiseVideoView;
        }
    }

    /**
     * 下麦后重置连麦状态
     */
    public void resetLinkState() {
        // Clears both the tile list and the guard map so the next link starts empty. The stored
        // flags are reset to camera on and voice false, which showLinkView reads for its icons.
        linkerSurfaceViews.clear();
        linkedItems.clear();
        studentLinkAdapter.setItems(null);
        microphoneLayout.setVisibility(View.GONE);
        cameraLayout.setVisibility(View.GONE);
        EduIMData.setStudentCameraStatus(true);
        EduIMData.setStudentVoiceStatus(false);
        // Detaching the adapter here is why showLinkView sets it again.
        studentListRecycler.setAdapter(null);
        // When FlowState is visible, the teacher layout comes back through switchLinkLayout(false)
        // and restoreLinkView. Otherwise error state 0 hides both the link layout and the teacher
        // video.
        if (FlowState.getInstance().isVisible()) {
            switchLinkLayout(false, 0);
            setWiseStatusVisibility(View.VISIBLE);
            restoreLinkView();
        } else {
            updateErrorState(0);
            AppLogs.LOG.debug("StudentUIManager", "showUnLinkMicView the teacher is not in live room");
        }
    }

    /**
     * 隐藏点名
     */
    public void hideCallRoll() {
        if (callRollView != null) {
            callRollView.dismissPopup();
        }
    }

    /**
     * 处理多窗口模式
     *
     * @param isInMultiWindowMode 是否为分屏状态
     */
    public void onMultiWindowChanged(boolean isInMultiWindowMode) {
        // The parameter is only logged and the decision comes from CallRollStateChecker. Nothing
        // is re-shown here when the window is no longer split; the bar returns on the next
        // onVisibilityChanged.
        if (CallRollStateChecker.isInMultiWindow(context)) {
            AppLogs.LOG.info("StudentUIManager", "isInMultiWindowMode:" + isInMultiWindowMode);
            bottomBar.setVisibility(View.GONE);
            imLayoutContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 按老师的状态刷新摄像头和麦克风状态
     *
     * @param userId 用户
     */
    private void refreshMuteStates(String userId) {
        // Uses the teacher's stored flags, not the student's. A camera flag of true gives 2, and a
        // voice flag of true gives mute status 1.
        if (EduIMData.isTeacherCameraStatus()) {
            updateLinkerCamera(userId, 2);
        } else {
            updateLinkerCamera(userId, 1);
        }

        if (EduIMData.isTeacherVoiceStatus()) {
            updateMuteStatus(userId, 1);
        } else {
            updateMuteStatus(userId, 2);
        }
    }

    public void resizeStudentVideoLayout(int screenWidth) {
        AppLogs.LOG.info("StudentUIManager", "resizeStudentVideoLayout with wiseVideo");
        if (wiseVideoView == null) {
            AppLogs.LOG.error("StudentUIManager", "resizeStudentVideoLayout with wiseVideo is null");
            return;
        }
        // The strip width is a whole number of mic camera widths. Example with FlowState enabled:
        // a screenWidth of 720 gives 720/240 = 3 widths, and exactly 640 gives one width.
        // Otherwise the divisor is 132 and the one-width case is 300, so 600 gives 4 widths.
        // Integer division drops the remainder, so a width below the divisor gives 0.
        ViewGroup.LayoutParams params = multiOnlineContainer.getLayoutParams();
        if (FlowState.getInstance().isEnabled()) {
            if (screenWidth != 640) {
                int num = screenWidth / 240;
                params.width = EduIMData.getMickCameraWidth() * num;
            } else {
                params.width = EduIMData.getMickCameraWidth();
            }
        } else {
            if (screenWidth != 300) {
                int num = screenWidth / 132;
                params.width = EduIMData.getMickCameraWidth() * num;
            } else {
                params.width = EduIMData.getMickCameraWidth();
            }
        }
        params.height = EduIMData.getMickCameraheight();
        multiOnlineContainer.setLayoutParams(params);
    }

    /**
     * 是否播放
     */
    private boolean playing;

    /**
     * 设置是否播放
     *
     * @param playing 是否播放
     */
    public void setPlaying(boolean playing) {
        // A plain flag with no effect inside this class; checkAndStartLink clears it when the
        // permission check after its dialog fails.
        this.playing = playing;
    }

    /**
     * 获取播放状态
     */
    public boolean getPlaying() {
        return playing;
    }

    /**
     * Set by the fragment once it has asked for the camera and microphone for an accepted link.
     */
    private boolean permissionRequested;

    public boolean isPermissionRequested() {
        return permissionRequested;
    }

    public void setPermissionRequested(boolean permissionRequested) {
        this.permissionRequested = permissionRequested;
    }

    /**
     * 获取顶部栏
     */
    public CourseStudentTopBar getTopBar() {
        return topBar;
    }

    /**
     * 更新本人麦克风状态
     * @param isOpen 状态
     */
    public void showLinkAudio(boolean isOpen) {
        String userId;
        int muteStatus;
        // When isOpen is true, the close-micro toast and closed icon are shown and mute status 1
        // is written to the student's tile. When false, the open toast and icon are shown and 2 is
        // written. The flag is stored last, and toggleLocalAudio requests its inverse on the next
        // tap.
        if (isOpen) {
            ToastHelper.makeToast(context, context.getString(StringRes2.course_close_micro), Toast.LENGTH_SHORT).show();
            microphoneIcon.setImageResource(R.drawable.ic_vioce_before_meeting_close);
            userId = WeLinkAccountHelper.getInstance().getUid();
            muteStatus = 1;
        } else {
            ToastHelper.makeToast(context, context.getString(StringRes2.course_open_micro), Toast.LENGTH_SHORT).show();
            microphoneIcon.setImageResource(R.drawable.ic_vioce_before_meeting);
            userId = WeLinkAccountHelper.getInstance().getUid();
            muteStatus = 2;
        }
        updateMuteStatus(userId, muteStatus);
        EduIMData.setStudentVoiceStatus(isOpen);
    }

    /**
     * 更新共享状态
     */
    public void updateShareState(int state) {
        if (shareVideoMonLayer == null) {
            return;
        }
        // Deduplicates the same way as updateErrorState, starting from -1. State 0 shows the share
        // status layer over a hidden play layout, and state 1 does the reverse. Other values are
        // stored but change no view.
        if (shareState == state) {
            return;
        }
        shareState = state;
        if (state == 0) {
            shareVideoMonLayer.setState(0);
            shareVideoMonLayer.setVisibility(View.VISIBLE);
            playLayout.setVisibility(View.GONE);
        } else if (state == 1) {
            shareVideoMonLayer.setState(1);
            shareVideoMonLayer.setVisibility(View.GONE);
            playLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新举手状态
     */
    public void updateRaiseHandState(RaiseHandState state) {
        // The state is stored as the icon's tag, and onRaiseHandClick reads it to ignore taps
        // while LINING.
        raiseHandIcon.setTag(state);
        switch (state) {
            // Any state other than RAISING and LINING shows only the raise-hand button. The
            // default label is written first, but Java still matches the named cases before
            // falling back to it.
            default:
                raiseHandLayout.setVisibility(View.VISIBLE);
                putHandLayout.setVisibility(View.GONE);
                stopLinkLayout.setVisibility(View.GONE);
                studentListLayout.setLineEnable(false);
                break;
            case RAISING:
                raiseHandLayout.setVisibility(View.GONE);
                putHandLayout.setVisibility(View.VISIBLE);
                stopLinkLayout.setVisibility(View.GONE);
                studentListLayout.setLineEnable(false);
                break;
            case LINING:
                raiseHandLayout.setVisibility(View.GONE);
                putHandLayout.setVisibility(View.GONE);
                stopLinkLayout.setVisibility(View.VISIBLE);
                studentListLayout.setLineEnable(true);
                break;
        }
    }

    /**
     * 切换视图
     * @param isRaiseAgree 是否连麦
     */
    private void switchLinkLayout(boolean isRaiseAgree, int studentLinkSize) {
        // The teacher video is detached first in both directions; restoreLinkView attaches it
        // again when the link ends.
        if (wiseVideoView != null && (wiseVideoView.getParent() instanceof ViewGroup)) {
            ((ViewGroup) wiseVideoView.getParent()).removeView(wiseVideoView);
        }
        ViewGroup.LayoutParams layoutParams = multiOnlineContainer.getLayoutParams();
        if (isRaiseAgree) {
            teacherCameraLayout.setVisibility(View.GONE);
            studentListRecycler.setVisibility(View.VISIBLE);
            // Example: a size of one gives two mic camera widths plus 12 dp. The width is written
            // into the params without a layout request, and hiding the strip leaves the width
            // unchanged.
            layoutParams.width = EduIMData.getMickCameraWidth() * (studentLinkSize + 1) + UiHelper.dpToPx(
                ApplicationWrapper.getInstance().getContext(), 12);
        } else {
            studentListRecycler.setVisibility(View.GONE);
            teacherCameraLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // With no network, every button tap is dropped silently.
        if (SubjectRequestHelper.hasNoNetwork()) {
            return;
        }
        int id = view.getId();
        // The raise and put-hand buttons both go to onRaiseHandClick, which returns at once while
        // the tag is LINING.
        if (id == R.id.online_raise_hand || id == R.id.online_put_hand_layout) {
            onRaiseHandClick();
        } else if (id == R.id.stop_link_layout) {
            showStopLinkDialog();
        } else if (id == R.id.online_collapse_menu) {
            onCollapseMenuClick();
        } else if (id == R.id.student_camera_layout) {
            toggleLocalVideo();
        } else if (id == R.id.student_microphone_layout) {
            toggleLocalAudio();
        } else if (id == R.id.classmate_list_layout) {
            showStudentList();
        } else if (id == R.id.classmate_discuss_layout) {
            showImPop();
        }
    }

    /**
     * 点击了讨论
     */
    private void showImPop() {
        // Opens the shared panel in discussion mode; showStudentList opens the same container in
        // list mode.
        if (imLayoutContainer != null) {
            imLayoutContainer.setVisibility(View.VISIBLE);
            imStudentListLayout.showImPop();
        }
    }

    /**
     * 点击了收起菜单
     */
    private void onCollapseMenuClick() {
        AppLogs.LOG.info("StudentUIManager", "online_collapse_menu");
        // Works as a toggle: a showing popup is dismissed and dropped, otherwise a new one is
        // built.
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
            popWindow = null;
        } else {
            showCollapseMenu();
        }
    }

    private void showCollapseMenu() {
        // The selection handler re-reads FlowState at tap time. When not paused, every choice is
        // mapped to index 0, so only the onRaiseHandClosed action can run.
        popWindow = new CourseHwPopWindow(context, menuIndex -> {
            if (!FlowState.getInstance().isPaused()) {
                menuIndex = 0;
            }
            handleCollapseAction(menuIndex);
        });
        popWindow.createPopupWindow();
        // The first entry is always the report item, at index 0. The beauty and camera entries at
        // indexes 1 and 2 are added only while paused with the student camera on, matching
        // handleCollapseAction.
        ArrayList<CourseMenuInfo> list = new ArrayList<>();
        CourseMenuInfo courseMenuInfo = new CourseMenuInfo();
        courseMenuInfo.setMenuIcon(R.drawable.ic_public_fail);
        courseMenuInfo.setMenuName(context.getResources().getString(StringRes2.course_report_course_popupmenu));
        courseMenuInfo.setShowRedTip(false);
        list.add(courseMenuInfo);
        // Offsets are fractions of the icon size. Example: a 40 by 28 px icon gives x = -54 and y
        // = -72 by default. The three-item case sets y to -140, and the one-item case sets x to
        // -30.
        int xOffset = -collapseMenuIcon.getWidth() * 27 / 20;
        int yOffset = -collapseMenuIcon.getHeight() * 18 / 7;
        if (FlowState.getInstance().isPaused() && EduIMData.isStudentCameraStatus()) {
             // The beauty label follows the stored flag: it offers to close when the flag is on
             // and to open when it is off. toggleBeautification flips the same flag.
             if (EduIMData.isTeacherBeautifyStatus()) {
                 courseMenuInfo = new CourseMenuInfo();
                 courseMenuInfo.setMenuIcon(R.drawable.ic_public_beautification);
                 courseMenuInfo.setMenuName(context.getResources()
                     .getString(StringRes2.course_close_beautification));
                 courseMenuInfo.setShowRedTip(false);
                 list.add(courseMenuInfo);
             } else {
                 courseMenuInfo = new CourseMenuInfo();
                 courseMenuInfo.setMenuIcon(R.drawable.ic_public_beautification);
                 courseMenuInfo.setMenuName(context.getResources()
                     .getString(StringRes2.course_open_beautification));
                 courseMenuInfo.setShowRedTip(false);
                 list.add(courseMenuInfo);
             }

            courseMenuInfo = new CourseMenuInfo();
            courseMenuInfo.setMenuIcon(R.drawable.ic_public_switch_camera);
            courseMenuInfo.setMenuName(
                context.getResources().getString(StringRes2.course_living_more_change_camera));
            courseMenuInfo.setShowRedTip(false);
            list.add(courseMenuInfo);
            yOffset = -collapseMenuIcon.getHeight() * 5;
        } else {
            xOffset = -collapseMenuIcon.getWidth() * 3 / 4;
        }
        popWindow.setMenuItems(list);
        popWindow.showAsDropDownAt(collapseMenuIcon, xOffset, yOffset);
    }

    /**
     * 处理收起菜单的点击
     * @param position 菜单位置
     */
    private void handleCollapseAction(int position) {
        switch (position) {
            case 0:
                if (callback != null) {
                    callback.onRaiseHandClosed();
                }
                break;
            case 1:
                toggleBeautification();
                break;
            case 2:
                switchCamera();
                break;
            default:
                break;
        }
    }

    /**
     * 切换前后摄像头
     */
    private void switchCamera() {
        if (roomManager == null) {
            return;
        }
        // The switch request goes out before the local flag flips. backCamera only tracks what
        // this class asked for and starts false, so the first call reports type 2.
        roomManager.switchCamera();
        String cameraType;
        if (backCamera) {
            ToastHelper.makeToast(context, context.getString(StringRes2.course_teacher_switch_front_camera),
                Toast.LENGTH_SHORT).show();
            backCamera = false;
            cameraType = "1";
        } else {
            ToastHelper.makeToast(context, context.getString(StringRes2.course_teacher_switch_back_camera),
                    Toast.LENGTH_SHORT).show();
            backCamera = true;
            cameraType = "2";
        }
        OnlineCourseOperationReport
                .operationReportCameraStatus(
                        String.valueOf(EduIMData.getRoomId()), cameraType, "1002");
    }

    /**
     * 美颜开关
     */
    private void toggleBeautification() {
        if (roomManager == null) {
            return;
        }

        // The requested value is the inverse of the stored flag. The flag and the toast change
        // only when setBeautyEffect returns zero or more, so a negative result leaves everything
        // as it was. Enabling reports the result code, and disabling reports -1.
        boolean isBeautify = !EduIMData.isTeacherBeautifyStatus();
        int result = roomManager.setBeautyEffect(isBeautify);
        if (result >= 0) {
            if (isBeautify) {
                ToastHelper.makeToast(context, context.getString(StringRes2.course_beautification_opened), Toast.LENGTH_SHORT).show();
                EduIMData.setTeacherBeautifyStatus(true);
                OnlineCourseOperationReport.operationReportBeautification(String.valueOf(EduIMData.getRoomId()), "1", "1002", result);
            } else {
                ToastHelper.makeToast(context, context.getString(StringRes2.course_beautification_closed), Toast.LENGTH_SHORT).show();
                EduIMData.setTeacherBeautifyStatus(false);
                OnlineCourseOperationReport.operationReportBeautification(String.valueOf(EduIMData.getRoomId()), "2", "1002", -1);
            }
        }
    }

    /**
     * 摄像头或麦克风权限提示
     */
    private void showPermissionTip(Context context, int resId, Activity activity) {
        // The dialog is built on the activity, while its text comes from the context argument;
        // checkAndStartLink passes the activity for both.
        HwDialogFragment.DialogBuilder dialogBuilder =
                DialogBuilderFactory.createBuilder((Context) activity);
        dialogBuilder.setContent(context.getString(resId));
        dialogBuilder.setEventListener(new DialogListener() {
            @Override
            public void onConfirmClicked(HwDialogFragment dialog) {
                super.onConfirmClicked(dialog);
                // The permission dialog is created once and shared with checkAndStartLink.
                // Confirming shows it with a lambda that sends startLink on the callback.
                if (permissionDialog == null) {
                    permissionDialog = new CameraAndAudioPermissionDialog(activity);
                }
                permissionDialog.show(activity, teacherCameraLayout,
                        () -> {
                            if (callback != null) {
                                callback.startLink();
                            }
                        });
                dialog.dismiss();
            }
        });
        dialogBuilder.build().show(activity.getFragmentManager(), "StudentUIManager");
    }

    /**
     * 检查网络和权限后连麦
     */
    private void checkAndStartLink() {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        // The network is checked before the device status, and without a network only a toast is
        // shown.
        if (!NetworkStateHelper.hasNetwork(activity)) {
            ToastHelper.makeResToast(activity, StringRes2.video_no_available_network_prompt_toast, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        String deviceStatusCode = DeviceStatusHelper.getDeviceStatus();
        // Device status 3 only shows a toast. Statuses 2 and 1 show the tip dialog with camera or
        // microphone text. Any other value goes straight to the permission dialog.
        if ("3".equals(deviceStatusCode)) {
            ToastHelper.makeToast(activity,
                    activity.getString(StringRes2.course_living_both_deficiency), Toast.LENGTH_SHORT).show();
        } else if ("2".equals(deviceStatusCode)) {
            showPermissionTip(activity, StringRes2.course_camera, activity);
        } else if ("1".equals(deviceStatusCode)) {
            showPermissionTip(activity, StringRes2.course_living_microphone_deficiency, activity);
        } else {
            if (permissionDialog == null) {
                permissionDialog = new CameraAndAudioPermissionDialog(activity);
            }
            permissionDialog.show(activity, teacherCameraLayout,
                    () -> {
                        // After the dialog, both the audio and camera permissions are needed to
                        // start the link. Otherwise playing is cleared and a permission dialog is
                        // shown for audio first, or for camera when audio is already granted.
                        if (PermissionsUtil.getInstance().hasPermission(activity, Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.CAMERA)) {
                            if (callback != null) {
                                callback.startLink();
                            }
                        } else {
                            setPlaying(false);
                            if (!PermissionsUtil.getInstance().hasPermission(activity, Manifest.permission.RECORD_AUDIO)) {
                                LiveCommonDialog.showPermissionDialog(activity, Manifest.permission.RECORD_AUDIO);
                            } else {
                                LiveCommonDialog.showPermissionDialog(activity, Manifest.permission.CAMERA);
                            }
                        }
                    });
        }
    }

    /**
     * 把视频添加到指定布局
     */
    private void attachVideoToGroup(ViewGroup viewGoup, boolean isPlay, WiseVideoView videoView) {
        // A video without a key is refused, because every controller notification is addressed by
        // that key.
        if (videoView == null || TextUtils.isEmpty(videoView.getVideoKey())) {
            AppLogs.LOG.error("StudentUIManager", "changeCorrelativeVideoToLayout videoView is null!"
                + (videoView == null));
            return;
        }
        // Detaching from any current parent first lets the same view move between the teacher
        // frame and the play layout without addView rejecting it.
        if (videoView.getParent() instanceof ViewGroup) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }
        viewGoup.addView(videoView, new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // notifyReady is sent once the view sits in its new parent, and then both the view and the
        // target group are made visible.
        VideoEntireController.Companion.getInstanceLazy().notifyReady(videoView.getVideoKey());
        videoView.setVisibility(View.VISIBLE);
        viewGoup.setVisibility(View.VISIBLE);
        // When isPlay is set, muteShareVideo sends notifyPause for the share key, even when the
        // attached view is not the share video.
        if (isPlay) {
            muteShareVideo();
        }
    }

    /**
     * 共享视频静音
     */
    private void muteShareVideo() {
        if (shareVideoView == null) {
            AppLogs.LOG.info("StudentUIManager", "muteShareVideo shareVideoView is null");
            return;
        }
        // Muting here means sending notifyPause for the share video key.
        VideoEntireController.Companion.getInstanceLazy().notifyPause(shareVideoView.getVideoKey());
    }

    /**
     * 大窗口播放
     */
    public void playInBigWindow() {
        AppLogs.LOG.info("StudentUIManager", "playInBigWindow");
        // Chooses by which references are set: both go to playWiseAndShare; teacher only goes to
        // the teacher frame unless FlowState is paused; share only goes to the play layout.
        if (wiseVideoView == null && shareVideoView == null) {
            return;
        }
        if (wiseVideoView != null && shareVideoView != null) {
            playWiseAndShare();
        } else if (wiseVideoView != null) {
            AppLogs.LOG.debug("StudentUIManager", "only wise");
            FlowState flowState = FlowState.getInstance();
            if (flowState.isPaused()) {
                return;
            }
            //播放
            attachVideoToGroup(teacherCameraLayout, false, wiseVideoView);
        } else {
            AppLogs.LOG.debug("StudentUIManager", "only share");
            attachVideoToGroup(playLayout, true, shareVideoView);
        }
    }

    public void updateShareLayoutIfNeeded() {
        LiveCastManager liveCastManager = LiveCastManager.getInstance();
        // Reapplies the last ratio stored by resizeShareVideoLayout while a share is pending.
        if (liveCastManager.isSharePending()) {
            resizeShareVideoLayout(shareRatio);
        }
    }

    /**
     * 同时播放老师视频和共享视频
     */
    public void playWiseAndShare() {
        AppLogs.LOG.debug("StudentUIManager", "wise and share not null");
        FlowState flowState = FlowState.getInstance();
        // When paused and finished, the share arrives as the live surface rather than the share
        // video view, and the teacher frame is shown without re-attaching the teacher video. When
        // only finished, both video views are attached. In every other case only the teacher video
        // is attached.
        if (flowState.isPaused() && flowState.isFinished()) {
            AppLogs.LOG.debug("StudentUIManager", "wise and share all in");
            studentLinkAdapter.notifyDataSetChanged();
            setTeacherCameraVisibility(View.VISIBLE);
            addShareSurfaceView(playLayout);
        } else if (flowState.isFinished()) {
            AppLogs.LOG.debug("StudentUIManager", "wise and share only share");
            attachVideoToGroup(teacherCameraLayout, false, wiseVideoView);
            setTeacherCameraVisibility(View.VISIBLE);
            attachVideoToGroup(playLayout, true, shareVideoView);
        } else {
            AppLogs.LOG.debug("StudentUIManager", "playIn other");
            attachVideoToGroup(teacherCameraLayout, false, wiseVideoView);
        }
    }

    /**
     * 添加共享surface
     */
    private void addShareSurfaceView(final ViewGroup playViewLayout) {
        ((Activity) context).runOnUiThread(() -> {
            // The body runs through runOnUiThread on the context cast to Activity, so this must
            // only be called with an Activity context. It returns when liveCast or its audio
            // operator is missing.
            if (liveCast == null || liveCast.getAudioOperator() == null) {
                AppLogs.LOG.error("StudentUIManager", "add view--->addShareSurfaceView liveCast is null"
                    + (liveCast == null));
                return;
            }
            // The share video view is detached before the surface is added to the play layout.
            if (shareVideoView != null && (shareVideoView.getParent() instanceof ViewGroup)) {
                ((ViewGroup) shareVideoView.getParent()).removeView(shareVideoView);
                AppLogs.LOG.debug("StudentUIManager", "shareVideoView.getParent() removeView shareVideoView");
            }
            // The surface is fetched once and cached; removeShareSurface clears the cache, so the
            // next call fetches a new one.
            if (shareSurfaceView == null) {
                AppLogs.LOG.debug("StudentUIManager", "shareSurfaceView is null");
                shareSurfaceView = liveCast.getAudioOperator().getSurfaceView();
            }
            if (shareSurfaceView != null) {
                // A surface that already has a parent is left where it is, so repeated calls
                // neither add it twice nor bind it again.
                if (shareSurfaceView.getParent() instanceof ViewGroup) {
                    AppLogs.LOG.debug("StudentUIManager", "add view--->shareSurfaceView has parent");
                } else {
                    // The z-order flags are set before the surface is attached, since SurfaceView
                    // applies them when its surface window is created.
                    shareSurfaceView.setZOrderOnTop(true);
                    shareSurfaceView.setZOrderMediaOverlay(true);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    shareSurfaceView.setLayoutParams(params);
                    playViewLayout.addView(shareSurfaceView);
                    // The surface is bound through a canvas object, and the returned code is only
                    // logged, not checked.
                    HwVideoCanvas hwVideoCanvas = new HwVideoCanvas(shareSurfaceView, 2, 0);
                    int bindRemoteCanvasCode = liveCast.getAudioOperator()
                        .resolveLoadCode(hwVideoCanvas);
                    AppLogs.LOG
                        .debug("StudentUIManager",
                            "add view--->addShareSurfaceView add view bind remote code=" + bindRemoteCanvasCode);
                }
            }
        });
    }

    /**
     * 恢复未连麦时的布局
     */
    public void restoreLinkView() {
        // When the share surface is attached and the layout is in mode 11, it first returns to
        // mode 10: the strip container is shown and the play height goes back to the screen height
        // minus the mic camera height. The surface is then detached.
        if (shareSurfaceView != null && shareSurfaceView.getParent() instanceof ViewGroup) {
            if (videoLayoutMode == 11) {
                ViewGroup.LayoutParams params = playLayout.getLayoutParams();
                videoLayoutMode = 10;
                params.height = UiHelper.getScreenHeight(context) - EduIMData.getMickCameraheight();
                multiOnlineContainer.setVisibility(View.VISIBLE);
                playLayout.requestLayout();
            }
            ((ViewGroup) shareSurfaceView.getParent()).removeView(shareSurfaceView);
        }
        if (wiseVideoView != null) {
            FlowState flowState = FlowState.getInstance();
            // While finished, the share video view goes back into the play layout. The teacher
            // video is re-attached to its frame in both cases.
            if (flowState.isFinished()) {
                AppLogs.LOG.debug("StudentUIManager", "stop link sharing");
                VideoEntireController.Companion.getInstanceLazy().notifyResume(wiseVideoView.getVideoKey());
                attachVideoToGroup(playLayout, true, shareVideoView);
            } else {
                AppLogs.LOG.debug("StudentUIManager", "stop link noshing");
            }
            attachVideoToGroup(teacherCameraLayout, false, wiseVideoView);
            wiseVideoView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 重置布局
     */
    public void resetLayout() {
        // Forces mode 10 with the standard split; example: a screen of 2000 with a mic height of
        // 300 gives the play layout 1700. The strip recycler is re-added if a double tap removed
        // it, and its container is shown only while FlowState is visible. Share state 0 then shows
        // the status layer, unless the share state is already 0.
        cameraHeight = EduIMData.getMickCameraheight();
        ViewGroup.LayoutParams playlayoutParams = playLayout.getLayoutParams();
        videoLayoutMode = 10;
        playlayoutParams.height = UiHelper.getScreenHeight(context) - EduIMData.getMickCameraheight();
        if (studentListRecycler.getParent() == null) {
            multiOnlineContainer.addView(studentListRecycler);
        }
        FlowState flowState = FlowState.getInstance();
        multiOnlineContainer.setVisibility(flowState.isVisible() ? View.VISIBLE : View.GONE);
        playLayout.requestLayout();
        updateShareState(0);
    }

    /**
     * 清空状态列表
     */
    public void clearUserWiseControl() {
        AppLogs.LOG.debug("StudentUIManager", "removeAllUserWiseControl");

        // Empties the status rows and tells the adapter to rebind.
        if (wiseItems != null) {
            wiseItems.clear();
        }

        if (wiseStatusAdapter != null) {
            wiseStatusAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 移除老师视频
     */
    public void removeWiseVideo() {
        if (wiseVideoView != null) {
            // Sends stop and then resume for the teacher key before hiding the view. The reference
            // is cleared only when the view had a parent, so a detached teacher video stays
            // referenced and hasVideo still returns true.
            VideoEntireController.Companion.getInstanceLazy().notifyStop(wiseVideoView.getVideoKey());
            VideoEntireController.Companion.getInstanceLazy().notifyResume(wiseVideoView.getVideoKey());
            wiseVideoView.setVisibility(View.GONE);
            if (wiseVideoView.getParent() instanceof ViewGroup) {
                ((ViewGroup) wiseVideoView.getParent()).removeView(wiseVideoView);
                wiseVideoView = null;
            }
        }
    }

    /**
     * 恢复共享视频
     */
    public void resumeShareVideo() {
        if (shareVideoView != null) {
            // Sends notifyReady, then notifyPause through muteShareVideo, then shows the view.
            VideoEntireController.Companion.getInstanceLazy().notifyReady(shareVideoView.getVideoKey());
            muteShareVideo();
            shareVideoView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 点击举手
     */
    public void onRaiseHandClick() {
        // Ignored while the stored tag is LINING.
        if (raiseHandIcon.getTag() == RaiseHandState.LINING) {
            return;
        }
        FlowState flowState = FlowState.getInstance();
        // Acts only when the FlowState retry count is 1. When not connected, the camera device is
        // checked and the network and permission checks run before linking; otherwise
        // onLinkRequested is sent directly.
        if (flowState.getRetryCount() == 1) {
            if (!flowState.isConnected()) {
                CameraHelper.checkCameraDevice();
                checkAndStartLink();
            } else {
                startLinkIfActivity();
            }
        }
    }

    /**
     * 下麦确认弹窗
     */
    private void showStopLinkDialog() {
        AppLogs.LOG.info("StudentUIManager", "click Stop Link button");
        // onStopLink is sent only when the dialog is confirmed.
        CourseEndLinkDialog.getInstance().showEndLinkDialog(context, new CourseEndLinkDialog.EndLinkCallback() {
            @Override
            public void onConfirm() {
                if (callback != null) {
                    callback.onStopLink();
                }
            }
        });
    }

    @Override
    public void onAutoHide() {
        // Follows the same hide path as onVisibilityChanged(false), except that the emoji panel is
        // not closed.
        setSplitBarVisibility(View.INVISIBLE);
        closePopWindow();
    }


    /**
     * 按宽高比调整共享视频布局
     */
    public void resizeShareVideoLayout(float ratio) {
        AppLogs.LOG.info("StudentUIManager", "resizeShareVideoLayout shareWidth");
        // The ratio is stored for later double taps and for updateShareLayoutIfNeeded.
        shareRatio = ratio;
        ViewGroup.LayoutParams layoutParams = playLayout.getLayoutParams();
        int height = UiHelper.getScreenHeight(context) - EduIMData.getMickCameraheight();
        // The ratio is treated as height over width. Example with 1700 px available and a teacher
        // video width of 1080: ratio 0.5625 gives 1080 by 607. Ratio 1.5 gives 1133 by 1700, since
        // a ratio of 1 or more always fills the available height.
        if (ratio < 1.0F) {
            if (EduIMData.getWiseVideoWidth() * ratio > height) {
                int width = (int) (height / ratio);
                layoutParams.width = width;
                layoutParams.height = height;
            } else {
                layoutParams.width = EduIMData.getWiseVideoWidth();
                layoutParams.height = (int) (EduIMData.getWiseVideoWidth() * ratio);
            }
        } else {
            int width = (int) (height / ratio);
            layoutParams.width = width;
            layoutParams.height = height;
        }
        playLayout.setLayoutParams(layoutParams);
    }

    /**
     * 设置共享视频
     */
    public void setShareVideoView(WiseVideoView shareVideoView) {
        // Null is ignored; removeShareViews is what clears the reference.
        if (shareVideoView == null) {
            return;
        }
        this.shareVideoView = shareVideoView;
    }

    /**
     * 暂停共享视频
     */
    public void pauseShareVideo() {
        if (shareVideoView != null) {
            // Hides the share video after a notifyResume for its key. The reference and the parent
            // are kept, so resumeShareVideo can show it again.
            VideoEntireController.Companion.getInstanceLazy().notifyResume(shareVideoView.getVideoKey());
            shareVideoView.setVisibility(View.GONE);
        }
    }

    /**
     * 通知老师视频和共享视频
     */
    public void notifyVideosResume() {
        // Sends notifyResume for whichever keys exist, without changing visibility or parents.
        if (wiseVideoView != null) {
            VideoEntireController.Companion.getInstanceLazy().notifyResume(wiseVideoView.getVideoKey());
        }
        if (shareVideoView != null) {
            VideoEntireController.Companion.getInstanceLazy().notifyResume(shareVideoView.getVideoKey());
        }
    }

    /**
     * 移除共享surface
     */
    public void removeShareSurface() {
        if (shareSurfaceView != null && shareSurfaceView.getParent() instanceof ViewGroup) {
            // getVideoWidth releases the share view.
            liveCast.getAudioOperator().getVideoWidth();
            ((ViewGroup) shareSurfaceView.getParent()).removeView(shareSurfaceView);
        }
        // The cached surface is cleared even when it was not attached, so the next
        // addShareSurfaceView asks liveCast for a new one.
        shareSurfaceView = null;
    }

    /**
     * 初始化列表适配器
     */
    private void initAdapters() {
        // Both strips use horizontal linear layout managers, built with true for the link strip
        // and false for the status strip.
        studentLinkAdapter = new StudentLinkAdapter(context);
        LinearLayoutManager playLinearLayoutManager =
            new CourseTeacherMonLayer.LinearLayoutManagerImp(context, true);
        playLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        studentListRecycler.setLayoutManager(playLinearLayoutManager);
        RecyclerView.ItemAnimator animator = studentListRecycler.getItemAnimator();
        // Change animations are turned off on both lists, so the frequent notifyItemChanged calls
        // for camera and mic updates rebind rows in place instead of cross-fading.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        studentListRecycler.setAdapter(studentLinkAdapter);
        wiseStatusAdapter = new StudentWiseStatusAdapter(context);
        LinearLayoutManager wiseLinearLayoutManager =
            new CourseTeacherMonLayer.LinearLayoutManagerImp(context, false);
        wiseLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        studentWiseStatusList.setLayoutManager(wiseLinearLayoutManager);
        RecyclerView.ItemAnimator statusAnimator = studentWiseStatusList.getItemAnimator();
        if (statusAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) statusAnimator).setSupportsChangeAnimations(false);
        }
        studentWiseStatusList.setAdapter(wiseStatusAdapter);
    }

    /**
     * 切换本地的摄像头
     */
    private void toggleLocalVideo() {
        if (callback != null) {
            // Requests the inverse of the stored camera flag; updateLocalVideoStatus writes the
            // flag, not this method.
            callback.enableLocalVideo(!EduIMData.isStudentCameraStatus());
        }
    }

    /**
     * 设置本地音频开/关
     */
    private void toggleLocalAudio() {
        if (callback != null) {
            // Requests the inverse of the stored voice flag; showLinkAudio writes the flag after
            // the change.
            callback.muteLocalAudioStream(!EduIMData.isStudentVoiceStatus());
        }
    }

    /**
     * 点击了同学列表
     */
    private void showStudentList() {
        // Opens the same panel container as showImPop, but in member-list mode.
        if (imLayoutContainer != null) {
            imLayoutContainer.setVisibility(View.VISIBLE);
            imStudentListLayout.showStudentListPop();
        }
    }
}
