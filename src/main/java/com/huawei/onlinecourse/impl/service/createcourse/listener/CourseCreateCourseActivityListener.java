/*
 * Responds to a course-creation card event by first asking the server for the user's teacher
 * application status. onEvent sends the request, and its callback passes a successful response to
 * handleStatus, which acts on the first case that matches. Those cases are course creation, a
 * no-rights dialog, or an unsettled-status page. Only when handleStatus returns false does the
 * callback pick a view type and open the application result page. A failed or wrong-typed response
 * is logged and handed to CourseOrgPermissionDialogs.handleResponseError.
 */
package com.huawei.onlinecourse.impl.service.createcourse.listener;

import android.content.Context;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.foundation.ui.framework.dispatcher.CardEventDispatcher;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.CardEventRouter;
import com.huawei.appgallery.quicknotekit.CreateCourseRequest;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.onlinecourse.impl.service.createcourse.CourseOrgPermissionDialogs;
import com.huawei.onlinecourse.impl.service.entrance.bean.GetApplicationStatusRequest;
import com.huawei.onlinecourse.impl.service.entrance.bean.GetApplicationStatusResponse;
import com.huawei.onlinecourse.impl.service.entrance.protocol.TeacherApplicationActivityProtocol;

public class CourseCreateCourseActivityListener
        implements CardEventRouter.EventHandler, CardEventDispatcher.Listenner {

    /**
     * Opens the course-creation page and forwards the prepared request to it.
     */
    private void startCreateCourse(Context context, CreateCourseRequest req) {
        ActivityUtil.startActivity("onlinecreatecourse.activity", context, req);
    }

    /**
     * Wraps the view type in a protocol request and opens the application result page with it.
     */
    private void startSettleInResult(Context context, String viewType) {
        TeacherApplicationActivityProtocol protocol = new TeacherApplicationActivityProtocol();
        TeacherApplicationActivityProtocol.Request request = new TeacherApplicationActivityProtocol.Request();
        request.setViewType(viewType);
        protocol.setRequest(request);
        ActivityUtil.startActivity("settle_in_result.activity", context, protocol);
    }

    /**
     * Returns true when it has already navigated, so the caller stops. The checks run in this
     * order: enabled or org-teacher available leads to creation; org info present with an
     * available status other than 1 leads to the no-rights dialog; approveStatus -1 with
     * trialStatus 1 leads to the trial-expiration page; approveStatus -1 alone leads to the class
     * page with false; enableStatus 2 leads to the class page with true. For example,
     * approveStatus -1, trialStatus 0, no org info and not enabled opens the class page with
     * false.
     */
    private boolean handleStatus(GetApplicationStatusResponse data, int approveStatus,
                                 int enableStatus, Context context) {
        CreateCourseRequest req = new CreateCourseRequest();
        // The teacher-enabled flag is set on the builder before it is set so the creation page receives
        // it.
        CreateCourseRequest.CreateCourseRequestBuilder builder = new CreateCourseRequest.CreateCourseRequestBuilder();
        builder.setTeacherEnabled(CourseOrgPermissionDialogs.isTeacherEnabled(data));
        req.setBuilder(builder);
        // Either the user's own teacher flag or an available org-teacher status is enough to go
        // straight to course creation.
        if (CourseOrgPermissionDialogs.isTeacherEnabled(data)
                || CourseOrgPermissionDialogs.isOrgTeacherAvailable(data)) {
            startCreateCourse(context, req);
            return true;
        } else if (data != null && data.getOrgTeacherStatusInfo() != null
                && data.getOrgTeacherStatusInfo().getOrgTeacherAvailableStatus()
                != 1) {
            CourseOrgPermissionDialogs.showNoOrgRightsDialog(context);
            return true;
        } else if (approveStatus == -1 && data.getTrialStatus() == 1) {
            ActivityUtil.openUnsettleActivity(context, "trial_expiration", false);
            return true;
        } else if (approveStatus == -1) {
            ActivityUtil.openUnsettleActivity(context, "class", false);
            return true;
        } else if (enableStatus == 2) {
            ActivityUtil.openUnsettleActivity(context, "class", true);
            return true;
        }
        return false;
    }

    @Override
    public void onEvent(final Context context, BaseCardBean baseCardBean) {
        GetApplicationStatusRequest req = new GetApplicationStatusRequest();
        ServerRequestSender.sendRequest(req, new CourseCommonServerCallBack(context) {
            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                // The response is accepted only when it has the expected type and both the
                // response code and the return code are 0.
                if (responseBean instanceof GetApplicationStatusResponse
                        && responseBean.getResponseCode() == 0
                        && responseBean.getRtnCode_() == 0) {
                    GetApplicationStatusResponse data = (GetApplicationStatusResponse) responseBean;
                    int approveStatus = data.getApproveStatus();
                    int enableStatus = data.getEnableStatus();
                    if (handleStatus(data, approveStatus, enableStatus, context)) {
                        return;
                    }
                    // This fallback is reached only when handleStatus did nothing. The view type
                    // defaults to checking, becomes failed for approveStatus 0, and becomes closed
                    // for approveStatus 1 with enableStatus 0. For example, approveStatus 2 opens
                    // the checking view.
                    String viewType = "checking";
                    if (approveStatus == 0) {
                        viewType = "failed";
                    } else if (approveStatus == 1 && enableStatus == 0) {
                        viewType = "closed";
                    }
                    startSettleInResult(context, viewType);
                } else {
                    // Transport or server errors end here, and no navigation happens beyond what
                    // handleResponseError does.
                    AppLogs.LOG.error("CourseCreateCourseActivityListener",
                            "Get application status failed!");
                    CourseOrgPermissionDialogs.handleResponseError(context, responseBean);
                }
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }
        });
    }

}
