/*
 * Static helpers for teacher onboarding. They open pages by route name through ActivityUtil, query
 * the application status from the server and branch on it, report operations, and show dialogs for
 * statuses and return codes. Both server-backed helpers accept only a GetApplicationStatusResponse
 * whose response code and return code are both 0. Any other response goes to
 * CourseOrgPermissionDialogs.handleResponseError and never reaches the StatusCallback.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.onlinecourse.impl.im.OnlineCourseOperationReport;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.onlinecourse.impl.service.createcourse.CourseOrgPermissionDialogs;
import com.huawei.onlinecourse.impl.service.createcourse.LoadTeacherApplicationDialog;
import com.huawei.onlinecourse.impl.service.createcourse.presenter.TeacherApplicationPresenter;
import com.huawei.onlinecourse.impl.service.entrance.bean.GetApplicationStatusRequest;
import com.huawei.onlinecourse.impl.service.entrance.bean.GetApplicationStatusResponse;
import com.huawei.onlinecourse.impl.service.entrance.protocol.TeacherApplicationActivityProtocol;
import com.huawei.onlinecourse.impl.service.entrance.protocol.TeacherApplicationActivityProtocol.Request;

public class TeacherProtocolUtil {
    public static void openCertificatesManage(Context ctx) {
        // Opens the page with no request payload.
        ActivityUtil.startActivity("certificates_manage.activity", ctx, null);
    }

    /**
     * The callback receives the trial status only on success; on failure it is never called.
     */
    public static void queryTrialStatus(final Context ctx, final StatusCallback callback) {
        ServerRequestSender.sendRequest(new GetApplicationStatusRequest(), new CourseCommonServerCallBack(ctx) {
            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean response) {
                CourseLog.LOG.info("ProtocolCommonUtil", "client.ecocs.getTeacherStatus is ok");
                if (response instanceof GetApplicationStatusResponse && response.getResponseCode() == 0 && response.getRtnCode_() == 0) {
                    callback.onResult(((GetApplicationStatusResponse) response).getTrialStatus());
                    return;
                }
                CourseLog.LOG.error("ProtocolCommonUtil", "Get application status failed!");
                CourseOrgPermissionDialogs.handleResponseError(ctx, response);
            }

            // Nothing runs before the result is posted.
            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean response) {
            }
        });
    }
    
    /**
     * Maps the trial status onto one report. Status 2 sends trial-to-formal report 1 and status 1
     * sends report 2. Any other status sends an apply report: 1 when mViewType is true, otherwise
     * 2.
     */
    public static void reportTeacherApply(FragmentActivity ctx, final boolean mViewType) {
        queryTrialStatus(ctx, new StatusCallback<Integer>() {
            @Override
            public void onResult(int result) {
                if (2 == result) {
                    OnlineCourseOperationReport.opertationTrialTeacherToFormalTeacher(1);
                } else if (1 == result) {
                    OnlineCourseOperationReport.opertationTrialTeacherToFormalTeacher(2);
                } else if (mViewType) {
                    OnlineCourseOperationReport.opertationReportApply(1);
                } else {
                    OnlineCourseOperationReport.opertationReportApply(2);
                }
            }
        });
    }
    
    /**
     * Once the guard passes, at least one check is true, so the later branch always runs. The
     * createclass page then opens with the status response wrapped in a StatusQuery, and the
     * callback gets 0.
     */
    private static void openCreateClass(GetApplicationStatusResponse response, Context ctx, StatusCallback callback) {
        if (!CourseOrgPermissionDialogs.isTeacherEnabled(response) && !CourseOrgPermissionDialogs.isOrgTeacherAvailable(response)) {
            CourseLog.LOG.info("ProtocolCommonUtil", "please check teacher status");
            return;
        }
        StatusQuery query = new StatusQuery();
        StatusQuery.StatusQueryResult result = new StatusQuery.StatusQueryResult();
        result.setResponse(response);
        query.setRequest(result);
        if (CourseOrgPermissionDialogs.isTeacherEnabled(response) || CourseOrgPermissionDialogs.isOrgTeacherAvailable(response)) {
            ActivityUtil.startActivity("createclass", ctx, query);
            callback.onResult(0);
            return;
        }
        CourseLog.LOG.info("ProtocolCommonUtil", "please check teacher status");
    }
    
    /**
     * The builder records only whether the user is an enabled teacher. An org teacher who is not
     * enabled still opens the page, but with teacherEnabled false.
     */
    private static void openCreateCourse(GetApplicationStatusResponse response, Context ctx, StatusCallback callback) {
        if (!CourseOrgPermissionDialogs.isTeacherEnabled(response) && !CourseOrgPermissionDialogs.isOrgTeacherAvailable(response)) {
            CourseLog.LOG.info("ProtocolCommonUtil", "please check teacher status");
            return;
        }
        CreateCourseRequest request = new CreateCourseRequest();
        CreateCourseRequest.CreateCourseRequestBuilder builder = new CreateCourseRequest.CreateCourseRequestBuilder();
        builder.setTeacherEnabled(CourseOrgPermissionDialogs.isTeacherEnabled(response));
        request.setBuilder(builder);
        if (builder.isTeacherEnabled() || CourseOrgPermissionDialogs.isOrgTeacherAvailable(response)) {
            ActivityUtil.startActivity("onlinecreatecourse.activity", ctx, request);
            callback.onResult(0);
            return;
        }
        CourseLog.LOG.info("ProtocolCommonUtil", "please check teacher status");
    }
    
    /**
     * A viewType of "class" leads to the create-course page and "group" to the create-class page.
     * Any other value just calls back with 0.
     */
    public static void openByViewType(final TeacherApplicationPresenter.TeacherApplicationRequestDelegate viewType, final Context ctx, final StatusCallback callback) {
        ServerRequestSender.sendRequest(new GetApplicationStatusRequest(), new CourseCommonServerCallBack(ctx) {
            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean response) {
                CourseLog.LOG.info("ProtocolCommonUtil", "client.ecocs.getTeacherStatus is ok");
                if (response instanceof GetApplicationStatusResponse && response.getResponseCode() == 0 && response.getRtnCode_() == 0) {
                    GetApplicationStatusResponse result = (GetApplicationStatusResponse) response;
                    if ("class".equals(viewType.viewType())) {
                        TeacherProtocolUtil.openCreateCourse(result, ctx, callback);
                    } else if ("group".equals(viewType.viewType())) {
                        TeacherProtocolUtil.openCreateClass(result, ctx, callback);
                    } else {
                        callback.onResult(0);
                    }
                } else {
                    CourseLog.LOG.error("ProtocolCommonUtil", "Get application status failed!");
                    CourseOrgPermissionDialogs.handleResponseError(ctx, response);
                }
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean response) {
            }
        });
    }
    
    /**
     * Starts the teacher application of a user who has not applied yet: the application page opens in the given
     * view type ("class" or "group"), not as a repeated application.
     */
    public static void openTeacherApply(Context ctx, String viewType) {
        ActivityUtil.openUnsettleActivity(ctx, viewType, false);
    }

    /**
     * Carries the view type with again-application mode turned on, and opens the unsettle route.
     */
    public static void openUnsettle(Context ctx, String viewType) {
        TeacherApplicationActivityProtocol protocol = new TeacherApplicationActivityProtocol();
        Request teacherApplicationRequest = new Request();
        teacherApplicationRequest.setViewType(viewType);
        teacherApplicationRequest.setAgainApplicationMode(true);
        protocol.setRequest(teacherApplicationRequest);
        ActivityUtil.startActivity("unsettle.activity", ctx, protocol);
    }
    
    /**
     * Carries only the view type, since again-application mode is not set here, and opens the
     * settle-in result route.
     */
    public static void openSettleInResult(Context ctx, String viewType) {
        TeacherApplicationActivityProtocol protocol = new TeacherApplicationActivityProtocol();
        Request teacherApplicationRequest = new Request();
        teacherApplicationRequest.setViewType(viewType);
        protocol.setRequest(teacherApplicationRequest);
        ActivityUtil.startActivity("settle_in_result.activity", ctx, protocol);
    }
    
    /**
     * Tells the user the state of the teacher application ("checking", "failed" or "closed") in a one-button
     * dialog; any other state shows nothing.
     */
    public static void showStatusDialog(Context ctx, String status) {
        int textId;
        if ("checking".equals(status)) {
            textId = CourseStringRes.course_teacher_settle_in_checking;
        } else if ("failed".equals(status)) {
            textId = CourseStringRes.course_teacher_settle_in_fail_tip;
        } else if ("closed".equals(status)) {
            textId = CourseStringRes.course_teacher_settle_in_closed_tip;
        } else {
            return;
        }
        // The text is resolved from string resources on ctx.
        CourseOrgPermissionDialogs.showLimitedPermissionDialog(ctx, ctx.getString(textId));
    }

    /**
     * Handles the return codes of a teacher application that need a dialog of their own: the trial
     * user limit, and an application already being checked, failed or closed.
     *
     * @param resultCode the return code, as text
     * @param activity the activity that shows the dialog
     * @return whether the code was handled
     */
    public static boolean handleApplicationResultCode(String resultCode, Activity activity) {
        // Each code is compared with equals on the literal, so a null resultCode falls through to
        // false without throwing.
        if ("1076166405".equals(resultCode)) {
            CourseOrgPermissionDialogs.showTrialLimitDialog(activity);
        } else if ("1141047043".equals(resultCode)) {
            showStatusDialog(activity, "checking");
        } else if ("1141047044".equals(resultCode)) {
            showStatusDialog(activity, "failed");
        } else if ("1141047045".equals(resultCode)) {
            showStatusDialog(activity, "closed");
        } else {
            return false;
        }
        return true;
    }

    /**
     * Opens the application in a dialog rather than a page. The request sets the
     * sign-agreement-again flag and turns off both the real-name and certificate-upload flags.
     */
    public static void openLoadTeacherApplication(Context ctx) {
        TeacherApplicationActivityProtocol protocol = new TeacherApplicationActivityProtocol();
        Request teacherApplicationRequest = new Request();
        teacherApplicationRequest.setAgainSignAgreement(true);
        teacherApplicationRequest.setNeedRealName(false);
        teacherApplicationRequest.setNeedUploadCertificate(false);
        protocol.setRequest(teacherApplicationRequest);
        LoadTeacherApplicationDialog.launch(ctx, protocol);
    }
    
    /**
     * onResult gets an int: 0 after an open path starts a page or after openByViewType meets
     * another view type, or the trial status from queryTrialStatus.
     */
    public interface StatusCallback<T> {
        void onResult(int i);
    }
}
