/*
 * Builds the teacher top bar of a live course. setLiveInfoAndCallbacks must run before initView,
 * which fills the layout from LiveSessionInfo. initView also wires the close, leave and
 * authorization buttons and starts observing the toggle channel. The leave button picks a path
 * from EduIMData's started and break flags: a leave dialog, the presenter's exit dialog, or a
 * plain back press. The authorization button runs TeacherApplyChecker, then asks the server for
 * the application status. From the answer it hides the button, opens a settle-in result page, or
 * opens the application flow. Visibility toggles share one Timer whose AutoHideTask hides the bar
 * three seconds after each show.
 */
package com.huawei.onlinecourse.impl.liveservice.view.topbar;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.ClickDebounceListener;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseShareDialog;
import com.huawei.appgallery.quicknotekit.TeacherPresenter;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.appgallery.quicknotekit.LiveSessionInfo;
import com.huawei.appgallery.quicknotekit.NetworkUiHelper;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.TeacherApplyChecker;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.onlinecourse.impl.im.OnlineCourseOperationReport;
import com.huawei.onlinecourse.impl.im.constant.EduIMData;
import com.huawei.onlinecourse.impl.liveservice.view.dialog.CourseLeaveDialog;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.onlinecourse.impl.service.createcourse.LoadTeacherApplicationDialog;
import com.huawei.onlinecourse.impl.service.entrance.bean.GetApplicationStatusRequest;
import com.huawei.onlinecourse.impl.service.entrance.bean.GetApplicationStatusResponse;
import com.huawei.onlinecourse.impl.service.entrance.protocol.TeacherApplicationActivityProtocol;
import com.huawei.onlinecourse.impl.service.liveroom.LiveRoomTimer;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwtextview.widget.HwTextView;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class CourseTeacherTopBar extends LinearLayout {

    /**
     * Read by initView and setRecordVisible; must be set before initView to appear in the bar.
     */
    private LiveSessionInfo liveInfo;
    private LinearLayout recordLayout;
    private LinearLayout authButtonLayout;
    private Chronometer timeChronometer;
    private NetworkUiHelper signalHelper;
    /**
     * Presenter that shows the exit and no-share-camera dialogs; when it is null those actions do
     * nothing.
     */
    private TeacherPresenter callbacks;

    /**
     * One Timer for the view's lifetime; each auto-hide is scheduled on it and release cancels it.
     */
    private Timer hideTimer;
    private TimerTask hideTask;
    private final Context context;
    private ImageView closeImage;
    private HwButton leaveButton;
    private BottomBarCallback bottomBarCallback;

    public CourseTeacherTopBar(Context context) {
        this(context, null);
    }

    public CourseTeacherTopBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseTeacherTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        hideTimer = new Timer();
    }

    // Maps the application status to the view type of the settle-in result page.
    private void updateStatusFromCodes(int approveStatus, int enableStatus) {
        // Any status other than 0, or 1 with enable status 0, stays "checking"; for example
        // approve 2, or approve 1 with enable 1, both give "checking".
        String status = "checking";
        if (approveStatus != 0) {
            if (approveStatus == 1 && enableStatus == 0) {
                status = "closed";
            }
        } else {
            // Approve status 0 maps to "failed".
            status = "failed";
        }
        openSettleInResult(status);
    }

    private void openApplicationPage(Context context, boolean showRealNameDialog, boolean showSignAgreementDialog, boolean showUploadCertificateDialog) {
        TeacherApplicationActivityProtocol protocol = new TeacherApplicationActivityProtocol();
        TeacherApplicationActivityProtocol.Request request = new TeacherApplicationActivityProtocol.Request();
        // Only the three dialog flags vary; re-signing, closing the attached activity and trial
        // are always false here.
        request.setAgainSignAgreement(false);
        request.setNeedRealName(showRealNameDialog);
        request.setNeedSignAgreement(showSignAgreementDialog);
        request.setNeedUploadCertificate(showUploadCertificateDialog);
        request.setCloseAttachActivity(false);
        request.setTrial(false);
        protocol.setRequest(request);
        LoadTeacherApplicationDialog.launch(context, protocol);
    }

    private void openSettleInResult(String status) {
        TeacherApplicationActivityProtocol protocol = new TeacherApplicationActivityProtocol();
        TeacherApplicationActivityProtocol.Request request = new TeacherApplicationActivityProtocol.Request();
        request.setViewType(status);
        protocol.setRequest(request);
        // Opens the activity registered under this name, with the chosen view type in its request.
        ActivityUtil.startActivity("settle_in_result.activity", context, protocol);
    }

    /**
     * The three flags come from TeacherApplyChecker and say which steps of the application still
     * need doing.
     */
    private void checkApplicationStatus(boolean showRealNameDialog, boolean showSignAgreementDialog, boolean showUploadCertificateDialog) {
        OnlineCourseOperationReport.opertationTrialApply();
        ServerRequestSender.sendRequest(new GetApplicationStatusRequest(), new CourseCommonServerCallBack(context) {
            @Override
            public void doNotifyResult(RequestBean request, ResponseBean response) {
                // Success needs a GetApplicationStatusResponse with both response code 0 and
                // return code 0; anything else shows the connection-failure toast.
                if (response instanceof GetApplicationStatusResponse
                    && response.getResponseCode() == 0
                    && response.getRtnCode_() == 0) {
                    GetApplicationStatusResponse responseBean = (GetApplicationStatusResponse) response;
                    int approveStatus = responseBean.getApproveStatus();
                    int enableStatus = responseBean.getEnableStatus();
                    // Fully approved and enabled outside trial (trial status not 1): the button is
                    // hidden and an approval toast shown.
                    if (responseBean.getTrialStatus() != 1 && approveStatus == 1 && enableStatus == 1) {
                        authButtonLayout.setVisibility(GONE);
                        ToastHelper.makeToast(context, context.getString(StringRes2.course_teacher_permission_be_approved), 0).show();
                    } else if ((approveStatus != 1 || responseBean.getTrialStatus() != 1)
                        && !showRealNameDialog
                        && !showSignAgreementDialog
                        && !showUploadCertificateDialog) {
                        // Example: approve 0, trial 0, no flags gives "failed"; approve 1, enable
                        // 0, trial 0 fails the first test and gives "closed".
                        updateStatusFromCodes(approveStatus, enableStatus);
                    } else {
                        // Reached when a flag is set, or when approve and trial status are both 1;
                        // for instance approve 1, enable 1, trial 1 lands here.
                        openApplicationPage(context, showRealNameDialog, showSignAgreementDialog, showUploadCertificateDialog);
                    }
                } else {
                    ToastHelper.makeToast(context, context.getString(StringRes2.course_connect_server_fail_prompt_toast), 0).show();
                    AppLogs.LOG.error("CourseTeacherTopBar", "Get application status failed!");
                }
            }

            // Nothing is needed before the result is posted.
            @Override
            public void prePostResult(RequestBean request, ResponseBean response) {
            }
        });
    }

    private void showAuthDialog() {
        TeacherApplyChecker checker = new TeacherApplyChecker();
        // The checker reports its three flags through checkApplicationStatus, which then queries
        // the server.
        checker.setListener(this::checkApplicationStatus);
        checker.check(context, 2, 2);
    }

    private void showLeaveDialog() {
        // Uses the shared CourseLeaveDialog instance, which release also dismisses.
        CourseLeaveDialog.getInstance().showLeaveDialog(context, new CourseLeaveDialog.LeaveDialogCallback() {
            @Override
            public void onExit() {
                exitLive();
            }

            // Rest shows the presenter's no-share-camera dialog instead of leaving.
            @Override
            public void onRest() {
                if (callbacks != null) {
                    callbacks.showNoShareCameraDialog();
                }
            }
        });
    }

    private void exitLive() {
        // Needs both a presenter and an Activity context; otherwise exiting does nothing.
        if (callbacks != null && context instanceof Activity) {
            callbacks.showExitDialog((Activity) context);
        }
    }

    /**
     * Stops only the latest scheduled hide; the field keeps the cancelled task.
     */
    public void cancelHideTask() {
        if (hideTask != null) {
            hideTask.cancel();
        }
    }

    /**
     * Does nothing until initView has created signalHelper.
     */
    public void setNetSignal(int status) {
        if (signalHelper != null) {
            signalHelper.updateNetworkIcon(status);
        }
    }

    /**
     * seconds is the time already elapsed; a null chronometer is logged and ignored.
     */
    public void startLiveTimer(int seconds, Chronometer wrapper) {
        AppLogs.LOG.info("CourseTeacherTopBar", "startTime:" + seconds);
        if (wrapper == null) {
            AppLogs.LOG.error("CourseTeacherTopBar", "liveTime == null");
            return;
        }
        LiveRoomTimer.startTimer(seconds, wrapper);
    }

    /**
     * startTime is in epoch milliseconds. Example: now 1,000,065,500 and start 1,000,000,000
     * differ by 65,500 ms, which integer division truncates to 65 seconds.
     */
    public void startElapsedTimer(long startTime) {
        long now = System.currentTimeMillis();
        AppLogs.LOG.info("CourseTeacherTopBar", "currentTimeMillis:" + now + ",parseLong:" + startTime);
        int elapsedSeconds = (int) ((now - startTime) / 1000L);
        startLiveTimer(elapsedSeconds, timeChronometer);
    }

    /**
     * Only a LifecycleOwner context is observed; the posted Boolean is ignored and the observer
     * ends with that owner's lifecycle.
     */
    public void observeTopBarChange(Context context) {
        if (context instanceof LifecycleOwner) {
            LiveDataEventBus
                .getTypedChannel("TOP_BAR_CHANED", Boolean.class)
                .observe((LifecycleOwner) context, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean visible) {
                        toggleVisibility();
                    }
                });
        }
    }

    /**
     * Must run before initView, which reads liveInfo when filling the bar.
     */
    public void setLiveInfoAndCallbacks(LiveSessionInfo liveInfo, TeacherPresenter callbacks) {
        this.liveInfo = liveInfo;
        this.callbacks = callbacks;
    }

    /**
     * Cancels the Timer and pending hide, nulls both fields, and dismisses any open leave dialog.
     */
    public void release() {
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
        if (hideTask != null) {
            hideTask.cancel();
            hideTask = null;
        }
        CourseLeaveDialog.getInstance().dismissLeaveDialog();
    }

    public void initView() {
        LinearLayout.inflate(context, CourseLayoutRes.course_teacher_topbar, this);

        RelativeLayout closeLayout = (RelativeLayout) findViewById(ViewIds8.close_layout);
        closeImage = (ImageView) findViewById(ViewIds8.teacher_live_close_imageview);
        HwTextView idText = (HwTextView) findViewById(ViewIds8.course_id);
        HwTextView titleText = (HwTextView) findViewById(ViewIds8.course_title);
        ImageView signalIcon = (ImageView) findViewById(ViewIds8.teacher_signal);
        recordLayout = (LinearLayout) findViewById(ViewIds8.teacher_record_layout);
        authButtonLayout = (LinearLayout) findViewById(ViewIds8.course_auth_btn);
        timeChronometer = (Chronometer) findViewById(ViewIds8.live_time);

        // Starts the first three-second auto-hide once the layout is inflated.
        setTopBarDismissTimer(this);
        bringToFront();

        // The close area acts like the system back key on the hosting Activity.
        closeLayout.setOnClickListener(new ClickDebounceListener(view -> {
            if (context instanceof Activity) {
                ((Activity) context).onBackPressed();
            }
        }));

        signalHelper = new NetworkUiHelper(signalIcon);

        // On every tick LiveRoomTimer rewrites the chronometer's text in its own format.
        timeChronometer.setOnChronometerTickListener(ch ->
            LiveRoomTimer.updateTimeFormat(timeChronometer));

        // The room id row and share binding appear only for type 2 sessions with a non-empty room
        // id.
        if (liveInfo != null && liveInfo.getType() == 2 && !TextUtils.isEmpty(liveInfo.getRoomId())) {
            idText.setVisibility(VISIBLE);
            String idTip = getResources().getString(StringRes2.course_live_title_id_tips);
            // The room id is substituted into the localized tip string.
            idText.setText(String.format(idTip, liveInfo.getRoomId()));
            LinearLayout shareLayout = (LinearLayout) findViewById(ViewIds8.course_teacher_live_title);
            CourseShareDialog.bind(context, liveInfo, shareLayout);
            ((HwImageView) findViewById(ViewIds8.spinner_btn)).setVisibility(VISIBLE);
        }
        // Without live info the title keeps the layout's text.
        if (liveInfo != null) {
            titleText.setText(liveInfo.getName());
        }
        observeTopBarChange(context);
        leaveButton = (HwButton) findViewById(ViewIds8.leave_btn);
        leaveButton.setOnClickListener(new ClickDebounceListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started and not on break: the leave dialog offers exit or rest. Started and on
                // break: exit directly. Not started: plain back press.
                if (EduIMData.isStartedLive() && !EduIMData.isTakeBreak()) {
                    showLeaveDialog();
                } else if (EduIMData.isStartedLive() && EduIMData.isTakeBreak()) {
                    exitLive();
                } else if (context instanceof Activity) {
                    ((Activity) context).onBackPressed();
                }
            }
        }));
        // Starts the apply check and status request described in checkApplicationStatus.
        authButtonLayout.setOnClickListener(v -> showAuthDialog());
    }

    public void toggleVisibility() {
        // Both GONE and INVISIBLE count as hidden; showing schedules a new auto-hide, and hiding
        // sets INVISIBLE and cancels the pending one.
        boolean isVisible = getVisibility() == View.GONE || getVisibility() == View.INVISIBLE;
        if (isVisible) {
            setVisibility(View.VISIBLE);
            if (bottomBarCallback != null) {
                bottomBarCallback.onVisibilityChanged(true);
            }
            setTopBarDismissTimer(this);
            // Raises the bar above its siblings so it isn't drawn under the content it overlays.
            bringToFront();
        } else {
            setVisibility(View.INVISIBLE);
            if (bottomBarCallback != null) {
                bottomBarCallback.onVisibilityChanged(false);
            }
            cancelHideTask();
        }
    }

    public void stopTimer() {
        if (timeChronometer != null) {
            timeChronometer.stop();
        }
    }

    /**
     * Needs initView to have found authButtonLayout.
     */
    public void setAuthBtnVisibility(boolean visible) {
        authButtonLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBackEnable(boolean enable) {
        int drawableId = enable ? DrawableRes.course_ic_appbar_back : DrawableRes.ic_public_reduce;
        closeImage.setImageResource(drawableId);
    }

    public void setBottomBarCallBack(BottomBarCallback callback) {
        this.bottomBarCallback = callback;
    }

    /**
     * Takes a View visibility constant; it is ignored until liveInfo reports the live as started.
     */
    public void setRecordVisible(int visible) {
        if (liveInfo != null && liveInfo.isStarted()) {
            recordLayout.setVisibility(visible);
        }
    }

    // Hides the given layout automatically after three seconds.
    public void setTopBarDismissTimer(LinearLayout view) {
        // Replaces the hideTask field, so cancelHideTask afterwards reaches only this task.
        hideTask = new AutoHideTask(view);
        hideTimer.schedule(hideTask, 3000L);
    }

    private class AutoHideTask extends TimerTask {
        /**
         * A weak reference, so a pending task doesn't keep the layout reachable; a collected
         * layout is skipped.
         */
        private WeakReference<LinearLayout> layoutRef;

        public AutoHideTask(LinearLayout layout) {
            layoutRef = new WeakReference<>(layout);
        }

        @Override
        public void run() {
            if (layoutRef != null) {
                LinearLayout layout = layoutRef.get();
                if (layout != null) {
                    // Timer threads can't touch views, so the hide is posted to the layout's
                    // Activity UI thread; with any other context nothing happens.
                    Context ctx = layout.getContext();
                    if (ctx instanceof Activity) {
                        ((Activity) ctx).runOnUiThread(() -> {
                            layout.setVisibility(INVISIBLE);
                            // Reports onAutoHide rather than onVisibilityChanged(false), using the
                            // outer bar's callback.
                            if (bottomBarCallback != null) {
                                bottomBarCallback.onAutoHide();
                            }
                        });
                    }
                }
            }
        }
    }
}
