/*
 * Runs the teacher's roll call in a live class, with signInState driving a sign-in button, a
 * floating TouchMoveLayout and a popup of signed and unsigned students. A click loads the check-in
 * limit from the server config when it is not yet cached, then loads the record count, and a
 * duration dialog starts the roll call. While the roll call runs, countdownTimer calls
 * queryLastCallRoll on each tick, which moves the state and texts to running or finished;
 * rollCallTimer polls the user list for the popup. bindViews and setRootView must run first, and
 * release cancels both timers and drops the context.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.im.constant.EduIMData;
import com.huawei.onlinecourse.impl.im.ui.SignInContainerForTeacher;
import com.huawei.onlinecourse.impl.liveservice.view.liveview.TouchMoveLayout;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.onlinecourse.impl.service.createcourse.request.CommonConfigRequest;
import com.huawei.onlinecourse.impl.service.createcourse.response.CommonConfigResponse;
import com.huawei.onlinecourse.impl.service.liveroom.bean.GetCallRollUserListRequest;
import com.huawei.onlinecourse.impl.service.liveroom.bean.GetCallRollUserListResponse;
import com.huawei.onlinecourse.impl.service.liveroom.bean.GetLastCallRollRequest;
import com.huawei.onlinecourse.impl.service.liveroom.bean.GetLastCallRollResponse;
import com.huawei.onlinecourse.impl.service.liveroom.bean.StartCallRollRequest;
import com.huawei.onlinecourse.impl.service.liveroom.bean.StopCallRollRequest;
import com.huawei.onlinecourse.impl.service.liveroom.summary.client.LiveGetCourseSigninListRequest;
import com.huawei.onlinecourse.impl.service.liveroom.summary.client.LiveGetCourseSigninListResponse;
import com.huawei.uikit.hwtextview.widget.HwTextView;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.util.List;

/**
 * Teacher-side check-in (Call Roll) flow:
 *  <ul>
 *      <li>{@code TeacherPresenter}</li>
 *      <li>{@link TouchMoveLayout}</li>
 *      <li>{@link SignInContainerForTeacher}</li>
 *      <li>{@link SignInTimeDialog}</li>
 *  </ul>
 */
public class TeacherSignManager {
    /**
     * Also used as the fragment tag when the close dialog is shown.
     */
    private static final String TAG = "TeacherSignManager";
    /**
     * Default tick interval in milliseconds for countdownTimer.
     */
    private static final int TIMER_MILLIS_UNIT = 1000;
    /**
     * Supplies the member type checked in bindViews and the course id sent by loadSigninRecords.
     */
    TeacherPresenter liveSession;

    /**
     * Set by bindViews and cleared by release; isActivityGone treats a null value as a gone
     * activity, so server responses that arrive after release are dropped.
     */
    private Context context;
    private View rootView;
    private HwButton signInButton;
    private LinearLayout signInLayout;
    private RelativeLayout signInContainer;
    private TouchMoveLayout touchMoveLayout;
    private LinearLayout closeImage;
    private HwTextView statusText;
    private HwTextView countText;
    private HwTextView classCountText;
    /**
     * Created together with signInView on the first showSignInPopup call and reused afterwards.
     */
    private ProportionalSizeBuilder signInPopup;
    /**
     * queryCallRollUsers dereferences this field; every caller reaches it only after
     * showSignInPopup has created it.
     */
    private SignInContainerForTeacher signInView;
    /** Total number of students shown for the current roll call. */
    int classStudentCount = 0;
    /** Identifier of the active roll call. */
    long callRollId = 0;
    /** Seconds remaining on the client-side countdown timer. */
    private int leftSeconds = 0;
    /** Seconds remaining as last reported by the countdown timer. */
    private int remainingSeconds = 0;
    /** Sign-in state: 0=default, 1=not-running, 2=running, 3=finished. */
    int signInState = 1;
    /** Check-in times from the server configuration. */
    private int courseSigninTimes;
    /**
     * Set when checkNetworkWithToast shows the network toast and cleared by a successful
     * queryLastCallRoll response, so per-second polling while offline shows that toast only once.
     */
    private boolean netErrorToastShown = false;
    /** Countdown timer that queries the last roll call while running. */
    private CallRollTimer countdownTimer;
    /** Polls the server for the call roll users while the popup is used. */
    private CallRollTimer rollCallTimer;
    /** Tick interval used by {@link #countdownTimer}. */
    private int signInTimeoutMillis = TIMER_MILLIS_UNIT;

    /**
     * Only stores the presenter; the views, the context and the call roll id are bound later by
     * bindViews.
     */
    public TeacherSignManager(TeacherPresenter liveSession) {
        this.liveSession = liveSession;
    }

    /**
     * Show the roll call popup and query the call roll users.
     */
    private void showSignInPopup() {
        // Built on first use with a fixed width from a dimension resource and the full parent
        // height; it is modal and is dismissed by a touch outside.
        if (signInView == null) {
            signInView = new SignInContainerForTeacher(context);
            PopupBuilder builder = ProportionalSizeBuilder.create();
            builder.setContentView(signInView,
                    context.getResources()
                            .getDimensionPixelSize(CourseDimenRes.course_signin_callrolllist_width),
                    ViewGroup.LayoutParams.MATCH_PARENT);
            builder.setCancelOnTouchOutside(true);
            builder.setModal(true);
            builder.setSizeRatio(0f);
            builder.setStyle(0);
            builder.build();
            signInPopup = (ProportionalSizeBuilder) builder;
        }
        boolean isRtl = LayoutUtils.isLayoutRtl(ApplicationWrapper.getInstance().getContext());
        // The anchor position argument differs between right-to-left and left-to-right layouts.
        int position = isRtl ? 3 : 4;
        // rootView must have been set through setRootView before this runs.
        signInPopup.show(rootView, 0, position, 0, 0);
        // The user list is fetched each time the popup is shown, even when no timer is running.
        queryCallRollUsers();
    }

    /**
     * Whether there are no students in the active live room.
     */
    private boolean hasNoStudents() {
        return EduIMData.noStudentsInLiveRoom();
    }

    /**
     * Checks the network and shows a toast when it is not available.
     *
     * @return true if the network is available.
     */
    private boolean checkNetwork() {
        // Unlike checkNetworkWithToast, this shows the toast on every failed check.
        if (!NetworkStateHelper.hasNetwork(context)) {
            ToastHelper.makeResToast(ApplicationWrapper.getInstance().getContext(),
                    CourseStringRes.video_no_available_network_prompt_toast,
                    Toast.LENGTH_SHORT).show();
            CourseLog.LOG.error(TAG, "network is not connect");
            return false;
        }
        return true;
    }

    /**
     * If the context is no longer a live activity, release the timers and the
     * context.
     */
    private boolean isActivityGone() {
        // A finishing or destroyed activity counts as gone, and so does any context that is not an
        // Activity, including the null left by release; in each case release cancels the timers.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                release();
                CourseLog.LOG.info(TAG, " activity is isFinishing or isDestroyed");
                return true;
            }
        } else {
            release();
            CourseLog.LOG.info(TAG, " Context is null");
            return true;
        }
        return false;
    }

    /**
     * Get the server-configured number of check-in times, then load the
     * check-in records.
     *
     * @param context Current context.
     */
    private void loadSigninTimes(final Context context) {
        if (!checkNetwork()) {
            return;
        }
        CommonConfigRequest request = new CommonConfigRequest();
        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(context) {
            @Override
            public void doNotifyResult(RequestBean request, ResponseBean response) {
                // Success needs the right response type and both codes equal to zero; the config
                // value is cached before the records load, so startCallRoll receives the fresh
                // limit.
                if (response instanceof CommonConfigResponse
                        && response.getResponseCode() == 0
                        && response.getRtnCode_() == 0) {
                    CommonConfigResponse configResponse = (CommonConfigResponse) response;
                    courseSigninTimes = configResponse.getCourseSigninTimes();
                    loadSigninRecords(context);
                } else {
                    // Any failure, including a non-zero code, shows a generic server-failure toast
                    // and ends the flow before the records load.
                    ToastHelper.makeToast(ApplicationWrapper.getInstance().getContext(),
                            ApplicationWrapper.getInstance().getContext().getString(
                                    CourseStringRes.course_connect_server_fail_prompt_toast),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void prePostResult(RequestBean request, ResponseBean response) {
            }
        });
    }

    /**
     * Show the dialog to select the duration, then start the roll call.
     *
     * @param countRecord Number of check-in records.
     */
    private void startCallRoll(int countRecord) {
        // The dialog gets the record count and the configured limit; its callback stores the
        // chosen seconds in leftSeconds before the network check, then sends that value as the
        // duration.
        new SignInTimeDialog().show(
                context,
                countRecord,
                courseSigninTimes,
                selectedTime -> {
                    leftSeconds = selectedTime;
                    if (!checkNetwork()) {
                        return;
                    }
                    StartCallRollRequest request = new StartCallRollRequest();
                    request.setDuration(leftSeconds);
                    ServerRequestSender.sendRequest(request, new StartCallRollCallback(
                            TeacherSignManager.this, context));
                });

    }

    /**
     * This interface api returns the check-in records.
     *
     * @param context Current context.
     */
    private void loadSigninRecords(final Context context) {
        if (!checkNetwork()) {
            return;
        }
        LiveGetCourseSigninListRequest request = new LiveGetCourseSigninListRequest();
        // Assumes liveSession and the live info of its cast manager are non-null; bindViews accepts
        // a null liveSession but this path does not. The live's course id is the section's id.
        request.setSectionId(liveSession.getLiveCastManager().getLiveInfo().getCourseId());
        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(context) {
            @Override
            public void doNotifyResult(RequestBean request, ResponseBean response) {
                // A null or empty record list counts as zero records; for example, three records
                // pass 3 to startCallRoll, which then opens the duration dialog.
                if (response instanceof LiveGetCourseSigninListResponse
                        && response.getResponseCode() == 0
                        && response.getRtnCode_() == 0) {
                    LiveGetCourseSigninListResponse r = (LiveGetCourseSigninListResponse) response;
                    List<LiveGetCourseSigninListResponse.Records> result = r.getRecords();
                    int countRecord = 0;
                    if (!ListUtils.isListEmpty(result)) {
                        countRecord = result.size();
                    }
                    startCallRoll(countRecord);
                } else {
                    // A failed record request ends the flow, so no duration dialog is shown.
                    ToastHelper.makeToast(ApplicationWrapper.getInstance().getContext(),
                            ApplicationWrapper.getInstance().getContext().getString(
                                    CourseStringRes.course_connect_server_fail_prompt_toast),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void prePostResult(RequestBean request, ResponseBean response) {
            }
        });
    }

    /**
     * Ask the user whether to close the check-in. On confirmation a running
     * roll call is stopped, otherwise the views are reset.
     */
    private void showCloseDialog() {
        // The dialog needs an Activity for its fragment manager.
        if (!(context instanceof Activity)) {
            CourseLog.LOG.error(TAG, "context is not activity");
            return;
        }
        Activity activity = (Activity) context;
        HwDialogFragment.DialogBuilder builder = DialogBuilderFactory.createBuilder(activity);
        builder.setContent(context.getString(CourseStringRes.course_sign_in_close_tip));
        builder.setEventListener(new DialogListener() {
            @Override
            public void onConfirmClicked(HwDialogFragment dialog) {
                super.onConfirmClicked(dialog);
                // While the roll call runs, closing asks the server to stop it, and the state
                // changes only in that request's callback. In any other state the button, the
                // status text and state 1 are reset locally, which also hides the floating layout.
                if (signInState == 2) {
                    stopCallRoll();
                } else {
                    signInButton.setText(
                            context.getResources().getString(CourseStringRes.course_sign_in));
                    signInButton.setEnabled(true);
                    statusText.setText(context.getResources().getQuantityString(
                            CoursePluralsRes.course_sign_in_time_last, 0, 0));
                    statusText.setTextColor(
                            context.getResources().getColor(CourseColorRes.emui_primary_inverse));
                    signInState = 1;
                    updateViewState();
                }
                // The dialog is dismissed in both branches, without waiting for the result of the
                // stop request.
                dialog.dismiss();
            }
        });
        builder.build().show(activity.getFragmentManager(), TAG);
    }

    private void onSignInClicked() {
        // With no students in the room the click does nothing.
        if (hasNoStudents()) {
            return;
        }
        if (!WorkKeyManager2.getInstance().isPad()) {
            // Except on tablets, the sign-in layout takes a third of the available width, for
            // example 360 pixels out of 1080.
            signInLayout.getLayoutParams().width = ScreenUiHelper.getAvailableWidth(context) / 3;
        }
        // courseSigninTimes is cached after the first config load, so later clicks go straight to
        // the record request.
        if (courseSigninTimes <= 0) {
            loadSigninTimes(context);
        } else {
            loadSigninRecords(context);
        }
        // The listeners for the floating layout and the close image are installed again on each
        // click.
        bindListeners();
    }

    private void refreshSignInStatus() {
        if (!checkNetwork()) {
            return;
        }
        // When CallRollStateChecker.isInMultiWindow reports true, no popup is shown.
        if (CallRollStateChecker.isInMultiWindow(context)) {
            return;
        }
        showSignInPopup();
        // A finished roll call gets one more list query and no timer. Otherwise a single poller is
        // created that ticks every 2000 ms, starts from the last remainingSeconds reported by the
        // countdown and queries the list again on each tick.
        if (signInState == 3) {
            queryCallRollUsers();
        } else {
            // The null check keeps a single poller; the field is cleared again by a successful
            // stop, by a finished status in queryLastCallRoll or by release.
            if (rollCallTimer == null) {
                rollCallTimer = CallRollTimer.create(2000,
                        remainingSeconds,
                        new Handler(),
                        new CallRollTimer.TimerCallback() {
                            @Override
                            public void onTick(int elapsedSeconds, int remainingSeconds) {
                                queryCallRollUsers();
                            }

                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onFinish(boolean cancelled, int remainingSeconds) {
                            }
                        });
                rollCallTimer.start();
            }
        }
    }

    private void stopCallRoll() {
        if (!checkNetwork()) {
            return;
        }
        StopCallRollRequest stopCallRollRequest = new StopCallRollRequest();
        stopCallRollRequest.setCallRollId(callRollId);
        ServerRequestSender.sendRequest(stopCallRollRequest,
                new CourseCommonServerCallBack(context) {
                    @Override
                    public void doNotifyResult(RequestBean request, ResponseBean response) {
                        if (response instanceof BaseResponseBean
                                && response.getResponseCode() == 0
                                && response.getRtnCode_() == 0) {
                            // The timers are cancelled only after the server confirms; on failure
                            // the state stays 2 and the countdown keeps polling.
                            if (countdownTimer != null) {
                                countdownTimer.cancel();
                                countdownTimer = null;
                            }
                            if (rollCallTimer != null) {
                                rollCallTimer.cancel();
                                rollCallTimer = null;
                            }
                            // State 1 makes updateViewState hide the floating layout and enable
                            // the button again.
                            signInState = 1;
                            updateViewState();
                        } else {
                            ToastHelper.makeToast(ApplicationWrapper.getInstance().getContext(),
                                    ApplicationWrapper.getInstance().getContext().getString(
                                            CourseStringRes.course_connect_server_fail_prompt_toast),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void prePostResult(RequestBean request, ResponseBean response) {
                    }
                });
    }

    /**
     * Checks the network and shows the network toast only once until the next
     * successful response.
     *
     * @return true if the network is available.
     */
    private boolean checkNetworkWithToast() {
        boolean isOk = true;
        // Returns false whenever the network is down, but shows the toast only while
        // netErrorToastShown is false.
        if (!NetworkStateHelper.hasNetwork(context)) {
            if (!netErrorToastShown) {
                ToastHelper.makeResToast(ApplicationWrapper.getInstance().getContext(),
                        CourseStringRes.video_no_available_network_prompt_toast,
                        Toast.LENGTH_SHORT).show();
                netErrorToastShown = true;
                CourseLog.LOG.error(TAG, "network is not connect and isShowNetErrorToast is false");
            }
            isOk = false;
        }
        return isOk;
    }

    private void queryCallRollUsers() {
        if (!checkNetwork()) {
            return;
        }
        GetCallRollUserListRequest request = new GetCallRollUserListRequest();
        // Asks for the signed and unsigned users of the roll call identified by callRollId.
        request.setCallRollId(callRollId);
        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(context) {
            @Override
            public void doNotifyResult(RequestBean request, ResponseBean response) {
                if (response instanceof BaseResponseBean
                        && response.getResponseCode() == 0
                        && response.getRtnCode_() == 0) {
                    // A successful response of any other type is ignored, with no toast.
                    if (response instanceof GetCallRollUserListResponse) {
                        GetCallRollUserListResponse getCallRollUserListResponse =
                                (GetCallRollUserListResponse) response;
                        // The popup view gets both lists again on every successful poll.
                        signInView.setSignInData(
                                getCallRollUserListResponse.getCallRollUserList(),
                                getCallRollUserListResponse.getUnCallRollUserList());
                    }
                } else {
                    // Unlike queryLastCallRoll, a failed poll shows a toast every time, even on
                    // each rollCallTimer tick.
                    ToastHelper.makeToast(ApplicationWrapper.getInstance().getContext(),
                            ApplicationWrapper.getInstance().getContext().getString(
                                    CourseStringRes.course_connect_server_fail_prompt_toast),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void prePostResult(RequestBean request, ResponseBean response) {
            }
        });
    }

    /**
     * Resets the sign-in state to default when
     * {@link EduIMData#noStudentsInLiveRoom()} reports no students.
     */
    private void resetIfEmpty() {
        // Only overrides a state that is already set; queryLastCallRoll calls this right after
        // setting state 2, so an empty room is shown in the default state.
        if (hasNoStudents()) {
            signInState = 0;
        }
    }

    /**
     * Updates {@link #touchMoveLayout}, the sign-in button and the texts for
     * the current sign-in state.
     */
    final void updateViewState() {
        switch (signInState) {
            // The default state hides the floating layout and disables the button through
            // showOrUpdateState.
            case 0:
                showOrUpdateState(true);
                break;
            case 1:
                touchMoveLayout.setVisibility(View.GONE);
                signInButton.setEnabled(true);
                signInButton.setText(
                        context.getResources().getString(CourseStringRes.course_sign_in));
                // The click listener is replaced, so a later click starts a new roll call.
                signInButton.setOnClickListener(new ClickDebounceListener(view -> {
                    onSignInClicked();
                }));
                break;
            case 2:
                // The running state shows the floating layout and disables the button, so no
                // second roll call can be started.
                touchMoveLayout.setVisibility(View.VISIBLE);
                signInButton.setEnabled(false);
                signInButton.setText(context.getResources()
                        .getString(CourseStringRes.course_signing_in));
                // The counts start from zero responded and classStudentCount; queryLastCallRoll
                // overwrites them with server values right after calling this.
                countText.setText(context.getResources().getString(
                        CourseStringRes.course_sign_in_count_window, 0));
                classCountText.setText(context.getResources().getString(
                        CourseStringRes.course_sign_in_class_count_window, classStudentCount));
                // leftSeconds carries one extra second: queryLastCallRoll stores leftTime + 1, so
                // a leftTime of 30 gives 31 here and the status shows 30.
                statusText.setText(context.getResources().getQuantityString(
                        CoursePluralsRes.course_sign_in_time_last, leftSeconds - 1, leftSeconds - 1));
                // Created only once, because queryLastCallRoll calls this on every tick while the
                // roll call runs; each tick records the remaining seconds and, when the network is
                // up, fetches the latest roll call state.
                if (countdownTimer == null) {
                    countdownTimer = CallRollTimer.create(signInTimeoutMillis,
                            leftSeconds,
                            new Handler(),
                            new CallRollTimer.TimerCallback() {
                                @Override
                                public void onTick(int elapsedSeconds, int remainingSeconds) {
                                    // Stored so that a later rollCallTimer starts from the
                                    // remaining seconds of the countdown.
                                    TeacherSignManager.this.remainingSeconds = remainingSeconds;
                                    if (checkNetworkWithToast()) {
                                        queryLastCallRoll();
                                    }
                                }

                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onFinish(boolean cancelled, int remainingSeconds) {
                                }
                            });
                    countdownTimer.start();
                }
                break;
            case 3:
                // The visibility of the floating layout is left unchanged, so the final counts set
                // by queryLastCallRoll stay in place.
                signInButton.setEnabled(true);
                signInButton.setText(
                        context.getResources().getString(CourseStringRes.course_sign_in));
                signInButton.setOnClickListener(new ClickDebounceListener(view -> {
                    onSignInClicked();
                }));
                statusText.setTextColor(
                        context.getResources().getColor(CourseColorRes.emui_primary_inverse));
                break;
            default:
                break;
        }
    }

    public void release() {
        // Both timers are cancelled and the context is dropped; after this isActivityGone returns
        // true, so pending responses are ignored.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (rollCallTimer != null) {
            rollCallTimer.cancel();
            rollCallTimer = null;
        }

        context = null;
    }

    public void bindViews(View root, HwButton button) {
        // The context comes from root, so every later call needs bindViews to have run first.
        this.context = root.getContext();
        this.signInButton = button;
        this.touchMoveLayout = root.findViewById(CourseIdRes.sign_in_touchmove_container);
        // The button is made visible only for member type 1 with a presenter present; otherwise
        // its visibility stays as the layout set it.
        if (liveSession != null
                && liveSession.getSessionState().getMember().getType() == 1) {
            button.setVisibility(View.VISIBLE);
        }

        button.setOnClickListener(new ClickDebounceListener(view -> {
            this.onSignInClicked();
        }));
        signInLayout = root.findViewById(CourseIdRes.sign_in_layout);
        signInContainer = root.findViewById(CourseIdRes.sign_in_container);
        // These views are looked up inside signInContainer, so it must exist in the root layout.
        statusText = signInContainer.findViewById(CourseIdRes.sign_in_status_text);
        countText = signInContainer.findViewById(CourseIdRes.sign_in_count_text);
        classCountText = signInContainer.findViewById(CourseIdRes.sign_in_classcount_text);
        closeImage = signInContainer.findViewById(CourseIdRes.sign_in_close_image);
        // The roll call id is read once, here, from EduIMData.
        callRollId = EduIMData.getTeacherCallRollId();
    }

    public void dismissPopup(boolean hide) {
        // Dismisses only when asked to hide and the popup exists and is showing; otherwise it does
        // nothing.
        if (hide && (null != signInPopup && signInPopup.isShowing())) {
            signInPopup.dismiss();
        }
    }

    public void bindListeners() {
        // Tapping a child of the floating layout opens the popup and starts list polling; the
        // close image asks whether to end the roll call.
        touchMoveLayout.setOnChildViewClickListener(view -> {
            this.refreshSignInStatus();
        });
        closeImage.setOnClickListener(view -> {
            showCloseDialog();
        });
    }

    public void showOrUpdateState(boolean isHidden) {
        // true hides the floating layout and disables the button; false applies the full view
        // state. The default case of updateViewState calls back with true, so the two methods
        // never loop.
        if (isHidden) {
            touchMoveLayout.setVisibility(View.GONE);
            signInButton.setEnabled(false);
            signInButton.setText(
                    context.getResources().getString(CourseStringRes.course_sign_in));
        } else {
            this.updateViewState();
        }
    }

    public void queryLastCallRoll() {
        // There is no network check here; the countdown timer checks with checkNetworkWithToast
        // before calling.
        GetLastCallRollRequest request = new GetLastCallRollRequest();
        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(context) {
            @Override
            public void doNotifyResult(RequestBean request, ResponseBean response) {
                // Responses that arrive after the activity is gone are dropped, and that check
                // also releases the timers.
                if (isActivityGone()) {
                    return;
                }
                if (response instanceof BaseResponseBean
                        && response.getResponseCode() == 0
                        && response.getRtnCode_() == 0) {
                    // A successful response re-arms the one-time network toast.
                    netErrorToastShown = false;
                    if (response instanceof GetLastCallRollResponse) {
                        GetLastCallRollResponse getLastCallRollResponse =
                                (GetLastCallRollResponse) response;
                        // Statuses 0 and 1 are handled as an ongoing roll call and 2 as a finished
                        // one; any other status changes nothing.
                        if (getLastCallRollResponse.getStatus() == 0
                                || getLastCallRollResponse.getStatus() == 1) {
                            GetLastCallRollResponse.OngoingCallRollInfo ongoingCallRollInfo
                                    = getLastCallRollResponse.getOngoingCallRollInfo();
                            if (ongoingCallRollInfo == null) {
                                return;
                            }
                            // Unless resetIfEmpty overrides it, state 2 makes updateViewState
                            // create the countdown timer if none exists.
                            signInState = 2;
                            resetIfEmpty();
                            // One second is added because updateViewState displays leftSeconds -
                            // 1.
                            leftSeconds = ongoingCallRollInfo.getLeftTime() + 1;
                            updateViewState();
                            // These texts are set even when resetIfEmpty has switched to state 0.
                            countText.setText(context.getResources().getString(
                                    CourseStringRes.course_sign_in_count_window,
                                    ongoingCallRollInfo.getRespondedCount()));
                            classCountText.setText(context.getResources().getString(
                                    CourseStringRes.course_sign_in_class_count_window,
                                    ongoingCallRollInfo.getTotalCount()));
                            statusText.setText(context.getResources().getQuantityString(
                                    CoursePluralsRes.course_sign_in_time_last,
                                    ongoingCallRollInfo.getLeftTime(),
                                    ongoingCallRollInfo.getLeftTime()));
                            statusText.setTextColor(context.getResources()
                                    .getColor(CourseColorRes.emui_primary_inverse));
                        } else if (getLastCallRollResponse.getStatus() == 2) {
                            GetLastCallRollResponse.FinishedCallRollInfo finishedCallRollInfo =
                                    getLastCallRollResponse.getFinishedCallRollInfo();
                            if (finishedCallRollInfo == null) {
                                return;
                            }
                            signInState = 3;
                            // State 3 enables the button again, so a new roll call can be started.
                            updateViewState();
                            countText.setText(context.getResources().getString(
                                    CourseStringRes.course_sign_in_count_window,
                                    finishedCallRollInfo.getRespondedCount()));
                            classCountText.setText(context.getResources().getString(
                                    CourseStringRes.course_sign_in_class_count_window,
                                    finishedCallRollInfo.getTotalCount()));
                            // The status changes from the remaining time to the end text, shown in
                            // the secondary color.
                            statusText.setText(context.getResources()
                                    .getString(CourseStringRes.course_sign_in_end));
                            statusText.setTextColor(context.getResources()
                                    .getColor(CourseColorRes.emui_text_secondary_inverse));
                            // A finished roll call stops both pollers, so polling ends without a
                            // stop request from this client.
                            if (countdownTimer != null) {
                                countdownTimer.cancel();
                                countdownTimer = null;
                            }
                            if (rollCallTimer != null) {
                                rollCallTimer.cancel();
                                rollCallTimer = null;
                            }
                        }
                    }
                } else {
                    // Failures while offline give at most the single network toast, instead of a
                    // server-failure toast on every tick.
                    if (checkNetworkWithToast()) {
                        ToastHelper.makeToast(ApplicationWrapper.getInstance().getContext(),
                                ApplicationWrapper.getInstance().getContext().getString(
                                        CourseStringRes.course_connect_server_fail_prompt_toast),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void prePostResult(RequestBean request, ResponseBean response) {
            }
        });
    }

    /**
     * Anchor view for the popup; it must be set before showSignInPopup runs.
     */
    public void setRootView(View rootView) {
        this.rootView = rootView;
    }
}
