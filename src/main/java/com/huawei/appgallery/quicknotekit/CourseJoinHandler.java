/*
 * Shows a dialog in which the user types a course id, then drives a chain of server requests that
 * ends in opening the live room. onEvent stores the context and opens the dialog. Confirming it
 * sends startCourse, whose reply picks a branch by role. A teacher goes through
 * requestApplicationStatus, handleApplicationStatus and enterCourse, while anyone else goes
 * through joinCourse. All steps share the stored context, the dialog, and the tip and divider
 * views captured when the dialog layout is built. A submitting flag blocks a second confirm while
 * a request is in flight, and several reply handlers clear it again.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.foundation.ui.framework.dispatcher.CardEventDispatcher;
import com.huawei.appgallery.foundation.ui.framework.uikit.Launcher;
import com.huawei.appgallery.foundation.ui.framework.uikit.ProtocolRoute;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.im.constant.EduIMData;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.onlinecourse.impl.service.createcourse.CourseOrgPermissionDialogs;
import com.huawei.onlinecourse.impl.service.entrance.bean.EnterCourseRequest;
import com.huawei.onlinecourse.impl.service.entrance.bean.GetApplicationStatusRequest;
import com.huawei.onlinecourse.impl.service.entrance.bean.GetApplicationStatusResponse;
import com.huawei.onlinecourse.impl.service.entrance.bean.JoinCourseRequest;
import com.huawei.onlinecourse.impl.service.entrance.bean.StartCourseRequest;
import com.huawei.onlinecourse.impl.service.entrance.bean.StartCourseResponse;
import com.huawei.onlinecourse.impl.service.section.api.EnterSectionResponse;
import com.huawei.onlinecourse.impl.service.section.api.JoinSectionResponse;
import com.huawei.uikit.phone.hwedittext.widget.HwEditText;

/**
 * 展示输入课程id弹框的类
 */
public class CourseJoinHandler implements CardEventRouter.EventHandler, CardEventDispatcher.Listenner {
    /**
     * Set anew on every onEvent; every request callback, tip and dialog uses it, so onEvent must
     * run before any other method does its work.
     */
    private Context context;
    /**
     * Kept so dismissDialog can close the input dialog after a join succeeds or after the server
     * error dialog is shown.
     */
    private HwDialogFragment dialog;

    // 正在提交
    private boolean submitting = false;

    // 错误提示
    private TextView errorTipView;
    /**
     * errorTipView and dividerView stay null until onCustomViewInited runs for the input dialog,
     * which is why showTip checks both before touching them.
     */
    private View dividerView;

    /**
     * Listener for the one-button server error notice: it runs the base handling first, then
     * closes the notice when its confirm button is pressed.
     */
    private static class DismissDialogListener extends DialogListener {
        @Override
        public void onConfirmClicked(HwDialogFragment hwDialogFragment) {
            super.onConfirmClicked(hwDialogFragment);

            hwDialogFragment.dismiss();
        }
    }

    /**
     * The card bean is not read; only the context matters, and it replaces any context kept from
     * an earlier event.
     */
    @Override
    public void onEvent(Context context, BaseCardBean baseCardBean) {
        this.context = context;

        showInputDialog();
    }

    /**
     * 显示输入课程id的弹框
     */
    private void showInputDialog() {
        // Showing a fragment dialog needs an Activity's fragment manager, so with any other kind
        // of context nothing is shown and no request is ever sent.
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            String title = context.getString(StringRes2.course_go_to_study);
            HwDialogFragment.DialogBuilder builder = DialogBuilderFactory.createBuilder(activity);
            builder.setTitle(title);
            builder.setCustomLayoutId(CourseLayoutRes.course_input_course_id_dialog);
            // The anonymous listener keeps its own reference to the edit text, filled in
            // onCustomViewInited, and reads it when confirm is clicked.
            builder.setEventListener(new DialogListener() {
                HwEditText editText;

                @Override
                public void onConfirmClicked(HwDialogFragment hwDialogFragment) {
                    super.onConfirmClicked(hwDialogFragment);
                    // A confirm tap while a request is still pending is ignored, so the same id is
                    // not submitted twice.
                    if (submitting) {
                        return;
                    }
                    String input = editText.getText().toString().trim();
                    // Input is trimmed first, so an entry of only spaces counts as empty: the
                    // error tip is shown and submitting stays false, allowing another try.
                    if (StringUtils2.isEmpty(input)) {
                        // 显示错误提示
                        showTipResource(true, StringRes2.course_join_error);
                        return;
                    }
                    // The flag is set before the request goes out; the failure branch of
                    // startCourse, the joinCourse callback and the application status callback
                    // clear it.
                    submitting = true;
                    startCourse(input);
                }

                @Override
                public void onCustomViewInited(View customView) {
                    super.onCustomViewInited(customView);
                    // The views are looked up once the custom layout has been inflated, which also
                    // makes showTip able to update the tip and divider.
                    editText = (HwEditText) customView.findViewById(ViewIds8.et_course_id);
                    errorTipView = (TextView) customView.findViewById(ViewIds8.tv_error_tip);
                    dividerView = customView.findViewById(ViewIds8.view_divider);
                }
            });
            dialog = builder.build();
            dialog.show(activity.getFragmentManager(), "ShowInputDialogListener");
        }
    }

    /**
     * 开启课程
     *
     * @param displayCourseId 课程id
     */
    private void startCourse(final String displayCourseId) {
        // The reply decides the path: failure shows a tip inside the input dialog; success routes
        // teachers to the permission check and everyone else to joinCourse.
        StartCourseRequest request = new StartCourseRequest();
        request.setDisplayCourseId(displayCourseId);
        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(context) {
            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }

            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                // Success needs all three conditions: the reply is a StartCourseResponse, the
                // response code is 0 and the return code is 0; any other result falls into the tip
                // branch.
                if (!((responseBean instanceof StartCourseResponse) && responseBean.getResponseCode() == 0
                        && responseBean.getRtnCode_() == 0)) {
                    submitting = false;
                    int tipId;
                    // The return code picks the tip text. For example, 1076105729 and 1076105731
                    // both give the deactivated-content tip, while a code with no case of its own
                    // gives the generic join error.
                    switch (responseBean.getRtnCode_()) {
                        case 1076105222:
                            tipId = StringRes2.course_teacher_exit;
                            break;
                        case 1076105729:
                        case 1076105731:
                            tipId = StringRes2.course_report_deactivate_content;
                            break;
                        case 1076105223:
                            tipId = StringRes2.course_not_open_for_your_class;
                            break;
                        default:
                            tipId = StringRes2.course_join_error;
                    }
                    showTipResource(true, tipId);
                    return;
                }

                StartCourseResponse startCourseResponse = (StartCourseResponse) responseBean;
                // The numeric live room id is turned into a string before being passed along.
                String roomId = String.valueOf(startCourseResponse.getLiveroomId());
                if (startCourseResponse.isTeacher()) {
                    requestApplicationStatus(
                            roomId,
                            startCourseResponse.getStartTime(),
                            startCourseResponse.getEarlyEnterMaxTime(),
                            startCourseResponse.getCourseId(),
                            startCourseResponse.getOrgId());
                } else {
                    joinCourse(roomId, startCourseResponse.getCourseId());
                }
            }
        });
    }

    /**
     * 加入课程
     *
     * @param roomId 房间id
     */
    private void joinCourse(String roomId, long courseId) {
        JoinCourseRequest request = new JoinCourseRequest();
        request.courseId = courseId;
        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(context) {
            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }

            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                // With no response there is nothing to inspect, so the callback returns at once.
                if (responseBean == null) {
                    return;
                }
                // The return code is offered to RtnCodeHandler first; when it reports the code as
                // handled, none of the branches below run.
                RtnCodeParams iJudgeRet = new RtnCodeParams(responseBean.getRtnCode_(), CourseJoinHandler.this.context,
                        false);
                if (RtnCodeHandler.handle(iJudgeRet)) {
                    return;
                }
                ResponseCodeChecker responseCodeChecker = new ResponseCodeChecker(responseBean);
                // On success the tip is cleared, the response is converted into the live course
                // info, the IM room id is stored, the live room is opened if its route is
                // registered, and the input dialog is closed.
                if (responseBean instanceof JoinSectionResponse && responseBean.getResponseCode() == 0
                        && responseBean.getRtnCode_() == 0) {
                    JoinSectionResponse response = (JoinSectionResponse) responseBean;
                    showTip(false, null);
                    LiveCourseInfo info = LiveSectionConverter.convertJoinSection(response);
                    EduIMData.setRoomId(response.getLiveRoomId());
                    if (ActivityUtil.isUriRegistered("liveroom.activity")) {
                        ProtocolRoute launchRoute = new ProtocolRoute("liveroom.activity", info);
                        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from
                        // a context that is not an Activity.
                        if (!(CourseJoinHandler.this.context instanceof Activity)) {
                            launchRoute.getIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        Launcher.getInstance().launch(CourseJoinHandler.this.context, launchRoute);
                    }
                    dismissDialog();
                } else if (responseCodeChecker.isRetryable()) {
                    showTip(true, matchRtnCodeToast());
                } else if (responseCodeChecker.matchesCode1076105990()) {
                    CourseOrgPermissionDialogs.showLimitedPermissionDialog(CourseJoinHandler.this.context,
                            CourseJoinHandler.this.context.getString(StringRes2.course_has_disable));
                } else if (responseCodeChecker.matchesCode1076166405()) {
                    CourseOrgPermissionDialogs.showTrialLimitDialog(CourseJoinHandler.this.context);
                } else {
                    showLoginErrorDialog();
                    dismissDialog();
                }
                // Reached on every branch above, but not after the early returns for a null
                // response or a code handled by RtnCodeHandler.
                submitting = false;
            }
        });
    }


    /**
     * 获取申请状态
     */
    private void requestApplicationStatus(final String roomId, final String startTime, final int earlyEnterMaxTime,
            final long courseId, final long orgId) {
        // The request carries no course data; the values captured from the start reply are only
        // forwarded to handleApplicationStatus.
        GetApplicationStatusRequest request = new GetApplicationStatusRequest();
        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(context) {

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }

            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                // Cleared before the result is examined, so after a failure toast or a permission
                // dialog the teacher can confirm again.
                submitting = false;
                if (responseBean instanceof GetApplicationStatusResponse && responseBean.getResponseCode() == 0
                        && responseBean.getRtnCode_() == 0) {
                    GetApplicationStatusResponse resp = (GetApplicationStatusResponse) responseBean;
                    handleApplicationStatus(resp, roomId, startTime, earlyEnterMaxTime, courseId, orgId);
                } else {
                    // The toast uses the application context rather than the stored one.
                    ToastHelper.makeResToast(ApplicationWrapper.getInstance().getContext(),
                            StringRes2.course_connect_server_fail_prompt_toast, Toast.LENGTH_SHORT)
                            .show();
                    AppLogs.LOG.error("ShowInputDialogListener", "Get application status failed!");
                }
            }
        });
    }

    /**
     * The first matching branch wins. Example: orgId 0 with an enabled teacher enters the course.
     * A nonzero orgId with org teacher info enters only if the org teacher is available and
     * otherwise shows the status dialog. Trial status 1 with approve status -1 shows the
     * trial-expired notice, and any other case shows the limited-permission dialog.
     */
    private void handleApplicationStatus(GetApplicationStatusResponse resp, String roomId, String startTime,
            int earlyEnterMaxTime, long courseId, long orgId) {
        if ((0L == orgId) && CourseOrgPermissionDialogs.isTeacherEnabled(resp)) {
            enterCourse(roomId, startTime, earlyEnterMaxTime, courseId, orgId);
        } else if (orgId != 0 && resp != null && resp.getOrgTeacherStatusInfo() != null) {
            if (CourseOrgPermissionDialogs.isOrgTeacherAvailable(resp)) {
                //有班级并且已认证的情况
                enterCourse(roomId, startTime, earlyEnterMaxTime, courseId, orgId);
            } else {
                // 班级不通过
                CourseOrgPermissionDialogs.showTeacherStatusDialog(context, resp, "class");
            }
        } else if (resp.getTrialStatus() == 1 && resp.getApproveStatus() == -1) {
            // 试用已经过期弹框
            ActivityUtil.showTrialExpiration(context);
        } else {
            CourseOrgPermissionDialogs.showLimitedPermissionDialog(context, context.getString(StringRes2.course_enter_class_limited_stop_tips_new));
        }
    }

    /**
     * Resolves the string resource and passes it to showTip; without a context it does nothing.
     */
    private void showTipResource(boolean isError, int resId) {
        if (context == null) {
            return;
        }
        showTip(isError, context.getResources().getString(resId));
    }

    /**
     * An error paints the divider red and shows the message. A non-error restores the divider
     * colour and hides the tip. Either view being null just skips that part.
     */
    private void showTip(boolean isError, String message) {
        if (context == null) {
            return;
        }
        if (dividerView != null) {
            Resources resources = context.getResources();
            dividerView.setBackgroundColor(isError ? Color.RED : resources.getColor(ColorResources6.course_list_divider));
        }
        if (errorTipView != null) {
            errorTipView.setVisibility(isError ? View.VISIBLE : View.GONE);
            errorTipView.setText(message);
        }
    }

    /**
     * dismissAllowingStateLoss lets the dialog close even when the callback arrives after the
     * activity saved its state; an IllegalStateException is logged, not thrown.
     */
    private void dismissDialog() {
        if (dialog != null) {
            try {
                dialog.dismissAllowingStateLoss();
            } catch (IllegalStateException e) {
                AppLogs.LOG.error("input course id dialog", "illegal state");
            }
        }
    }

    // 进入课程
    private void enterCourse(final String roomId, final String startTime, final int earlyEnterMaxTime,
            final long courseId, long orgId) {
        if (context == null) {
            return;
        }

        // Example: the start is 10 minutes away (600000 ms) and earlyEnterMaxTime is 5, so the
        // limit is 300000 ms and the too-early toast is shown. A start time already past gives a
        // negative value and the request goes ahead. The 1000L keeps the product in long
        // arithmetic.
        long time = TimeFormatUtil2.parseUtcMillis(startTime) - System.currentTimeMillis();
        if (time > earlyEnterMaxTime * 1000L * 60L) {
            // 提示进入时间还没到
            ToastHelper.makeToast(ApplicationWrapper.getInstance().getContext(), ApplicationWrapper.getInstance().getContext().getString(StringRes2.course_teacher_can_not_startlive_advance_tips, earlyEnterMaxTime), Toast.LENGTH_SHORT).show();
        } else {
            // 进入课程
            EnterCourseRequest request = new EnterCourseRequest();
            request.courseId = courseId;
            ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(context) {
                @Override
                public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
                }

                @Override
                public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                    // Any return code is offered to RtnCodeHandler first; when it reports the code
                    // as handled, no launch and no failure toast happen here.
                    boolean intercepted = false;
                    if (responseBean != null) {
                        intercepted = RtnCodeHandler.handle(responseBean.getRtnCode_(), "class",
                                CourseJoinHandler.this.context, false);
                    }
                    if (intercepted) {
                        return;
                    }

                    if ((responseBean instanceof EnterSectionResponse) && responseBean.getResponseCode() == 0
                            && responseBean.getRtnCode_() == 0) {
                        EnterSectionResponse response = (EnterSectionResponse) responseBean;
                        LiveCourseInfo info = LiveSectionConverter.convertEnterSection(response);
                        // The IM room id is set from the converted info's course id, not from the
                        // live room id used in joinCourse.
                        EduIMData.setRoomId(info.getCourseId());
                        if (ActivityUtil.isUriRegistered("liveroom.activity")) {
                            ProtocolRoute launchRoute = new ProtocolRoute("liveroom.activity", info);
                            if (!(CourseJoinHandler.this.context instanceof Activity)) {
                                launchRoute.getIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            Launcher.getInstance().launch(CourseJoinHandler.this.context, launchRoute);
                        }
                    } else {
                        // Any other outcome, including a null response, ends in a short toast
                        // whose text comes from matchRtnCodeToast.
                        ToastHelper.makeToast(CourseJoinHandler.this.context, matchRtnCodeToast(), Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            });
        }
    }

    /**
     * 提示服务器错误
     */
    private void showLoginErrorDialog() {
        // The notice needs an Activity that has not been destroyed; in any other case it is
        // silently skipped.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;

            if (activity.isDestroyed()) {
                return;
            }

            HwDialogFragment.DialogBuilder builder = DialogBuilderFactory.createBuilder(activity);
            // Both texts are resolved through the application context.
            builder.setContent(ApplicationWrapper.getInstance().getContext().getResources().getString(StringRes2.course_login_server_error));
            builder.setButtonType(CrossUiDialogButtonType.ONLY_CONFIRM);
            builder.setConfirmText(ApplicationWrapper.getInstance().getContext().getResources().getString(
                    StringRes2.course_button_know));
            builder.setEventListener(new DismissDialogListener());
            builder.build().show(activity.getFragmentManager(), "ShowInputDialogListener");
        }
    }
}
