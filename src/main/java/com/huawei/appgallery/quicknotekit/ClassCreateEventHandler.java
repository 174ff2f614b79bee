/*
 * Handles a card event by asking the server for the user's application status and sending the user
 * to the matching page. onEvent sends a GetApplicationStatusRequest. On a successful reply,
 * handleApplicationStatus either opens class creation, shows a dialog or opens an unsettle page.
 * If it handles nothing, the reply's approve and enable status pick a view type for the settle-in
 * result page. Failed replies are logged and passed to the shared error handler.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.foundation.ui.framework.dispatcher.CardEventDispatcher;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.onlinecourse.impl.service.createcourse.CourseOrgPermissionDialogs;
import com.huawei.onlinecourse.impl.service.entrance.bean.GetApplicationStatusRequest;
import com.huawei.onlinecourse.impl.service.entrance.bean.GetApplicationStatusResponse;
import com.huawei.onlinecourse.impl.service.entrance.protocol.TeacherApplicationActivityProtocol;

/**
 * classcreate card implement
 *
 */
public class ClassCreateEventHandler implements CardEventRouter.EventHandler, CardEventDispatcher.Listenner {

    /**
     * Passes the whole StatusQuery to the "createclass" page, including the server response and
     * the team-service flag.
     */
    private void navigateCreateClass(Context context, StatusQuery status) {
        ActivityUtil.startActivity("createclass", context, status);
    }

    /**
     * Wraps the view type chosen in onEvent ("checking", "closed" or "failed") in a
     * TeacherApplicationActivityProtocol request for the result page.
     */
    private void navigateSettleInResult(Context context, String result) {
        TeacherApplicationActivityProtocol protocol = new TeacherApplicationActivityProtocol();
        TeacherApplicationActivityProtocol.Request request = new TeacherApplicationActivityProtocol.Request();
        request.setViewType(result);
        protocol.setRequest(request);
        //导航到结果页面
        ActivityUtil.startActivity("settle_in_result.activity", context, protocol);
    }

    /**
     * Returns true when it has already navigated or shown a dialog, so onEvent stops there; false
     * means the caller must open the result page. Class creation opens when the teacher is enabled
     * or the org teacher is available. Otherwise the checks run in order and the first match wins.
     */
    private boolean handleApplicationStatus(GetApplicationStatusResponse response, int approveStatus, int enableStatus,
        Context context, BaseCardBean cardBean) {
        StatusQuery statusQuery = new StatusQuery();
        StatusQuery.StatusQueryResult queryResult = new StatusQuery.StatusQueryResult();
        queryResult.setResponse(response);
        // The flag is set only when the card's host URI equals "createClassFromTeamService"; a
        // null URI leaves it false.
        if (cardBean.getHostUri() != null && cardBean.getHostUri().equals("createClassFromTeamService")) {
            queryResult.setCreateFromTeamService(true);
        }
        statusQuery.setRequest(queryResult);
        if (!CourseOrgPermissionDialogs.isTeacherEnabled(response)
            && !CourseOrgPermissionDialogs.isOrgTeacherAvailable(response)) {
            // An org teacher status other than 1 shows the no-rights dialog before any approve or
            // enable status is looked at.
            if (response != null && response.getOrgTeacherStatusInfo() != null
                && response.getOrgTeacherStatusInfo().getOrgTeacherAvailableStatus() != 1) {
                CourseOrgPermissionDialogs.showNoOrgRightsDialog(context);
                return true;
            }
            // This check must come before the plain approveStatus -1 check, or trial users would
            // get the "group" page instead of "trial_expiration".
            if (approveStatus == -1 && response.getTrialStatus() == 1) {
                ActivityUtil.openUnsettleActivity(context, "trial_expiration", false);
                return true;
            }
            if (approveStatus == -1) {
                ActivityUtil.openUnsettleActivity(context, "group", false);
                return true;
            }
            if (enableStatus == 2) {
                ActivityUtil.openUnsettleActivity(context, "group", true);
                return true;
            }
        } else {
            navigateCreateClass(context, statusQuery);
            return true;
        }
        // Example: approveStatus 1 and enableStatus 0 with neither permission match no rule here,
        // so onEvent goes on and shows "closed".
        return false;
    }

    @Override
    public void onEvent(Context context, BaseCardBean cardBean) {
        // 查询入驻申请状态，以决定是否允许创建班级
        ServerRequestSender.sendRequest(new GetApplicationStatusRequest(), new CourseCommonServerCallBack(context) {
            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {

            }

            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                // Success needs the bean to be a GetApplicationStatusResponse and both the
                // response code and rtnCode_ to be 0; anything else takes the error branch.
                if (responseBean instanceof GetApplicationStatusResponse && responseBean.getResponseCode() == 0
                    && responseBean.getRtnCode_() == 0) {
                    GetApplicationStatusResponse response = (GetApplicationStatusResponse) responseBean;
                    int approveStatus = response.getApproveStatus();
                    int enableStatus = response.getEnableStatus();
                    if (handleApplicationStatus(response, approveStatus, enableStatus, context, cardBean)) {
                        return;
                    }
                    // "checking" is kept for any other pair. For example, approveStatus 2 with
                    // enableStatus 1 still shows "checking".
                    String result = "checking";
                    if (approveStatus == 1 && enableStatus == 0) {
                        result = "closed";
                    }
                    if (approveStatus == 0) {
                        result = "failed";
                    }
                    navigateSettleInResult(context, result);
                } else {
                    AppLogs.LOG.error("ClassCreateActivityListener", "Get application status failed!");
                    CourseOrgPermissionDialogs.handleResponseError(context, responseBean);
                }
            }
        });
    }
}
