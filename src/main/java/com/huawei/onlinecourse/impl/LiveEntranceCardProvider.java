/*
 * Parses a JSON parameter string from a live course card and routes the current user into the
 * matching live room, or into the modify-course screen. jumpToLive stores the card values in
 * instance fields, and startCourse either shows a media tips dialog or hands off to
 * dispatchStatus. From there the teacher path runs enterSerie, doEnterSect,
 * teacherStartLiveAdvance and teacherEnterLiveActivity, and the student path runs joinSerie and
 * studentEnterLiveActivity. The server callbacks read the fields asynchronously, so a later
 * jumpToLive call overwrites the values that pending callbacks will use. Both success paths record
 * the room id in EduIMData before starting "liveroom.activity".
 */
package com.huawei.onlinecourse.impl;

import com.huawei.appgallery.quicknotekit.AppStateUtils;
import com.huawei.appgallery.quicknotekit.RtnCodeParams;
import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.AnalyticsUtils;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.ApiBinding;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.ApplicationStatusChecker;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.DialogBuilderFactory;
import com.huawei.appgallery.quicknotekit.CourseDraftUtils;
import com.huawei.appgallery.quicknotekit.LiveCourseInfo;
import com.huawei.appgallery.quicknotekit.LiveSectionConverter;
import com.huawei.appgallery.quicknotekit.MediaSessionManager;
import com.huawei.appgallery.quicknotekit.ResponseCodeChecker;
import com.huawei.appgallery.quicknotekit.RtnCodeHandler;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.quicknotekit.StringEncoder;
import com.huawei.appgallery.quicknotekit.StringUtils;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.api.view.ILiveEntranceProtocol;
import com.huawei.onlinecourse.impl.edu.util.CourseJumpUtil;
import com.huawei.onlinecourse.impl.im.OnlineCourseOperationReport;
import com.huawei.onlinecourse.impl.im.constant.EduIMData;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.onlinecourse.impl.service.createcourse.CourseOrgPermissionDialogs;
import com.huawei.onlinecourse.impl.service.entrance.bean.GetApplicationStatusResponse;
import com.huawei.onlinecourse.impl.service.liveroom.CourseExitDialogHelper;
import com.huawei.onlinecourse.impl.service.section.api.EnterSectionRequest;
import com.huawei.onlinecourse.impl.service.section.api.EnterSectionResponse;
import com.huawei.onlinecourse.impl.service.section.api.JoinSectionRequest;
import com.huawei.onlinecourse.impl.service.section.api.JoinSectionResponse;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields below are written by jumpToLive, or context alone by jumpToModifyCourse, and are read
 * later from status and server callbacks, so one instance keeps the state of the most recent
 * entry.
 */
@ApiBinding(uri = LiveEntranceCardProvider.class)
public class LiveEntranceCardProvider implements ILiveEntranceProtocol {

    /**
     * Used both as the log tag and as the fragment tag of each dialog shown here.
     */
    private static final String TAG = "LiveEntranceCardProvider";
    /**
     * The activity current when a jump method ran; the dialog helpers here return early unless it
     * is an Activity, but doEnterSect and the toast paths pass it on unchecked.
     */
    private Context context;
    private String seriesId;
    /**
     * Section id sent in both the enter and join requests and passed to
     * CourseDraftUtils.queryGroup.
     */
    private long id;
    /**
     * Compared with EduIMData.getRoomId in startCourse and stored there just before the live room
     * activity starts.
     */
    private long liveroomId;
    /**
     * Only the exact value "creator" selects the teacher path; any other value, including an empty
     * or missing one, selects the student path.
     */
    private String role;
    /**
     * Read from the "courseType" key, copied onto the section response and passed to queryGroup.
     */
    private int type;
    private String displayId;

    /**
     * Confirm-only listener for the server error dialog; confirming just dismisses it.
     */
    private static class ServerErrorDialogListener extends DialogListener {
        @Override
        public void onConfirmClicked(HwDialogFragment customDialog) {
            super.onConfirmClicked(customDialog);
            customDialog.dismiss();
        }
    }

    /**
     * 弹框显示的监听
     */
    static class MediaTipsDialogListener extends DialogListener {
        @Override
        public void onConfirmClicked(HwDialogFragment customDialog) {
            super.onConfirmClicked(customDialog);
            customDialog.dismiss();
        }
    }


    @Override
    public void jumpToLive(String params) {
        try {
            // Missing keys do not throw: optString yields an empty string and optLong or optInt
            // yields 0, so only malformed JSON reaches the catch, which logs and does nothing
            // else.
            JSONObject jsonParam = new JSONObject(params);
            seriesId = jsonParam.optString("seriesId");
            jsonParam.optLong("orgId");
            liveroomId = jsonParam.optLong("liveroomId");
            role = jsonParam.optString("role");
            id = jsonParam.optLong("id");
            type = jsonParam.optInt("courseType");
            displayId = jsonParam.optString("displayId");
            // Captured before startCourse so that every dialog and request that follows uses this
            // activity.
            context = AppStateUtils.getCurrentActivity();
            startCourse();
        } catch (JSONException e) {
            AppLogs.LOG.info(TAG, "JSONException");
        }
    }

    private void startCourse() {
        // With no live session running, the course is always dispatched. With a session in room 5,
        // a card for room 5 is dispatched, while a card for room 7 gets the media tips dialog
        // instead.
        if (!MediaSessionManager.getInstance().hasLiveSession() || liveroomId == EduIMData.getRoomId()) {
            AppLogs.LOG.info(TAG, "dispatchByStatus");
            dispatchStatus();
        } else {
            // Without an Activity the tips dialog cannot be shown, so the entry ends here with
            // only a log line.
            if (!(context instanceof Activity)) {
                AppLogs.LOG.info(TAG, "context is not activity");
                return;
            }
            showMediaTipsDialog((Activity) context);
        }
    }

    private void dispatchStatus() {
        // The null-safe comparison lets a null role fall through to the student path.
        if (StringUtils.equalsNullSafe("creator", role)) {
            AppLogs.LOG.info(TAG, "is a teacher");
            enterSerie();
        } else {
            AppLogs.LOG.info(TAG, "is a student");
            joinSerie();
        }
    }

    private void enterSerie() {
        // The class is entered only from onSuccess. A failed status query records classed status 2
        // for the series id, and the certification result is only logged.
        ApplicationStatusChecker.check(context, new ApplicationStatusChecker.Callback() {
            @Override
            public void onFail() {
                OnlineCourseOperationReport.opertationReportClassed(seriesId, 2);
                AppLogs.LOG.info(TAG, "callBackFail!");
            }

            @Override
            public void onSuccess(GetApplicationStatusResponse response) {
                AppLogs.LOG.info(TAG, "callBackSuccess");
                doEnterSect(response);
            }

            @Override
            public void onCertification(boolean certification) {
                AppLogs.LOG.info(TAG, "isCertification" + certification);
            }
        });
    }

    /**
     * Either teacher permission check alone is enough to send the enter-section request, with
     * showDialog set to true.
     */
    private void doEnterSect(GetApplicationStatusResponse response) {
        if (CourseOrgPermissionDialogs.isTeacherEnabled(response)
                || CourseOrgPermissionDialogs.isOrgTeacherAvailable(response)) {
            teacherStartLiveAdvance(true);
            return;
        }
        // Only reached when both checks fail. An org teacher status other than 1 gives the
        // no-rights dialog; otherwise trial status 1 with approve status -1 gives the trial
        // expiration notice, and anything else gives the limited permission dialog.
        if (response != null && response.getOrgTeacherStatusInfo() != null && response.getOrgTeacherStatusInfo()
                .getOrgTeacherAvailableStatus() != 1) {
            CourseOrgPermissionDialogs.showNoOrgRightsDialog(context);
        } else {
            if (response.getTrialStatus() == 1
                    && response.getApproveStatus() == -1) {
                ActivityUtil.showTrialExpiration(context);
            } else {
                CourseOrgPermissionDialogs.showLimitedPermissionDialog(context,
                        context.getString(CourseStringRes.course_enter_class_limited_stop_tips_new));
            }
        }
    }

    private void joinSerie() {
        // The click is reported before the request, so it is counted even when joining fails.
        reportCourseBtnClicked("11020802", seriesId);
        JoinSectionRequest request = new JoinSectionRequest();
        request.setSectionId(id);
        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(context) {
            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                // When RtnCodeHandler reports the return code as handled, the only further action
                // is a learning report with status 2. A null response skips the handler and goes
                // straight to the checks below.
                if (responseBean == null
                        || !RtnCodeHandler.handle(
                        new RtnCodeParams(responseBean.getRtnCode_(), LiveEntranceCardProvider.this.context, false))) {
                    ResponseCodeChecker responseCodeChecker = new ResponseCodeChecker(responseBean);
                    // Success needs the right response type and both the response code and the
                    // return code at 0. The live room then opens only through the queryGroup
                    // callback.
                    if (responseBean instanceof JoinSectionResponse && responseBean.getResponseCode() == 0
                            && responseBean.getRtnCode_() == 0) {
                        CourseDraftUtils.queryGroup(LiveEntranceCardProvider.this.context, type, id,
                                () -> studentEnterLiveActivity(responseBean)
                        );
                    } else {
                        // The error cases are tried in this order and the first match wins; a
                        // response that matches none of them, including a null one, gets the
                        // server error dialog.
                        if (responseCodeChecker.isRetryable()) {
                            ToastHelper.makeToast(LiveEntranceCardProvider.this.context, matchRtnCodeToast(),
                                    Toast.LENGTH_SHORT).show();
                        } else if (responseCodeChecker.isTimeout()) {
                            CourseExitDialogHelper.showExitDialog(LiveEntranceCardProvider.this.context,
                                    "LiveCourseListCard");
                        } else if (responseCodeChecker.isReloginRequired()) {
                            CourseOrgPermissionDialogs.showLimitedPermissionDialog(LiveEntranceCardProvider.this.context,
                                    LiveEntranceCardProvider.this.context.getString(
                                            CourseStringRes.course_enrolment_suspended_student_tips));
                        } else if (responseCodeChecker.matchesCode1076166405()) {
                            CourseOrgPermissionDialogs.showTrialLimitDialog(LiveEntranceCardProvider.this.context);
                        } else if (responseCodeChecker.matchesCode1076105990()) {
                            CourseOrgPermissionDialogs.showLimitedPermissionDialog(LiveEntranceCardProvider.this.context,
                                    LiveEntranceCardProvider.this.context.getString(CourseStringRes.course_has_disable));
                        } else {
                            showNetedErrorDialog();
                        }
                    }
                } else {
                    // Reached only when RtnCodeHandler reports the code as handled.
                    OnlineCourseOperationReport.opertationReportLearne(seriesId, 2);
                }
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
                // do nothing
            }
        });
    }

    /**
     * The LinkedHashMap keeps the fields in insertion order, userId then courseId, and the user id
     * is encoded before it is reported.
     */
    private void reportCourseBtnClicked(String reportId, String courseId) {
        LinkedHashMap<String, String> reportFields = new LinkedHashMap<>();
        String accountId = StringEncoder.encode(UserSession.getInstance().getUserId());
        reportFields.put("userId", accountId);
        reportFields.put("courseId", courseId);
        AnalyticsUtils.reportEventWithParams(reportId, reportFields);
    }

    /**
     * Needs an Activity for its fragment manager; otherwise nothing is shown.
     */
    private void showNetedErrorDialog() {
        if (!(context instanceof Activity)) {
            AppLogs.LOG.info(TAG, "context is not activity");
            return;
        }
        Activity mContext = (Activity) context;
        HwDialogFragment.DialogBuilder builder = DialogBuilderFactory.createBuilder(mContext);
        builder.setContent(context.getString(CourseStringRes.course_login_server_error));
        builder.setButtonType(CrossUiDialogButtonType.ONLY_CONFIRM);
        builder.setConfirmText(context.getString(CourseStringRes.course_button_know));
        builder.setEventListener(new ServerErrorDialogListener());
        HwDialogFragment dialog = builder.build();
        dialog.show(mContext.getFragmentManager(), TAG);
    }

    /**
     * Records the learning report with status 1 before the live room opens, unlike the teacher
     * path, which reports after starting.
     */
    private void studentEnterLiveActivity(ResponseBean response) {
        OnlineCourseOperationReport.opertationReportLearne(seriesId, 1);
        JoinSectionResponse sectResponse = (JoinSectionResponse) response;
        // Before conversion, the room id, display id and course type on the server response are
        // overwritten with the values from the card parameters.
        sectResponse.setLiveRoomId(liveroomId);
        sectResponse.setDisplayId(displayId);
        sectResponse.setType(type);
        LiveCourseInfo info = LiveSectionConverter.convertJoinSection(sectResponse);
        // Storing the room id lets a later entry for the same liveroomId pass the startCourse
        // check even while a media session is active.
        EduIMData.setRoomId(liveroomId);
        ActivityUtil.startActivity("liveroom.activity", context, info);
    }

    /**
     * Independent of the live entry flow, except that it also replaces the shared context field.
     */
    @Override
    public void jumpToModifyCourse(String params) {
        try {
            JSONObject jsonParam = new JSONObject(params);
            context = AppStateUtils.getCurrentActivity();

            String name = jsonParam.optString("courseName");
            String description = jsonParam.optString("courseDescription");
            // A missing "logicClassId" yields 0, which is still passed to the jump.
            long innerCourseId = jsonParam.optLong("logicClassId");

            CourseJumpUtil.jumpModifyCourse(innerCourseId, name, description, context);
        } catch (JSONException e) {
            AppLogs.LOG.info(TAG,"Parse json exception, Can't jump modify course.");
        }
    }

    /**
     * showDialog is forwarded to the suspended dialog; doEnterSect, the only caller, always passes
     * true.
     */
    private void teacherStartLiveAdvance(boolean showDialog) {
        EnterSectionRequest request = new EnterSectionRequest();
        request.setSectionId(id);
        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(context) {

            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                // Uses the handler overload that takes the "class" scene, so a handled code ends
                // the callback with no further action or report.
                if (responseBean == null
                    || !RtnCodeHandler.handle(responseBean.getRtnCode_(), "class",
                        LiveEntranceCardProvider.this.context, false)) {
                    ResponseCodeChecker responseCodeChecker = new ResponseCodeChecker(responseBean);
                    if (responseBean instanceof EnterSectionResponse && responseBean.getResponseCode() == 0
                            && responseBean.getRtnCode_() == 0) {
                        CourseDraftUtils.queryGroup(LiveEntranceCardProvider.this.context, type, id,
                                () -> teacherEnterLiveActivity(responseBean)
                        );
                    } else if (responseCodeChecker.isReloginRequired()) {
                        CourseOrgPermissionDialogs.showSuspendedDialog(LiveEntranceCardProvider.this.context,
                                showDialog, "class");
                    } else {
                        ToastHelper.makeToast(LiveEntranceCardProvider.this.context, matchRtnCodeToast(),
                                Toast.LENGTH_SHORT).show();
                        AppLogs.LOG.info(TAG, "Get application status failed!");
                    }
                }
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
                // do nothing
            }
        });
    }

    /**
     * The cast is safe because the only caller runs this after an instanceof EnterSectionResponse
     * check.
     */
    private void teacherEnterLiveActivity(ResponseBean response) {
        EnterSectionResponse sectResponse = (EnterSectionResponse) response;
        sectResponse.setLiveRoomId(liveroomId);
        sectResponse.setDisplayId(displayId);
        sectResponse.setType(type);
        LiveCourseInfo info = LiveSectionConverter.convertEnterSection(sectResponse);
        EduIMData.setRoomId(liveroomId);
        ActivityUtil.startActivity("liveroom.activity", context, info);
        // The classed report with status 1 is sent only after the start call, and status 2 comes
        // only from a failed status query in enterSerie.
        OnlineCourseOperationReport.opertationReportClassed(seriesId, 1);
    }

    /**
     * Strings come from the application context, while the builder and fragment manager come from
     * the given activity.
     */
    private void showMediaTipsDialog(Activity activity) {
        HwDialogFragment.DialogBuilder builder = DialogBuilderFactory.createBuilder(activity);
        builder.setContent(ApplicationWrapper.getInstance().getContext()
                .getString(CourseStringRes.course_dialog_content_media_tips));
        builder.setButtonType(CrossUiDialogButtonType.ONLY_CONFIRM);
        builder.setConfirmText(ApplicationWrapper.getInstance().getContext()
                .getString(CourseStringRes.course_button_know));
        builder.setEventListener(new MediaTipsDialogListener());
        HwDialogFragment dialog = builder.build();
        dialog.show(activity.getFragmentManager(), TAG);
    }
}
