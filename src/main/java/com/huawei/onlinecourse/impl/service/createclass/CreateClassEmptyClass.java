/*
 * Routes the user from the "createClass" entry to the right screen, based on their teacher
 * application status, and then closes itself. On create it sends a GetApplicationStatusRequest.
 * The callback treats a wrong response type or any non-zero code as a connection failure: it
 * finishes and shows a toast. Otherwise handleApplicationStatus tries, in order, the create-class
 * page, the no-org-rights dialog and the unsettle pages. Only when none of these applies does the
 * callback open the settle-in result page with a view type worked out from the approve and enable
 * statuses, and then finish.
 */
package com.huawei.onlinecourse.impl.service.createclass;

import android.content.Context;
import android.os.Bundle;

import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.StatusQuery;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.framework.widget.ContractLimitScreenActivity;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.onlinecourse.impl.service.createcourse.CourseOrgPermissionDialogs;
import com.huawei.onlinecourse.impl.service.entrance.bean.GetApplicationStatusRequest;
import com.huawei.onlinecourse.impl.service.entrance.bean.GetApplicationStatusResponse;
import com.huawei.onlinecourse.impl.service.entrance.protocol.TeacherApplicationActivityProtocol;

@ActivityDefine(alias = "createClass")
public class CreateClassEmptyClass extends ContractLimitScreenActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        checkApplicationStatus();
    }

    private void checkApplicationStatus() {
        // The work happens in doNotifyResult; prePostResult does nothing.
        ServerRequestSender.sendRequest(new GetApplicationStatusRequest(), new CourseCommonServerCallBack(this) {
            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }

            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                // A response passes only if it is a GetApplicationStatusResponse and both its
                // response code and its return code are 0, so it is non-null from here on.
                if (!(responseBean instanceof GetApplicationStatusResponse) || responseBean.getResponseCode() != 0 || responseBean.getRtnCode_() != 0) {
                    CreateClassEmptyClass.this.finish();
                    // The toast uses the application context because this activity has just been
                    // asked to finish.
                    ToastHelper.makeToast(ApplicationWrapper.getInstance().getContext(), ApplicationWrapper.getInstance().getContext().getString(StringRes2.course_connect_server_fail_prompt_toast), 0).show();
                    AppLogs.LOG.error("CreateClassEmptyClass", "Get application status failed!");
                    return;
                }
                GetApplicationStatusResponse getApplicationStatusResponse = (GetApplicationStatusResponse) responseBean;
                int approveStatus = getApplicationStatusResponse.getApproveStatus();
                int enableStatus = getApplicationStatusResponse.getEnableStatus();
                // A true result means a page or dialog has already been opened, so no settle-in
                // result page is needed.
                if (CreateClassEmptyClass.this.handleApplicationStatus(getApplicationStatusResponse, approveStatus, enableStatus)) {
                    return;
                }
                // Approve status -1 and enable status 2 never reach this point, because
                // handleApplicationStatus handles them. For example, approve 0 gives "failed",
                // approve 1 with enable 0 gives "closed", and approve 1 with enable 1, or approve
                // 2, stays "checking".
                String viewType = "checking";
                if (approveStatus != 0) {
                    if (approveStatus == 1 && enableStatus == 0) {
                        viewType = "closed";
                    }
                } else {
                    viewType = "failed";
                }
                CreateClassEmptyClass createClassEmptyClass = CreateClassEmptyClass.this;
                createClassEmptyClass.openSettleInResult(createClassEmptyClass, viewType);
                CreateClassEmptyClass.this.finish();
            }
        });
    }

    // Returns true when the status has been handled and no settle-in result page is needed.
    private boolean handleApplicationStatus(GetApplicationStatusResponse getApplicationStatusResponse, int approveStatus, int enableStatus) {
        // Wraps the whole status response so that the create-class page receives it as its
        // protocol.
        StatusQuery statusQuery = new StatusQuery();
        StatusQuery.StatusQueryResult request = new StatusQuery.StatusQueryResult();
        request.setResponse(getApplicationStatusResponse);
        statusQuery.setRequest(request);
        // The order of the checks sets priority: a teacher who may create classes goes straight to
        // the create-class page, even when the approve status is -1.
        if (CourseOrgPermissionDialogs.isTeacherEnabled(getApplicationStatusResponse) || CourseOrgPermissionDialogs.isOrgTeacherAvailable(getApplicationStatusResponse)) {
            navigateToCreateClass(this, statusQuery);
            finish();
            return true;
        } else if (getApplicationStatusResponse != null && getApplicationStatusResponse.getOrgTeacherStatusInfo() != null && getApplicationStatusResponse.getOrgTeacherStatusInfo().getOrgTeacherAvailableStatus() != 1) {
            CourseOrgPermissionDialogs.showNoOrgRightsDialog(this);
            return true;
        } else if (approveStatus == -1 && getApplicationStatusResponse.getTrialStatus() == 1) {
            ActivityUtil.openUnsettleActivity(this, "trial_expiration", false);
            return true;
        } else if (approveStatus == -1) {
            ActivityUtil.openUnsettleActivity(this, "group", false);
            return true;
        } else if (enableStatus != 2) {
            return false;
        } else {
            ActivityUtil.openUnsettleActivity(this, "group", true);
            return true;
        }
    }

    private void navigateToCreateClass(Context context, StatusQuery statusQuery) {
        ActivityUtil.startActivity("createclass", context, statusQuery);
    }

    private void openSettleInResult(Context context, String viewType) {
        TeacherApplicationActivityProtocol teacherApplicationActivityProtocol = new TeacherApplicationActivityProtocol();
        TeacherApplicationActivityProtocol.Request request = new TeacherApplicationActivityProtocol.Request();
        request.setViewType(viewType);
        teacherApplicationActivityProtocol.setRequest(request);
        ActivityUtil.startActivity("settle_in_result.activity", context, teacherApplicationActivityProtocol);
    }
}
