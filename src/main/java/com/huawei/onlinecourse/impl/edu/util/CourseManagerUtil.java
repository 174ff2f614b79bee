/*
 * Implements LogicClassService for joining and quitting a course. Each operation first shows a
 * loading dialog. It then sends a request with a random request id through ServerRequestSender and
 * returns a Task. The callback hides the dialog, maps return codes to a toast or a success dialog,
 * posts list refresh events, reports a BI result and completes the Task with a ResultBean. The
 * loading dialog is kept in one static field shared by every call. showQuitLogicClassTipDialog
 * asks the user to confirm before calling quitLogicClass.
 */
package com.huawei.onlinecourse.impl.edu.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.crossuikit.widget.dialog.HwLoadingDialogFragment;
import com.huawei.appgallery.quicknotekit.ApiBinding;
import com.huawei.appgallery.quicknotekit.CommonResponse;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.LogicClassService;
import com.huawei.appgallery.quicknotekit.ResultBean;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.RuntimeTypeMarker;
import com.huawei.appgallery.quicknotekit.RtnCodeToast;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.quicknotekit.TaskCompletion;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.edu.server.request.JoinLogicClassRequest;
import com.huawei.onlinecourse.impl.edu.server.request.QuitLogicClassRequest;
import com.huawei.onlinecourse.impl.im.OnlineCourseBiReport;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.secure.android.common.util.SafeString;

import java.util.UUID;

@ApiBinding(uri = LogicClassService.class)
@RuntimeTypeMarker
public class CourseManagerUtil implements LogicClassService {
    /**
     * Each showLoadingDialog call overwrites this field, so only the most recently shown dialog
     * can be dismissed through it. It is never cleared.
     */
    private static HwLoadingDialogFragment loadingDialog;

    /**
     * Listener for the confirm-only dialog: confirming just closes the dialog.
     */
    private static class ConfirmListener extends DialogListener {
        @Override
        public void onConfirmClicked(HwDialogFragment dialog) {
            super.onConfirmClicked(dialog);
            // dismissAllowingStateLoss avoids the exception that plain dismiss throws after the
            // activity has saved its state.
            dialog.dismissAllowingStateLoss();
        }
    }

    //加入课程返回码对应提示
    private static String joinErrorText(int code) {
        // Maps a join return code to a localized message; unknown codes fall back to the default
        // toast text. The first two codes share one message.
        switch (code) {
            case 1076105985:
            case 1076166432:
                return ApplicationWrapper.getInstance().getContext().getString(
                        CourseStringRes.course_current_course_not_exist);
            case 1076106035:
                return ApplicationWrapper.getInstance().getContext().getString(
                        CourseStringRes.course_join_course_exceeds_limit);
            case 1076106036:
                return ApplicationWrapper.getInstance().getContext().getString(
                        CourseStringRes.course_join_courses_exceeds_limit_current_day);
            case 1076106037:
                String text = ApplicationWrapper.getInstance().getContext().getString(
                        CourseStringRes.course_join_already);
                // This error path also posts a home course list refresh, besides returning its
                // message.
                LiveDataEventBus.getChannel("REFRESH_HOME_COURSE_LIST").setValue(true);
                return text;
            case 1076166435:
                return ApplicationWrapper.getInstance().getContext().getString(
                        CourseStringRes.course_join_unsolicited_application);
            case 1076106039:
                return ApplicationWrapper.getInstance().getContext().getString(
                        CourseStringRes.course_edu_join_finished_course_text_tips);
            default:
                return RtnCodeToast.getDefaultToast();
        }
    }

    /**
     * Package-level entry the callbacks use to close the shared loading dialog.
     */
    static void hideLoadingDialog() {
        dismissLoadingDialog();
    }

    //退出课程返回码对应提示
    private static String quitErrorText(int code) {
        // The first two codes are the same as in joinErrorText but map to the quit failure message
        // here.
        switch (code) {
            case 1076105985:
            case 1076166432:
                return ApplicationWrapper.getInstance().getContext().getString(
                        CourseStringRes.course_quit_fail);
            case 1076101379:
                return ApplicationWrapper.getInstance().getContext().getString(
                        CourseStringRes.course_quit_already);
            case 1076106241:
                return ApplicationWrapper.getInstance().getContext().getString(
                        CourseStringRes.course_quit_not_allowed_exit_living);
            default:
                return RtnCodeToast.getDefaultToast();
        }
    }

    private static void showLoadingDialog(Context context) {
        // For a non-Activity context no dialog is shown, and loadingDialog keeps whatever value it
        // held before.
        if (!(context instanceof Activity)) {
            CourseLog.LOG.error("CourseManagerUtil", "context is not Activity");
            return;
        }
        loadingDialog = new HwLoadingDialogFragment.LoadingDialogBuilder().build();
        // Uses the framework FragmentManager of the activity; without one the dialog is built but
        // not shown.
        if (((Activity) context).getFragmentManager() != null) {
            loadingDialog.show(((Activity) context).getFragmentManager(), "CourseManagerUtil");
        }
    }

    static void showMessage(Context context, String message) {
        showMessageDialog(context, message);
    }

    private static void dismissLoadingDialog() {
        // Dismisses only a dialog that exists and is currently showing; otherwise nothing happens.
        if (loadingDialog != null && null != loadingDialog.getDialog() && loadingDialog.getDialog().isShowing()) {
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * The request id is a random UUID with its hyphens removed: 36 characters minus 4 hyphens
     * gives 32 hex characters.
     */
    public BaseSecretRequest buildJoinRequest(long logicClassId) {
        JoinLogicClassRequest request = new JoinLogicClassRequest();
        request.setRequestId(SafeString.replace(UUID.randomUUID().toString(), "-", ""));
        request.setLogicClassId(logicClassId);
        return request;
    }

    public QuitLogicClassRequest buildQuitRequest(long logicClassId) {
        QuitLogicClassRequest request = new QuitLogicClassRequest();
        request.setRequestId(SafeString.replace(UUID.randomUUID().toString(), "-", ""));
        request.setLogicClassId(logicClassId);
        return request;
    }

    /**
     * The returned Task completes when the callback calls setResult after the server answers.
     */
    @Override
    public Task<CommonResponse> joinLogicClass(Context context, long logicClassId, boolean showSuccessTip) {
        // 显示加载框
        showLoadingDialog(context);
        TaskCompletion<CommonResponse> result = new TaskCompletion<>();
        JoinCallback callback = new JoinCallback(result, context, showSuccessTip);
        BaseSecretRequest request = buildJoinRequest(logicClassId);
        // The request is sent asynchronously; JoinCallback handles the response.
        ServerRequestSender.sendRequest(request, callback);
        return result.getTask();
    }

    @Override
    public Task<CommonResponse> quitLogicClass(Context context, long logicClassId, boolean finishActivity) {
        // 显示加载框
        showLoadingDialog(context);
        TaskCompletion<CommonResponse> result = new TaskCompletion<>();
        // Same flow as join, but QuitCallback also decides whether to finish the activity.
        QuitCallback callback = new QuitCallback(result, context, finishActivity);
        ServerRequestSender.sendRequest(buildQuitRequest(logicClassId), callback);
        return result.getTask();
    }

    /**
     * Shows a single-button informational dialog. For a non-Activity context it logs and shows
     * nothing.
     */
    private static void showMessageDialog(Context context, String message) {
        if (!(context instanceof Activity)) {
            CourseLog.LOG.error("CourseManagerUtil", "context is not Activity");
            return;
        }

        HwDialogFragment.DialogBuilder dialogBuilder = new HwDialogFragment.DialogBuilder();
        dialogBuilder.setContent(message);
        dialogBuilder.setEventListener(new ConfirmListener());
        dialogBuilder.setButtonType(CrossUiDialogButtonType.ONLY_CONFIRM);
        dialogBuilder.setConfirmText(context.getResources().getString(CourseStringRes.course_know_tip));
        HwDialogFragment dialog = dialogBuilder.build();
        if (((Activity) context).getFragmentManager() != null) {
            dialog.show(((Activity) context).getFragmentManager(), "CourseManagerUtil");
        }
    }

    //加入逻辑班回调
    private static class JoinCallback extends CourseCommonServerCallBack {
        private Context context;
        private final TaskCompletion<CommonResponse> result;
        private boolean showSuccessTip;

        public JoinCallback(TaskCompletion<CommonResponse> result, Context context, boolean showSuccessTip) {
            super(context);
            this.result = result;
            this.context = context;
            this.showSuccessTip = showSuccessTip;
        }

        /**
         * Empty override: nothing is done before the result is posted.
         */
        @Override
        public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
        }

        @Override
        public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
            if (null == result) {
                return;
            }
            // A null result holder or response returns here, before any toast, refresh event or
            // Task result.
            if (null == responseBean) {
                return;
            }

            ResultBean commonResponse = new ResultBean();

            // Join counts as successful when responseCode is 0 and rtnCode is 0 or 1076166433. For
            // example, rtnCode 1076166433 gives the course_join_course_success_tip message, and
            // rtnCode 0 gives the open-course tip. Any other combination shows a toast built from
            // rtnCode.
            if (responseBean.getResponseCode() != 0
                    || (responseBean.getRtnCode_() != 0 && responseBean.getRtnCode_() != 1076166433)) {
                // The BI report records -1 for failure and 0 for success.
                OnlineCourseBiReport.reportEduJoinCourseEventId(-1);
                ToastHelper.makeToast(context, joinErrorText(responseBean.getRtnCode_()),
                        Toast.LENGTH_SHORT).show();
            } else {
                if (showSuccessTip) {
                    String message = null;
                    if (responseBean.getRtnCode_() == 1076166433) {
                        message = context.getResources().getString(CourseStringRes.course_join_course_success_tip);
                    } else {
                        message = context.getResources().getString(CourseStringRes.course_join_open_course_success_tip);
                    }
                    showMessage(context, message);
                }
                // A successful join tells observers to reload the home course list.
                LiveDataEventBus.getChannel("REFRESH_HOME_COURSE_LIST").setValue(true);
                OnlineCourseBiReport.reportEduJoinCourseEventId(0);
            }

            // The Task is filled on both paths, so callers must inspect the codes to tell success
            // from failure.
            commonResponse.setRtnCode(responseBean.getRtnCode_());
            commonResponse.setResultDesc(responseBean.getRtnDesc_());
            commonResponse.setResponseCode(responseBean.getResponseCode());
            result.setResult(commonResponse);
        }

        @Override
        public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
            // The loading dialog is closed first, then handling continues in the superclass.
            hideLoadingDialog();
            super.notifyResult(requestBean, responseBean);
        }
    }

    //退出逻辑班回调
    private static class QuitCallback extends CourseCommonServerCallBack {
        private Context context;
        private final TaskCompletion<CommonResponse> result;
        private boolean finishActivity;

        public QuitCallback(TaskCompletion<CommonResponse> result, Context context, boolean finishActivity) {
            super(context);
            this.result = result;
            this.context = context;
            this.finishActivity = finishActivity;
        }

        @Override
        public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
        }

        @Override
        public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
            if (null == result) {
                return;
            }
            if (null == responseBean) {
                return;
            }
            ResultBean commonResponse = new ResultBean();
            // Quit succeeds only when both responseCode and rtnCode are 0; there is no alternate
            // success code.
            if (responseBean.getResponseCode() != 0 || responseBean.getRtnCode_() != 0) {
                OnlineCourseBiReport.reportEduExitCourseEventId(-1);
                ToastHelper.makeToast(context, quitErrorText(responseBean.getRtnCode_()),
                        Toast.LENGTH_SHORT).show();
            } else {
                // The screen is finished only when the caller asked for it and the context is an
                // Activity.
                if (finishActivity && (context instanceof Activity)) {
                    ((Activity) context).finish();
                }
                // A successful quit refreshes both the home list and the ended course list.
                LiveDataEventBus.getChannel("REFRESH_HOME_COURSE_LIST").setValue(true);
                LiveDataEventBus.getChannel("REFRESH_END_COURSE_LIST").setValue(true);
                OnlineCourseBiReport.reportEduExitCourseEventId(0);
            }
            commonResponse.setRtnCode(responseBean.getRtnCode_());
            commonResponse.setResultDesc(responseBean.getRtnDesc_());
            commonResponse.setResponseCode(responseBean.getResponseCode());
            result.setResult(commonResponse);
        }

        @Override
        public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
            hideLoadingDialog();
            super.notifyResult(requestBean, responseBean);
        }
    }

    /**
     * Asks for confirmation before quitting. Confirming closes the dialog and then calls
     * quitLogicClass on this instance with the captured arguments; nothing happens otherwise.
     */
    @Override
    public void showQuitLogicClassTipDialog(Context context, long logicClassId, boolean finishActivity) {
        if (!(context instanceof Activity)) {
            CourseLog.LOG.error("CourseManagerUtil", "context is not Activity");
            return;
        }

        HwDialogFragment.DialogBuilder dialogBuilder = new HwDialogFragment.DialogBuilder();
        dialogBuilder.setTitle(context.getResources().getString(CourseStringRes.course_quit_tip_title));
        dialogBuilder.setContent(context.getResources().getString(CourseStringRes.course_quit_tip_content));
        dialogBuilder.setEventListener(new DialogListener() {
            @Override
            public void onConfirmClicked(HwDialogFragment dialogFragment) {
                super.onConfirmClicked(dialogFragment);
                dialogFragment.dismissAllowingStateLoss();
                quitLogicClass(context, logicClassId, finishActivity);
            }
        });
        // Gives the confirm (exit) button caution styling.
        dialogBuilder.setButtonCaution(true);
        dialogBuilder.setConfirmText(context.getResources().getString(CourseStringRes.course_exit));
        HwDialogFragment dialog = dialogBuilder.build();
        if (((Activity) context).getFragmentManager() != null) {
            dialog.show(((Activity) context).getFragmentManager(), "CourseManagerUtil");
        }
    }
}
